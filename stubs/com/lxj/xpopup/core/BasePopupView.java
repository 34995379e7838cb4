// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is not served here).
// show(): a dimmed overlay on the activity's window, the layout of getImplLayoutId() inflated into this view,
// onCreate() called once, the panel slid in from popupInfo.popupPosition; a tap outside or Back dismisses.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private FrameLayout overlay;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (!created) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            created = true;
            onCreate();
        }
        overlay = new FrameLayout(getContext());
        overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
        overlay.setOnClickListener(v -> dismiss());
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        setClickable(true);
        PopupPosition position = popupInfo.popupPosition;
        boolean side = position == PopupPosition.Left || position == PopupPosition.Right;
        int gravity = position == PopupPosition.Left ? Gravity.START : position == PopupPosition.Right ? Gravity.END
                : position == PopupPosition.Top ? Gravity.TOP : Gravity.BOTTOM;
        overlay.addView(this, new LayoutParams(side ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                side ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, gravity));
        decor.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        if (side) {
            setTranslationX(position == PopupPosition.Left ? -width : width);
        } else {
            setTranslationY(position == PopupPosition.Top ? -height : height);
        }
        animate().translationX(0).translationY(0).setDuration(250).start();
        return this;
    }

    /**
     * Removes the overlay and panel at once, with no slide-out, unlike XPopup, which plays its
     * dismiss animation before it takes the popup off the window.
     */
    public void dismiss() {
        if (overlay == null) {
            return;
        }
        FrameLayout shown = overlay;
        overlay = null;
        shown.removeView(this);
        ((ViewGroup) shown.getParent()).removeView(shown);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
