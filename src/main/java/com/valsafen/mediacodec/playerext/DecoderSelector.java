/*
 * Chooses and creates Android MediaCodec decoders for a mime type. The first request for a mime
 * type scans the regular codec list, filters it through built-in device checks and an optional
 * external DecoderSelectionHelper, and splits the result into secure and non-secure lists. The
 * selector is cached only if either list is non-empty. createCodec instantiates the first entry of
 * the requested list, first trying the name with a ".secure" suffix and then the plain name.
 * reselectDecoder toggles that suffix on a known decoder name before falling back to a fresh
 * selection. Results are cached, so WorkaroundManager.decoderSelectionHelper must be set before
 * the first lookup of a mime type for it to affect the lists.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import com.valsafen.android.api.settings.DecoderSelectionHelper;
import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.internal.quirks.CodecQuirks;
import com.valsafen.android.internal.quirks.Quirk;
import com.valsafen.android.internal.logging.CacheTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decoder Selector will hold an internal list of normal and secure decoders for a mime type.
 */

public class DecoderSelector {
    private static final String TAG = "THEO_DecoderSelector";

    /**
     * Keyed by mime type alone, so a selector built with one DecoderType is returned to later
     * calls that pass a different one. Writes happen only inside the synchronized static methods.
     */
    private static final Map<String, DecoderSelector> decoderSelectors = new HashMap<>();

    private final String mimeType;
    private final DecoderType decoderType;

    /**
     * The secure and non-secure fields may end up referring to the same list object. Each keeps
     * the MediaCodecList scan order, and createCodec only ever uses index 0.
     */
    private List<MediaCodecInfo> secureCodecs = new ArrayList<>();
    private List<MediaCodecInfo> nonSecureCodecs = new ArrayList<>();

