/*
 * Builds file paths for cached front list images and reports completion to a registered listener.
 * Both static path methods resolve under the directory returned by
 * FileLocationHelper.twipeBaseDirectory, so a content item id of 42 maps to
 * FrontListImageCache/frontimage_42.jpg there. Completion depends on the image counter matching
 * the expected image count, and the listener has to be registered beforehand.
 */
package com.ixtazo.twipe_sdk.old.utils.helper;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.api.model.error.TWApiException;

import java.io.File;

public class HomeImagesHelper {

    private static final String  TAG = "HomeImagesHelper";
    public final static String PAYMENT_SUBSCRIPTION = "Subscription";
    public final static String PAYMENT_FREE = "Free";

    private int numberOfFrontlistImages;
    private int frontListImageCounter;
    private final Context mContext;

    private onHomeImagesHelperListener listener;

    public HomeImagesHelper(Context context){
        mContext = context;
    }

    public static File frontListImageDirectory(Context context){
        File cachePath = FileLocationHelper.twipeBaseDirectory(context);
        return new File(cachePath, "FrontListImageCache");
    }

    /**
     * The id is inserted as decimal text, so each id maps to exactly one jpg file name in the
     * cache directory.
     */
    public static File frontListImageForContentItemId(int contentItemId, Context context){
        File cacheDir = frontListImageDirectory(context);
        return new File(cacheDir, "frontimage_" + contentItemId + ".jpg");
    }

    // Notifies the listener once every front list image has been handled
    private void downloadFrontlistImagesFinished(){
        // Fires only on exact equality, so a counter that overshoots the expected count never
        // triggers the callback; the listener must already be set through
        // setOnHomeImagesHelperListener.
        if(frontListImageCounter == numberOfFrontlistImages){
            listener.onDownloadHomeImagesComplete();
        }
    }

    public void setOnHomeImagesHelperListener(onHomeImagesHelperListener listener) {
        this.listener = listener;
    }

    public abstract static class onHomeImagesHelperListener{
        public abstract void onDownloadHomeImagesComplete();
        public abstract void onApiException(TWApiException apiException);
    }
}
