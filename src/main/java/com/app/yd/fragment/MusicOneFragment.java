/*
 * Shows a searchable, paged list of tracks and plays a tapped track in a bottom sheet. A
 * pull-to-refresh triggers refreshAction, which fetches page 0 for the current keyword and
 * installs a new adapter over listmap. Load-more fetches the next page and appends to that same
 * list. Tapping an item calls playMusic, which fetches that track's playback data, opens a dialog
 * and drives the shared mediaPlayer. While a track plays, the handler re-runs runnable every
 * second to move seekBar. onInitView must run before any refresh, playback or onDestroyView,
 * because it creates mediaPlayer.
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
import com.app.media.HashMapTypeToken;
import com.app.media.R;
import com.app.media.ShowDispatchListener;
import com.app.yd.adapter.MusicOneAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.DialogMusicPlayBinding;
import com.app.yd.databinding.FragmentMusicOneBinding;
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
import util.CardStyler;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {
    private String keyword;
    /**
     * Holds the rows shown by the adapter: refreshAction replaces it and loadMoreAction appends to
     * it. Each row is a JSON object parsed into a map.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the rows from the most recent load-more page; its size gives the count for the
     * insert notification.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * The page index sent in the request URL: refresh resets it to 0 and load-more increments it.
     */
    private int page = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared while the user drags the slider, so the ticker does not move the thumb away from the
     * finger.
     */
    private boolean trackProgress = true;
    /**
     * Points at the slider of the dialog opened most recently; playMusic sets it before the ticker
     * is first posted.
     */
    private Slider seekBar;
    /**
     * Bound to the looper of the thread that constructs the fragment; runnable is posted on this
     * handler.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Ticks once a second to mirror playback progress on the slider; it stops only when its
     * callbacks are removed, on dialog dismiss or onDestroyView.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            if (mediaPlayer.isPlaying()) {
                // Despite its name, this holds the current playback position in milliseconds,
                // which matches the slider range set from getDuration.
                long totalDuration = mediaPlayer.getCurrentPosition();
                if (trackProgress) {
                    seekBar.setValue((int) totalDuration);
                }
            }
            // Reposts even when not playing, so the ticker keeps polling until removeCallbacks is
            // called.
            handler.postDelayed(this, 1000);
        }
    };

    public MusicOneFragment() {
        // A fragment created this way has a null keyword until refresh(String) supplies one;
        // string concatenation would put the text null into the URL.
        this(null);
    }

    public MusicOneFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first page loads only
        // when the fragment is lazily shown.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the ticker before releasing the player, so runnable never queries a released
        // MediaPlayer.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicOneBinding binding, FragmentActivity activity) {
        // A very large cache keeps off-screen item views instead of recycling them; load-more
        // later sets it to the list size.
        binding.rv.setItemViewCacheSize(9999);
        // One player is shared by every track played from this fragment; playMusic resets it
        // before each new source.
        mediaPlayer = new MediaPlayer();

        binding.srl.setOnRefreshListener(refreshLayout -> refreshAction(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMoreAction(binding, refreshLayout));
    }


    private void refreshAction(FragmentMusicOneBinding binding, RefreshLayout refreshLayout) {
        // Refresh always restarts at page 0 and replaces listmap, so earlier load-more pages are
        // dropped.
        page = 0;
        HttpRequest request = new HttpRequest();
        // The URL is built from fixed pieces around the page number and the keyword.
        request.url =
                stringDecrypt("", 105) +
                        page +
                        stringDecrypt("", 105) +
                        keyword +
                        stringDecrypt("", 105);
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public final void onSuccess(int statusCode, Object data) {
                String bodyString = (String) data;
                try {
                    HashMap<String, Object> respMap = new Gson().fromJson(bodyString, new HashMapTypeToken().getType());
                    // The chosen response entry is serialized back to JSON and parsed again with
                    // the list type token to get typed row maps. If that entry is absent, Gson
                    // parses null and requireNonNull below throws, so the catch reports a failed
                    // refresh.
                    listmap = new Gson().fromJson(new Gson().toJson(respMap.get(decryptText(""))), new AppListTypeToken().getType());
                    // Animates the list change caused by swapping in the new adapter.
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    BaseAdapter adapter = new MusicOneAdapter(Objects.requireNonNull(listmap));

                    // Each tap shows a loading indicator first; playMusic's callbacks dismiss
                    // CardStyler.dialog on both success and error.
                    adapter.setOnItemClickListener((v, item, p) -> {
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
            public final void onError(Exception error) {
                binding.getRoot().finishRefresh(false);
            }

            // Decodes each pair of hex characters into one byte by looking up nibble values in an
            // alphabet string. The first byte is XORed with 0x20, and each later byte is XORed
            // with the previous decoded byte and 40. Any exception, such as input shorter than two
            // characters making bytes[0] fail, returns the empty fallback.
            private String decryptText(String hex) {
                String base64Key = "";
                try {
                    int len = hex.length() / 2;
                    byte[] bytes = new byte[len];
                    char[] hexChars = hex.toCharArray();

                    for (int i = 0; i < len; i++) {
                        int high = "".indexOf(hexChars[i * 2]) << 4;
                        int low = "".indexOf(hexChars[i * 2 + 1]);
                        bytes[i] = (byte) (high | low);
                    }

                    byte prevByte = (byte) (bytes[0] ^ 0x20);
                    bytes[0] = prevByte;

                    for (int i = 1; i < bytes.length; i++) {
                        prevByte = (byte) (prevByte ^ bytes[i] ^ 40);
                        bytes[i] = prevByte;
                    }

                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return base64Key;
                }
            }
        });
    }

    private void loadMoreAction(FragmentMusicOneBinding binding, RefreshLayout refreshLayout) {
        // The page number advances before the request, and both failure paths step it back, so the
        // next load-more asks for the same page again.
        page++;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 105) +
                page +
                stringDecrypt("", 105) +
                keyword +
                stringDecrypt("", 105);

        request.build().enqueue(new HttpCallback(1) {
            @Override
            public final void onSuccess(int statusCode, Object data) {
                String result = (String) data;
                try {
                    HashMap<String, Object> respMap = new Gson().fromJson(result, new HashMapTypeToken().getType());
                    morelistmap = new Gson().fromJson(new Gson().toJson(respMap.get(decryptKey())), new AppListTypeToken().getType());
                    // Appends into the same list object that refreshAction passed to the adapter,
                    // then notifies only the new range.
                    listmap.addAll(morelistmap);
                    binding.rv.setItemViewCacheSize(listmap.size());
                    // The start index is the old size. For example, with 20 rows and 10 new ones
                    // the list grows to 30, and the insert starts at 20 with count 10.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    page--;
                    binding.getRoot().finishLoadMore(false);
                }
            }

            // Decodes a fixed seven-byte value from fourteen hex characters with the same nibble
            // lookup and XOR chain, using 'm' for the first byte and '_' for the chain. On error
            // it returns whatever was decoded so far, initially the empty default.
            private String decryptKey() {
                String _base64img = "";
                try {
                    byte[] bytes = new byte[7];
                    char[] hexChars = "".toCharArray();

                    for (int i = 0; i < 7; i++) {
                        int high = "".indexOf(hexChars[i * 2]) << 4;
                        int low = "".indexOf(hexChars[i * 2 + 1]);
                        bytes[i] = (byte) (high | low);
                    }

                    byte decrypted = (byte) (bytes[0] ^ 'm');
                    bytes[0] = decrypted;

                    for (int i = 1; i < 7; i++) {
                        decrypted = (byte) (decrypted ^ bytes[i] ^ '_');
                        bytes[i] = decrypted;
                    }

                    _base64img = new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return _base64img;
            }

            @Override
            public final void onError(Exception error) {
                page--;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    private void playMusic(HashMap<String, Object> item) {
        HttpRequest request = new HttpRequest();
        // The track URL takes one field of the tapped row between fixed pieces; two headers are
        // added, one carrying the WebView default user agent and one ending with the keyword.
        request.url = stringDecrypt("", 105) +
                item.get(stringDecrypt("", 105)) +
                stringDecrypt("", 105);
        request.addHeader(stringDecrypt("", 105), WebSettings.getDefaultUserAgent(context));
        request.addHeader(stringDecrypt("", 105), stringDecrypt("", 105) + keyword);

        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int statusCode, Object data) {
                String responseBody = (String) data;
                // Dismisses the loading dialog shown on tap before any parsing, so it closes even
                // if parsing fails.
                CardStyler.dialog.dismiss();
                try {
                    HashMap<String, Object> respMap = new Gson().fromJson(responseBody, new HashMapTypeToken().getType());
                    DialogMusicPlayBinding playBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
                    bottomSheetDialog.setContentView(playBinding.getRoot());
                    // Playback controls are wired when the sheet is shown, through a listener
                    // given this fragment, the dialog and its binding.
                    bottomSheetDialog.setOnShowListener(new ShowDispatchListener(MusicOneFragment.this, bottomSheetDialog, playBinding, 1));
                    // Any dismissal, whether by the user, at completion or on a data source error,
                    // resets the player and stops the ticker, so the next track starts from a
                    // clean state.
                    bottomSheetDialog.setOnDismissListener(d -> {
                        mediaPlayer.reset();
                        handler.removeCallbacks(runnable);
                    });
                    bottomSheetDialog.show();
                    // Window animations are set after show, once the dialog has a window.
                    bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
                    CardStyler.setCorners(context, playBinding.getRoot(), 24, 24, 0, 0);
                    playBinding.title.setText(String.valueOf(item.get(decryptText(""))));
                    playBinding.subTitle.setText(String.valueOf(item.get(decryptText(""))));
                    // Repoints the shared slider field at this dialog's slider before the ticker
                    // is posted in the prepared callback.
                    seekBar = playBinding.seekbar;
                    try {
                        // Reset is needed because the shared player may still hold the previous
                        // track's source.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(String.valueOf(respMap.get(decryptText(""))));
                        // Preparation is asynchronous, so start, slider setup and the ticker all
                        // wait for the prepared callback.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(mp -> {
                            mp.start();
                            // The slider's maximum becomes the track length in milliseconds,
                            // matching the positions written by runnable.
                            seekBar.setValueTo(mp.getDuration());
                            seekBar.setLabelFormatter(value -> formatTime((int) value));
                            seekBar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                                @Override
                                public void onStartTrackingTouch(@NonNull Slider slider) {
                                    trackProgress = false;
                                }

                                @Override
                                public void onStopTrackingTouch(@NonNull Slider slider) {
                                    // Seeks only when the drag ends, then resumes ticker updates.
                                    mp.seekTo((int) slider.getValue());
                                    trackProgress = true;
                                }
                            });
                            handler.post(runnable);
                        });
                        // When playback finishes, the sheet closes, and its dismiss listener then
                        // resets the player.
                        mediaPlayer.setOnCompletionListener(mp -> bottomSheetDialog.dismiss());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the data source cannot be set, the sheet is closed right away.
                        bottomSheetDialog.dismiss();
                    }
                    playBinding.button1.setOnClickListener(new BottomSheetClickListener(bottomSheetDialog, 1));

                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception exception) {
                CardStyler.dialog.dismiss();
            }

            // Same hex-to-byte decoding and XOR chain as the refresh helper, but with 0x68 for the
            // first byte and '$' for the chain.
            private String decryptText(String hex) {
                String base64Key = "";
                try {
                    int length = hex.length() / 2;
                    byte[] bytes = new byte[length];
                    char[] hexChars = hex.toCharArray();

                    for (int i = 0; i < length; i++) {
                        int high = "".indexOf(hexChars[i * 2]) << 4;
                        int low = "".indexOf(hexChars[i * 2 + 1]);
                        bytes[i] = (byte) (high | low);
                    }

                    byte prevByte = (byte) (bytes[0] ^ 0x68);
                    bytes[0] = prevByte;

                    for (int i = 1; i < bytes.length; i++) {
                        prevByte = (byte) (prevByte ^ bytes[i] ^ '$');
                        bytes[i] = prevByte;
                    }

                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return base64Key;
                }
            }
        });

    }

    /**
     * Treats the millisecond value as an epoch offset in a Date and formats it with a fixed
     * pattern for the slider label.
     */
    private String formatTime(int time) {
        SimpleDateFormat format = new SimpleDateFormat(stringDecrypt("", 105));
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Replaces the search keyword and triggers a refresh, which restarts at page 0. The view
     * binding must already exist.
     */
    public void refresh(String keyword) {
        this.keyword = keyword;
        binding.srl.autoRefresh();
    }


    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String stringDecrypt(String encryptedText, int key) {
        // Hex pairs become bytes by looking up each character's index in an alphabet string, with
        // the high nibble shifted left four bits.
        try {
            String base64Key = "";
            int length = encryptedText.length() / 2;
            byte[] bytes = new byte[length];
            char[] hexChars = encryptedText.toCharArray();

            for (int i = 0; i < length; i++) {
                int high = base64Key.indexOf(hexChars[i * 2]) << 4;
                int low = base64Key.indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }

            // The first byte uses a fixed mask, and each later byte is XORed with the previous
            // decoded byte and the key mixed once with 0x16.
            byte prevByte = (byte) (bytes[0] ^ 0x2b);
            bytes[0] = prevByte;
            byte adjustedKey = (byte) (key ^ 0x16);

            for (int i = 1; i < bytes.length; i++) {
                prevByte = (byte) (prevByte ^ bytes[i] ^ adjustedKey);
                bytes[i] = prevByte;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
