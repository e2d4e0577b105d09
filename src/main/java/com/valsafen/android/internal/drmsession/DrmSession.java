package com.valsafen.android.internal.drmsession;

import android.media.MediaCrypto;

import java.util.Arrays;

/**
 * A DRM session with its crypto object and the key ids its licence holds; valid turns false when
 * the session is closed.
 */
public class DrmSession {
    public volatile boolean valid = true;
    public final MediaCrypto mediaCrypto;
    private final byte[][] keyIds;

    public DrmSession(MediaCrypto mediaCrypto, byte[]... keyIds) {
        this.mediaCrypto = mediaCrypto;
        this.keyIds = keyIds;
    }

    public boolean matchesKeyId(byte[] keyId) {
        for (byte[] id : keyIds) {
            if (Arrays.equals(id, keyId)) return true;
        }
        return false;
    }
}
