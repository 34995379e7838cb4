/*
 * Shows a keyword-driven list of records fetched over HTTP in a RecyclerView, with pull-to-refresh
 * and paged load-more. lazyLoad calls autoRefresh, which goes through refresh: it resets the
 * offset, requests the first page, and builds a new adapter around the shared listmap. loadMore
 * then appends later pages to that same list, so it relies on refresh having set an adapter first.
 * URL pieces, JSON keys and a date pattern come from stringDecrypt or the callbacks' decryptKey.
 * The MediaPlayer made in onInitView is released in onDestroyView.
 */
package com.app.yd.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.HlxSqAppAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import com.app.media.HashMapTypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import common.HttpCallback;
import http.HttpRequest;

public class HlxSqAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * The adapter built in refresh holds listmap itself, so loadMore can grow it in place;
     * morelistmap keeps only the newest page, and its size gives the inserted range.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>(), morelistmap = new ArrayList<>();
    private String keyword;
    /**
     * Refresh sets this to 0, and each load-more adds 20 before requesting, so requests go 0, 20,
     * 40; a failed load-more subtracts 20 again so a retry asks for the same page.
     */
    private int offset = 0;
    private Slider seekBar;
    /**
     * When false, the runnable still reposts itself but leaves the slider value unchanged.
     */
    private boolean tracking = true;
    private Handler handler = new Handler(Looper.myLooper());
    private MediaPlayer mediaPlayer;
    /**
     * Copies the playback position in milliseconds into the slider only while playing, then
     * reposts itself after 1000 ms either way, so once posted it runs until removed from the
     * handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long l = mediaPlayer.getCurrentPosition();
                if (tracking) {
                    seekBar.setValue((int) l);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public HlxSqAppFragment() {
        this(null);
    }

    public HlxSqAppFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInitView(Bundle bundle, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // Up to 9999 off-screen item views are kept instead of being rebound; loadMore later sets
        // this to the list size.
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();

        binding.srl.setOnRefreshListener(refreshLayout -> refresh(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(binding, refreshLayout));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first page is loaded by
        // refresh.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaPlayer.release();
    }

    //下拉刷新
    private void refresh(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        offset = 0;
        HttpRequest request = new HttpRequest();
        // The request URL is a decoded prefix followed by the keyword given to the constructor.
        request.url = HlxSqAppFragment.stringDecrypt("", 17)+keyword;
        request.build().enqueue(new HttpCallback(1) {
            // Rebuilds a fixed five-byte key from ten characters, two characters per byte, then
            // undoes a chained xor: byte 0 is xored with 25, and every later byte with the
            // previous result and 34. It returns an empty string on any exception.
            public static String decryptKey() {
                try {
                    int byteCount = 5;

                    char[] charArray = "".toCharArray(); // 字符数组

                    byte[] byteArray = new byte[byteCount];

                    for (int i = 0; i < byteCount; i++) {
                        int highNibble = "".indexOf(charArray[i * 2]) << 4;
                        int lowNibble = "".indexOf(charArray[i * 2 + 1]);
                        byteArray[i] = (byte) (highNibble | lowNibble);
                    }

                    // xor解密
                    byte b = (byte) (34);
                    byte decrypted = (byte) (byteArray[0] ^ (byte) (25));
                    byteArray[0] = decrypted;
                    for (int i = 1; i < byteCount; i++) {
                        decrypted = (byte) (decrypted ^ byteArray[i] ^ b);
                        byteArray[i] = decrypted;
                    }
                    String content = new String(byteArray, "");
                    return content;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
            @Override
            public void onSuccess(int code, Object response) {
                String result = (String) response;
                try {
                    // The JSON is read as a generic map, and the value under the decoded key is
                    // written back to JSON and parsed again as the row list type.
                    HashMap<String, Object> map = new Gson().fromJson(result, new HashMapTypeToken().getType());
                    listmap = new Gson().fromJson(new Gson().toJson(map.get(decryptKey())), new AppListTypeToken().getType());
                    // 使用TransitionManager的beginDelayedTransition方法，在改变之前定义一个Transition
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    // A missing key makes the list null, and requireNonNull turns that into the
                    // NullPointerException caught below, ending the refresh as failed. Each
                    // success replaces the adapter outright.
                    BaseAdapter adapter = new HlxSqAppAdapter(Objects.requireNonNull(listmap));
                    adapter.setOnItemClickListener((view, item, position) -> {
                    });
                    binding.rv.setAdapter(adapter);
                    binding.getRoot().finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    binding.getRoot().finishRefresh(false);
                }
            }
            @Override
            public void onError(Exception e) {
                binding.getRoot().finishRefresh(false);
            }
        });
    }



    //加载更多
    private void loadMore(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        offset += 20;
        HttpRequest request = new HttpRequest();
        // The offset is placed between two decoded pieces ahead of the keyword; the second page,
        // for example, is requested with 20.
        request.url = HlxSqAppFragment.stringDecrypt("", 17)+offset+HlxSqAppFragment.stringDecrypt("", 17)+keyword;
        request.build().enqueue(new HttpCallback(1) {
            // Same byte scheme as refresh's decryptKey, but with different constants: byte 0 is
            // xored with 81 and the chain uses 18.
            public static String decryptKey() {
                try {
                    int byteCount = 5;

                    char[] charArray = "".toCharArray(); // 字符数组

                    byte[] byteArray = new byte[byteCount];

                    for (int i = 0; i < byteCount; i++) {
                        int highNibble = "".indexOf(charArray[i * 2]) << 4;
                        int lowNibble = "".indexOf(charArray[i * 2 + 1]);
                        byteArray[i] = (byte) (highNibble | lowNibble);
                    }

                    // xor解密
                    byte b = (byte) (18);
                    byte decrypted = (byte) (byteArray[0] ^ (byte) (81));
                    byteArray[0] = decrypted;
                    for (int i = 1; i < byteCount; i++) {
                        decrypted = (byte) (decrypted ^ byteArray[i] ^ b);
                        byteArray[i] = decrypted;
                    }
                    String content = new String(byteArray, "");
                    return content;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
            @Override
            public void onSuccess(int code, Object response) {
                final String result = (String) response;
                try {
                    HashMap<String, Object> map = new Gson().fromJson(result, new HashMapTypeToken().getType());
                    morelistmap = new Gson().fromJson(new Gson().toJson(map.get(decryptKey())), new AppListTypeToken().getType());
                    // Rows are appended to the list the current adapter already holds, so only a
                    // range notification is needed.
                    listmap.addAll(morelistmap);
                    binding.rv.setItemViewCacheSize(listmap.size());
                    // With 20 rows shown and 20 new ones, the list size is 40, so the insert
                    // starts at 40 - 20 = 20 with a count of 20. A missing adapter throws here,
                    // and the catch handles it as a failed load.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    // Undoes the advance made at the start of loadMore, so the next pull repeats
                    // this page.
                    offset -= 20;
                    binding.getRoot().finishLoadMore(false);
                }
            }
            @Override
            public void onError(Exception e) {
                offset -= 20;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }
    /**
     * Turns each pair of characters into one byte, using the first character's position in a
     * lookup string as the high nibble and the second's as the low nibble. It then undoes a
     * chained xor, so bytes must be decoded in order, and it returns an empty string on any
     * exception.
     */
    public static String stringDecrypt(String str, int off) {
        try {
            // With an odd length the final character is ignored, and input shorter than two
            // characters leaves no byte, so reading byte 0 throws.
            int byteCount = str.length() / 2;

            char[] charArray = str.toCharArray(); // 字符数组

            byte[] byteArray = new byte[byteCount];

            for (int i = 0; i < byteCount; i++) {
                int highNibble = "".indexOf(charArray[i * 2]) << 4;
                int lowNibble = "".indexOf(charArray[i * 2 + 1]);
                byteArray[i] = (byte) (highNibble | lowNibble);
            }

            // xor解密
            byte b = (byte) (48 ^ off);
            byte decrypted = (byte) (byteArray[0] ^ (byte) (124));
            byteArray[0] = decrypted;
            for (int i = 1; i < byteCount; i++) {
                // Each output byte is the previous output xored with the raw byte and the key, so
                // one wrong byte corrupts all bytes after it.
                decrypted = (byte) (decrypted ^ byteArray[i] ^ b);
                byteArray[i] = decrypted;
            }
            String content = new String(byteArray, "");
            return content;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    // 将毫秒时间格式化为字符串
    private String formatTime(int milliseconds) {
        // The milliseconds are treated as an instant past the epoch and formatted with a decoded
        // pattern, using a new formatter on each call.
        Date date = new Date(milliseconds);
        SimpleDateFormat dateFormat = new SimpleDateFormat(HlxSqAppFragment.stringDecrypt("", 17));
        return dateFormat.format(date);
    }
}
