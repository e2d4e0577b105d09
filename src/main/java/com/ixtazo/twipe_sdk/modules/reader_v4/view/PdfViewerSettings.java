/*
 * Holds the viewer's configuration as an object whose public fields are all final, set once by a
 * private constructor that only the nested Builder calls. A caller starts a Builder, chains
 * setters (each assigns one field and returns the same Builder), then calls build(), which passes
 * every field positionally to the constructor. toBuilder() goes the other way: it seeds a fresh
 * Builder with every current value, so a copy can differ in a few settings while this instance
 * stays unchanged. Changing any setting therefore always means building a new instance.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.view;

import android.graphics.Bitmap;

/**
 * Immutable settings POJO.
 */
public final class PdfViewerSettings {
    /**
     * @see PdfViewerSettings.Builder#withAreaInViewDeadManTime(int)
     */
    public final int areaInViewDeadManTimeMillis;
    /**
     * @see PdfViewerSettings.Builder#withAreaInViewDebounceTime(int)
     */
    public final int areaInViewDebounceTimeMillis;
    /**
     * @see PdfViewerSettings.Builder#withBitmapConfig(Bitmap.Config)
     */
    public final Bitmap.Config bitmapConfig;
    /**
     * @see PdfViewerSettings.Builder#withDoubleTapEnabled(boolean)
     */
    public final boolean doubleTapEnabled;
    /**
     * @see PdfViewerSettings.Builder#withDualPageMode(boolean)
     */
    public final boolean dualPageMode;
    /**
     * @see PdfViewerSettings.Builder#withGridScaleDivider(int)
     */
    public final int gridScaleDivider;
    /**
     * @see PdfViewerSettings.Builder#withLoadingLogo(Bitmap)
     */
    public final Bitmap loadingLogo;
    /**
     * @see PdfViewerSettings.Builder#withMaxZoom(float)
     */
    public final float maxZoom;
    /**
     * @see PdfViewerSettings.Builder#withMidZoom(float)
     */
    public final float midZoom;
    /**
     * @see PdfViewerSettings.Builder#withMinZoom(float)
     */
    public final float minZoom;
    /**
     * @see PdfViewerSettings.Builder#withPartSize(int)
     */
    public final int partSize;
    /**
     * @see PdfViewerSettings.Builder#withProgressBarColor(int)
     */
    public final int progressBarColor;
    /**
     * @see PdfViewerSettings.Builder#withRenderPdfCellsForNbOfNeighbouringPagesLeftRight(int)
     */
    public final int renderPdfCellsForNbOfNeighbouringPagesLeftRight;
    /**
     * @see PdfViewerSettings.Builder#withShouldOnlyKeepVisiblePdfCellsInCache(boolean)
     */
    public final boolean shouldOnlyKeepVisiblePdfCellsInCache;
    /**
     * @see PdfViewerSettings.Builder#withShowDebugOutlines(boolean)
     */
    public final boolean showDebugOutlines;
    /**
     * @see PdfViewerSettings.Builder#withShowNormalizedGridDebugOutlines(boolean)
     */
    public final boolean showNormalizedGridDebugOutlines;
    /**
     * @see PdfViewerSettings.Builder#withThumbQuality(float)
     */
    public final float thumbQuality;
    /**
     * @see PdfViewerSettings.Builder#withViewPagerNbOffscreenViewsLeftRight(int)
     */
    public final int viewPagerNbOffscreenViewsLeftRight;

    /**
     * Use the builder to construct this class.
     *
     * @see PdfViewerSettings.Builder
     * @see PdfViewerSettings#toBuilder()
     */
    private PdfViewerSettings(int partSize, int gridScaleDivider,
                              float thumbQuality,
                              Bitmap.Config bitmapConfig,
                              boolean dualPageMode,
                              boolean doubleTapEnabled,
                              float minZoom,
                              float midZoom,
                              float maxZoom,
                              boolean showDebugOutlines,
                              boolean showNormalizedGridDebugOutlines,
                              int areaInViewDebounceTimeMillis,
                              int areaInViewDeadManTimeMillis,
                              Bitmap loadingLogo,
                              int viewPagerNbOffscreenViewsLeftRight,
                              int renderPdfCellsForNbOfNeighbouringPagesLeftRight,
                              boolean shouldOnlyKeepVisiblePdfCellsInCache, int progressBarColor) {
        // The parameter order must match the argument order in Builder.build() exactly;
        // neighbouring parameters share types (three floats for the zooms, runs of ints and
        // booleans), so swapping two of them would still compile and silently assign values to the
        // wrong settings.
        this.partSize = partSize;
        this.gridScaleDivider = gridScaleDivider;
        this.thumbQuality = thumbQuality;
        this.bitmapConfig = bitmapConfig;
        this.dualPageMode = dualPageMode;
        this.doubleTapEnabled = doubleTapEnabled;
        // The three zoom levels are stored as given; nothing here or in the Builder checks that
        // minZoom is at most midZoom and midZoom at most maxZoom.
        this.minZoom = minZoom;
        this.midZoom = midZoom;
        this.maxZoom = maxZoom;
        this.showDebugOutlines = showDebugOutlines;
        this.showNormalizedGridDebugOutlines = showNormalizedGridDebugOutlines;
        this.areaInViewDebounceTimeMillis = areaInViewDebounceTimeMillis;
        this.areaInViewDeadManTimeMillis = areaInViewDeadManTimeMillis;
        // Only the Bitmap reference is kept, and it may be null, which is the Builder default.
        this.loadingLogo = loadingLogo;
        this.viewPagerNbOffscreenViewsLeftRight = viewPagerNbOffscreenViewsLeftRight;
        this.renderPdfCellsForNbOfNeighbouringPagesLeftRight = renderPdfCellsForNbOfNeighbouringPagesLeftRight;
        this.shouldOnlyKeepVisiblePdfCellsInCache = shouldOnlyKeepVisiblePdfCellsInCache;
        this.progressBarColor = progressBarColor;
    }

