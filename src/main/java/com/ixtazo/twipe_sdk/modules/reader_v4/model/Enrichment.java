package com.ixtazo.twipe_sdk.modules.reader_v4.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;

import com.shockwave.pdfium.util.SizeF;
import com.ixtazo.twipe_sdk.modules.reader_v4.exception.IllegalEnrichmentException;
import com.ixtazo.twipe_sdk.modules.reader_v4.listener.Callbacks;
import com.ixtazo.twipe_sdk.modules.reader_v4.util.FileUtils;

/**
 * An image drawn over a PDF page. Its anchor is placed at a fraction of the page size, and its
 * alignment fractions pick which point of the image sits on that anchor. Every fraction must lie
 * in [0, 1].
 */
public class Enrichment extends DrawableElement {
    private static final String TAG = "Enrichment";

    /**
     * Scale factor for the enrichment image, from it's saved pixels to the size it will be drawn.
     */
    private static final float ENRICHMENT_IMAGE_SCALE_FACTOR = 0.5f;

    private final float pagePositionXCoordinate;
    private final float pagePositionYCoordinate;
    private final float alignmentXCoordinate;
    private final float alignmentYCoordinate;
    private final String assetPath;
    private final Context context;
    private Bitmap enrichmentBitmap;

    private Callbacks callbacks;

    public Enrichment(
            Context context,
            float pagePositionXCoordinate, float pagePositionYCoordinate,
            float alignmentXCoordinate, float alignmentYCoordinate,
            String assetPath
    ) throws IllegalEnrichmentException {
        validateEnrichmentData(
                context,
                pagePositionXCoordinate, pagePositionYCoordinate,
                alignmentXCoordinate, alignmentYCoordinate, assetPath);

        this.pagePositionXCoordinate = pagePositionXCoordinate;
        this.pagePositionYCoordinate = pagePositionYCoordinate;
        this.alignmentXCoordinate = alignmentXCoordinate;
        this.alignmentYCoordinate = alignmentYCoordinate;
        this.assetPath = assetPath;
        this.context = context;
    }

    /**
     * Draw this enrichment image onto the canvas, at its normalized position on the PDF page whose top-left
     * corner is drawn at <code>(coordX, coordY)</code>.
     *
     * @param canvas The common canvas object for the PDF page on which this enrichment is drawn.
     * @param coordX The x position of the page's top-left corner, relative to the upper-left corner of the
     *               <code>View</code> which contains the <code>Canvas</code> object passed as the first parameter.
     * @param coordY The y position of the page's top-left corner, relative to the upper-left corner of the
     *               <code>View</code> which contains the <code>Canvas</code> object passed as the first parameter.
     * @param pageSize The current size of the page according to which the <code>Enrichment</code> is positioned on page.
     */
    public void drawToCanvas(Canvas canvas, float coordX, float coordY, SizeF pageSize) {
        // && binds tighter than ||, so drawing is skipped only for a null size or when both
        // dimensions are zero.
        if (pageSize == null || pageSize.getWidth() == 0 && pageSize.getHeight() == 0) {
            Log.w(TAG, "Not drawing enrichment on a page with null or 0 size: " + pageSize);
            return;
        }

        Bitmap bitmap = getBitmap();

        if (bitmap == null) {
            Log.e(TAG, "Failed to load enrichment Bitmap with path " + assetPath);
            return;
        }

        // Saved image pixels are halved and treated as dp. A 200 x 100 image becomes 100 x 50 dp,
        // which is 200 x 100 px at densityDpi 320.
        float scaledWidthDp = ENRICHMENT_IMAGE_SCALE_FACTOR * bitmap.getWidth();
        float scaledHeightDp = ENRICHMENT_IMAGE_SCALE_FACTOR * bitmap.getHeight();

        float scaledWidthPx = convertDpToPixel(scaledWidthDp, context);
        float scaledHeightPx = convertDpToPixel(scaledHeightDp, context);

        // With alignment 0, the image's left edge sits on the anchor. With 0.5 it is centred, and
        // with 1 its right edge sits there. For a page at x = 10 that is 1000 wide, position 0.25,
        // alignment 0.5 and a 200 px image: 10 + 250 - 100 = 160.
        float localCoordinateX = getPageDrawPositionX(coordX, pageSize)
                - alignmentXCoordinate * scaledWidthPx;
        float localCoordinateY = getPageDrawPositionY(coordY, pageSize)
                - alignmentYCoordinate * scaledHeightPx;

        super.draw(canvas, localCoordinateX, localCoordinateY, scaledWidthPx, scaledHeightPx);
    }

    public float getPageDrawPositionX(float pageCanvasPositionX, SizeF size) {
        return pageCanvasPositionX + pagePositionXCoordinate * size.getWidth();
    }

    public float getPageDrawPositionY(float pageCanvasPositionY, SizeF size) {
        return pageCanvasPositionY + pagePositionYCoordinate * size.getHeight();
    }

    private static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is Android's baseline density, where 1 dp equals 1 px. At 320 dpi the factor is
        // 2.
        return (dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }


    private Bitmap loadEnrichmentBitmap() {
        // Passes the current callbacks, which stay null until setCallbacks is called.
        return FileUtils.getBitmapFromPath(context, assetPath, callbacks);
    }

    @Override
    Bitmap getBitmap() {
        // Loads lazily and reloads if the cached bitmap was recycled, so a recycled bitmap is not
        // handed to draw. The result can still be null, which drawToCanvas checks.
        if (enrichmentBitmap == null || enrichmentBitmap.isRecycled()) {
            enrichmentBitmap = loadEnrichmentBitmap();
        }

        return enrichmentBitmap;
    }

    private static void validateEnrichmentData(
            Context context,
            float pagePositionXCoordinate, float pagePositionYCoordinate,
            float alignmentXCoordinate, float alignmentYCoordinate,
            String assetPath) throws IllegalEnrichmentException {
        // Only the first failing check is reported, in this order: context, position, asset path,
        // then alignment. A null assetPath throws NullPointerException at length() instead of
        // IllegalEnrichmentException.
        String invalidReason = null;

        if (context == null) {
            invalidReason = "null context";
        } else if (isInvalidCoordinateValue(pagePositionXCoordinate)) {
            invalidReason = "Invalid page position x coordinate";
        } else if (isInvalidCoordinateValue(pagePositionYCoordinate)) {
            invalidReason = "Invalid page position y coordinate";
        } else if (assetPath.length() == 0) {
            invalidReason = "Empty asset path";
        } else if (isInvalidCoordinateValue(alignmentXCoordinate)) {
            invalidReason = "Invalid alignment x coordinate";
        } else if (isInvalidCoordinateValue(alignmentYCoordinate)) {
            invalidReason = "Invalid alignment y coordinate";
        }

        if (invalidReason != null) {
            throw new IllegalEnrichmentException(invalidReason, assetPath,
                    pagePositionXCoordinate, pagePositionYCoordinate,
                    alignmentXCoordinate, alignmentYCoordinate);
        }
    }

    /**
     * Checks if a coordinate is valid. We require it to be between 0 and 1 inclusive.
     *
     * @param coordinateValue the coordinate value to check.
     * @return <code>true</code> if value is invalid, <code>false</code> otherwise.
     */
    private static boolean isInvalidCoordinateValue(float coordinateValue) {
        // NaN is tested explicitly because every comparison with NaN is false, so it would pass
        // both range tests.
        return Float.isNaN(coordinateValue) || coordinateValue < 0f || coordinateValue > 1f;
    }


    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
