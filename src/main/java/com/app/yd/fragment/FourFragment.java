/*
 * Attaches listener objects to four views of the layout and holds the actions reachable from
 * outside: opening an entry of FirstActivity.fourItem, either in BrowserActivity or through an
 * intent built from the entry, and starting a background task with the activity context.
 */
package com.app.yd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.media.ActivityClickListener;
import com.app.media.BrowserActivity;
import com.app.media.FirstActivity;
import com.app.media.ViewActionListener;
import com.app.movie.activity.MovieMenuClickListener;
import com.app.movie.activity.TaskRunner;
import com.app.movie.activity.ViewClickDispatcher;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentFourBinding;

import java.util.HashMap;

public class FourFragment extends BaseFragment<FragmentFourBinding> {

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentFourBinding binding, FragmentActivity activity) {
        binding.itemTwo.setOnClickListener(new ActivityClickListener(3, this));
        binding.itemThree.setOnClickListener(new MovieMenuClickListener(5, this));
        binding.itemFour.setOnClickListener(new ViewActionListener(4, this));
        binding.share.setOnClickListener(new ViewClickDispatcher(5, this));
    }

    private void openItem(View v, int index) {
        HashMap<String, Object> item = FirstActivity.fourItem.get(index);
        // When the entry's field matches the decoded value it is shown in BrowserActivity with two
        // of its fields as extras; any other entry is handed to the system as an action plus a
        // data URI.
        if (String.valueOf(item.get(FirstActivity.decode(""))).equals(FirstActivity.decode(""))) {
            Intent intent = new Intent(v.getContext(), BrowserActivity.class);
            // String.valueOf turns a missing value into the text null instead of throwing.
            intent.putExtra(FirstActivity.decode(""), String.valueOf(item.get(FirstActivity.decode(""))));
            intent.putExtra(FirstActivity.decode(""), String.valueOf(item.get(FirstActivity.decode(""))));
            startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(FirstActivity.decode(""));
                intent.setData(Uri.parse(String.valueOf(item.get(FirstActivity.decode("")))));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public static access to the private openItem; the three helpers fix indexes 1 to 3, so index
     * 0 is never opened from here.
     */
    public static void openItemTwo(FourFragment fragment, View v) {
        fragment.openItem(v, 1);
    }

    public static void openItemThree(FourFragment fragment, View v) {
        fragment.openItem(v, 2);
    }

    public static void openItemFour(FourFragment fragment, View v) {
        fragment.openItem(v, 3);
    }

    public static void shareApp(FourFragment fragment, View v) {
        // Runs TaskRunner on a new thread, keeping its work off the main thread.
        new Thread(new TaskRunner(1, fragment.context)).start();
    }
}
