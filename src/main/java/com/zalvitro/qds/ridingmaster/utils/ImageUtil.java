package com.zalvitro.qds.ridingmaster.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zalvitro.qds.ridingmaster.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageUtil {

    /**
     * Writes the bitmap as a JPEG into the app's external pictures folder (its cache folder when
     * external storage is not available) and returns the new file.
     */
    public static File saveBitmap(Bitmap bitmap) throws IOException {
        MyApplication app = MyApplication.getInstance();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // This is null when external storage is unavailable. The app's cache folder is used then.
        if (dir == null) {
            dir = app.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name is unique per millisecond. Two saves in the same millisecond would use the same
        // file name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 loses the least. The finally block closes the stream even when compress
            // or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
