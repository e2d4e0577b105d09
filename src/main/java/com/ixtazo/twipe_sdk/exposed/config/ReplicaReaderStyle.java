/*
 * Holds the visual style of the reader: article template and font paths, main and background
 * colors, and the newspaper page width and height. The Builder supplies a default for every value
 * except the two dimensions, which build() requires before it creates the immutable style.
 */
package com.ixtazo.twipe_sdk.exposed.config;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public final class ReplicaReaderStyle {

    @NonNull
    private final String articleTemplatePath;
    @NonNull
    private final String fontPath;
    private final int backgroundColor;
    private final int mainColor;
    /**
     * Package-private rather than private, so other classes in this package can read the
     * dimensions directly as well as through the getters.
     */
    final int newspaperWidth;
    final int newspaperHeight;

    private ReplicaReaderStyle(
            @NonNull final String articleTemplatePath,
            @NonNull final String fontPath,
            final int newspaperWidth,
            final int newspaperHeight,
            @ColorInt final int mainColor,
            @ColorInt final int backgroundColor
    ) {
        this.articleTemplatePath = articleTemplatePath;
        this.fontPath = fontPath;
        this.newspaperWidth = newspaperWidth;
        this.newspaperHeight = newspaperHeight;
        this.mainColor = mainColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * @return the article template path
     */
    @NonNull
    public String getArticleTemplatePath() {
        return articleTemplatePath;
    }

    /**
     * @return the background color
     */
    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * @return the font path to apply
     */
    @NonNull
    public String getFontPath() {
        return fontPath;
    }

    /**
     * @return the main color
     */
    @ColorInt
    public int getMainColor() {
        return mainColor;
    }

    /**
     * @return the newspaper height
     */
    public int getNewspaperHeight() {
        return newspaperHeight;
    }

    /**
     * @return the newspaper width
     */
    public int getNewspaperWidth() {
        return newspaperWidth;
    }

    public static final class Builder {

        /**
         * Defaults are a white background, a black main color and the template and font paths
         * below, so a style built with only the dimensions set uses all of them.
         */
        @ColorInt
        private int backgroundColor = Color.WHITE;
        @NonNull
        private String articleTemplatePath = "article/article_template.css";
        @NonNull
        private String fontPath = "fonts/OpenSans-Regular.woff2";
        @ColorInt
        private int mainColor = Color.BLACK;
        /**
         * Boxed Integer so that null marks a dimension that was never set; neither dimension has a
         * default.
         */
        private Integer newspaperWidth;
        private Integer newspaperHeight;

        public Builder newspaperWidth(int newspaperWidth) {
            this.newspaperWidth = newspaperWidth;
            return this;
        }

        public Builder newspaperHeight(int newspaperHeight) {
            this.newspaperHeight = newspaperHeight;
            return this;
        }

        @NonNull
        public ReplicaReaderStyle build() {
            // Width is checked before height, so a builder missing both reports only the width.
            // Any int value passes these checks, including 0 or a negative one.
            if (newspaperWidth == null) {
                throw new NullPointerException("Cannot build TwipeReplicaReaderStyle object: the property newspaperWidth cannot be null. Set this property with Builder.newspaperWidth()");
            }
            if (newspaperHeight == null) {
                throw new NullPointerException("Cannot build TwipeReplicaReaderStyle object: the property newspaperHeight cannot be null. Set this property with Builder.newspaperHeight()");
            }
            // The Integer dimensions are unboxed here; the two null checks above keep this from
            // throwing.
            return new ReplicaReaderStyle(articleTemplatePath, fontPath, newspaperWidth, newspaperHeight, mainColor, backgroundColor);
        }

        /**
         * @param articleTemplatePath the article template path
         * @return this builder instance
         */
        @NonNull
        public Builder articleTemplatePath(@NonNull String articleTemplatePath) {
            // Replaces the default template path; build() passes it through without checking it.
            this.articleTemplatePath = articleTemplatePath;
            return this;
        }

        /**
         * @param backgroundColor the background color
         * @return this builder instance
         */
        @NonNull
        public Builder backgroundColor(@ColorInt int backgroundColor) {
            // Takes a packed ARGB color int, as the @ColorInt annotation marks, for example
            // Color.WHITE, which is also the default.
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * @param fontPath the font path to apply
         * @return this builder instance
         */
        @NonNull
        public Builder fontPath(@NonNull String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        /**
         * @param mainColor the main color
         * @return this builder instance
         */
        @NonNull
        public Builder mainColor(@ColorInt int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

    }
}
