/*
 * Lets the user enter a video link, sends it to a shared VideoParser with the selected API string
 * prefixed, and plays the returned address in an embedded player. initActivity wires the toolbar,
 * player controller, input field and list, and the parse action runs getVideoUrl, whose callback
 * reveals the player area and hooks the two result buttons. An options-menu dialog picks which
 * FirstActivity.movies_api entry supplies that prefix, tracked by the api and position fields. Two
 * right-side drawers change playback speed and picture scale, and record the choice in the speed
 * and proportion fields so the matching row is highlighted the next time a drawer opens.
 */
package com.app.media;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.movie.activity.DrawerPopupClickListener;
import com.app.movie.activity.DrawerPopupSwitchListener;
import com.app.movie.activity.DrawerPopupSearchListener;
import com.app.movie.activity.MovieActionListener;
import com.app.movie.activity.PlayerActivity;
import com.app.movie.activity.ParsePopupClickListener;
import com.app.movie.activity.ViewClickDispatcher;
import com.app.yd.adapter.VideoParseAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ActivityVideoParsseBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;

import config.ConfigReader;

import control.ControlView;

import xyz.doikki.videocontroller.StandardVideoController;

import listener.OneClickListener;

import parser.ParseResult;
import parser.VideoParser;

import util.CardStyler;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class VideoParseActivity extends BaseActivity<ActivityVideoParsseBinding> {
    /**
     * Built once in initActivity and attached to the video view; the custom ControlView added to
     * it supplies the back and scale buttons.
     */
    private StandardVideoController controller;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Prefix placed in front of the user's text in getVideoUrl. It starts as the first movies_api
     * entry and changes only when selectApi confirms a new choice.
     */
    private String api;
    /**
     * Index of the selected API in movies_api. It is kept in step with api so the chooser dialog
     * opens with the current entry already checked.
     */
    private int position = 0;
    /**
     * Last chosen speed label. The speed drawer's onCreate compares it with each row's label to
     * decide which row gets highlighted, and every speed handler overwrites it.
     */
    private String speed = stringDecrypt("", 2);
    /**
     * Last chosen scale label, used by the scale drawer in the same way that speed is used by the
     * speed drawer.
     */
    private String proportion = stringDecrypt("", 2);

    /**
     * 核心解析逻辑
     */
    private void getVideoUrl(String key, String url) {
        // Shows the loading dialog that both callback branches dismiss through CardStyler.dialog,
        // so every parse must end in onSuccess or onFailed or the dialog stays up.
        CardStyler.showLoading(context);
        // Stops and frees any video still playing from an earlier parse before the new request
        // starts.
        binding.videoview.release();
        Toast.makeText(context, stringDecrypt("", 2), Toast.LENGTH_SHORT).show();
        
        Activity activity = (Activity) context;
        // Creates the parser once, tied to this activity, and reuses it for later parses.
        // onDestroy clears it so the next activity builds its own.
        if (VideoParser.instance == null) {
            VideoParser.instance = new VideoParser(activity);
        }
        VideoParser parser = VideoParser.instance;
        // Timeouts are set again on every call, because the instance is shared and something else
        // may have changed them.
        parser.connectTimeout = 50000;
        parser.readTimeout = 15000;
        VideoParser.userAgent = WebSettings.getDefaultUserAgent(context);
        
        // The callback is replaced on each call, so on the shared instance only the latest
        // request's handlers stay attached.
        parser.callback = new VideoParser.Callback() {
            @Override
            public void onSuccess(ParseResult result) {
                CardStyler.dialog.dismiss();
                // Animates the player layout when it switches from hidden to visible, instead of
                // letting it jump into place.
                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                binding.layout.setVisibility(View.VISIBLE);
                Toast.makeText(context, decryptString(""), Toast.LENGTH_SHORT).show();
                // Plays the parsed address inline right away; the two buttons below offer other
                // ways to open the same address.
                binding.videoview.setUrl(result.getUrl());
                binding.videoview.start();
                // Opens the full player screen with the parsed address, the current toolbar title
                // and a boolean false. The extra keys are decoded by VideoParseBrowserCallback's
                // own routine.
                binding.button1.setOnClickListener(v -> startActivity(new Intent(context, PlayerActivity.class).putExtra(VideoParseBrowserCallback.stringDecrypt("5a6a73"), result.getUrl()).putExtra(VideoParseBrowserCallback.stringDecrypt("5b70707564"), binding.toolbar.getTitle()).putExtra(VideoParseBrowserCallback.stringDecrypt("46777268727e"), false)));
                // The listener receives the whole result, not just its URL.
                binding.button2.setOnClickListener(new OpenInBrowserClickListener(VideoParseActivity.this, result));
            }

            @Override
            public void onFailed() {
                // Only closes the loading dialog and shows a toast; the player area stays in
                // whatever state the earlier success left it.
                CardStyler.dialog.dismiss();
                Toast.makeText(context, decryptString(""), Toast.LENGTH_SHORT).show();
            }
        };
        parser.reader = new ConfigReader();
        // The API string and the entered text are joined directly, with no separator or encoding
        // added, so the API entry must end in whatever the service expects right before the link.
        parser.url = key + url;
        // Start is called last, after the callback, reader and url are set, so a result that
        // arrives early still finds everything in place.
        parser.start();
    }

    /**
     * Decodes a string in character pairs, like stringDecrypt but with a fixed key of 5 and 0x6a
     * as the first-byte constant. Any exception is printed and an empty string is returned.
     */
    public static String decryptString(String str) {
        try {
            // Input is read two characters per byte; an odd final character is ignored.
            int len = str.length() / 2;
            char[] hexChars = str.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
            }
            byte key = (byte) 5;
            // Only the first byte is XORed with the constant alone. Each later byte is XORed with
            // the already decoded byte before it and the key, so bytes must be decoded in order
            // from the front.
            bytes[0] ^= (byte) 0x6a;
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i-1] ^ key;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void openScaleDrawer(View v) {
        PopupInfo popupInfo = new PopupInfo();
        // The drawer slides in from the right.
        popupInfo.popupPosition = PopupPosition.Right;
        popupInfo.hasStatusBarShadow = true;
        // Destroying the drawer on dismiss builds a new ScaleDrawerPopupView on each open, so its
        // onCreate runs again and re-reads proportion.
        popupInfo.isDestroyOnDismiss = true;
        BasePopupView drawerPopupView = new ScaleDrawerPopupView(context);
        drawerPopupView.popupInfo = popupInfo;
        drawerPopupView.show();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 0b00100001)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0b00100001)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 2));
        binding.ctl.setSubtitle(stringDecrypt("", 2));
        // The numeric argument picks which action the shared dispatcher runs for this activity.
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(1, this));
        // Playback uses the ExoPlayer-based engine; the factory must be set before any URL is
        // played.
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        // Components are added before the controller is attached to the video view, so the view
        // receives a fully built controller.
        controller = new StandardVideoController(this);
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new GestureView(this));
        controller.addControlComponent(new TitleView(this));
        ControlView controlView = new ControlView(this);
        // The two buttons are found inside the custom control view, which therefore has to be
        // inflated with views of these ids.
        controlView.findViewById(R.id.go_back).setOnClickListener(new ScreenClickListener(3, this));
        controlView.findViewById(R.id.scale).setOnClickListener(new OneClickListener(5, this));
        controller.addControlComponent(controlView);
        binding.videoview.setVideoController(controller);
        // Reads the first API entry, so movies_api must contain at least one map when this
        // activity starts.
        api = String.valueOf(FirstActivity.movies_api.get(0).get(stringDecrypt("", 2)));
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing clears any error that an empty-input parse attempt set on the field.
                binding.textInputLayout1.setErrorEnabled(false);
            }
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            public void afterTextChanged(Editable editable) {}
        });
        binding.fab.setOnClickListener(new ViewClickDispatcher(3, this));
        // The field's end icon replaces the text with the clipboard contents.
        binding.textInputLayout1.setEndIconOnClickListener(v -> invokePasteClick(this, v));
        TransitionManager.beginDelayedTransition(binding.moviesRv, new AutoTransition());
        // The list shows FirstActivity.movies, and item clicks go through MovieActionListener with
        // mode 3.
        BaseAdapter mainAdapter = new VideoParseAdapter(FirstActivity.movies);
        mainAdapter.setOnItemClickListener(new MovieActionListener(3, this));
        binding.moviesRv.setAdapter(mainAdapter);
    }

    @Override
    public void onBackPressed() {
        // Outside full screen, back finishes the activity and plays its exit transition.
        if (!binding.videoview.isFullScreen()) {
            supportFinishAfterTransition();
        } else {
            // In full screen, back leaves full screen and gives orientation back to the system
            // instead of finishing.
            Activity activity = PlayerUtils.scanForActivity(context);
            if (activity != null && binding.videoview.isFullScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                binding.videoview.stopFullScreen();
            }
        }
    }

    /**
     * Inner class, so it reads and writes the activity's speed field and drives the activity's
     * video view directly.
     */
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
            TextView tv1 = this.findViewById(R.id.tv1);
            TextView tv2 = this.findViewById(R.id.tv2);
            TextView tv3 = this.findViewById(R.id.tv3);
            TextView tv4 = this.findViewById(R.id.tv4);
            TextView tv5 = this.findViewById(R.id.tv5);
            // Each of the five rows is compared with the stored speed label, and a matching row
            // gets the highlight color.
            if (speed.equals(stringDecrypt("", 63))) tv1.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            if (speed.equals(stringDecrypt("", 63))) tv2.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            if (speed.equals(stringDecrypt("", 63))) tv3.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            if (speed.equals(stringDecrypt("", 63))) tv4.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            if (speed.equals(stringDecrypt("", 63))) tv5.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            // Each inline handler sets the player rate, stores the label in speed and recolors all
            // five rows. The row clicked is listed first, which is the only row whose color line
            // differs in position.
            findViewById(R.id.fl1).setOnClickListener(v -> {
                binding.videoview.setSpeed(0.75f);
                speed = stringDecrypt("", 63);
                tv1.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv2.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv3.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv4.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv5.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            });
            findViewById(R.id.fl2).setOnClickListener(v -> {
                binding.videoview.setSpeed(1.0f);
                speed = stringDecrypt("", 63);
                tv2.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv1.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv3.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv4.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv5.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            });
            findViewById(R.id.fl3).setOnClickListener(v -> {
                binding.videoview.setSpeed(1.25f);
                speed = stringDecrypt("", 63);
                tv3.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv2.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv1.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv4.setTextColor(Color.parseColor(stringDecrypt("", 63)));
                tv5.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            });
            // The fourth row's click goes to a separate listener class that gets the rows with tv4
            // first.
            findViewById(R.id.fl4).setOnClickListener(new DrawerPopupClickListener(this, tv4, tv2, tv3, tv1, tv5, 1));
            // The fifth row runs the 1.5x handler with tv5 passed as its first parameter, so that
            // handler's tv1 is this row.
            findViewById(R.id.fl5).setOnClickListener(v -> invokeSpeed1_5xClicked(this, tv5, tv2, tv3, tv4, tv1, v));
        }

        /**
         * Sets 1.5x playback. The first parameter is the clicked row, and the callers rotate the
         * rows to put it there.
         */
        private void onSpeed1_5xClicked(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View v) {
            binding.videoview.setSpeed(1.5f);
            speed = stringDecrypt("", 63);
            tv1.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv2.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv3.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv4.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv5.setTextColor(Color.parseColor(stringDecrypt("", 63)));
        }

        /**
         * Same as the 1.5x handler but at 2.0x, reached only through invokeSpeed2xClicked.
         */
        private void onSpeed2xClicked(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View v) {
            binding.videoview.setSpeed(2.0f);
            speed = stringDecrypt("", 63);
            tv1.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv2.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv3.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv4.setTextColor(Color.parseColor(stringDecrypt("", 63)));
            tv5.setTextColor(Color.parseColor(stringDecrypt("", 63)));
        }

        // Entry points used by the click listener classes
        public static void invokeSpeed2xClicked(SpeedDrawerPopupView view, TextView tv1, TextView tv2, TextView tv3,
                TextView tv4, TextView tv5, View v) {
            view.onSpeed2xClicked(tv1, tv2, tv3, tv4, tv5, v);
        }

        public static void invokeSpeed1_5xClicked(SpeedDrawerPopupView view, TextView tv1, TextView tv2, TextView tv3,
                TextView tv4, TextView tv5, View v) {
            view.onSpeed1_5xClicked(tv1, tv2, tv3, tv4, tv5, v);
        }

        public static String stringDecrypt(String str, int key) {
            try {
                // Same pair-decoding scheme as the activity's stringDecrypt, but the key is XORed
                // with 0x1a. For key 63 (0x3f) that gives 0x25.
                int _key = key ^ 0x1a;
                int len = str.length() / 2;
                char[] hexChars = str.toCharArray();
                byte[] bytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    bytes[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
                }
                // The first byte uses 0x32 here, and later bytes chain on the byte decoded before
                // them.
                bytes[0] ^= (byte) 0x32;
                for (int i = 1; i < len; i++) {
                    bytes[i] ^= bytes[i-1] ^ ((byte)_key);
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Inner class that writes the activity's proportion field and calls setScreenScaleType on the
     * activity's video view.
     */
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
            TextView tv1 = this.findViewById(R.id.tv1);
            TextView tv2 = this.findViewById(R.id.tv2);
            TextView tv3 = this.findViewById(R.id.tv3);
            TextView tv4 = this.findViewById(R.id.tv4);
            TextView tv5 = this.findViewById(R.id.tv5);
            // Highlights the row whose label matches the stored proportion, so the drawer reopens
            // showing the current choice.
            if (proportion.equals(stringDecrypt("", 99))) tv1.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            if (proportion.equals(stringDecrypt("", 99))) tv2.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            if (proportion.equals(stringDecrypt("", 99))) tv3.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            if (proportion.equals(stringDecrypt("", 99))) tv4.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            if (proportion.equals(stringDecrypt("", 99))) tv5.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            // Rows one and two call the handlers inline; rows three to five go through separate
            // listener classes. In every case the clicked row is passed first.
            findViewById(R.id.fl1).setOnClickListener(v -> invokeScaleDefaultClicked(this, tv1, tv2, tv3, tv4, tv5, v));
            findViewById(R.id.fl2).setOnClickListener(v -> invokeScale16x9Clicked(this, tv2, tv1, tv3, tv4, tv5, v));
            findViewById(R.id.fl3).setOnClickListener(new ParsePopupClickListener(this, tv3, tv2, tv1, tv4, tv5, 1));
            findViewById(R.id.fl4).setOnClickListener(new DrawerPopupSwitchListener(this, tv4, tv2, tv3, tv1, tv5, 1));
            findViewById(R.id.fl5).setOnClickListener(new DrawerPopupSearchListener(this, tv5, tv2, tv3, tv4, tv1, 1));
        }

        private void onScale16x9Clicked(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View v) {
            // Scale type 1 is what the 16:9 handler uses. Each handler in this class passes one
            // number (0, 1, 3, 4 or 5), then records the label and recolors the rows.
            binding.videoview.setScreenScaleType(1);
            proportion = stringDecrypt("", 99);
            tv1.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv2.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv3.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv4.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv5.setTextColor(Color.parseColor(stringDecrypt("", 99)));
        }

        private void onScaleDefaultClicked(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View v) {
            // Scale type 0 is used by the default handler.
            binding.videoview.setScreenScaleType(0);
            proportion = stringDecrypt("", 99);
            tv1.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv2.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv3.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv4.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv5.setTextColor(Color.parseColor(stringDecrypt("", 99)));
        }

        private void onScaleMatchParentClicked(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View v) {
            // 3, 4 and 5 are what the match-parent, original and center-crop handlers pass.
            binding.videoview.setScreenScaleType(3);
            proportion = stringDecrypt("", 99);
            tv1.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv2.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv3.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv4.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv5.setTextColor(Color.parseColor(stringDecrypt("", 99)));
        }

        private void onScaleOriginalClicked(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View v) {
            binding.videoview.setScreenScaleType(4);
            proportion = stringDecrypt("", 99);
            tv1.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv2.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv3.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv4.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv5.setTextColor(Color.parseColor(stringDecrypt("", 99)));
        }

        private void onScaleCenterCropClicked(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, View v) {
            binding.videoview.setScreenScaleType(5);
            proportion = stringDecrypt("", 99);
            tv1.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv2.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv3.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv4.setTextColor(Color.parseColor(stringDecrypt("", 99)));
            tv5.setTextColor(Color.parseColor(stringDecrypt("", 99)));
        }

        // Entry points used by the click listener classes
        public static void invokeScale16x9Clicked(ScaleDrawerPopupView view, TextView tv1, TextView tv2, TextView tv3,
                TextView tv4, TextView tv5, View v) {
            view.onScale16x9Clicked(tv1, tv2, tv3, tv4, tv5, v);
        }

        public static void invokeScaleDefaultClicked(ScaleDrawerPopupView view, TextView tv1, TextView tv2, TextView tv3,
                TextView tv4, TextView tv5, View v) {
            view.onScaleDefaultClicked(tv1, tv2, tv3, tv4, tv5, v);
        }

        public static void invokeScaleMatchParentClicked(ScaleDrawerPopupView view, TextView tv1, TextView tv2,
                TextView tv3, TextView tv4, TextView tv5, View v) {
            view.onScaleMatchParentClicked(tv1, tv2, tv3, tv4, tv5, v);
        }

        public static void invokeScaleCenterCropClicked(ScaleDrawerPopupView view, TextView tv1, TextView tv2,
                TextView tv3, TextView tv4, TextView tv5, View v) {
            view.onScaleCenterCropClicked(tv1, tv2, tv3, tv4, tv5, v);
        }

        public static void invokeScaleOriginalClicked(ScaleDrawerPopupView view, TextView tv1, TextView tv2,
                TextView tv3, TextView tv4, TextView tv5, View v) {
            view.onScaleOriginalClicked(tv1, tv2, tv3, tv4, tv5, v);
        }

        public static String stringDecrypt(String str, int key) {
            try {
                // Same scheme again, with the key XORed with 0x5d; key 99 (0x63) gives 0x3e. The
                // first byte uses 0x37.
                int _key = key ^ 0x5d;
                int len = str.length() / 2;
                char[] hexChars = str.toCharArray();
                byte[] bytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    bytes[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
                }
                bytes[0] ^= (byte) 0x37;
                for (int i = 1; i < len; i++) {
                    bytes[i] ^= bytes[i-1] ^ ((byte)_key);
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    private void openBrowser(View v, HashMap hashMap, int position) {
        // Passes a single string from the clicked item's map. String.valueOf turns a missing value
        // into the text "null" instead of failing.
        startActivity(new Intent(context, VideoParseBrowserActivity.class).putExtra(stringDecrypt("", 2), String.valueOf(hashMap.get(stringDecrypt("", 2)))));
    }

    private void openSpeedDrawer(View v) {
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.popupPosition = PopupPosition.Right;
        popupInfo.hasStatusBarShadow = true;
        popupInfo.isDestroyOnDismiss = true;
        // Built the same way as the scale drawer: from the right, destroyed on dismiss, so speed
        // is re-read on each open.
        BasePopupView drawerPopupView = new SpeedDrawerPopupView(context);
        drawerPopupView.popupInfo = popupInfo;
        drawerPopupView.show();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onParseClick(View v) {
        // Empty input shows an error on the layout instead of starting a parse; anything else is
        // sent with the current api prefix.
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
            getVideoUrl(api, String.valueOf(binding.textInputEditText.getText()));
        } else {
            binding.textInputLayout1.setErrorEnabled(true);
            binding.textInputLayout1.setError(stringDecrypt("", 2));
        }
    }

    private void onPasteClick(View v) {
        // Overwrites the whole field rather than inserting at the cursor.
        binding.textInputEditText.setText(CardStyler.getClipboardText(context));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the one that onOptionsItemSelected reacts to.
        menu.add(0, 0, 0, stringDecrypt("", 2)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player and drops the shared parser, so no parser stays tied to this destroyed
        // activity.
        binding.videoview.release();
        VideoParser.instance = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Builds one label per movies_api entry, in list order, so a dialog row index equals
            // the index selectApi reads back.
            String[] apiNames = new String[FirstActivity.movies_api.size()];
            for (int i = 0; i < FirstActivity.movies_api.size(); i++) {
                apiNames[i] = String.valueOf(FirstActivity.movies_api.get(i).get(stringDecrypt("", 2)));
            }
            // The single-choice list has no listener, so the checked row is tracked only by the
            // dialog's ListView and read when the positive button runs.
            MaterialAlertDialogBuilder apiDialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 2), new DialogButtonClickListener(0, this))
                    .setNegativeButton(stringDecrypt("", 2), null)
                    .setSingleChoiceItems(apiNames, position, null);
            AlertDialog dialog = apiDialog.create();
            dialog.setTitle(stringDecrypt("", 2));
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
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

    private void selectApi(DialogInterface dialog, int which) {
        // Uses the checked row, not which. If no row is checked, api and position stay as they
        // were.
        ListView listView = ((AlertDialog) dialog).getListView();
        int checked = listView.getCheckedItemPosition();
        if (checked != ListView.INVALID_POSITION) {
            api = String.valueOf(FirstActivity.movies_api.get(checked).get(stringDecrypt("", 2)));
            // Saving position makes the next chooser open with this entry preselected.
            position = checked;
            Toast.makeText(context, stringDecrypt("", 2), Toast.LENGTH_SHORT).show();
        }
    }

    // Entry points used by the click listener classes
    public static void invokeSelectApi(VideoParseActivity activity, DialogInterface dialog, int which) {
        // The dialog's which argument is passed through, but selectApi ignores it in favor of the
        // list view's checked position.
        activity.selectApi(dialog, which);
    }

    public static void invokeOpenSpeedDrawer(VideoParseActivity activity, View v) {
        activity.openSpeedDrawer(v);
    }

    public static void invokeOpenBrowser(VideoParseActivity activity, View v, HashMap hashMap, int position) {
        activity.openBrowser(v, hashMap, position);
    }

    public static void invokeParseClick(VideoParseActivity activity, View v) {
        activity.onParseClick(v);
    }

    public static void invokeBackClick(VideoParseActivity activity, View v) {
        activity.onBackClick(v);
    }

    public static void invokeOpenScaleDrawer(VideoParseActivity activity, View v) {
        activity.openScaleDrawer(v);
    }

    public static void invokePasteClick(VideoParseActivity activity, View v) {
        activity.onPasteClick(v);
    }

    /**
     * 字符串解密 (十六进制字符串XOR解密)
     * @param encrypted 16进制加密的字符串
     * @param key 解密密钥
     * @return 解密后的字符串
     */
    public static String stringDecrypt(String encrypted, int key) {
        try {
            // The given key is XORed with 0x33 before use; key 2 becomes 0x31. This value is XORed
            // into every byte after the first.
            int _key = key ^ 0x33;
            int len = encrypted.length() / 2;
            char[] hexChars = encrypted.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // Each pair of characters becomes one byte: the first character's lookup index
                // fills the high four bits and the second's fills the low four.
                bytes[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
            }
            bytes[0] ^= (byte) 0x25;
            for (int i = 1; i < len; i++) {
                // Decoding runs front to back, because byte i depends on byte i-1 after that byte
                // has been decoded.
                bytes[i] ^= bytes[i-1] ^ ((byte)_key);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any decoding or charset exception is printed, and the caller gets an empty string
            // instead of an exception.
            e.printStackTrace();
            return "";
        }
    }
}
