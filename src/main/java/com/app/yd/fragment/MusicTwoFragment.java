/*
 * Shows a paged, pull-to-refresh list of tracks for a search keyword and plays a chosen track in a
 * bottom-sheet player. lazyLoad triggers the refresh layout, whose refresh listener posts page one
 * and swaps in a new adapter, while the load-more listener posts the next page, appends it to
 * listmap and notifies only the inserted range. Tapping an item shows a loading dialog and
 * requests the track's playable address; on success a bottom sheet is built and the one shared
 * MediaPlayer is reset and prepared asynchronously. Once prepared, runnable moves the slider every
 * second on handler, and seekUpdateEnabled pauses those moves while the user drags. The static
 * getters let code outside the fragment reach the player, handler and runnable.
 */
package com.app.yd.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.media.BottomSheetClickListener;
import com.app.media.DismissDispatchListener;
import com.app.media.HashMapTypeToken;
import com.app.media.R;
import com.app.media.ShowDispatchListener;
import com.app.yd.adapter.MusicTwoAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.DialogMusicPlayBinding;
import com.app.yd.databinding.FragmentMusicTwoBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import common.HttpCallback;
import http.HttpRequest;
import http.PostRequest;
import util.CardStyler;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {

    /**
     * Sent as a parameter with every list request and appended to a header in playMusic; stays
     * null when the no-argument constructor is used.
     */
    private String keyword;

    /**
     * Replaced by the parsed first page on each refresh and grown in place by each later page.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recent page, so its size is the count of rows just appended.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Page counter starting at 1: reset on refresh, raised before a load-more request and lowered
     * again if that request fails, so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    /**
     * Cleared while the user drags the slider so the timer does not pull the thumb back under
     * their finger.
     */
    private boolean seekUpdateEnabled = true;
    /**
     * Bound to the looper of the thread that creates the fragment, so runnable runs there too.
     */
    private Handler handler = new Handler(Looper.myLooper());
    // Moves the slider along with playback once a second
    private Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            long currentPosition;
            // The slider moves only during playback, but the runnable reposts itself either way,
            // so the loop keeps running through pauses until onDestroyView removes it.
            if (mediaPlayer.isPlaying()) {
                currentPosition = mediaPlayer.getCurrentPosition();
                if (seekUpdateEnabled) {
                    // Position and slider range are both in milliseconds, e.g. 95000 ms into a
                    // track puts the thumb at 95000 of a range set to the duration.
                    seekBar.setValue(
                            (int)currentPosition
                    );
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public MusicTwoFragment() {
        // Leaves keyword null.
        this(null);
    }

    public MusicTwoFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void lazyLoad() {
        // Fires the refresh listener registered in onInitView, which loads page one.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loop is stopped before the player is released, since isPlaying on a released
        // MediaPlayer throws IllegalStateException.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
    }

    /**
     * Always requests page one and builds a new adapter over the result, discarding whatever list
     * was shown.
     */
    private void refreshFirstPage(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        pageIndex = 1;
        PostRequest postRequest = new PostRequest();
        postRequest.url = stringDecrypt("", 52);
        postRequest.addParam(stringDecrypt("", 52), stringDecrypt("", 52));
        postRequest.addParam(
                stringDecrypt("", 52), String.valueOf(pageIndex));
        postRequest.addParam(
                stringDecrypt("", 52), stringDecrypt("", 52));
        postRequest.addParam(
                stringDecrypt("", 52), keyword);
        postRequest.build().enqueue(
                new HttpCallback(1) {

                    @Override
                    public final void onSuccess(int code, Object response) {
                        String result = (String) response;
                        try {
                            // Gson returns null for an empty body; requireNonNull below then
                            // throws, which the catch turns into a failed refresh.
                            listmap = new Gson().fromJson(result, new AppListTypeToken().getType());
                            // Animates the list change caused by the new adapter.
                            TransitionManager.beginDelayedTransition(
                                    binding.rv,
                                    new AutoTransition());
                            BaseAdapter adapter = new MusicTwoAdapter(Objects.requireNonNull(listmap));
                            adapter
                                    .setOnItemClickListener((v, item, p) -> {
                                        CardStyler.showLoading(context);
                                        playMusic(item);
                                    });
                            binding.rv.setAdapter(adapter);
                            binding.getRoot().finishRefresh(true);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                            binding.getRoot().finishRefresh(false);
                        }
                    }

                    @Override
                    public final void onError(Exception err) {
                        // A network failure ends the refresh as failed and leaves the previous
                        // list on screen.
                        binding.getRoot().finishRefresh(false);
                    }
                });
    }

    @Override
    public void onInitView(
            Bundle state,
            FragmentMusicTwoBinding binding,
            FragmentActivity activity) {
        // Keeps item views cached; loadNextPage later resizes the cache to the list size.
        binding.rv.setItemViewCacheSize(9999);
        // One player per view, reused for every track through reset in playMusic and released in
        // onDestroyView.
        mediaPlayer = new MediaPlayer();

        binding.srl.setOnRefreshListener(refreshLayout -> refreshFirstPage(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadNextPage(binding, refreshLayout));
    }

    /**
     * Treats the millisecond value as an offset from the epoch and formats it with the decoded
     * pattern, so the text depends on that pattern and the default time zone.
     */
    private String formatTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(stringDecrypt("", 52));
        return dateFormat.format(date);
    }

    // Decodes an obfuscated hex string
    public static String stringDecrypt(String encryptedHexString, int key) {
        try {
            int len = encryptedHexString.length() / 2;
            byte[] encryptedBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int high = "".indexOf(encryptedHexString.charAt(index)) << 4;
                int low = "".indexOf(encryptedHexString.charAt(index + 1));
                encryptedBytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) (key ^ 0x56);
            byte prevByte = 59;
            byte decryptedByte = (byte) (encryptedBytes[0] ^ prevByte);
            encryptedBytes[0] = decryptedByte;
            for (int i = 1; i < len; i++) {
                decryptedByte = (byte) (decryptedByte ^ encryptedBytes[i] ^ keyByte);
                encryptedBytes[i] = decryptedByte;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Assumes refreshFirstPage already set an adapter, since the success path notifies the
     * existing one.
     */
    private void loadNextPage(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        pageIndex++;
        PostRequest postRequest = new PostRequest();
        postRequest.url = stringDecrypt("", 52);
        postRequest.addParam(stringDecrypt("", 52), stringDecrypt("", 52));
        postRequest.addParam(
                stringDecrypt("", 52), String.valueOf(pageIndex));
        postRequest.addParam(
                stringDecrypt("", 52), stringDecrypt("", 52));
        postRequest.addParam(
                stringDecrypt("", 52), keyword);
        postRequest.build().enqueue(
                new HttpCallback(1) {

                    @Override
                    public final void onSuccess(int code, Object response) {
                        String result = (String) response;
                        try {
                            morelistmap = new Gson().fromJson(result, new AppListTypeToken().getType());
                            // For 20 rows plus a page of 10, listmap grows to 30 and the insert
                            // starts at 30 - 10 = 20 with count 10.
                            listmap.addAll(morelistmap);
                            binding.rv.setItemViewCacheSize(listmap.size());
                            Objects.requireNonNull(binding.rv.getAdapter())
                                    .notifyItemRangeInserted(
                                            listmap.size() - morelistmap.size(), morelistmap.size());
                            binding.getRoot().finishLoadMore(true);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                            // A bad or null page rolls the counter back so the failed page is
                            // requested again.
                            pageIndex--;
                            binding.getRoot().finishLoadMore(false);
                        }
                    }

                    @Override
                    public final void onError(Exception err) {
                        pageIndex--;
                        binding.getRoot().finishLoadMore(false);
                    }
                });
    }

    /**
     * Fetches the playable address for the tapped item, then builds a fresh bottom sheet and
     * starts the shared player on it.
     */
    private void playMusic(HashMap<String, Object> item) {
        HttpRequest request = new HttpRequest();
        // The request address is the item's decoded field placed between a decoded prefix and
        // suffix.
        request.url = stringDecrypt("", 52) +
                item.get(stringDecrypt("", 52)) +
                stringDecrypt("", 52);
        // Sends the system WebView user agent.
        request.addHeader(stringDecrypt("", 52), WebSettings.getDefaultUserAgent(context));
        request.addHeader(stringDecrypt("", 52), stringDecrypt("", 52) + keyword);

        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int code, Object response) {
                String result = (String) response;
                // Dismisses the loading dialog before parsing, so it closes whatever the body
                // contains.
                CardStyler.dialog.dismiss();
                try {
                    HashMap<String, Object> respMap = new Gson().fromJson(result, new HashMapTypeToken().getType());
                    DialogMusicPlayBinding playBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
                    BottomSheetDialog sheet = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
                    sheet.setContentView(playBinding.getRoot());
                    // The show and dismiss listeners receive this fragment and, for show, the
                    // sheet and its binding.
                    sheet.setOnShowListener(new ShowDispatchListener(MusicTwoFragment.this, sheet, playBinding, 1));
                    sheet.setOnDismissListener(new DismissDispatchListener(1, MusicTwoFragment.this));
                    sheet.show();
                    sheet.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
                    CardStyler.setCorners(context, playBinding.getRoot(), 24, 24, 0, 0);
                    playBinding.title.setText(String.valueOf(item.get(stringDecrypt("", 52))));
                    playBinding.subTitle.setText(String.valueOf(item.get(stringDecrypt("", 52))));
                    // Points the field at this sheet's slider, so runnable updates the sheet
                    // currently open.
                    seekBar = playBinding.seekbar;
                    try {
                        // A player that has held a track must be reset before setDataSource
                        // accepts a new one.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(String.valueOf(respMap.get(stringDecrypt("", 52))));
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(player -> {
                            player.start();
                            // Sets the slider range to the track length in milliseconds, matching
                            // the positions runnable writes.
                            seekBar.setValueTo(player.getDuration());
                            seekBar.setLabelFormatter(value -> formatTime((int) value));
                            seekBar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                                @Override
                                public void onStartTrackingTouch(@NonNull Slider slider) {
                                    seekUpdateEnabled = false;
                                }

                                @Override
                                public void onStopTrackingTouch(@NonNull Slider slider) {
                                    // Seeks to where the drag ended, then lets the timer move the
                                    // thumb again.
                                    player.seekTo((int) slider.getValue());
                                    seekUpdateEnabled = true;
                                }
                            });
                            // Starts the once-a-second update loop only after preparation, when
                            // seekBar is set and the duration known.
                            handler.post(runnable);
                        });
                        // The sheet closes when the track ends.
                        mediaPlayer.setOnCompletionListener(player -> sheet.dismiss());
                    } catch (IOException e) {
                        e.printStackTrace();
                        sheet.dismiss();
                    }
                    playBinding.button1.setOnClickListener(new BottomSheetClickListener(sheet, 1));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception err) {
                // A failed request only closes the loading dialog.
                CardStyler.dialog.dismiss();
            }
        });
    }

    /**
     * Static accessors give other classes the fragment's player, handler and update loop.
     */
    public static MediaPlayer getMediaPlayer(MusicTwoFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static Handler getHandler(MusicTwoFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRunnable(MusicTwoFragment fragment) {
        return fragment.runnable;
    }
}