    private DecoderSelector(String mimeType, DecoderType decoderType) {
        this.mimeType = mimeType;
        this.decoderType = decoderType;

        // With a null mime type both lists stay empty, so isValid() is false and the selector is
        // never cached.
        if (this.mimeType == null) {
            CacheTrace.logInfo(TAG, "Wrong mime type: " + mimeType);

            return;
        }

        MediaCodecInfo[] allCodecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        List<MediaCodecInfo> codecInfos = new ArrayList<>();

        for (MediaCodecInfo codecInfo : allCodecs) {
            // Null entries, encoders and codecs rejected by isCodecUsableDecoder are dropped
            // before the supported-type check.
            if (codecInfo == null ||
                    codecInfo.isEncoder() ||
                    !isCodecUsableDecoder(this.mimeType, codecInfo, decoderType)) {
                continue;
            }

            CacheTrace.logInfo(TAG, "Codec for [" + this.mimeType + "]: " + codecInfo.getName());

            // Exact, case-sensitive string match; the first matching type adds the codec once and
            // stops the inner loop.
            for (String supportedType : codecInfo.getSupportedTypes()) {
                if (supportedType.equals(this.mimeType)) {
                    codecInfos.add(codecInfo);

                    break;
                }
            }
        }

        if (codecInfos.isEmpty()) {
            CacheTrace.logInfo(TAG, "Empty list for mime type: " + this.mimeType);

            return;
        }

        // A lone codec serves both secure and non-secure requests, whatever its name.
        if (codecInfos.size() == 1) {
            secureCodecs = codecInfos;
            nonSecureCodecs = codecInfos;

            return;
        }

        // Names ending ".secure" go only to the secure list. A plain codec that reports
        // FEATURE_SecurePlayback goes into both lists. Scan order decides which codec is first, so
        // a plain codec scanned before its ".secure" twin is the one chosen for secure playback.
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.getName().endsWith(".secure")) {
                secureCodecs.add(codecInfo);
            } else {
                nonSecureCodecs.add(codecInfo);

                if (codecInfo.getCapabilitiesForType(mimeType).isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) {
                    CacheTrace.logInfo(TAG, "Adding secure codec with name: " + codecInfo.getName());
                    secureCodecs.add(codecInfo);
                }
            }
        }

        // Lets a secure request still get a decoder when nothing secure was found.
        if (secureCodecs.isEmpty()) {
            secureCodecs = nonSecureCodecs;
        }
    }

    public static MediaCodec getCodec(final String mimeType, final boolean isDrmSchemeSecure, final DecoderType decoderType) {
        final DecoderSelector decoderSelector = getDecoderSelector(mimeType, decoderType);

        if (decoderSelector == null) {
            return null;
        }

        return decoderSelector.createCodec(mimeType, isDrmSchemeSecure);
    }

    /**
     * Construction runs under the class lock. An invalid selector is not stored, so every later
     * call for that mime type rescans the codec list.
     */
    public static synchronized DecoderSelector getDecoderSelector(String mimeType, DecoderType decoderType) {
        if (mimeType == null) {
            return null;
        }

        DecoderSelector decoderSelector = decoderSelectors.get(mimeType);

        if (decoderSelector == null) {
            decoderSelector = new DecoderSelector(mimeType, decoderType);

            if (!decoderSelector.isValid()) {
                decoderSelector = null;
            } else {
                putDecoderSelector(mimeType, decoderSelector);
            }
        }

        return decoderSelector;
    }

    /**
     * Returns ".secure" only when secure DRM is requested, the name passes
     * isSecureExtensionUsable, and the name lacks the suffix. For example, "dec.avc" becomes
     * "dec.avc.secure", while "dec.avc.secure" gets "". Each call may query the helper and log
     * again.
     */
    private String getExtension(final boolean isDrmSchemeSecure, final String mime, final MediaCodecInfo codecInfo) {
        String extension = "";
        final String name = codecInfo.getName();

        if (isDrmSchemeSecure && isSecureExtensionUsable(name, codecInfo) && !name.endsWith(".secure")) {
            extension = ".secure";
        }

        return extension;
    }

    /**
     * Any creation failure, including a name that does not exist, yields null instead of an
     * exception.
     */
    public static MediaCodec getSameDecoder(String name) {
        try {
            return MediaCodec.createByCodecName(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Built-in model and device blocklists reject a codec before the helper is consulted, unless
     * the helper asks to override them. When a helper is present, its shouldUseDecoder answer is
     * final for every codec that reaches it.
     */
    private static boolean isCodecUsableDecoder(String mimeType, MediaCodecInfo info, DecoderType decoderType) {
        String name = info.getName();

        boolean overrideBuiltInDecoderSelectionLogic = WorkaroundManager.decoderSelectionHelper != null && WorkaroundManager.decoderSelectionHelper.shouldOverrideBuiltInDecoderSelectionLogic();

        if (overrideBuiltInDecoderSelectionLogic) {
            Log.w("THEO_WorkaroundManager", "Skipping built-in decoder selection logic");
        }

        // Equivalent to !overrideBuiltInDecoderSelectionLogic, since that flag is already false
        // when the helper is null.
        if (WorkaroundManager.decoderSelectionHelper == null || !overrideBuiltInDecoderSelectionLogic) {
            if ("OMX.SEC.mp3.dec".equals(name)) {
                String model = Build.MODEL;

                if (model.startsWith("GT-I9152") ||
                        model.startsWith("GT-I9515") ||
                        model.startsWith("GT-P5220") ||
                        model.startsWith("GT-S7580") ||
                        model.startsWith("SM-G350") ||
                        model.startsWith("SM-G386") ||
                        model.startsWith("SM-T231") ||
                        model.startsWith("SM-T530") ||
                        model.startsWith("SCH-I535") ||
                        model.startsWith("SPH-L710")) {
                    return false;
                }
            }

            if ("OMX.brcm.audio.mp3.decoder".equals(name)) {
                String model = Build.MODEL;

                if (model.startsWith("GT-I9152") ||
                        model.startsWith("GT-S7580") ||
                        model.startsWith("SM-G350")) {
                    return false;
                }
            }

            if ("OMX.MS.AVC.Decoder".equals(name) && "C06".equals(Build.DEVICE)) {
                return false;
            }
        }

        if (WorkaroundManager.decoderSelectionHelper != null) {
            boolean shouldUseCodec = WorkaroundManager.decoderSelectionHelper.shouldUseDecoder(decoderType, name, info);
            Log.w("THEO_WorkaroundManager", "DecoderSelector isCodecUsableDecoder: " + name + ": " + shouldUseCodec);

            return shouldUseCodec;
        }

        return true;
    }

    public static boolean isDecoderFlushNeedsRestart(String name) {
        return name.contains("amlogic.avc");
    }

    /**
     * The helper can only veto the suffix. Otherwise the name is checked against vendor
     * substrings, and ".Exynos" names are allowed only from API 28 (Build.VERSION_CODES.P) upward.
     */
    private boolean isSecureExtensionUsable(String name, MediaCodecInfo codecInfo) {
        if (WorkaroundManager.decoderSelectionHelper != null) {
            boolean skipSecureExtension = WorkaroundManager.decoderSelectionHelper.shouldApplySecureExtensionWorkaround(decoderType, name, codecInfo);
            Log.w("THEO_WorkaroundManager", "DecoderSelector skipSecureExtension on:" + name + ": " + skipSecureExtension);

            if (skipSecureExtension) {
                return false;
            }
        }

        return (!name.contains("broadcom")
                && !name.contains(".hisi.video.")
                && !name.contains(".MTK.VIDEO.")
                && (!name.contains(".Exynos") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                && !name.contains("amlogic.avc"));
    }

    public static boolean isSetOutputSurfaceWorks(MediaCodec mediaCodec) {
        return ! CodecQuirks.matches(Quirk.setOutputSurface, mediaCodec.getName());
    }

    private boolean isValid() {
        return !secureCodecs.isEmpty() || !nonSecureCodecs.isEmpty();
    }

    private static synchronized void putDecoderSelector(String mimeType, DecoderSelector decoderSelector) {
        decoderSelectors.put(mimeType, decoderSelector);
    }

    /**
     * A name ending ".secure" is retried without it: substring drops 7 characters, so
     * "x.avc.secure" becomes "x.avc". A plain name gets ".secure" appended only for secure DRM;
     * otherwise it goes straight to getCodec. A null name returns null without any selection.
     */
    public static MediaCodec reselectDecoder(final String name, final String mimeType, final boolean isDrmSchemeSecure, final DecoderType decoderType) {
        MediaCodec codec = null;

        if (name != null) {
            if (name.endsWith(".secure")) {
                codec = getSameDecoder(name.substring(0, name.length() - 7));
            } else {
                if (isDrmSchemeSecure) {
                    codec = getSameDecoder(name + ".secure");
                }
            }

            if (codec == null) {
                codec = getCodec(mimeType, isDrmSchemeSecure, decoderType);
            }
        }

        return codec;
    }

    /**
     * The list is picked by the DRM flag, and only its first entry is tried. If the suffixed name
     * fails, any partly created codec is released and the plain name is tried once. Null means
     * both attempts failed.
     */
    private MediaCodec createCodec(final String mime, final boolean isDrmSchemeSecure) {
        MediaCodec codec = null;

        final List<MediaCodecInfo> codecInfos = isDrmSchemeSecure ? secureCodecs : nonSecureCodecs;

        if (codecInfos.isEmpty()) {
            return null;
        }

        final MediaCodecInfo mediaCodecInfo = codecInfos.get(0);

        try {
            codec = MediaCodec.createByCodecName(mediaCodecInfo.getName() + getExtension(isDrmSchemeSecure, mime, mediaCodecInfo));

            CacheTrace.logInfo(TAG, "Created decoder for [" + mime + "]: " + mediaCodecInfo.getName() + " - extension: " + getExtension(isDrmSchemeSecure, mime, mediaCodecInfo));

            // Kept inside the try so that a failure here also takes the fallback path.
            codec.getCodecInfo();
        } catch (Exception e) {
            CacheTrace.logWarning(TAG, "Exception while creating decoder for [" + mime + "]:  [" + mediaCodecInfo.getName() +  getExtension(isDrmSchemeSecure, mime, mediaCodecInfo) + "]: - " + e.getMessage());
            if (codec != null) codec.release();

            try {
                codec = MediaCodec.createByCodecName(mediaCodecInfo.getName());

                CacheTrace.logInfo(TAG, "Created decoder for [" + mime + "]: " + mediaCodecInfo.getName() + " - without extension.");
            } catch (Exception e2) {
                CacheTrace.logError(TAG, "Exception while creating decoder for [" + mime + "]:  [" + mediaCodecInfo.getName() + "]: - " + e2.getMessage());
                codec = null;
            }
        }

        return codec;
    }

    /**
     * The helper is a public static field, read without synchronization by every selection and
     * extension check.
     */
    public static class WorkaroundManager {
        public static DecoderSelectionHelper decoderSelectionHelper;

        /**
         * Instantiates a decoder through normal selection just to read its name, then releases it.
         * Returns null when none can be created.
         */
        public static String getDecoderName(DecoderType decoderType, String mimeType, boolean isDrmSchemeSecure) {
            // Goes through getCodec, so the call also builds and caches the selector for this mime
            // type.
            MediaCodec mediaCodec = getCodec(mimeType, isDrmSchemeSecure, decoderType);

            if (mediaCodec == null) {
                return null;
            }

            String name = mediaCodec.getName();
            mediaCodec.release();
            return name;
        }
    }
}
