/*
 * Serves as both an adapter item-click callback and a pull-to-refresh callback, and picks its
 * behaviour from a fixed id and a target object whose type depends on that id. An item click does
 * one of four things: it delegates to a search screen, opens a search for the tapped title, loads
 * the tapped song into the shared playback state and starts the player, or opens one of three
 * screens for a folder entry depending on its fields. A refresh always delegates to the fragment's
 * refresh method. Each branch casts target, so the id and target pair must match.
 */
package com.app.movie.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.app.movie.fragment.MovieFragment;
import com.app.music.activity.MusicActivity;
import com.app.music.fragment.MusicListFragment;
import com.app.media.AppDetailsActivity;
import com.app.media.LanzouFolderActivity;
import com.app.media.LanzouFolderResultCallback;
import com.app.yd.base.BaseAdapter;
import com.app.yd.fragment.AppList1Fragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import player.PlaybackState;
import player.PlayerService;
import com.google.gson.Gson;
import util.CardStyler;

/**
 * Shared callback; {@link #id} selects which handler runs for {@link #target}.
 */
public final class MovieItemClickListener implements BaseAdapter.OnItemClickListener, OnRefreshListener {
    /**
     * Selects the branch in each callback. onItemClick handles 0, 1 and 2 and sends every other id
     * to its default, and onRefresh ignores it.
     */
    public final int id;
    /**
     * Its type must match the branch the id selects; the default branch reads its owner activity
     * for the context, intent extras and lists.
     */
    public final Object target;

