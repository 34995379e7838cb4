package theme;

import android.content.Context;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

public class ColorUtils {

    /** The theme colour of {@code attr}, or the colour resource {@code fallback} when the theme has none. */
    public static int resolveColor(Context context, @AttrRes int attr, @ColorRes int fallback) {
        return MaterialColors.getColor(context, attr, ContextCompat.getColor(context, fallback));
    }
}
