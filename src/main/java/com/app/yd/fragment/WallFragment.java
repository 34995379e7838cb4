/*
 * Shows a grid of items fetched over HTTP for a keyword, in two or three columns. lazyLoad starts
 * loading through the refresh layout, whose refresh listener, registered in onInitView, resets
 * offset to 0, requests the first page, parses the JSON body with Gson into list and installs a
 * new adapter and layout manager. The load-more listener advances offset by 30, appends the parsed
 * page to that same list and notifies the existing adapter of the inserted range, so a refresh
 * must have set an adapter first. URL pieces and JSON keys come from hex strings decoded at run
 * time by the decrypt helpers.
 */
package com.app.yd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.WallOneAdapter;
import com.app.yd.adapter.WallTwoAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentWallBinding;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import common.HttpCallback;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The refresh listener rebuilds list and the adapter, and the load-more listener extends them.
 */
public class WallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * Reassigned twice per response: first to the whole body, then to the nested object stored
     * under a decoded key.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Replaced on each refresh and grown in place on load-more; load-more only notifies the
     * adapter, so appended rows show only if the adapter built from this list reads this same
     * instance.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Holds the last page fetched by load-more; its size gives the count and start of the inserted
     * range.
     */
    private ArrayList<HashMap<String, Object>> moreList = new ArrayList<>();
    /**
     * Paging offset sent in the URL; it steps by 30 per load-more and is stepped back by 30 on
     * each failed load, so after pages at 0 and 30 and a failed request at 60 it is back at 30.
     */
    private int offset = 0;
    /**
     * Concatenated into the URL as is, without encoding; the no-argument constructor leaves it
     * null, which string concatenation turns into the text null.
     */
    private String keyword;
    /**
     * Chooses both adapter and column count: true gives WallTwoAdapter with 2 columns, false gives
     * WallOneAdapter with 3.
     */
    private boolean twoColumns;

    @Override
    public void lazyLoad() {
        // Loading starts here rather than in onInitView; it relies on the listeners that
        // onInitView registers on the same layout.
        binding.srl.autoRefresh();
    }

    /**
     * Gives a null keyword and the three-column layout.
     */
    public WallFragment() {
        this(null, false);
    }

    /**
     * Fragments recreated by the system go through the no-argument constructor, so values passed
     * here are not kept across recreation.
     */
    public WallFragment(String keyword, boolean twoColumns) {
        this.keyword = keyword;
        this.twoColumns = twoColumns;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // A very large view cache keeps bound rows instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> {
            // Each refresh restarts paging from the first page.
            offset = 0;
            if (twoColumns) {
                // URL is decoded prefix, keyword, decoded middle, offset and decoded suffix; on
                // refresh the offset part is always 0.
                String url = stringDecrypt("", 20) + keyword + stringDecrypt("", 20) + offset + stringDecrypt("", 20);
                HttpRequest request = new HttpRequest();
                request.url = url;
                request.build().enqueue(new HttpCallback(1) {
                    @Override
                    @SuppressLint("SimpleDateFormat")
                    public final void onSuccess(int code, Object response) {
                        try {
                            // Parsed in three steps: body to a map, the value under one decoded
                            // key re-serialised with toJson and parsed as a map, then the value
                            // under another key parsed as a list of maps.
                            map = new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            // Replaces list rather than appending; a non-JSON body or missing key
                            // ends in JsonSyntaxException or NullPointerException, both caught
                            // below and reported as a failed refresh.
                            list = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            // Animates the swap to the new adapter.
                            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                            BaseAdapter adapter = new WallTwoAdapter(Objects.requireNonNull(list));
                            // Item clicks are accepted but do nothing.
                            adapter.setOnItemClickListener((view, item, position) -> {
                            });
                            // Layout manager and adapter are set on every refresh, replacing any
                            // earlier ones.
                            binding.rv.setLayoutManager(new GridLayoutManager(context, 2));
                            binding.rv.setAdapter(adapter);
                            binding.srl.finishRefresh(true);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                            binding.srl.finishRefresh(false);
                        }
                    }

                    // Decodes a hex string with a chained XOR.
                    public static String decrypt(String hexString) {
                        try {
                            // Each output byte takes two hex characters, high nibble first; with
                            // integer division an odd trailing character is ignored.
                            int len = hexString.length() / 2;
                            char[] hexChars = hexString.toCharArray();
                            byte[] bytes = new byte[len];
                            for (int i = 0; i < len; ++i) {
                                // A nibble's value is its character's index in the lookup string.
                                int high = "".indexOf(hexChars[i * 2]) << 4;
                                bytes[i] = (byte) ("".indexOf(hexChars[i * 2 + 1]) | high);
                            }
                            // Byte 0 is XORed with a fixed mask; each later byte is XORed with the
                            // byte decoded before it and this key, so previous 0x10, input 0x20
                            // and key 46 (0x2E) give 0x10 ^ 0x20 ^ 0x2E = 0x1E.
                            byte key = (byte) 46;
                            byte head = (byte) (bytes[0] ^ 0x6a);
                            bytes[0] = head;
                            for (int i = 1; i < len; ++i) {
                                head = (byte) (head ^ bytes[i] ^ key);
                                bytes[i] = head;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        // A network failure only ends the refresh as failed; list and adapter stay
                        // as they were.
                        binding.srl.finishRefresh(false);
                    }
                });
            } else {
                // Same flow as the two-column branch, but with WallOneAdapter, three columns and
                // its own decode constants.
                String url = stringDecrypt("", 20) + keyword + stringDecrypt("", 20) + offset + stringDecrypt("", 20);
                HttpRequest request = new HttpRequest();
                request.url = url;
                request.build().enqueue(new HttpCallback(1) {
                    @Override
                    @SuppressLint("SimpleDateFormat")
                    public final void onSuccess(int code, Object response) {
                        try {
                            map = new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            list = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                            BaseAdapter adapter = new WallOneAdapter(Objects.requireNonNull(list));
                            adapter.setOnItemClickListener((view, item, position) -> {
                            });
                            // Three columns for the single-column-adapter layout.
                            binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                            binding.rv.setAdapter(adapter);
                            binding.srl.finishRefresh(true);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                            binding.srl.finishRefresh(false);
                        }
                    }

                    // Decodes a hex string with a chained XOR.
                    public static String decrypt(String hexString) {
                        try {
                            int len = hexString.length() / 2;
                            char[] hexChars = hexString.toCharArray();
                            byte[] bytes = new byte[len];
                            for (int i = 0; i < len; ++i) {
                                int high = "".indexOf(hexChars[i * 2]) << 4;
                                bytes[i] = (byte) ("".indexOf(hexChars[i * 2 + 1]) | high);
                            }
                            // Same scheme as the other decode helpers, with its own key and
                            // first-byte mask.
                            byte key = (byte) 81;
                            byte head = (byte) (bytes[0] ^ 0x23);
                            bytes[0] = head;
                            for (int i = 1; i < len; ++i) {
                                head = (byte) (head ^ bytes[i] ^ key);
                                bytes[i] = head;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        binding.srl.finishRefresh(false);
                    }
                });
            }
        });
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            if (twoColumns) {
                // Advanced before the request so the URL asks for the next 30 items; each failure
                // path below undoes it.
                offset += 30;
                String url = stringDecrypt("", 20) + keyword + stringDecrypt("", 20) + offset + stringDecrypt("", 20);
                HttpRequest request = new HttpRequest();
                request.url = url;
                request.build().enqueue(new HttpCallback(1) {
                    @Override
                    public final void onSuccess(int code, Object response) {
                        try {
                            map = new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            // Parsed the same way as a refresh, but into moreList so the shown
                            // list is extended rather than replaced.
                            moreList = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            // Appends in place; the adapter is only notified below, not replaced.
                            list.addAll(moreList);
                            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                            // The inserted range starts at the old size: with 30 shown and 30
                            // fetched, start is 60 - 30 = 30 and count 30; with no adapter set yet
                            // this throws NullPointerException, caught below.
                            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(
                                    list.size() - moreList.size(), moreList.size());
                            binding.srl.finishLoadMore(true);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                            // Steps the offset back so the next load-more requests the same page
                            // again.
                            offset -= 30;
                            binding.srl.finishLoadMore(false);
                        }
                    }

                    // Decodes a hex string with a chained XOR.
                    public static String decrypt(String hexString) {
                        try {
                            int len = hexString.length() / 2;
                            char[] hexChars = hexString.toCharArray();
                            byte[] bytes = new byte[len];
                            for (int i = 0; i < len; ++i) {
                                int high = "".indexOf(hexChars[i * 2]) << 4;
                                bytes[i] = (byte) ("".indexOf(hexChars[i * 2 + 1]) | high);
                            }
                            // Same scheme as the other decode helpers, with its own key and
                            // first-byte mask.
                            byte key = (byte) 51;
                            byte head = (byte) (bytes[0] ^ 0x5c);
                            bytes[0] = head;
                            for (int i = 1; i < len; ++i) {
                                head = (byte) (head ^ bytes[i] ^ key);
                                bytes[i] = head;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        // A network failure also steps the offset back.
                        offset -= 30;
                        binding.srl.finishLoadMore(false);
                    }
                });
            } else {
                // Same paging step as the two-column branch, followed by the same request and
                // append.
                offset += 30;
                String url = stringDecrypt("", 20) + keyword + stringDecrypt("", 20) + offset + stringDecrypt("", 20);
                HttpRequest request = new HttpRequest();
                request.url = url;
                request.build().enqueue(new HttpCallback(1) {
                    @Override
                    public final void onSuccess(int code, Object response) {
                        try {
                            map = new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            moreList = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            list.addAll(moreList);
                            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                            // Same range arithmetic as the two-column branch; it also needs an
                            // adapter from an earlier refresh.
                            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(
                                    list.size() - moreList.size(), moreList.size());
                            binding.srl.finishLoadMore(true);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                            // Steps the offset back so the page is requested again next time.
                            offset -= 30;
                            binding.srl.finishLoadMore(false);
                        }
                    }

                    // Decodes a hex string with a chained XOR.
                    public static String decrypt(String hexString) {
                        try {
                            int len = hexString.length() / 2;
                            char[] hexChars = hexString.toCharArray();
                            byte[] bytes = new byte[len];
                            for (int i = 0; i < len; ++i) {
                                int high = "".indexOf(hexChars[i * 2]) << 4;
                                bytes[i] = (byte) ("".indexOf(hexChars[i * 2 + 1]) | high);
                            }
                            // Same scheme as the other decode helpers, with its own key and
                            // first-byte mask.
                            byte key = (byte) 61;
                            byte head = (byte) (bytes[0] ^ 0xe);
                            bytes[0] = head;
                            for (int i = 1; i < len; ++i) {
                                head = (byte) (head ^ bytes[i] ^ key);
                                bytes[i] = head;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        // A network failure also steps the offset back.
                        offset -= 30;
                        binding.srl.finishLoadMore(false);
                    }
                });
            }
        });
    }

    // Decodes a hex string with a chained XOR derived from the given key.
    public static String stringDecrypt(String hexString, int keyInt) {
        try {
            // Two hex characters per byte, as in the decrypt helpers.
            int len = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                int high = "".indexOf(hexChars[i * 2]) << 4;
                bytes[i] = (byte) ("".indexOf(hexChars[i * 2 + 1]) | high);
            }
            // Every caller here passes 20, giving a key of 20 ^ 0x73 = 0x67.
            byte key = (byte) (keyInt ^ 0x73);
            byte head = (byte) (bytes[0] ^ 0x1b);
            bytes[0] = head;
            // Each byte is XORed with the already decoded byte before it and the key, so previous
            // 0x41, input 0x10 and key 0x67 give 0x41 ^ 0x10 ^ 0x67 = 0x36.
            for (int i = 1; i < len; ++i) {
                head = bytes[i];
                head = (byte) (head ^ bytes[(i - 1)] ^ key);
                bytes[i] = head;
            }
            String result = new String(bytes, "");
            return result;
        } catch (Exception e) {
            // The trace is printed and an empty string returned, so the URL is built with that
            // piece empty.
            e.printStackTrace();
        }
        return "";
    }
}
