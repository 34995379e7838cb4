package com.app.yd.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.core.state.ufeddu628u640u642_2;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.MusicTwoAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import common.ActivityHolder;
import http.PostRequest;
import json.ParseException;
import json.UrlBuilder;
import refresh.RefreshEvent;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {

    private String keyword;

    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private int pageIndex = 1;
    private MediaPlayer mp;
    private Slider seekBar;
    private boolean seekUpdateEnabled = true;
    private Handler handler = new Handler(Looper.myLooper());
    // Moves the slider along with playback once a second
    private Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            long currentPosition;
            if (mp.isPlaying()) {
                currentPosition = mp.getCurrentPosition();
                if (seekUpdateEnabled) {
                    seekBar.setValue(
                            (int)currentPosition
                    );
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public MusicTwoFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    private void refreshFirstPage(FragmentMusicTwoBinding binding, RefreshEvent refreshLayout) {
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
                new ActivityHolder(1) {

                    @Override
                    public final void onSuccess(int code, Object o) {
                        String result = (String) o;
                        binding.getRoot().finishRefresh(true);
                        try {
                            listmap = new UrlBuilder().JsonList(result, new RefreshListType().type);
                            TransitionManager.beginDelayedTransition(
                                    binding.rv,
                                    new AutoTransition());
                            BaseAdapter adapter = new MusicTwoAdapter(listmap);
                            adapter
                                    .setOnItemClickListener(
                                            new ufeddu628u640u642_2(3, this)
                                    );
                            binding.rv.setAdapter(adapter);
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception err) {
                        binding.getRoot().finishRefresh(false);
                    }
                });
    }

    @Override
    public void onInitView(
            Bundle state,
            FragmentMusicTwoBinding binding,
            FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        mp = new MediaPlayer();

        binding.srl.setOnRefreshListener(refreshLayout -> refreshFirstPage(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadNextPage(binding, refreshLayout));
    }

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

    private void loadNextPage(FragmentMusicTwoBinding binding, RefreshEvent refreshLayout) {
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
                new ActivityHolder(1) {

                    @Override
                    public final void onSuccess(int code, Object o) {
                        String result = (String) o;
                        binding.getRoot().finishLoadMore(true);
                        try {
                            morelistmap = new UrlBuilder().JsonList(result, new LoadMoreListType().type);
                            listmap.addAll(morelistmap);
                            binding.rv.setItemViewCacheSize(listmap.size());
                            Objects.requireNonNull(binding.rv.getAdapter())
                                    .notifyItemRangeChanged(
                                            listmap.size() - morelistmap.size(), morelistmap.size());
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception err) {
                        binding.getRoot().finishLoadMore(false);
                    }
                });
    }
}
