package util;

import android.os.Environment;

import java.io.File;

/** Where the app keeps its folders: the external storage root. */
public class StoragePaths {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void makeDir(String path) {
        new File(path).mkdirs();
    }
}
