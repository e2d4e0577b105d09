package com.ixtazo.twipe_sdk.old.utils.helper;

import android.content.Context;

import java.io.File;

public class FileLocationHelper {

    /**
     * The SDK's own folder in the app's files directory, created when missing.
     */
    public static File twipeBaseDirectory(Context context) {
        File directory = new File(context.getFilesDir(), "twipe_sdk");
        directory.mkdirs();
        return directory;
    }
}
