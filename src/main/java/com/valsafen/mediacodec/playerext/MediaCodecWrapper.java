/*
 * Reads a created decoder's video capabilities for a mime type into a plain holder whose size and
 * rate checks accept everything when no capabilities were captured.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

public class MediaCodecWrapper {
    private static final String TAG = "MediaCodecWrapper";

    public static class VideoDecoderCapabilities {
        public boolean dashing;
        public int maxwidth;
        public int maxheight;
        public String name;
        public MediaCodecInfo.VideoCapabilities vcaps;

        public boolean areSizeAndRateSupported(int width, int height, double frameRate) {
            // A null vcaps means capabilities could not be read, and any size or rate is accepted.
            return (this.vcaps == null || this.vcaps.areSizeAndRateSupported(width, height, frameRate));
        }

        public boolean isFormatSupported(MediaFormat format) {
            int w = format.getInteger(MediaFormat.KEY_WIDTH);
            int h = format.getInteger(MediaFormat.KEY_HEIGHT);
            // Frame rate is fixed at 30 fps, and a format with zero width or height is accepted
            // unchecked.
            double frameRate = 30d;
            if ( w == 0 || h == 0)
                return true;
            return areSizeAndRateSupported(w, h, frameRate);
        }

        public boolean isSizeSupported(int width, int height) {
            return (this.vcaps == null || this.vcaps.isSizeSupported(width, height));
        }

        @Override
        public String toString() {
            return "VideoDecoderCapabilities{" +
                    "dashing=" + dashing +
                    ", maxwidth=" + maxwidth +
                    ", maxheight=" + maxheight +
                    '}';
        }

        /**
         * maxwidth stays 0 unless getVideoCapabilities got as far as reading the width range.
         */
        public boolean isMaxValues() {
            return ( this.maxwidth != 0 );
        }
    }

    /**
     * Exceptions are swallowed, so the holder may be partly filled. With an audio mime type,
     * getVideoCapabilities() returns null: dashing is already set, the dereference that follows
     * throws, and maxwidth, maxheight, name and vcaps keep their defaults.
     */
    public static VideoDecoderCapabilities getVideoCapabilities(MediaCodec mediaCodec, String mime) {
        VideoDecoderCapabilities vdc = new VideoDecoderCapabilities();

        try {
            MediaCodecInfo info = mediaCodec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities codecInfo = info.getCapabilitiesForType(mime);

            vdc.dashing = codecInfo.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);

            MediaCodecInfo.VideoCapabilities vcaps = codecInfo.getVideoCapabilities();
            vdc.maxwidth = vcaps.getSupportedWidths().getUpper();
            vdc.maxheight = vcaps.getSupportedHeights().getUpper();
            vdc.name = info.getName();
            vdc.vcaps = vcaps;
        } catch (Exception e) { }

        return vdc;
    }
}