    public MovieItemClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        // Unlike onRefresh, item clicks branch on id.
        switch (this.id) {
            case 0:
                MovieSearchActivity.onItemClick((MovieSearchActivity) this.target, view, item, position);
                return;
            case 1:
                MovieFragment movieFragment = (MovieFragment) this.target;
                // String.valueOf turns a missing title into the text "null", which is then passed
                // as the search name.
                movieFragment.context.startActivity(new Intent(movieFragment.context, MovieSearchActivity.class).putExtra("name", String.valueOf(item.get("title"))));
                return;
            case 2:
                MusicListFragment fragment = (MusicListFragment) this.target;
                // The whole queue is rebuilt from the current play list on every tap, and the
                // tapped position indexes into this fresh queue.
                ArrayList<MediaBrowserCompat.MediaItem> queue = new ArrayList<>();
                // Fetched once to build the queue and again below for MusicActivity; both calls
                // must return the same rows, or the index will not match.
                ArrayList<HashMap<String, String>> playList = MusicListFragment.getPlayList(fragment);
                for (HashMap<String, String> row : playList) {
                    MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                    // Each row's name, artist and rid become the display title, subtitle and media
                    // id; a missing key becomes the text "null" rather than null.
                    builder.putString("android.media.metadata.DISPLAY_TITLE", String.valueOf(row.get("name")));
                    builder.putString("android.media.metadata.DISPLAY_SUBTITLE", String.valueOf(row.get("artist")));
                    builder.putString("android.media.metadata.MEDIA_ID", String.valueOf(row.get("rid")));
                    MediaMetadataCompat metadata = builder.build();
                    // FLAG_PLAYABLE marks each item as playable rather than browsable.
                    queue.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                }
                // Queue and index are written to the shared state before prepare().start(), so the
                // player sees the new list. Position is used as given, so it must be a valid index
                // into the rebuilt queue.
                PlaybackState.getInstance().queue = queue;
                MusicActivity.playList = MusicListFragment.getPlayList(fragment);
                PlaybackState.getInstance().index = position;
                PlayerService.getInstance().player.prepare().start();
                return;
            default:
                // Any id other than 0–2 lands here, so target must be a LanzouFolderResultCallback
                // and item a HashMap.
                LanzouFolderResultCallback callback = (LanzouFolderResultCallback) this.target;
                // The entry falls into one of three exclusive cases by the tapped map's fields.
                // The first matches one field exactly and requires a second field not to contain a
                // marker, the second is any entry whose second field contains that marker, and
                // anything else opens the details screen.
                if (String.valueOf(item.get(LanzouFolderResultCallback.xorHexDecode("39656c60"))).equals(LanzouFolderResultCallback.xorHexDecode("2464667f")) && !String.valueOf(item.get(LanzouFolderResultCallback.xorHexDecode("3e627b77"))).contains(LanzouFolderResultCallback.xorHexDecode("ac0f6e1c20722c3e62"))) {
                    try {
                        Intent intent = new Intent();
                        // Starts an implicit intent built from the entry's link; any exception,
                        // such as no activity to handle it, is only printed, so the click then
                        // does nothing.
                        intent.setAction(LanzouFolderResultCallback.xorHexDecode("2b707569627972353878656e746525307d6862797e3f0760736d"));
                        intent.setData(Uri.parse(String.valueOf(item.get(LanzouFolderResultCallback.xorHexDecode("3f7861")))));
                        callback.owner.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (String.valueOf(item.get(LanzouFolderResultCallback.xorHexDecode("3e627b77"))).contains(LanzouFolderResultCallback.xorHexDecode("ac0f6e1c20722c3e62"))) {
                    // Opens another folder screen for the nested entry.
                    Intent intent = new Intent(callback.owner.context, LanzouFolderActivity.class);
                    // The new path is built from this screen's own string extra, passed through
                    // CardStyler.between, and then a value from the tapped map is appended.
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("3f7861"), LanzouFolderResultCallback.xorHexDecode("22637f7b") + CardStyler.between(callback.owner.getIntent().getStringExtra(LanzouFolderResultCallback.xorHexDecode("3f7861")), LanzouFolderResultCallback.xorHexDecode("22637f7b"), LanzouFolderResultCallback.xorHexDecode("6432737d3d")) + LanzouFolderResultCallback.xorHexDecode("6432737d3d") + item.get(LanzouFolderResultCallback.xorHexDecode("2372")));
                    // The integer extra is copied from this screen's intent, defaulting to 0 when
                    // absent, so it carries forward to the next screen.
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("3a6063656262797e"), callback.owner.getIntent().getIntExtra(LanzouFolderResultCallback.xorHexDecode("3a6063656262797e"), 0));
                    callback.owner.startActivity(intent);
                } else {
                    Intent intent = new Intent(callback.owner.context, AppDetailsActivity.class);
                    // A fixed substring is stripped from the value with replace, which removes
                    // every occurrence.
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("3e62626776"), String.valueOf(item.get(LanzouFolderResultCallback.xorHexDecode("247073774541727f"))).replace(LanzouFolderResultCallback.xorHexDecode("64306e64"), ""));
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("39656c60"), String.valueOf(item.get(LanzouFolderResultCallback.xorHexDecode("39656c60"))));
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("3e627b77"), String.valueOf(item.get(LanzouFolderResultCallback.xorHexDecode("3e627b77"))));
                    // Fixed text prefix followed by the entry's value; string concatenation
                    // appends a missing value as "null".
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("237b73797d"), LanzouFolderResultCallback.xorHexDecode("22637f7b7c366a7f397b73797d3426677f6a6a7f7f3e32737d3d397b73797d353975733f") + item.get(LanzouFolderResultCallback.xorHexDecode("237573")));
                    // This line reads from the activity's list at that position rather than from item,
                    // so the adapter position must line up with that list.
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("3f7861"), LanzouFolderResultCallback.xorHexDecode("22637f7b") + CardStyler.between(callback.owner.getIntent().getStringExtra(LanzouFolderResultCallback.xorHexDecode("3f7861")), LanzouFolderResultCallback.xorHexDecode("22637f7b"), LanzouFolderResultCallback.xorHexDecode("6432737d3d")) + LanzouFolderResultCallback.xorHexDecode("6432737d3d") + LanzouFolderActivity.getEntries(callback.owner).get(position).get(LanzouFolderResultCallback.xorHexDecode("2372")));
                    // Gson serialises the activity's first-page file list to JSON text so it can
                    // travel as a string extra.
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("267a6578"), new Gson().toJson(LanzouFolderActivity.getFirstPageFiles(callback.owner)));
                    intent.putExtra(LanzouFolderResultCallback.xorHexDecode("3a6063656262797e"), callback.owner.getIntent().getIntExtra(LanzouFolderResultCallback.xorHexDecode("3a6063656262797e"), 0));
                    callback.owner.startActivity(intent);
                }
                return;
        }
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        // Ignores id, so every instance used as a refresh listener must hold an AppList1Fragment.
        AppList1Fragment.refreshData((AppList1Fragment) this.target, (SmartRefreshLayout) layout);
    }
}
