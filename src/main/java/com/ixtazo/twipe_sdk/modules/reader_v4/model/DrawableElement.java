package com.ixtazo.twipe_sdk.modules.reader_v4.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * An element drawn from a bitmap, scaled into the rectangle it is given.
 */
public abstract class DrawableElement {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    abstract Bitmap getBitmap();

    void draw(Canvas canvas, float x, float y, float width, float height) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new RectF(x, y, x + width, y + height), paint);
        }
    }
}
