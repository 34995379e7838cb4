/*
 * Builds a screen with a web view and a tab pager. The web view loads a URL taken from
 * FirstActivity.config. The pager shows a ToolFragment, then one InformFragment for each entry of
 * FirstActivity.inform. fragments and titles are filled in step, so index i of one matches index i
 * of the other, and the tab mediator reads titles by pager position. The icon card opens
 * SearchActivity through a ViewClickListener.
 */
package com.app.yd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.media.FirstActivity;
import com.app.media.R;
import com.app.media.SearchActivity;
import com.app.movie.activity.ViewClickListener;
import com.app.yd.adapter.ViewPager2Adapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentThreeBinding;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {

    public AgentWeb mAgentWeb;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
        // String.valueOf turns a missing config entry into the text "null" rather than throwing.
        mAgentWeb = AgentWeb.with(context)
                .setAgentWebParent(binding.web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.progress))
                .createAgentWeb()
                .ready()
                .go(String.valueOf(FirstActivity.config.get(FirstActivity.decode(""))));

        // ToolFragment takes position 0, so inform entry i appears at position i + 1.
        fragments.add(new ToolFragment());
        titles.add(FirstActivity.decode(""));
        for (int i = 0; i < FirstActivity.inform.size(); i++) {
            Bundle bundle = new Bundle();
            // Each entry's value travels as JSON in the arguments Bundle, which a fragment keeps
            // when it is recreated.
            bundle.putString(InformFragment.stringDecrypt("", 52), new Gson().toJson(FirstActivity.inform.get(i).get(FirstActivity.decode(""))));
            InformFragment informFragment = new InformFragment();
            informFragment.setArguments(bundle);
            fragments.add(informFragment);
            titles.add(String.valueOf(FirstActivity.inform.get(i).get(FirstActivity.decode(""))));
        }
        binding.viewpager.setAdapter(new ViewPager2Adapter(context, fragments));
        // attach() links the tabs to the pages. The lambda looks titles up by position, so titles
        // needs one entry for each fragment.
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> tab.setText(titles.get(position))).attach();

        binding.iconCard.setOnClickListener(new ViewClickListener(4, this));
    }

    /**
     * Takes the fragment as a parameter instead of using this, and starts SearchActivity from
     * fragment.context.
     */
    public static void onIconCardClicked(ThreeFragment fragment, View v) {
        fragment.startActivity(new Intent(fragment.context, SearchActivity.class));
    }
}
