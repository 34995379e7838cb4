/*
 * Lists audio links added from any thread through addRow and plays one when its row is clicked: a
 * new bottom sheet shows the link and a slider while one reused MediaPlayer streams it. A
 * main-thread handler moves the slider each second until the sheet is dismissed, which resets the
 * player and stops the ticks.
 */
package com.app.yd.fragment;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.media.ClickDispatcher;
import com.app.media.DialogShowListener;
import com.app.media.MultiCallbackAdapter;
import com.app.media.R;
import com.app.yd.adapter.AudioSniffAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.DialogMusicPlayBinding;
import com.app.yd.databinding.FragmentSniffBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import util.CardStyler;

public class SniffAudioFragment extends BaseFragment<FragmentSniffBinding> {

    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private final AudioSniffAdapter adapter = new AudioSniffAdapter(listmap);
    /**
     * Created once in onInitView and reused; reset before each new link and on dismiss.
     */
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms until removed but only moves the slider while playing; it needs
     * mediaPlayer and seekBar set, which holds because it is first posted from the prepared
     * listener.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            if (mediaPlayer.isPlaying()) {
                seekBar.setValue(mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffBinding binding, FragmentActivity activity) {
        mediaPlayer = new MediaPlayer();
        adapter.setOnItemClickListener((view, item, position) -> playAudio(item));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    public void addRow(HashMap<String, Object> row) {
        // Posting to the main looper lets addRow be called from background threads while the
        // adapter changes only on the main thread.
        handler.post(() -> adapter.addData(row));
    }

    private void playAudio(HashMap<String, Object> item) {
        String link = String.valueOf(item.get(AudioSniffAdapter.stringDecrypt("", 79)));
        DialogMusicPlayBinding playBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(playBinding.getRoot());
        bottomSheetDialog.setOnShowListener(new DialogShowListener(this, bottomSheetDialog, playBinding, 1));
        bottomSheetDialog.setOnDismissListener(d -> {
            // Stops playback and the slider ticks together, so no tick reads a reset player.
            mediaPlayer.reset();
            handler.removeCallbacks(runnable);
        });
        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
        CardStyler.setCorners(context, playBinding.getRoot(), 24, 24, 0, 0);
        // guessFileName takes the name from the URL, e.g. a link ending in /song.mp3 gives
        // song.mp3.
        playBinding.title.setText(URLUtil.guessFileName(link, null, null));
        playBinding.subTitle.setText(link);
        seekBar = playBinding.seekbar;
        seekBar.setLabelFormatter(new MultiCallbackAdapter(this));
        playBinding.button1.setOnClickListener(new ClickDispatcher(2, bottomSheetDialog));
        try {
            // setDataSource is only allowed in the idle state, which reset restores after any
            // earlier playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(link);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                seekBar.setValueTo(mp.getDuration());
                handler.post(runnable);
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String formatTime(int time) {
        SimpleDateFormat format = new SimpleDateFormat(MusicOneFragment.stringDecrypt("", 105));
        // The millisecond count is read as an instant after the epoch and formatted with the
        // decoded pattern: 65000 is 65 seconds past it.
        return format.format(new Date(time));
    }

    private void expandSheet(BottomSheetDialog dialog) {
        // Finds the Material container that holds the sheet and forces it expanded; the null check
        // throws if the dialog lacks it.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static String formatSliderLabel(SniffAudioFragment fragment, float value) {
        // The float is truncated, so 65432.9 is shown as 65432 ms.
        return fragment.formatTime((int) value);
    }

    public static void setupPlayerSheet(SniffAudioFragment fragment, BottomSheetDialog dialog, DialogMusicPlayBinding binding, DialogInterface di) {
        fragment.expandSheet(dialog);
    }

    public static void dismissSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
}
