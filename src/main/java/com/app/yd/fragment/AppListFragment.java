package com.app.yd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.app.media.MainClickListener;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentAppListBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.HttpCallback;
import http.HttpRequest;
import http.PostRequest;
import util.CardStyler;

public class AppListFragment extends BaseFragment<FragmentAppListBinding> {
    private String lx, fid, uid, pg, rep, t, k, up, url;
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>(), folder = new ArrayList<>(),
            list = new ArrayList<>(), app_top = new ArrayList<>();
    private HashMap<String, Object> map1 = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    private int position;
    private void loadFirstPage(FragmentAppListBinding binding) {
        listmap.clear();
        list.clear();
        folder.clear();
        listmap.addAll(app_top);
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.addHeader(stringDecrypt("", 22), WebSettings.getDefaultUserAgent(requireContext()));
        request.build().enqueue(new HttpCallback(1) {
            // Decodes a hex string, then undoes a chained XOR.
            public String decrypt(String data) {
                try {
                    int len = data.length() / 2;
                    char[] chars = data.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                    }
                    byte key = (byte) 0x68;
                    byte prev = bytes[0];
                    byte temp = (byte) (prev ^ 0x12);
                    bytes[0] = temp;
                    for (int i = 1; i < len; i++) {
                        prev = bytes[i];
                        temp = (byte) (temp ^ prev ^ key);
                        bytes[i] = temp;
                    }
                    return new String(bytes, "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return "";
            }
            @Override
            public final void onSuccess(int responseCode, Object responseObject) {
                String result = (String) responseObject;
                try {
                    AppListFragment.this.requireContext();
                    String s = CardStyler.between(result, decrypt(""), decrypt(""));
                    AppListFragment.this.requireContext();
                    setLx(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setFid(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setUid(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    AppListFragment.this.requireContext();
                    setPg(AppListFragment.this, CardStyler.between(result, CardStyler.between(s, decrypt(""), decrypt("")) + decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setRep(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    AppListFragment.this.requireContext();
                    setT(AppListFragment.this, CardStyler.between(result, CardStyler.between(s, decrypt(""), decrypt("")) + decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    AppListFragment.this.requireContext();
                    setK(AppListFragment.this, CardStyler.between(result, CardStyler.between(s, decrypt(""), decrypt("")) + decrypt(""), decrypt("")));
                    AppListFragment.this.requireContext();
                    setUp(AppListFragment.this, CardStyler.between(s, decrypt(""), decrypt("")));
                    try {
                        if (result.contains(decrypt(""))) {
                            String folderHtml = CardStyler.between(result, decrypt(""), "");
                            String[] folderRows = folderHtml.split(decrypt(""));
                            if (folderRows.length != 0) {
                                for (int i = 0; i < folderRows.length; i++) {
                                    {
                                        HashMap<String, Object> item = new HashMap<>();
                                        item.put(decrypt(""), CardStyler.between(folderRows[i], decrypt(""), decrypt("")));
                                        item.put(decrypt(""), CardStyler.between(folderRows[i], decrypt(""), decrypt("")));
                                        item.put(decrypt(""), CardStyler.between(folderRows[i], decrypt(""), decrypt("")));
                                        item.put(decrypt(""), decrypt(""));
                                        getFolder(AppListFragment.this).add(item);
                                    }
                                }
                                getListmap(AppListFragment.this).addAll(getFolder(AppListFragment.this));
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    PostRequest postRequest = new PostRequest();
                    postRequest.url = (decrypt("") + CardStyler.between(getUrl(AppListFragment.this), decrypt(""), decrypt(""))) + decrypt("");
                    postRequest.addHeader(decrypt(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                    postRequest.addParam(decrypt(""), getLx(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getFid(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getUid(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getPg(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getRep(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getT(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getK(AppListFragment.this));
                    postRequest.addParam(decrypt(""), getUp(AppListFragment.this));
                    postRequest.build().enqueue(new AppListClickHandler(AppListFragment.this));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    binding.srl.finishRefresh(false);
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.rv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public final void onError(Exception exception) {
                AppListFragment.this.context.runOnUiThread(() -> {
                    binding.srl.finishRefresh(false);
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.rv.setVisibility(View.INVISIBLE);
                });
            }

        });
    }
    private void loadNextPageData(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        try {
            pg = String.valueOf(Integer.parseInt(pg) + 1);
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.addHeader(stringDecrypt("", 22), WebSettings.getDefaultUserAgent(requireContext()));
            request.build().enqueue(new HttpCallback(1) {
                // Decodes a hex string, then undoes a chained XOR.
                public String decrypt(String data) {
                    try {
                        int len = data.length() / 2;
                        char[] chars = data.toCharArray();
                        byte[] bytes = new byte[len];
                        for (int i = 0; i < len; i++) {
                            bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                        }
                        byte key = (byte) 0x2d;
                        byte prev = bytes[0];
                        byte temp = (byte) (prev ^ 0x6d);
                        bytes[0] = temp;
                        for (int i = 1; i < len; i++) {
                            prev = bytes[i];
                            temp = (byte) (temp ^ prev ^ key);
                            bytes[i] = temp;
                        }
                        return new String(bytes, "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return "";
                }
                @Override
                @SuppressLint("NewApi")
                public final void onSuccess(int responseCode, Object responseObject) {
                    String result = (String) responseObject;
                    try {
                        AppListFragment.this.requireContext();
                        CardStyler.between(result, decrypt(""), decrypt(""));
                        PostRequest postRequest = new PostRequest();
                        postRequest.url = (decrypt("") + CardStyler.between(getUrl(AppListFragment.this), decrypt(""), decrypt(""))) + decrypt("");
                        postRequest.addHeader(decrypt(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                        postRequest.addParam(decrypt(""), getLx(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getFid(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getUid(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getPg(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getRep(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getT(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getK(AppListFragment.this));
                        postRequest.addParam(decrypt(""), getUp(AppListFragment.this));
                        postRequest.build().enqueue(new AppListLoadMoreCallback(AppListFragment.this));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        pg = String.valueOf(Integer.parseInt(pg) - 1);
                        binding.srl.finishLoadMore(false);
                    }
                }
                @Override
                public final void onError(Exception exception) {
                    pg = String.valueOf(Integer.parseInt(pg) - 1);
                    binding.srl.finishLoadMore(false);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }
    public AppListFragment() {
        this(null, 0, new ArrayList<>());
    }
    public AppListFragment(String url, int viewtag, ArrayList<HashMap<String, Object>> area) {
        this.url = url;
        position = viewtag;
        app_top = area;
    }
    private void loadListTask(FragmentAppListBinding binding, RefreshLayout refreshLayout){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> refreshList(this, binding));
        executor.shutdown();
    }
    private static void hideAndRefresh(FragmentAppListBinding binding, View v) {
        binding.layout.setVisibility(View.GONE);
        binding.srl.autoRefresh();
    }
    // Decodes a hex string, then undoes a chained XOR keyed by param.
    public static String stringDecrypt(String data, int param) {
        try {
            int len = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) (param ^ 0x67);
            byte prev = bytes[0];
            byte temp = (byte) (prev ^ 3);
            bytes[0] = temp;
            for (int i = 1; i < len; i++) {
                prev = bytes[i];
                temp = (byte) (temp ^ prev ^ key);
                bytes[i] = temp;
            }
            return new String(bytes, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static void hideLayoutAndRefresh(FragmentAppListBinding binding, View v) {
        hideAndRefresh(binding, v);
    }

    public static String getFid(AppListFragment fragment) {
        return fragment.fid;
    }

    public static String getUp(AppListFragment fragment) {
        return fragment.up;
    }

    public static void setT(AppListFragment fragment, String t) {
        fragment.t = t;
    }

    public static void setUid(AppListFragment fragment, String uid) {
        fragment.uid = uid;
    }

    public static void setMap1(AppListFragment fragment, HashMap map1) {
        fragment.map1 = map1;
    }

    public static String getUid(AppListFragment fragment) {
        return fragment.uid;
    }

    public static ArrayList getListmap1(AppListFragment fragment) {
        return fragment.listmap1;
    }

    public static ArrayList getList(AppListFragment fragment) {
        return fragment.list;
    }

    public static HashMap getMap1(AppListFragment fragment) {
        return fragment.map1;
    }

    public static void setUp(AppListFragment fragment, String up) {
        fragment.up = up;
    }

    public static void setK(AppListFragment fragment, String k) {
        fragment.k = k;
    }

    public static void setRep(AppListFragment fragment, String rep) {
        fragment.rep = rep;
    }

    public static ArrayList getFolder(AppListFragment fragment) {
        return fragment.folder;
    }

    public static HashMap getMap(AppListFragment fragment) {
        return fragment.map;
    }

    public static void setList(AppListFragment fragment, ArrayList list) {
        fragment.list = list;
    }

    public static void setListmap1(AppListFragment fragment, ArrayList listmap1) {
        fragment.listmap1 = listmap1;
    }

    public static String getPg(AppListFragment fragment) {
        return fragment.pg;
    }

    public static void submitLoadTask(AppListFragment fragment, FragmentAppListBinding binding, SmartRefreshLayout refreshLayout) {
        fragment.loadListTask(binding, refreshLayout);
    }

    public static String getRep(AppListFragment fragment) {
        return fragment.rep;
    }

    public static void setPg(AppListFragment fragment, String pg) {
        fragment.pg = pg;
    }

    public static void loadNextPage(AppListFragment fragment, FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        fragment.loadNextPageData(binding, refreshLayout);
    }

    public static String getLx(AppListFragment fragment) {
        return fragment.lx;
    }

    public static void setMap(AppListFragment fragment, HashMap map) {
        fragment.map = map;
    }

    public static String getUrl(AppListFragment fragment) {
        return fragment.url;
    }

    public static void setFid(AppListFragment fragment, String fid) {
        fragment.fid = fid;
    }

    public static String getT(AppListFragment fragment) {
        return fragment.t;
    }

    public static void setLx(AppListFragment fragment, String lx) {
        fragment.lx = lx;
    }

    public static void refreshList(AppListFragment fragment, FragmentAppListBinding binding) {
        fragment.loadFirstPage(binding);
    }

    public static String getK(AppListFragment fragment) {
        return fragment.k;
    }

    public static int getPosition(AppListFragment fragment) {
        return fragment.position;
    }

    public static ArrayList getListmap(AppListFragment fragment) {
        return fragment.listmap;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity context) {
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(l -> submitLoadTask(this, binding, (SmartRefreshLayout) l));
        binding.srl.setOnLoadMoreListener(l -> loadNextPage(this, binding, l));
        binding.sx.setOnClickListener(new MainClickListener(4, binding));
        binding.srl.autoRefresh(0);
    }
}
