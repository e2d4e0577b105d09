package com.ixtazo.twipe_sdk.modules.reader_v4.view.adapter;

import android.graphics.RectF;

/**
 * What the viewer knows of one page on screen: its index, its visible part in normalized page
 * coordinates and how much of the view it fills.
 */
public class PdfPageDataHolder {
    private final int pdfPageIndex;
    private final RectF visibleAreaNormalized;
    private final float viewContainsPagePercentage;

    public PdfPageDataHolder(int pdfPageIndex, RectF visibleAreaNormalized, float viewContainsPagePercentage) {
        this.pdfPageIndex = pdfPageIndex;
        this.visibleAreaNormalized = visibleAreaNormalized;
        this.viewContainsPagePercentage = viewContainsPagePercentage;
    }

    public int getPdfPageIndex() {
        return pdfPageIndex;
    }

    public RectF getVisibleAreaNormalized() {
        return visibleAreaNormalized;
    }

    public float getViewContainsPagePercentage() {
        return viewContainsPagePercentage;
    }
}
