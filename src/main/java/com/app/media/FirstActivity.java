/*
 * Splash screen that downloads a remote configuration, decrypts and parses it into public static
 * lists, shows an image, name and date from it, and counts down before opening MainActivity.
 * initActivity styles the system bars, shows a non-cancelable loading dialog and requests
 * urls[tries]. The response callback either fills the static fields and starts a one-second timer,
 * or counts a failed try and then exits or offers a link choice. The timer task and onDestroy
 * share timer and duration, and duration is read from the config before the timer is scheduled.
 * Two XOR routines turn hex-encoded constants into the keys, titles and service names used
 * throughout.
 */
package com.app.media;

import Devin.Function.VPN.VpnDetector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.movie.activity.MovieMenuClickListener;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityFirstBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import common.HttpCallback;
import crypto.CryptoUtil;
import http.HttpRequest;
import json.JsonHelper;
import util.CardStyler;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {

    /**
     * Seconds left on the countdown; loadConfig replaces the default 5 with the config value
     * before scheduling the timer, and the static accessors below let other classes in this
     * package read or change it.
     */
    private int duration = 5;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so the view updates are posted with runOnUiThread. Example:
     * with duration 3 the ticks show 2 and 1, and the third tick reaches 0 and starts MainActivity
     * about three seconds after scheduling.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        @SuppressLint("")
        public void run() {
            runOnUiThread(() -> {
                duration = duration - 1;
                binding.materialbutton1.setText("" + duration + "");
                // Using <= rather than == also covers a configured duration of 0 or less: 0
                // becomes -1 on the first tick and navigates at once. Cancelling both task and
                // timer keeps later ticks from starting MainActivity again.
                if (duration <= 0) {
                    timerTask.cancel();
                    timer.cancel();
                    binding.materialbutton1.setText("");
                    SketchwareUtil.showMessage(context, "");
                    // forward 跳转
                    FirstActivity.this.startActivity(new Intent(context, MainActivity.class));
                }
            });

        }
    };


    /**
     * Public static so they outlive this activity; loadConfig reassigns each one whole rather than
     * appending, so they keep their previous contents until a parse succeeds.
     */
    public static HashMap<String, Object> config = new HashMap<String, Object>();
    public static ArrayList<HashMap<String, Object>> inform = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<HashMap<String, Object>>();

    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<HashMap<String, Object>>();

    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> task = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> movies_api = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> movies = new ArrayList<HashMap<String, Object>>();

    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<HashMap<String, Object>>();

    public static ArrayList<String> hotTools = new ArrayList<>();
    /**
     * Config addresses decoded when the activity is constructed; makeHttpRequest starts at
     * urls[tries], so index 0 is tried first.
     */
    private String[] urls = {
            stringDecrypt("", 16)
    };
    /**
     * Labels for the link choice dialog; showChoiceDialog offers only titles[0].
     */
    private String[] titles = {
            stringDecrypt("", 16),
            stringDecrypt("", 16),
            stringDecrypt("", 16),
            stringDecrypt("", 16),
            stringDecrypt("", 16),
            stringDecrypt("", 16)
    };
    /**
     * Created by showLoadingDialog and dismissed by the request callbacks, so showLoadingDialog
     * must run before makeHttpRequest.
     */
    private AlertDialog loadDialog;
    private final int MAX_TRIES = 1; // 最多尝试链接个数
    private int tries = 0; // 当前尝试的次数


    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 状态栏
        ImmersionBar immersionBar = ImmersionBar.with(FirstActivity.this);
        MaterialButton countdownButton = binding.materialbutton1;
        if (countdownButton != null) {
            // 让按钮适配状态栏高度
            immersionBar.titleBarMarginTop(countdownButton);
        }
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.transparentNavigationBar();
        // uiMode 33 is UI_MODE_NIGHT_YES (0x20) combined with UI_MODE_TYPE_NORMAL (0x01), so dark
        // status and navigation icons are used unless the configuration is exactly that value.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // The dialog is shown before the request so that either callback finds a loadDialog to
        // dismiss.
        showLoadingDialog(context);
        makeHttpRequest(urls[tries]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending tick from starting MainActivity after this activity is
        // destroyed; calling cancel on a Timer that the countdown already cancelled has no further
        // effect.
        timer.cancel();
    }

    /**
     * Queues an asynchronous request; a successful body goes to loadConfig as a String, and a
     * network error counts one try.
     */
    public void makeHttpRequest(String url) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int tag, Object response) {
                loadConfig((String) response);
            }

            @Override
            public void onError(Exception e) {
                tries++;
                // With MAX_TRIES at 1 the first failure raises tries to 1 and takes the exit
                // branch; the choice dialog is reached only when MAX_TRIES is larger.
                if (tries >= MAX_TRIES) {
                    // 关闭Dialog，停止加载
                    loadDialog.dismiss();
                    // 退出应用
                    finishAffinity();
                } else {
                    // 关闭Dialog，停止加载
                    loadDialog.dismiss();
                    // 让用户重新选择链接
                    showChoiceDialog(tries);
                }
            }

            // Accepts two formats: if the body contains a marker it is an envelope nested three
            // levels deep whose innermost field holds the encrypted text, otherwise the whole
            // trimmed body is the encrypted text. Each config section is then serialized back to
            // JSON and parsed again to turn the loosely typed value into its own list-of-maps
            // type.
            public void loadConfig(String response) {

                // Dismissing first leaves the loading dialog closed on both the success path and
                // the failure path.
                loadDialog.dismiss();
                try {
                    // 嵌套格式：先逐层取出内层数据再解密
                    if (response.contains(decryptString(""))) {
                        HashMap<String, Object> envelope = JsonHelper.getInstance()
                                .fromJson(response, new MapTypeToken().getType());
                        HashMap<String, Object> zipConfig = JsonHelper.getInstance()
                                .fromJson(JsonHelper.getInstance().toJson(envelope.get(decryptString("")))
                                        , new ZipConfigTypeToken().getType());
                        HashMap<String, Object> innerConfig = JsonHelper.getInstance()
                                .fromJson(JsonHelper.getInstance().toJson(zipConfig.get(decryptString("")))
                                        , new ConfigMapTypeToken().getType());
                        // Decrypts the innermost field with two decoded key strings; the result is
                        // plain JSON that becomes config.
                        String content = CryptoUtil.decrypt(String.valueOf(innerConfig.get(decryptString(""))), decryptString(""), decryptString(""));
                        config = JsonHelper.getInstance()
                                .fromJson(content, new HashMapTypeToken().getType());
                    } else {
                        config = JsonHelper.getInstance()
                                .fromJson(CryptoUtil.decrypt(response.trim(), decryptString(""), decryptString("")), new ConfigTypeToken().getType());
                    }

                    inform = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                            , new ArrayListMapTypeToken().getType());

                    fourItem = JsonHelper.getInstance()
                            .fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                                    , new FourItemTypeToken().getType());

                    task = JsonHelper.getInstance()
                            .fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                                    , new TaskListTypeToken().getType());

                    atlas_api = JsonHelper.getInstance()
                            .fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                                    , new AtlasApiTypeToken().getType());

                    banner = JsonHelper.getInstance()
                            .fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                                    , new BannerTypeToken().getType());

                    app_top = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                            , new ListOfMapsTypeToken().getType());

                    lanzou = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                            , new LanzouSourcesTypeToken().getType());

                    shortvideo_api = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(config.get(decryptString(""))), new ShortVideoApiTypeToken().getType());

                    movies = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                            , new MoviesTypeToken().getType());

                    movies_api = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                            , new MapListTypeToken().getType());

                    homeTools = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(config.get(decryptString("")))
                            , new HomeToolsTypeToken().getType());

                    // Animates the image and text changes below over 400 ms.
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400));

                    // 获取Glide图片加载实例
                    Glide.with(context)
                            .load(String.valueOf(config.get(decryptString(""))))
                            .centerCrop()
                            .priority(Priority.IMMEDIATE)
                            .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                            .into(binding.image);
                    binding.image.setOnClickListener(new MovieMenuClickListener(1, FirstActivity.this));

                    binding.name.setText(String.valueOf(config.get(decryptString(""))));
                    binding.date.setText(String.valueOf(config.get(decryptString(""))));
                    // String.valueOf turns a missing key into "null", so both a missing and a
                    // non-numeric duration throw NumberFormatException, which the catch handles,
                    // and the timer is then never scheduled.
                    duration = Integer.parseInt(String.valueOf(config.get(decryptString(""))));

                    // First tick after one second, then every second. A TimerTask can be scheduled
                    // only once, so this step must run at most once per activity.
                    timer.schedule(timerTask, 1000, 1000);
                    binding.materialbutton1.setOnClickListener(new ViewActionListener(1, FirstActivity.this));

                } catch (JsonSyntaxException | NumberFormatException | NullPointerException |
                         UnsupportedEncodingException e) {
                    // Parse failures count against the same try budget as network errors;
                    // exception types not listed here are not caught.
                    e.printStackTrace();
                    // 解析失败，计入尝试次数
                    tries++;
                    if (tries >= MAX_TRIES) {
                        // 关闭Dialog，停止加载
                        loadDialog.dismiss();
                        // 退出应用
                        finishAffinity();
                    } else {
                        // 关闭Dialog，停止加载
                        loadDialog.dismiss();
                        // 让用户重新选择链接
                        showChoiceDialog(tries);
                    }
                }

            }
        });
    }

    // 加载Dialog
    private void showLoadingDialog(Context context) {
        VpnDetector.check();
        // 尝试隐藏键盘
        try {
            // getCurrentFocus can return null, which makes getWindowToken throw; the catch absorbs
            // this so the dialog is still shown.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(stringDecrypt("", 16));
            View focusedView = ((Activity) context).getCurrentFocus();
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDialog = new MaterialAlertDialogBuilder(context).create();
        View loadingView = View.inflate(context, R.layout.dialog_loading, null);
        loadDialog.setView(loadingView);
        // 不可手动取消dialog，但可通过调用dismiss()在外部隐藏
        loadDialog.setCancelable(false);
        loadDialog.show();
        // The window is configured after show(), and requireNonNull stops here if the dialog has
        // no window.
        Objects.requireNonNull(loadDialog.getWindow())
                .setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 16))));
        WindowManager.LayoutParams layoutParams = loadDialog.getWindow().getAttributes();
        // Width and height are both three fifths of the screen width, giving a square; division
        // comes first, so 1080 px gives 1080 / 5 * 3 = 648 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.dimAmount = 0.6f;
        loadDialog.getWindow().setAttributes(layoutParams);
        // 添加动画
        loadDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

    }

    // 十六进制解码后做链式异或解密
    public static String stringDecrypt(String encoded, int seed) {
        try {
            // Two hex characters form each output byte, high nibble first; each character is
            // mapped to its 4-bit value through a lookup string, and an odd trailing character is
            // ignored.
            byte[] bytes = new byte[encoded.length() / 2];
            char[] chars = encoded.toCharArray();
            for (int index = 0; index < bytes.length; index++) {
                bytes[index] = (byte) ((("".indexOf(chars[index * 2]) << 4) |
                        "".indexOf(chars[index * 2 + 1])));


            }
            // Chained XOR: the first byte is XORed with 0x12, and each later output is the
            // previous output XOR the current byte XOR mask. With seed 16 the mask is 0x3e ^ 0x10
            // = 0x2e.
            byte last = 0x12, mask = (byte) (0x3e ^ seed);
            // Input shorter than two characters produces no bytes, so bytes[0] throws and the
            // catch returns an empty string.
            last ^= bytes[0];
            bytes[0] = last;
            for (int index = 1; index < bytes.length; index++) {
                last ^= bytes[index];
                last ^= mask;
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 十六进制解码后做链式异或解密
    public static String decryptString(String encoded) {
        try {
            byte[] bytes = new byte[encoded.length() / 2];
            char[] chars = encoded.toCharArray();
            for (int index = 0; index < bytes.length; index++) {
                bytes[index] = (byte) ((("".indexOf(chars[index * 2]) << 4) |
                        "".indexOf(chars[index * 2 + 1])));
            }
            // Same scheme with a fixed start of 0x5c, a mask of 0x44 and no seed, so a string
            // encoded for one routine does not decode with the other.
            byte last = 0x5c, mask = 0x44;
            last ^= bytes[0];
            bytes[0] = last;
            for (int index = 1; index < bytes.length; index++) {
                last ^= bytes[index];
                last ^= mask;
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Forwards to decryptString unchanged.
     */
    public static String decode(String encoded) {
        return decryptString(encoded);
    }

    /**
     * Package-private accessors let other classes in this package stop the countdown or change its
     * remaining seconds.
     */
    static Timer getTimer(FirstActivity activity) {
        return activity.timer;
    }

    static int getDuration(FirstActivity activity) {
        return activity.duration;
    }

    static void setDuration(FirstActivity activity, int duration) {
        activity.duration = duration;
    }

    // 显示选择对话框
    private void showChoiceDialog(int defaultIndex) {
        // The list offers only the first title and address, so it always has a single row.
        String[] items = {titles[0]};
        // This local array shadows the urls field inside the button listeners.
        String[] urls = new String[]{this.urls[0]};

        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 16), (dialogInterface, which) -> {
                    // INVALID_POSITION means no row is checked; in that case no request is made.
                    int selectedIndex = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                    if (selectedIndex != AdapterView.INVALID_POSITION) {
                        makeHttpRequest(urls[selectedIndex]);
                        // tries is set to the chosen index, so later failures are counted from
                        // that link's position against MAX_TRIES.
                        tries = selectedIndex;
                    }
                })
                .setNegativeButton(stringDecrypt("", 16), (dialogInterface, which) -> {
                    // Closes every activity of this task, as the failure path does when tries run
                    // out.
                    finishAffinity();
                })
                .setSingleChoiceItems(items, defaultIndex, null)
                .setCancelable(false)
                .create();
        dialog.setTitle(stringDecrypt("", 16));
        dialog.show();
        Window window = Objects.requireNonNull(dialog.getWindow());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Nine tenths of the screen width, for example 1080 / 10 * 9 = 972 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        window.setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

}
