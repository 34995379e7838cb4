/*
 * Music rank screen that builds its request URL from an encoded base, the current rank id and the
 * URL-encoded search text, then hands the reply to MusicKgCallback. The result map, list, chosen
 * track, player, main-thread handler and progress updater are private and reached by other classes
 * through static getters and setters, so those classes share this activity's single MediaPlayer
 * and Handler. The search field's end icon gets a ViewActionListener, and onMusicViewClick reloads
 * the list.
 */
package com.app.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityMusicKgBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;
import util.CardStyler;

/**
 * Rank list screen: the list arrives through {@link MusicKgCallback}, a row plays through
 * {@link MusicKgCallback.Play}, the "more" icon downloads through {@link MusicKgDownloadCallback}.
 */
public class MusicKgActivity extends BaseActivity<ActivityMusicKgBinding> {
    private HashMap<String, Object> resultMap = new HashMap<>();
    private ArrayList<HashMap<String, Object>> musicList = new ArrayList<>();
    private HashMap<String, Object> musicMap = new HashMap<>();
    /**
     * Each array holds one value, so rankIndex and selectedIndex are only valid at 0.
     */
    private final String[] rankIds = {stringDecrypt("", 77)};
    private final String[] qualities = {stringDecrypt("", 77)};
    private int rankIndex = 0;
    private int selectedIndex = 0;
    /**
     * One player for the whole screen, shared with other classes through getPlayer.
     */
    private final MediaPlayer player = new MediaPlayer();
    private Dialog playerDialog;
    /**
     * Bound to the main looper, so progressUpdater touches the progress bar on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Moves the progress bar along with playback once a second
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                binding.progressBar.setProgress(player.getCurrentPosition());
            }
            // It reposts itself every second even while playback is paused, so it keeps running
            // until it is removed from the handler.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.textInputLayout1.setEndIconOnClickListener(new ViewActionListener(2, this));
        loadRankList();
    }

    private void loadRankList() {
        // The loading dialog opens before the request is queued.
        CardStyler.showLoading(context);
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 77)
                + rankIds[rankIndex]
                + stringDecrypt("", 77)
                + Uri.encode(String.valueOf(binding.textInputEditText1.getText()));
        request.build().enqueue(new MusicKgCallback(this));
    }

    public static void onMusicViewClick(MusicKgActivity activity, View view) {
        activity.loadRankList();
    }

    /**
     * Share clicks and dialog dismissal are handled by no-op methods.
     */
    public static void onShareClick(MusicKgActivity activity, View view) {
    }

    public static void onDialogDismiss(MusicKgActivity activity, DialogInterface dialog) {
    }

    public static void setResultMap(MusicKgActivity activity, HashMap<String, Object> map) {
        // Setters swap the field reference itself, and getters return the live objects rather than
        // copies.
        activity.resultMap = map;
    }

    public static HashMap<String, Object> getResultMap(MusicKgActivity activity) {
        return activity.resultMap;
    }

    public static void setMusicList(MusicKgActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.musicList = list;
    }

    public static ArrayList<HashMap<String, Object>> getMusicList(MusicKgActivity activity) {
        return activity.musicList;
    }

    public static void setMusicMap(MusicKgActivity activity, HashMap<String, Object> map) {
        activity.musicMap = map;
    }

    public static MediaPlayer getPlayer(MusicKgActivity activity) {
        return activity.player;
    }

    public static Handler getHandler(MusicKgActivity activity) {
        return activity.handler;
    }

    public static Runnable getProgressUpdater(MusicKgActivity activity) {
        return activity.progressUpdater;
    }

    public static Dialog getPlayerDialog(MusicKgActivity activity) {
        return activity.playerDialog;
    }

    public static String[] getRankIds(MusicKgActivity activity) {
        return activity.rankIds;
    }

    public static int getRankIndex(MusicKgActivity activity) {
        return activity.rankIndex;
    }

    public static String[] getQualities(MusicKgActivity activity) {
        return activity.qualities;
    }

    public static int getSelectedIndex(MusicKgActivity activity) {
        return activity.selectedIndex;
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String stringDecrypt(String encryptedText, int key) {
        try {
            String base64Key = "";
            // Pairs of characters become bytes through a lookup string, and an odd last character
            // is dropped.
            int length = encryptedText.length() / 2;
            byte[] bytes = new byte[length];
            char[] hexChars = encryptedText.toCharArray();

            for (int i = 0; i < length; i++) {
                int high = base64Key.indexOf(hexChars[i * 2]) << 4;
                int low = base64Key.indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }

            // The first byte is unmasked with 0x2b, and each later byte is XORed with the previous
            // result and key ^ 0x16; with key 77 (0x4d) that mask is 0x5b.
            byte prevByte = (byte) (bytes[0] ^ 0x2b);
            bytes[0] = prevByte;
            byte adjustedKey = (byte) (key ^ 0x16);

            for (int i = 1; i < bytes.length; i++) {
                prevByte = (byte) (prevByte ^ bytes[i] ^ adjustedKey);
                bytes[i] = prevByte;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Failures print their trace and return an empty string.
            e.printStackTrace();
            return "";
        }
    }
}