    /**
     * Convenience method to start from an immutable base and only work on the changed parameters.
     *
     * @see PdfViewerSettings.Builder
     */
    public Builder toBuilder() {
        // Every field must get its setter call here; a field left out would fall back to the
        // Builder default in the copy instead of keeping this instance's value. The call order
        // does not matter because each setter writes a different field.
        return new Builder()
            .withBitmapConfig(bitmapConfig)
            .withDualPageMode(dualPageMode)
            .withPartSize(partSize)
            .withGridScaleDivider(gridScaleDivider)
            .withThumbQuality(thumbQuality)
            .withDoubleTapEnabled(doubleTapEnabled)
            .withMinZoom(minZoom)
            .withMidZoom(midZoom)
            .withMaxZoom(maxZoom)
            .withShowDebugOutlines(showDebugOutlines)
            .withShowNormalizedGridDebugOutlines(showNormalizedGridDebugOutlines)
            .withAreaInViewDebounceTime(areaInViewDebounceTimeMillis)
            .withAreaInViewDeadManTime(areaInViewDeadManTimeMillis)
            .withLoadingLogo(loadingLogo)
            .withViewPagerNbOffscreenViewsLeftRight(viewPagerNbOffscreenViewsLeftRight)
            .withShouldOnlyKeepVisiblePdfCellsInCache(shouldOnlyKeepVisiblePdfCellsInCache)
            .withRenderPdfCellsForNbOfNeighbouringPagesLeftRight(renderPdfCellsForNbOfNeighbouringPagesLeftRight)
            .withProgressBarColor(progressBarColor);
    }

    /**
     * The Builder is mutable and has no access modifier, so it is package-private; its field
     * initializers below are the defaults that build() uses for any setting never set.
     */
    static final class Builder {
        /**
         * Default cell size of 512, used unless withPartSize overrides it.
         */
        private int partSize = 512;
        /**
         * Defaults to 1, so the grid scale is left undivided unless another divider is set.
         */
        private int gridScaleDivider = 1;
        private float thumbQuality = 1.0f;
        /**
         * RGB_565 is Android's 16-bit format with no alpha channel, half the memory per pixel of
         * ARGB_8888.
         */
        private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        private boolean dualPageMode = false;
        private boolean doubleTapEnabled = true;
        /**
         * Defaults of 1, 4 and 16 give increasing zoom levels, each step a factor of four.
         */
        private float minZoom = 1.0f;
        private float midZoom = 4.0f;
        private float maxZoom = 16.0f;
        private boolean showDebugOutlines = false;
        private boolean showNormalizedGridDebugOutlines = false;
        /**
         * Defaults of 200 ms debounce and 1000 ms dead-man time; both are plain millisecond ints
         * with no range check.
         */
        private int areaInViewDebounceTimeMillis = 200;
        private int areaInViewDeadManTimeMillis = 1000;
        private Bitmap loadingLogo = null;
        /**
         * Both neighbour counts default to 1, meaning one page on each side of the current one.
         */
        private int viewPagerNbOffscreenViewsLeftRight = 1;
        private int renderPdfCellsForNbOfNeighbouringPagesLeftRight = 1;
        private boolean shouldOnlyKeepVisiblePdfCellsInCache = false;
        /**
         * Has no initializer, so it is 0 unless withProgressBarColor is called; as an Android ARGB
         * color int, 0 is fully transparent.
         */
        private int progressBarColor;

