package com.ixtazo.twipe_sdk.modules.reader_v4.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtazo.twipe_sdk.modules.reader_v4.listener.Callbacks;

import java.io.File;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Decodes the image file at path; a relative path is taken from the app's files directory.
     *
     * @return the bitmap, or null when the file is missing or cannot be decoded, which is then
     * reported to callbacks when they are set.
     */
    public static Bitmap getBitmapFromPath(Context context, String path, Callbacks callbacks) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null && callbacks != null) {
            callbacks.receiveDebugLog(TAG, "Could not decode a bitmap from " + file);
        }
        return bitmap;
    }
}
