/*
 * Sets up a screen with an immersive status bar and a back button, styles two cards through
 * CardStyler, then calls an empty initData hook.
 */
package com.app.media;

import android.os.Bundle;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityAaaBinding;
import com.gyf.immersionbar.ImmersionBar;

import util.CardStyler;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {
    
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorPrimaryV2);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        // Dark navigation icons are requested for every uiMode value except exactly 33, so any
        // other combination of mode bits is treated as light.
        immersionBar.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        binding.back.setOnClickListener((view) -> {
            onBackPressed();
        });

        CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        initData();
    }

    private void initData() {

    }

}
