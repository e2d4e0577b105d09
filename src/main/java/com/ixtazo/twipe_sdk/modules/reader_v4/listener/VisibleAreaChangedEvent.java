/*
 * Carries the page regions currently shown in the view. Each VisiblePart pairs a page index with
 * the visible rectangle in normalized page coordinates and the percentage of the view the page
 * takes up. Parts are built from raw values or read from a PdfPageDataHolder. The event accepts an
 * array or an ArrayList; the list is turned into an array.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

import android.graphics.RectF;

import com.ixtazo.twipe_sdk.modules.reader_v4.view.adapter.PdfPageDataHolder;

import java.util.ArrayList;

public final class VisibleAreaChangedEvent
{

    public static class VisiblePart
    {
        private final int pageIndex;
        private final RectF visibleAreaNormalized;
        private final float viewContainsPagePercentage;

        public VisiblePart(int pageIndex, RectF visibleAreaNormalized, float viewContainsPagePercentage)
        {
            this.pageIndex = pageIndex;
            this.visibleAreaNormalized = visibleAreaNormalized;
            this.viewContainsPagePercentage = viewContainsPagePercentage;
        }

        /**
         * Reads the three values once at construction, so later changes to the holder's index or
         * percentage do not reach this part.
         */
        public VisiblePart(PdfPageDataHolder pdfPageDataHolder)
        {
            this.visibleAreaNormalized = pdfPageDataHolder.getVisibleAreaNormalized();
            this.pageIndex = pdfPageDataHolder.getPdfPageIndex();
            this.viewContainsPagePercentage = pdfPageDataHolder.getViewContainsPagePercentage();
        }

        public boolean isVisible()
        {
            // Both conditions are needed. A rectangle with zero height is empty, so it is not
            // visible even if the percentage is 0.3.
            return !visibleAreaNormalized.isEmpty() && viewContainsPagePercentage > 0;
        }

        public boolean isFullScreen()
        {
            // Checks only size, not position, with a 1e-5 tolerance for float error. A width of
            // 0.999995 counts as full.
            return Math.abs(1 - visibleAreaNormalized.height()) < 0.00001 && Math.abs(1 - visibleAreaNormalized.width()) < 0.00001;
        }

        public float getSurfaceArea()
        {
            // Gives the fraction of the page area that is visible. For example, 0.5 wide by 0.4
            // high gives 0.2.
            return visibleAreaNormalized.width() * visibleAreaNormalized.height();
        }

        public int getPageIndex()
        {
            return pageIndex;
        }

        public float getViewContainsPagePercentage()
        {
            return viewContainsPagePercentage;
        }

        public RectF getVisibleAreaNormalized()
        {
            return visibleAreaNormalized;
        }
    }

    private final VisiblePart[] visibleParts;

    public VisibleAreaChangedEvent(VisiblePart[] visibleParts)
    {
        this.visibleParts = visibleParts;
    }
    public VisibleAreaChangedEvent(ArrayList<VisiblePart> visibleParts)
    {
        // Builds a correctly sized array, so later changes to the list are not reflected in the
        // event.
        this.visibleParts = visibleParts.toArray(new VisiblePart[0]);
    }

    public VisiblePart[] getVisibleParts()
    {
        return visibleParts;
    }
}
