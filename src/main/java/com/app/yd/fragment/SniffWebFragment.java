/*
 * Loads a page in an AgentWeb view and sorts the resources the page loads into image, video and
 * audio lists. Each new link reported by the WebViewClient is probed once with a header-mode
 * request. The reply's Content-Type then picks which of SearchActivity's three sniff fragments
 * receives a row holding the link, the type and the length. The hosting context must be a
 * SearchActivity, and its sniff fragments must exist before replies arrive.
 */
package com.app.yd.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.media.R;
import com.app.media.SearchActivity;
import com.app.yd.adapter.AudioSniffAdapter;
import com.app.yd.adapter.ImageSniffAdapter;
import com.app.yd.adapter.VideoSniffAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentSniffWebBinding;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;
import java.util.HashSet;

import common.HttpCallback;
import http.HttpRequest;

public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {

    public AgentWeb mAgentWeb;
    private final String url;
    /**
     * HashSet.add returns false for a link already seen, so a resource the page loads again is
     * probed only once. Links are never removed, so a link whose probe failed is not tried again.
     */
    private final HashSet<String> probed = new HashSet<>();

    public SniffWebFragment() {
        // The no-argument constructor leaves url null, and go() receives it as it is.
        this(null);
    }

    public SniffWebFragment(String url) {
        this.url = url;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity activity) {
        // The web view fills the binding's container, and the custom client's onLoadResource hook
        // is what feeds probe.
        mAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(binding.web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(activity.getResources().getColor(R.color.progress))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String link) {
                        super.onLoadResource(view, link);
                        if (probed.add(link)) {
                            probe(link);
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void lazyLoad() {
    }

    /** Asks for the resource's content type and length and lists it on the sniff tab of its family. */
    private void probe(String link) {
        HttpRequest request = new HttpRequest();
        request.url = link;
        // Mode 0 makes HttpRequest return the Content-Type and the length instead of the body, so
        // the resource itself is not downloaded. Content-Type comes back as an empty string when
        // the header is missing.
        request.build().enqueue(new HttpCallback(0) {
            @Override
            public void onSuccess(int code, Object response) {
                String[] info = (String[]) response;
                // This cast throws ClassCastException unless the fragment sits in a
                // SearchActivity.
                SearchActivity searchActivity = (SearchActivity) context;
                HashMap<String, Object> row = new HashMap<>();
                // Matching by prefix also accepts types with parameters, such as "video/mp4;
                // codecs=x". An empty or other type adds no row.
                if (info[0].startsWith("image/")) {
                    row.put(ImageSniffAdapter.stringDecrypt("", 57), link);
                    row.put(ImageSniffAdapter.stringDecrypt("", 57), info[0]);
                    row.put(ImageSniffAdapter.stringDecrypt("", 57), info[1]);
                    searchActivity.sniffImageFragment.addRow(row);
                } else if (info[0].startsWith("video/")) {
                    row.put(VideoSniffAdapter.stringDecrypt("", 71), link);
                    row.put(VideoSniffAdapter.stringDecrypt("", 71), info[0]);
                    row.put(VideoSniffAdapter.stringDecrypt("", 71), info[1]);
                    searchActivity.sniffVideoFragment.addRow(row);
                } else if (info[0].startsWith("audio/")) {
                    row.put(AudioSniffAdapter.stringDecrypt("", 79), link);
                    row.put(AudioSniffAdapter.stringDecrypt("", 79), info[0]);
                    row.put(AudioSniffAdapter.stringDecrypt("", 79), info[1]);
                    searchActivity.sniffAudioFragment.addRow(row);
                }
            }

            // Failed probes are dropped, and the link stays in probed.
            @Override
            public void onError(Exception e) {
            }
        });
    }
}
