package com.ixtazo.twipe_sdk.modules.reader_v4.bitmaps;

/**
 * Owner of the tile bitmaps: a ManagedBitmap comes back here to have its Bitmap released.
 */
public class BitmapManager
{
    public void freeBitmap(ManagedBitmap managedBitmap)
    {
        managedBitmap.getBitmap().recycle();
    }
}
