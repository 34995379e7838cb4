/*
 * Forwards a click to one of six actions, picked by an integer kind, using a single untyped
 * target. Kinds 0 and 2 to 4 call static handlers on their screens, and every other kind goes to
 * FourFragment. Kind 1 builds an intent from configuration values itself.
 */
package com.app.movie.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.media.FirstActivity;
import com.app.media.LanzouFolderActivity;
import com.app.media.MusicKgActivity;
import com.app.media.QqBindingActivity;
import com.app.yd.fragment.FourFragment;

public final class MovieMenuClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Its runtime type must match the kind, or the cast in onClick throws.
     */
    public final Object target;

    public MovieMenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MovieSearchActivity.onSearchClick((MovieSearchActivity) target, v);
                break;
            case 1:
                {
                    // Starts an activity for the URI stored in the app config
                    FirstActivity activity = (FirstActivity) target;
                    try {
                        // If the key has no entry, String.valueOf produces the text "null", and
                        // that text is parsed as the URI.
                        Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(FirstActivity.decode("b9317b0e2b66050c50191b401f1155"))));
                        Intent intent = new Intent();
                        intent.setAction(FirstActivity.decode("3d4b4e525942490e03435e554f5e1e0b4653594245043c5b4856"));
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            case 2:
                LanzouFolderActivity.showContentSheet((LanzouFolderActivity) target, v);
                break;
            case 3:
                MusicKgActivity.onShareClick((MusicKgActivity) target, v);
                break;
            case 4:
                QqBindingActivity.callCopyResult((QqBindingActivity) target, v);
                break;
            // Reached by kinds 5 and above as well as negative kinds.
            default:
                FourFragment.openItemThree((FourFragment) target, v);
                break;
        }
    }
}
