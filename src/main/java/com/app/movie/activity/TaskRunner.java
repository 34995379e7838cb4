package com.app.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.app.media.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import util.CardStyler;

/**
 * Runnable whose work is selected by {@link #id}.
 */
public final class TaskRunner implements Runnable {
    /**
     * Ids 0 and 1 have their own branches.
     */
    public final int id;
    public final Object target;

    public TaskRunner(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                MovieActivity.loadData((MovieActivity) this.target);
                return;
            case 1:
                // Copies the installed APK into the external cache dir and opens a chooser for it.
                Context context = (Context) this.target;
                try {
                    File file = new File(context.getApplicationInfo().sourceDir);
                    // The destination file name is built the same way again for the URI below, so
                    // all three expressions must stay identical or the shared URI points
                    // elsewhere. Both streams close when the copy ends or fails.
                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                         BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(context.getExternalCacheDir(), context.getString(R.string.app_name) + CardStyler.decryptString("33570903"))))) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = bufferedInputStream.read(buffer);
                            // read returns -1 at end of stream. A return of 0 also ends the copy.
                            if (read <= 0) {
                                break;
                            }
                            bufferedOutputStream.write(buffer, 0, read);
                        }
                    }
                    // From API 24 on a FileProvider content URI is shared, before that a file URI.
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + CardStyler.decryptString("3350171d110d1a05010715190f"), new File(context.getExternalCacheDir(), context.getString(R.string.app_name) + CardStyler.decryptString("33570903"))) : Uri.fromFile(new File(context.getExternalCacheDir(), context.getString(R.string.app_name) + CardStyler.decryptString("33570903")));
                    Intent intent = new Intent(CardStyler.decryptString("7c17120e051e15525f1f0209130242571a0f051e1958650e1312"));
                    intent.putExtra(CardStyler.decryptString("7c17120e051e15525f1f02091302425305141e0b57651f1e0f1c14"), uri);
                    intent.setType(CardStyler.decryptString("7c0918041d121a0d051e1959410012525717120e051e155246091a10121e1a50540b091319070b"));
                    // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
                    // setFlags replaces all flags, so it must come before addFlags, which
                    // grants read access to the URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, CardStyler.decryptString("f875167a46095568097b4715")));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
