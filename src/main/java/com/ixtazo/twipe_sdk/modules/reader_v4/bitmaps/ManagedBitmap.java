/*
 * Wraps a newly created Android Bitmap together with a lookup key and the BitmapManager it belongs
 * to. recycle passes this wrapper, not the raw Bitmap, to that manager's freeBitmap.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.bitmaps;

import android.graphics.Bitmap;

public class ManagedBitmap
{
    private final String        key;
    private final Bitmap        bitmap;
    private final BitmapManager bitmapManager;

    public ManagedBitmap(
        int                      width,
        int                      height,
        Bitmap.Config            config,
        BitmapManager bitmapManager,
        String                   key) throws InvalidSizeManagedBitmapException
    {
        // A zero width or height is reported as InvalidSizeManagedBitmapException carrying both
        // values, before any pixel memory is allocated.
        if (width == 0 || height == 0)
            throw new InvalidSizeManagedBitmapException(width, height);
        bitmap = Bitmap.createBitmap(width, height, config);
        this.bitmapManager = bitmapManager;
        this.key = key;
    }

    public void recycle()
    {
        // Nothing here calls Bitmap.recycle itself; what happens to the pixels is left to the
        // manager.
        bitmapManager.freeBitmap(this);
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public String getKey()
    {
        return key;
    }
}
