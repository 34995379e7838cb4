package listener;

import android.view.View;

import com.app.media.DownActivity;
import com.app.media.MainActivity;
import com.app.media.VideoParseActivity;
import com.app.media.VideoParseBrowserActivity;

/**
 * One click listener for four screens; kind picks the handler and target must match it: 2 a
 * DownActivity, 4 a MainActivity, 5 a VideoParseActivity, 6 a VideoParseBrowserActivity.
 */
public final class OneClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OneClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                DownActivity.invokeShowSwitch((DownActivity) target, view);
                break;
            case 4:
                MainActivity.invokeCopyConfig((MainActivity) target, view);
                break;
            case 5:
                VideoParseActivity.invokeOpenSpeedDrawer((VideoParseActivity) target, view);
                break;
            default:
                VideoParseBrowserActivity.finishActivity((VideoParseBrowserActivity) target, view);
                break;
        }
    }
}
