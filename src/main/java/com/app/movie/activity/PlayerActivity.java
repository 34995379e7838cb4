package com.app.movie.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.media.R;
import com.app.media.VideoParseBrowserCallback;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityPlayerBinding;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;

import control.ControlView;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

/**
 * Full-screen video player. initActivity builds an ExoPlayer-backed controller with standard
 * components, a title taken from one extra, and a custom ControlView whose back and scale buttons
 * go through listener classes; it then plays the URL from the other extra. Speed and scale each
 * open a right-side drawer popup. A drawer row click applies the value to the video view, stores
 * it in speed or scaleType, and recolors the rows. The lifecycle overrides pause, resume and
 * release the video view alongside the activity.
 */
public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> {
    /**
     * Current playback speed and scale type. The drawers compare against these to highlight the
     * active row each time they open.
     */
    private float speed = 1.0f;
    private int scaleType = 0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        StandardVideoController controller = new StandardVideoController(this);
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new GestureView(this));
        TitleView titleView = new TitleView(this);
        // The title and URL extras use the same keys that MovieDetailsActivity.play writes.
        titleView.setTitle(getIntent().getStringExtra(VideoParseBrowserCallback.stringDecrypt("5b70707564")));
        controller.addControlComponent(titleView);
        ControlView controlView = new ControlView(this);
        controlView.findViewById(R.id.go_back).setOnClickListener(new ClickDispatcher(0, this));
        controlView.findViewById(R.id.scale).setOnClickListener(new ViewClickListener(0, this));
        controller.addControlComponent(controlView);
        binding.videoview.setVideoController(controller);
        binding.videoview.setUrl(getIntent().getStringExtra(VideoParseBrowserCallback.stringDecrypt("5a6a73")));
        binding.videoview.start();
    }

    private void showDrawer(BasePopupView drawerPopupView) {
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.popupPosition = PopupPosition.Right;
        popupInfo.hasStatusBarShadow = true;
        // The popup is destroyed when dismissed, so every open builds a fresh drawer whose
        // onCreate highlights the current value again.
        popupInfo.isDestroyOnDismiss = true;
        drawerPopupView.popupInfo = popupInfo;
        drawerPopupView.show();
    }

    /**
     * The chosen row gets the primary color and every other row gets the fallback color, so
     * exactly one row stays highlighted.
     */
    private void mark(TextView chosen, TextView... others) {
        chosen.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryV2));
        for (TextView other : others) {
            other.setTextColor(ContextCompat.getColor(context, R.color.list_text_fallback));
        }
    }

    /**
     * Applies the speed to the player before recording it, so speed always matches what was last
     * sent.
     */
    private void setSpeed(float value, TextView chosen, TextView... others) {
        binding.videoview.setSpeed(value);
        speed = value;
        mark(chosen, others);
    }

    private void setScale(int value, TextView chosen, TextView... others) {
        binding.videoview.setScreenScaleType(value);
        scaleType = value;
        mark(chosen, others);
    }

    public static void showScaleDrawer(PlayerActivity activity, View v) {
        activity.showDrawer(activity.new ScaleDrawerPopupView(activity));
    }

    public static void showSpeedDrawer(PlayerActivity activity, View v) {
        activity.showDrawer(activity.new SpeedDrawerPopupView(activity));
    }

    @Override
    public void onBackPressed() {
        // The video view gets the first chance to consume back presses. The activity closes only
        // when it declines.
        if (!binding.videoview.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing after super frees the player once the activity is gone.
        binding.videoview.release();
    }

    public class SpeedDrawerPopupView extends DrawerPopupView {
        public SpeedDrawerPopupView(Context context) {
            super(context);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.speed_drawer;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            TextView tv1 = findViewById(R.id.tv1);
            TextView tv2 = findViewById(R.id.tv2);
            TextView tv3 = findViewById(R.id.tv3);
            TextView tv4 = findViewById(R.id.tv4);
            TextView tv5 = findViewById(R.id.tv5);
            // Rows and values are matched by index. The fifth row is 1.5 and the fourth is 2.0,
            // the same pairing the click handlers below use.
            TextView[] rows = {tv1, tv2, tv3, tv4, tv5};
            float[] values = {0.75f, 1.0f, 1.25f, 2.0f, 1.5f};
            for (int i = 0; i < rows.length; i++) {
                // Exact float comparison works here because speed is only ever assigned one of
                // these same literals. For example, speed 1.25 matches index 2 and highlights tv3.
                // Rows that do not match keep their layout color.
                if (values[i] == speed) rows[i].setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryV2));
            }
            findViewById(R.id.fl1).setOnClickListener(v -> setSpeed(0.75f, tv1, tv2, tv3, tv4, tv5));
            // The first TextView passed is the one to highlight, and the rest are the others. The
            // static handlers below keep that positional order regardless of their parameter
            // names.
            findViewById(R.id.fl2).setOnClickListener(new ParsePopupClickListener(this, tv2, tv1, tv3, tv4, tv5, 0));
            findViewById(R.id.fl3).setOnClickListener(v -> setSpeed(1.25f, tv3, tv1, tv2, tv4, tv5));
            findViewById(R.id.fl4).setOnClickListener(v -> setSpeed(2.0f, tv4, tv1, tv2, tv3, tv5));
            findViewById(R.id.fl5).setOnClickListener(new DrawerPopupClickListener(this, tv5, tv1, tv2, tv3, tv4, 0));
        }

        public static void onSpeed1xClicked(SpeedDrawerPopupView view, TextView tv1, TextView tv2, TextView tv3,
                TextView tv4, TextView tv5, View v) {
            // The first TextView parameter is the chosen row, whichever row it actually is.
            view.activity().setSpeed(1.0f, tv1, tv2, tv3, tv4, tv5);
        }

        public static void onSpeed1_5xClicked(SpeedDrawerPopupView view, TextView tv1, TextView tv2, TextView tv3,
                TextView tv4, TextView tv5, View v) {
            view.activity().setSpeed(1.5f, tv1, tv2, tv3, tv4, tv5);
        }

        private PlayerActivity activity() {
            // Gives static helpers access to the enclosing activity.
            return PlayerActivity.this;
        }
    }

    public class ScaleDrawerPopupView extends DrawerPopupView {
        public ScaleDrawerPopupView(Context context) {
            super(context);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.scale_drawer;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            TextView tv1 = findViewById(R.id.tv1);
            TextView tv2 = findViewById(R.id.tv2);
            TextView tv3 = findViewById(R.id.tv3);
            TextView tv4 = findViewById(R.id.tv4);
            TextView tv5 = findViewById(R.id.tv5);
            TextView[] rows = {tv1, tv2, tv3, tv4, tv5};
            // Same index pairing as the click handlers: the third row sets 5 and the fourth sets
            // 3.
            int[] values = {0, 1, 5, 3, 4};
            for (int i = 0; i < rows.length; i++) {
                // For example, scaleType 3 matches index 3 and highlights tv4.
                if (values[i] == scaleType) rows[i].setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryV2));
            }
            findViewById(R.id.fl1).setOnClickListener(v -> setScale(0, tv1, tv2, tv3, tv4, tv5));
            findViewById(R.id.fl2).setOnClickListener(new DrawerPopupSwitchListener(this, tv2, tv1, tv3, tv4, tv5, 0));
            findViewById(R.id.fl3).setOnClickListener(v -> setScale(5, tv3, tv1, tv2, tv4, tv5));
            findViewById(R.id.fl4).setOnClickListener(new DrawerPopupSearchListener(this, tv4, tv1, tv2, tv3, tv5, 0));
            findViewById(R.id.fl5).setOnClickListener(v -> setScale(4, tv5, tv1, tv2, tv3, tv4));
        }

        public static void onScale16x9Clicked(ScaleDrawerPopupView view, TextView tv1, TextView tv2, TextView tv3,
                TextView tv4, TextView tv5, View v) {
            // As in the speed drawer, the first TextView parameter is the row to highlight.
            view.activity().setScale(1, tv1, tv2, tv3, tv4, tv5);
        }

        public static void onScaleMatchParentClicked(ScaleDrawerPopupView view, TextView tv1, TextView tv2,
                TextView tv3, TextView tv4, TextView tv5, View v) {
            view.activity().setScale(3, tv1, tv2, tv3, tv4, tv5);
        }

        private PlayerActivity activity() {
            // Gives static helpers access to the enclosing activity.
            return PlayerActivity.this;
        }
    }
}
