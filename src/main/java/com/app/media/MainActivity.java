/*
 * Builds the app's main screen. It styles the status bar and a rounded bottom navigation bar, and
 * hosts four fragments in a ViewPager2 that only the navigation bar can switch. It either asks for
 * a storage permission or creates four app directories right away. It then reads
 * FirstActivity.config to decide whether to show a notice bottom sheet, and an update sheet when
 * the configured version differs from the installed one. Back presses go to the web view on page 2
 * first and otherwise need two presses within 2000 ms to exit, while public static wrappers let
 * lambdas and outside listeners reach the private handlers.
 */
package com.app.media;

import Devin.Function.VPN.VpnDetector;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.app.movie.activity.VarianceHelper;
import com.app.yd.adapter.ViewPager2Adapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityMainBinding;
import com.app.yd.databinding.DialogInformBinding;
import com.app.yd.databinding.DialogPermissionBinding;
import com.app.yd.fragment.FourFragment;
import com.app.yd.fragment.OneFragment;
import com.app.yd.fragment.ThreeFragment;
import com.app.yd.fragment.TwoFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listener.OneClickListener;
import permission.ActivityLauncher;
import permission.PermissionCallback;
import permission.PermissionHelper;
import permission.PermissionRequest;
import util.CardStyler;
import util.StoragePaths;