        /**
         * Each call returns a new instance from the Builder's current values, so the same Builder
         * can build several settings objects, and later setter calls change only those built
         * afterwards.
         */
        public PdfViewerSettings build() {
            return new PdfViewerSettings(partSize,
                gridScaleDivider,
                thumbQuality,
                bitmapConfig,
                dualPageMode,
                doubleTapEnabled,
                minZoom,
                midZoom,
                maxZoom,
                showDebugOutlines,
                showNormalizedGridDebugOutlines,
                areaInViewDebounceTimeMillis,
                areaInViewDeadManTimeMillis,
                loadingLogo,
                viewPagerNbOffscreenViewsLeftRight,
                renderPdfCellsForNbOfNeighbouringPagesLeftRight,
                shouldOnlyKeepVisiblePdfCellsInCache,
                progressBarColor);
        }

        /**
         * Stored without validation; like every setter here it returns this so calls can be
         * chained.
         */
        public Builder withAreaInViewDeadManTime(int areaInViewDeadManTimeMillis) {
            this.areaInViewDeadManTimeMillis = areaInViewDeadManTimeMillis;
            return this;
        }

        public Builder withAreaInViewDebounceTime(int areaInViewDebounceTimeMillis) {
            this.areaInViewDebounceTimeMillis = areaInViewDebounceTimeMillis;
            return this;
        }

        /**
         * A null config is accepted and passed through unchanged to the built settings.
         */
        public Builder withBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder withDoubleTapEnabled(boolean doubleTapEnabled) {
            this.doubleTapEnabled = doubleTapEnabled;
            return this;
        }

        public Builder withDualPageMode(boolean dualPageMode) {
            this.dualPageMode = dualPageMode;
            return this;
        }

        /**
         * Any int is accepted, including 0 or negative values.
         */
        public Builder withGridScaleDivider(int gridScaleDivider) {
            this.gridScaleDivider = gridScaleDivider;
            return this;
        }

        /**
         * Loading logo.
         *
         * @param loadingLogo default null
         */
        public Builder withLoadingLogo(Bitmap loadingLogo) {
            // Passing null restores the default of no logo.
            this.loadingLogo = loadingLogo;
            return this;
        }

        public Builder withMaxZoom(float maxZoom) {
            this.maxZoom = maxZoom;
            return this;
        }

        public Builder withMidZoom(float midZoom) {
            this.midZoom = midZoom;
            return this;
        }

        public Builder withMinZoom(float minZoom) {
            this.minZoom = minZoom;
            return this;
        }

        /**
         * Accepted as given; nothing checks that the size is positive.
         */
        public Builder withPartSize(int partSize) {
            this.partSize = partSize;
            return this;
        }

        /**
         * Expects a packed ARGB color int; without this call the color stays 0.
         */
        public Builder withProgressBarColor(int progressBarColor) {
            this.progressBarColor = progressBarColor;
            return this;
        }

        /**
         * For how many neighbouring pages on the left and right pdf cells (the small rendered portions of a pdf) are rendered.
         *
         * @param renderPdfCellsForNbOfNeighbouringPagesLeftRight defaults to 1
         */
        public Builder withRenderPdfCellsForNbOfNeighbouringPagesLeftRight(int renderPdfCellsForNbOfNeighbouringPagesLeftRight) {
            // Stored as given; the default of 1 means one page on each side.
            this.renderPdfCellsForNbOfNeighbouringPagesLeftRight = renderPdfCellsForNbOfNeighbouringPagesLeftRight;
            return this;
        }

        /**
         * @param shouldOnlyKeepVisiblePdfCellsInCache default=false
         */
        public Builder withShouldOnlyKeepVisiblePdfCellsInCache(boolean shouldOnlyKeepVisiblePdfCellsInCache) {
            // Simply overwrites the flag, which defaults to false.
            this.shouldOnlyKeepVisiblePdfCellsInCache = shouldOnlyKeepVisiblePdfCellsInCache;
            return this;
        }

        /**
         * Both debug outline flags default to false and are independent of each other.
         */
        public Builder withShowDebugOutlines(boolean showDebugOutlines) {
            this.showDebugOutlines = showDebugOutlines;
            return this;
        }

        public Builder withShowNormalizedGridDebugOutlines(boolean showNormalizedGridDebugOutlines) {
            this.showNormalizedGridDebugOutlines = showNormalizedGridDebugOutlines;
            return this;
        }

        /**
         * Stored as a raw float; the default is 1.0 and there is no range check.
         */
        public Builder withThumbQuality(float thumbQuality) {
            this.thumbQuality = thumbQuality;
            return this;
        }

        /**
         * How many pages to keep on the left and right of the current viewpager.
         *
         * @param viewPagerNbOffscreenViewsLeftRight defaults to 1
         */
        public Builder withViewPagerNbOffscreenViewsLeftRight(int viewPagerNbOffscreenViewsLeftRight) {
            // Stored as given; the default of 1 keeps one page on each side of the current one.
            this.viewPagerNbOffscreenViewsLeftRight = viewPagerNbOffscreenViewsLeftRight;
            return this;
        }
    }
}
