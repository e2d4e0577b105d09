/*
 * Holds the audio and text track identifiers that a cache download should include. The nested
 * Builder collects the two arrays, and build hands them to the private constructor. The
 * constructor replaces a null array with an empty one and logs a warning, so neither getter ever
 * returns null. Arrays are stored and returned by reference, so a caller who changes an element
 * changes the selection held here.
 */
package com.valsafen.android.api.cache;

import com.valsafen.android.internal.logging.CacheTrace;

import java.util.Arrays;

/**
 * Restricts which tracks shall be downloaded.
 * Defines the preferred audio and text tracks.
 */
public class CachingPreferredTrackSelection {

    /**
     * Array of track identifiers that shall be included.
     *
     */
    private final String[] audioTrackSelection;

    /**
     * Array of track identifiers that shall be included.
     *
     */
    private final String[] textTrackSelection;

    /**
     * Each array is checked separately, so a missing audio selection does not affect the text
     * selection. A null here means the builder setter was never called or was given null. The
     * warning prints the default through Arrays.toString, which shows an empty array as "[]".
     */
    private CachingPreferredTrackSelection(String[] audioTrackSelection, String[] textTrackSelection) {
        if (audioTrackSelection == null) {
            this.audioTrackSelection = new String[0];
            CacheTrace.logWarning("THEO_Cache", "" +
                    "CachingPreferredTrackSelection: audioTrackSelection is not set; using the default value " + Arrays.toString(this.audioTrackSelection));
        } else {
            this.audioTrackSelection = audioTrackSelection;
        }
        if (textTrackSelection == null) {
            this.textTrackSelection = new String[0];
            CacheTrace.logWarning("THEO_Cache", "" +
                    "CachingPreferredTrackSelection: textTrackSelection is not set; using the default value " + Arrays.toString(this.textTrackSelection));
        } else {
            this.textTrackSelection = textTrackSelection;
        }
    }

    /**
     * @return audio tracks that shall be included.
     */
    public String[] getAudioTrackSelection() {
        return audioTrackSelection;
    }

    /**
     * @return text tracks that shall be included.
     */
    public String[] getTextTrackSelection() {
        return textTrackSelection;
    }

    /**
     * Arrays.toString lists the identifiers themselves instead of the array identity, for example
     * "audioTrackSelection=[en, fr]".
     */
    @Override
    public String toString() {
        return "CachingPreferredTrackSelection{" +
                "audioTrackSelection=" + Arrays.toString(audioTrackSelection) +
                ", textTrackSelection=" + Arrays.toString(textTrackSelection) +
                '}';
    }

    public static class Builder {
        private String[] audioTrackSelection;
        private String[] textTrackSelection;

        /**
         * Each call makes a new instance, but every instance built from one builder shares that
         * builder's arrays.
         */
        public CachingPreferredTrackSelection build() {
            return new CachingPreferredTrackSelection(audioTrackSelection, textTrackSelection);
        }

        public Builder audioTrackSelection(String[] audioTrackSelection) {
            this.audioTrackSelection = audioTrackSelection;
            return this;
        }

        public Builder textTrackSelection(String[] textTrackSelection) {
            this.textTrackSelection = textTrackSelection;
            return this;
        }
    }
}