/**
 * The index order of the fragments list matches both the ViewPager2 pages and the ids handled in
 * handleNavItem, and onBackPressed casts index 2 to ThreeFragment, so that order must be kept.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {


    /**
     * Filled once in initActivity with four fragments; the same list is handed to the adapter, so
     * both see the same pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at zero,
     * so the first press is far outside the 2000 ms window and shows the toast.
     */
    private long lastBackPressTime = 0;




    /**
     * Runs the setup in a fixed order: window styling, navigation background, pages, permission
     * check, then the two config-driven sheets, so the permission dialog and both sheets can all
     * be opened in the same call.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorPrimaryV2);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        // The navigation background gets a 16 dp elevation and a white fill before its corners are
        // set below.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        materialShapeDrawable.setElevation(CardStyler.dpToPx(context, 16));
        materialShapeDrawable.setShadowColor(16777215);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        materialShapeDrawable.setShadowCompatRotation(0);
        materialShapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT);
        materialShapeDrawable.initializeElevationOverlay(context);

        // Corner treatments and sizes of the navigation background: 24dp, 24dp, 0dp, 0dp
        ShapeAppearanceModel shapeAppearanceModel = materialShapeDrawable.getShapeAppearanceModel();
        // ShapeAppearanceModel is immutable, so the corners are set on a builder copy and applied
        // back through setShapeAppearanceModel.
        ShapeAppearanceModel.Builder builder = shapeAppearanceModel.toBuilder();
        float largeCorner = 24;
        float firstSize = CardStyler.dpToPx(context, largeCorner);
        builder.setTopLeftCorner(CornerFamily.ROUNDED, firstSize);
        float secondSize = CardStyler.dpToPx(context, largeCorner);
        builder.setTopRightCorner(CornerFamily.ROUNDED, secondSize);
        float smallCorner = 0;
        float thirdSize = CardStyler.dpToPx(context, smallCorner);
        builder.setBottomRightCorner(CornerFamily.ROUNDED, thirdSize);
        float fourthSize = CardStyler.dpToPx(context, smallCorner);
        builder.setBottomLeftCorner(CornerFamily.ROUNDED, fourthSize);
        materialShapeDrawable.setShapeAppearanceModel(builder.build());

        // Setting this drawable as the background replaces the navigation view's own background.
        BottomNavigationView navigationBarView = binding.navigation;
        ViewCompat.setBackground(navigationBarView, materialShapeDrawable);

        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        FourFragment fourFragment = new FourFragment();
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        fragments.add(fourFragment);
        ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this,fragments);
        // A limit equal to the page count, 4, keeps every page's fragment alive when switching, so
        // the web view state on page 2 is still there for onBackPressed.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.viewpager.setAdapter(viewPager2Adapter);
        // With swiping turned off, pages change only through handleNavItem.
        binding.viewpager.setUserInputEnabled(false);
        // The lambda passes this activity to the static wrapper, which forwards to handleNavItem.
        binding.navigation.setOnItemSelectedListener(item -> onNavItemSelected(this, item));

        // If the permission is missing, the dialog takes over and the directories are made later
        // in its onGranted callback; otherwise the same four directories are made now, each path
        // joined from the root path, a decoded piece, the app name and another decoded piece.
        if (PermissionHelper.hasPermission(this, stringDecrypt("", 60)) == false) {
            showPermissionDialog(context);
        } else {
            StoragePaths.makeDir(StoragePaths.getRootPath() + stringDecrypt("", 60) + getString(R.string.app_name) + stringDecrypt("", 60));
            StoragePaths.makeDir(StoragePaths.getRootPath() + stringDecrypt("", 60) + getString(R.string.app_name) + stringDecrypt("", 60));
            StoragePaths.makeDir(StoragePaths.getRootPath() + stringDecrypt("", 60) + getString(R.string.app_name) + stringDecrypt("", 60));
            StoragePaths.makeDir(StoragePaths.getRootPath() + stringDecrypt("", 60) + getString(R.string.app_name) + stringDecrypt("", 60));
        }


        // Appending "" turns the looked-up value into text, and a null value becomes the text
        // "null", so the notice sheet is skipped only when the stored value turns into an empty
        // string.
        if (!TextUtils.isEmpty(FirstActivity.config.get(stringDecrypt("", 60)) + "")) {
            /* ************************************** 弹出底部通知 ********************************************** */
            DialogInformBinding informBinding = DialogInformBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog informSheet = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            informSheet.setContentView(informBinding.getRoot());
            informSheet.setOnShowListener(new DialogShowListener(this, informSheet, informBinding, 0));

            informSheet.show();
            informSheet.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);

            // Rounds the top corners by 24 and leaves the bottom square, matching the navigation
            // bar's shape.
            CardStyler.setCorners(context, informBinding.getRoot(), 24, 24, 0, 0);
            informBinding.title.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            informBinding.subTitle.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            informBinding.button1.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            // A View holds a single click listener, so the assignments made to the three buttons
            // at the end of this block replace the ones set here and are the ones that run.
            informBinding.button1.setOnClickListener(v -> dismissSheet(informSheet, v));
            informBinding.button2.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            informBinding.button2.setOnClickListener(v -> dismissSheetFromButton(informSheet, v));
            informBinding.button3.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            informBinding.button3.setOnClickListener(new BottomSheetClickListener(informSheet, 0));

            String button1Text = FirstActivity.config.get(stringDecrypt("", 60)) + "";
            // Each button is hidden when its configured label text is empty; a missing value
            // becomes "null" and leaves the button visible.
            if (TextUtils.isEmpty(button1Text)) {
                informBinding.button1.setVisibility(View.GONE);
            }

            String button2Text = FirstActivity.config.get(stringDecrypt("", 60)) + "";
            if (TextUtils.isEmpty(button2Text)) {
                informBinding.button2.setVisibility(View.GONE);
            }


            String button3Text = FirstActivity.config.get(stringDecrypt("", 60)) + "";
            if (TextUtils.isEmpty(button3Text)) {
                informBinding.button3.setVisibility(View.GONE);
            }


            // Button 1 opens the configured address with an Intent built from a decoded action;
            // when starting it throws, for example because no app can handle it, the sheet is
            // dismissed, and on success the sheet stays open.
            informBinding.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(stringDecrypt("", 60));
                        intent.setData(Uri.parse(FirstActivity.config.get(stringDecrypt("", 60)) + ""));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        informSheet.dismiss();
                    }
                }
            });
            informBinding.button2.setOnClickListener(new com.app.movie.activity.DialogClickListener(this, informSheet, 1));
            informBinding.button3.setOnClickListener(new OneClickListener(4, this));


            // Loads the configured image into the sheet: override with Integer.MIN_VALUE on both
            // sides asks Glide for the original size, center-cropped at immediate priority, and
            // the request is passed through VarianceHelper.crossFade with 300 and true before
            // being bound to the image view.
            RequestBuilder<Drawable> requestOptions = Glide.with(context)
                    .load(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            VarianceHelper.crossFade(300, true,
                    requestOptions.centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .priority(Priority.IMMEDIATE))
                    .into(informBinding.image);

        }


        // The update sheet is shown when the configured version text differs from the installed
        // versionName, for example config "1.2.0" against installed "1.1.0"; a match such as
        // "1.2.0" and "1.2.0" skips it, and a null from getVersionName makes equals false so the
        // sheet is shown.
        if (!(FirstActivity.config.get(stringDecrypt("", 60)) + "").equals(getVersionName(context))) {
            /* ************************************** 弹出底部通知 ********************************************** */
            DialogInformBinding updateBinding = DialogInformBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog updateSheet = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            updateSheet.setContentView(updateBinding.getRoot());
            // The sheet is made non-cancelable, so back and outside taps do not close it, exactly
            // when the configured value equals the decoded constant; any other value leaves it
            // cancelable.
            updateSheet.setCancelable(!(FirstActivity.config.get(stringDecrypt("", 60)) + "").equals(stringDecrypt("", 60)));
            updateSheet.setOnShowListener(dialogInterface -> {
                // On show, configureUpdateSheet expands the sheet and ties its drag offset to the
                // handle width.
                configureUpdateSheet(updateSheet, updateBinding, dialogInterface);
            });
            updateSheet.show();
            updateSheet.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
            CardStyler.setCorners(context, updateBinding.getRoot(), 24, 24, 0, 0);
            // The update sheet reuses the notice layout but hides the image card.
            updateBinding.imageCard.setVisibility(View.GONE);
            updateBinding.title.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            updateBinding.subTitle.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            updateBinding.button1.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            updateBinding.button2.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");
            updateBinding.button3.setText(FirstActivity.config.get(stringDecrypt("", 60)) + "");

            String button1Text = FirstActivity.config.get(stringDecrypt("", 60)) + "";
            if (TextUtils.isEmpty(button1Text)) {
                updateBinding.button1.setVisibility(View.GONE);
            }

            String button2Text = FirstActivity.config.get(stringDecrypt("", 60)) + "";
            if (TextUtils.isEmpty(button2Text)) {
                updateBinding.button2.setVisibility(View.GONE);
            }


            String button3Text = FirstActivity.config.get(stringDecrypt("", 60)) + "";
            if (TextUtils.isEmpty(button3Text)) {
                updateBinding.button3.setVisibility(View.GONE);
            }


            // The three update buttons are handled by listener objects given this activity and the
            // sheet; the label checks above only decide which buttons are visible.
            updateBinding.button1.setOnClickListener(new DialogClickListener(1, this, updateSheet));
            updateBinding.button2.setOnClickListener(new SheetClickListener(0, this, updateSheet));
            updateBinding.button3.setOnClickListener(new MultiActionClickListener(0, this, updateSheet));
        }


    }


    private static void closeDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Reads this package's versionName through PackageManager and returns null when the package
     * lookup fails, which initActivity treats as a version mismatch.
     */
    private String getVersionName(Context context) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return versionName;
    }


    /**
     * Static so it can be called with any Context; the dialog is shown first and its window
     * attributes are adjusted afterwards.
     */
    public static void showPermissionDialog(Context context) {

        DialogPermissionBinding binding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
        dialog.show();

        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The integer division runs first, so the width is 80 percent after rounding down to a
        // tenth: 1080 px gives 108 * 8 = 864, and 1079 px gives 107 * 8 = 856.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        binding.lottie.setAnimation(stringDecrypt("", 60));

        binding.title.setText(stringDecrypt("", 60));
        binding.subTitle.setText(stringDecrypt("", 60));
        binding.button1.setText(stringDecrypt("", 60));
        binding.button2.setText(stringDecrypt("", 60));


        // Button 1 only closes the dialog; button 2 starts the permission request.
        binding.button1.setOnClickListener(v -> closePermissionDialog(dialog, v));
        binding.button2.setOnClickListener(v -> {
            PermissionRequest permissionRequest = new PermissionRequest(context);
            permissionRequest.permission(stringDecrypt("", 60));
            permissionRequest.strictMode = Boolean.FALSE;

            permissionRequest.request(new PermissionCallback() {
                @Override
                public void onDenied(final ArrayList permissions, boolean neverAsk) {

                    // When neverAsk is true, the user is sent to a settings intent built for the
                    // denied permissions: through the found Activity with request code 1025, or
                    // else started from the plain Context; otherwise only a short toast is shown.
                    if (neverAsk) {
                        Activity activity = PermissionHelper.findActivity(context);
                        if (activity != null) {
                            Intent intent = PermissionHelper.getSettingsIntent(activity, permissions);
                            ActivityLauncher.startForResult(new ActivityLauncher.ActivityHost(activity), intent, 1025);
                        } else {
                            Intent intent = PermissionHelper.getSettingsIntent(context, permissions);
                            boolean isActivity = context instanceof Activity;
                            if (!isActivity) { // 不是Activity，需要增加一个flag，否则打开会失败
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            ActivityLauncher.start(new ActivityLauncher.ContextHost(context), intent);
                        }
                    } else {
                        Toast.makeText(context, decrypt(""), Toast.LENGTH_SHORT).show();
                    }
                }

                // Same decoding steps as stringDecrypt but with fixed constants: 37 is used in the
                // chain and 0x36 on the first byte.
                private String decrypt(String data) {
                    try {
                        int length = data.length() / 2;
                        char[] chars = data.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int charIndex = index * 2;
                            int high = "".indexOf(chars[charIndex]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
                        }
                        byte key = (byte) 37;
                        byte value = (byte) (bytes[0] ^ 0x36);
                        bytes[0] = value;
                        for (int index = 1; index < length; index++) {
                            value = (byte) (value ^ bytes[index] ^ key);
                            bytes[index] = value;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onGranted(final ArrayList permissions, boolean all) {
                    // Directories are made only when all requested permissions were granted; a
                    // partial grant leaves the dialog open.
                    if (all) {
                        dialog.dismiss();
                        StoragePaths.makeDir(StoragePaths.getRootPath() + decrypt("") + context.getString(R.string.app_name) + decrypt(""));
                        StoragePaths.makeDir(StoragePaths.getRootPath() + decrypt("") + context.getString(R.string.app_name) + decrypt(""));
                        StoragePaths.makeDir(StoragePaths.getRootPath() + decrypt("") + context.getString(R.string.app_name) + decrypt(""));
                        StoragePaths.makeDir(StoragePaths.getRootPath() + decrypt("") + context.getString(R.string.app_name) + decrypt(""));

                    }
                }
            });


        });

    }


    @Override
    public void onBackPressed() {
        // On page 2, a true result from mAgentWeb.back() consumes the press, so web history is
        // walked back before the exit logic runs.
        if (fragments.get(2) != null) {
            if (binding.viewpager.getCurrentItem() == 2 && ((ThreeFragment) fragments.get(2)).mAgentWeb.back()) {
            } else {
                // Two presses within 2000 ms exit: a press at 10000 ms shows the toast and stores
                // 10000, a press at 11500 ms, 1500 apart, calls finishAffinity, and one at 12500
                // ms, 2500 apart, shows the toast again and restarts the window.
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime > 2000) {
                    Toast.makeText(context, stringDecrypt("", 60), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = now;
                } else {
                    // finishAffinity finishes this activity and those below it in the current task
                    // that share its affinity.
                    finishAffinity();
                }
            }
        } else {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000) {
                Toast.makeText(context, stringDecrypt("", 60), Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
            } else {
                finishAffinity();
            }
        }
    }

    /**
     * Maps each menu id to page index 0 to 3; an unknown id leaves the page unchanged, and
     * returning true every time lets the navigation view mark the item as selected.
     */
    private boolean handleNavItem(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == androidx.appcompat.R.id.home) {
            binding.viewpager.setCurrentItem(0);
        }
        if (itemId == R.id.nav_two) {
            binding.viewpager.setCurrentItem(1);
        }
        if (itemId == R.id.nav_three) {
            binding.viewpager.setCurrentItem(2);
        }
        if (itemId == R.id.nav_four) {
            binding.viewpager.setCurrentItem(3);
        }
        return true;
    }
    /**
     * Expands the sheet fully when it is shown and resizes the line view while the sheet is
     * dragged; requireNonNull throws if the dialog has no design_bottom_sheet view.
     */
    private void configureSheet(BottomSheetDialog dialog, DialogInformBinding sheetBinding, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sheetBinding.line.getLayoutParams();
                // The width follows (1 + slideOffset) * 40 dp; slideOffset is 1 when expanded, 0
                // when collapsed and -1 when hidden, giving 80, 40 and 0 dp.
                params.width = CardStyler.dpToPx(context, (1 + slideOffset) * 40);
                sheetBinding.line.setLayoutParams(params);
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

        });
    }
    /**
     * Same steps as configureSheet, used by the update sheet's show listener.
     */
    private void configureUpdateSheet(BottomSheetDialog dialog, DialogInformBinding sheetBinding, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sheetBinding.line.getLayoutParams();
                params.width = CardStyler.dpToPx(context, (1 + slideOffset) * 40);
                sheetBinding.line.setLayoutParams(params);
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

        });
    }
    /**
     * Starts the configured link; on failure the sheet is dismissed unless the configured value
     * equals a decoded constant, in which case it stays open.
     */
    private void openLinkQuiet(BottomSheetDialog dialog, View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 60));
            intent.setData(Uri.parse(FirstActivity.config.get(stringDecrypt("", 60)) + ""));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!(FirstActivity.config.get(stringDecrypt("", 60)) + "").equals(stringDecrypt("", 60)))
                dialog.dismiss();
        }
    }

    /**
     * Same steps and failure handling as openLinkQuiet.
     */
    private void openLinkDismissOnFail(BottomSheetDialog dialog, View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 60));
            intent.setData(Uri.parse(FirstActivity.config.get(stringDecrypt("", 60)) + ""));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!(FirstActivity.config.get(stringDecrypt("", 60)) + "").equals(stringDecrypt("", 60)))
                dialog.dismiss();
        }
    }
    /**
     * Dismisses the sheet whatever view was clicked; hideSheetFromButton and hideSheetFromView do
     * the same.
     */
    private static void hideSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
    private static void hideSheetFromButton(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
    private static void hideSheetFromView(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Unlike openLink, any failure to start the link dismisses the sheet, while success leaves it
     * open.
     */
    private void openLinkThenDismiss(BottomSheetDialog dialog, View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 60));
            intent.setData(Uri.parse(FirstActivity.config.get(stringDecrypt("", 60)) + ""));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
    /**
     * Copies the configured value as text through CardStyler; a missing value is copied as "null".
     */
    private void copyConfig(View view) {
        CardStyler.copyToClipboard(context, FirstActivity.config.get(stringDecrypt("", 60)) + "");
    }
    /**
     * Same steps and failure handling as openLinkQuiet.
     */
    private void openLink(BottomSheetDialog dialog, View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 60));
            intent.setData(Uri.parse(FirstActivity.config.get(stringDecrypt("", 60)) + ""));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!(FirstActivity.config.get(stringDecrypt("", 60)) + "").equals(stringDecrypt("", 60)))
                dialog.dismiss();
        }
    }

    /**
     * Turns each pair of characters into one byte, taking the high half from the first character's
     * position in a lookup string and the low half from the second's. The first byte is XORed with
     * 0x1d, and each later byte with the previous decoded byte and the mask key ^ 0x6c, so every
     * byte depends on all the bytes before it. With key 60 the mask is 0x50. An odd trailing
     * character is dropped, and any exception yields "".
     */
    public static String stringDecrypt(String data, int key) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x6c);
            byte value = (byte) (bytes[0] ^ 0x1d);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                value = (byte) (value ^ bytes[index] ^ mask);
                bytes[index] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Static wrappers around the private click, show and selection handlers
    public static void dismissSheet(BottomSheetDialog dialog, View view) {
        hideSheet(dialog, view);
    }

    public static void dismissSheetFromButton(BottomSheetDialog dialog, View view) {
        hideSheetFromButton(dialog, view);
    }

    /**
     * Lets code outside the class attach configureSheet's expand and drag handling to a sheet.
     */
    public static void setupSheetBehavior(MainActivity activity, BottomSheetDialog dialog, DialogInformBinding sheetBinding,
            DialogInterface dialogInterface) {
        activity.configureSheet(dialog, sheetBinding, dialogInterface);
    }

    /**
     * Forwards to handleNavItem, so it returns true for every item.
     */
    public static boolean onNavItemSelected(MainActivity activity, MenuItem item) {
        return activity.handleNavItem(item);
    }

    public static void closePermissionDialog(AlertDialog dialog, View view) {
        closeDialog(dialog, view);
    }

    public static void openLinkOrDismissQuiet(MainActivity activity, BottomSheetDialog dialog, View view) {
        activity.openLinkQuiet(dialog, view);
    }

    public static void invokeCopyConfig(MainActivity activity, View view) {
        activity.copyConfig(view);
    }

    public static void dismissSheetFromView(BottomSheetDialog dialog, View view) {
        hideSheetFromView(dialog, view);
    }

    public static void openLinkOrDismiss(MainActivity activity, BottomSheetDialog dialog, View view) {
        activity.openLink(dialog, view);
    }

    public static void invokeOpenLinkThenDismiss(MainActivity activity, BottomSheetDialog dialog, View view) {
        activity.openLinkThenDismiss(dialog, view);
    }

    public static void openLinkOrDismissOnFail(MainActivity activity, BottomSheetDialog dialog, View view) {
        activity.openLinkDismissOnFail(dialog, view);
    }

    /**
     * VpnDetector.check runs before the base onStart, and does so on every start, including
     * returns from the background.
     */
    @Override
    public void onStart() {
        VpnDetector.check();
        super.onStart();
    }
}
