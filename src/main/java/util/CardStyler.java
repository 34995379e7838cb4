/*
 * Static helpers used by several screens: corner shaping, dp conversion, the shared loading
 * dialog, substring extraction, container transforms, clipboard access, size formatting and video
 * frame grabbing. Only showLoading keeps state, in the public dialog field.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.TransitionManager;

import com.app.media.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.transition.MaterialContainerTransform;

import java.util.HashMap;
import java.util.Locale;

/** Static UI and text helpers shared by the screens. */
public class CardStyler {

    /** The shared loading dialog opened by {@link #showLoading(Context)}; callers dismiss it. */
    public static AlertDialog dialog;

    /** Rounds the corners (dp: top-left, top-right, bottom-right, bottom-left) of a card or any view. */
    public static void setCorners(Context context, View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, dpToPx(context, topLeft))
                .setTopRightCorner(CornerFamily.ROUNDED, dpToPx(context, topRight))
                .setBottomRightCorner(CornerFamily.ROUNDED, dpToPx(context, bottomRight))
                .setBottomLeftCorner(CornerFamily.ROUNDED, dpToPx(context, bottomLeft))
                .build();
        // Cards take the shape directly and keep their own background.
        if (view instanceof MaterialCardView) {
            ((MaterialCardView) view).setShapeAppearanceModel(model);
            return;
        }
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(model);
        Drawable background = view.getBackground();
        // A solid colour background is carried into the shaped drawable, and any other background
        // is replaced by a transparent fill.
        drawable.setFillColor(android.content.res.ColorStateList.valueOf(
                background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT));
        view.setBackground(drawable);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the shared, not cancelable loading dialog (as the splash screen's). */
    public static void showLoading(Context context) {
        // Replaces the shared reference, and a dialog opened earlier is not dismissed here.
        dialog = new MaterialAlertDialogBuilder(context).create();
        dialog.setView(View.inflate(context, R.layout.dialog_loading, null));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Divides before multiplying, so a 1080 px wide screen gives 1080 / 5 * 3 = 648. The
        // height also uses the width, which makes the dialog square.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    /** The text after the first {@code start} up to the next {@code end}; "" = from the beginning / to the end; not found = "". */
    public static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        if (end.isEmpty()) {
            // With no end marker the rest of the text is returned.
            return text.substring(from);
        }
        // The end is searched only after the start marker: between("a=1;b=2", "=", ";") gives "1".
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }

    /** Container transform from one view to another inside {@code root}. */
    public static void transform(View root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        // The transition starts before the visibility changes so that it records them and animates
        // from one view to the other.
        TransitionManager.beginDelayedTransition((ViewGroup) root, transform);
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Returns "" when there is no clip, the clip is empty, or its first item has no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // Divides until the value is below 1024 or the largest unit is reached: 1536 gives
        // "1.50KB", and 5 TiB stays at "5120.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot on every device.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** A frame of a remote video, or null; call off the main thread. */
    public static Bitmap loadBitmap(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map is passed with the URL.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Failures of release are ignored so the frame, or null, is still returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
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
            // last is a running value that takes in each decoded byte, and for every byte after
            // the first also the mask, so each output byte depends on all the bytes before it.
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
}
