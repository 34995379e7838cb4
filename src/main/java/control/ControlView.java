/*
 * A VodControlView whose only override is getLayoutId, which returns R.layout.control_view.
 */
package control;

import android.content.Context;

import com.app.media.R;

import xyz.doikki.videocontroller.component.VodControlView;

public class ControlView extends VodControlView {
    public ControlView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.control_view;
    }
}
