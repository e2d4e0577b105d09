/*
 * Checked exception for a rejected bitmap size; width 0, height 512 reads "0x512".
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.bitmaps;

public class InvalidSizeManagedBitmapException extends Exception
{
    public InvalidSizeManagedBitmapException(int width, int height)
    {
        super("Invalid managed bitmap size: " + width + "x" + height);
    }
}
