/*
 * Holds the encryption parameters gathered for a track: PSSH box buffers, a default key id,
 * further key ids, the crypto mode and the IV settings. Getters return the stored lists and arrays
 * themselves, so changes made through them show up here.
 */
package com.valsafen.mediacodec.drm.widevine;

import android.media.MediaCodec;

import org.mp4parser.tools.UUIDConverter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DrmInfo {
    private List<ByteBuffer> psshBoxesData = new ArrayList<>();
    private byte[] drmKeyId = new byte[16];
    private List<UUID> keyIds = new ArrayList<>();
    public byte[] constIv;
    // skip block, encr block, default iv size
    public int skipBlock;
    public int encrBlock;
    private int drmMode;
    /**
     * Stays -1 until setDefaultIvSize is called.
     */
    private int defaultIvSize = -1;
    public int perSampleIvSize;

    public void addKeyIds(List<UUID> keyIds) {
        this.keyIds.addAll(keyIds);
    }

    public void addPsshBoxesData(ByteBuffer psshBoxData) {
        psshBoxesData.add(psshBoxData);
    }

    /**
     * Only PSSH data counts here; key ids or a mode set without any PSSH buffer still report
     * empty.
     */
    public boolean isEmpty() {
        return psshBoxesData.isEmpty();
    }

    @Override
    public String toString() {
        String info = "default: " + UUIDConverter.convert(drmKeyId) + " mode: " + drmMode;
        for (UUID key : keyIds) {
            info += " key: " + key;
        }
        return info;
    }

    public int getDefaultIvSize() {
        return defaultIvSize;
    }

    public byte[] getDrmKeyId() {
        return drmKeyId;
    }

    public int getDrmMode() {
        return drmMode;
    }

    public List<UUID> getKeyIds() {
        return keyIds;
    }

    public List<ByteBuffer> getPsshBoxesData() {
        return psshBoxesData;
    }

    public void setDefaultIvSize(int defaultIvSize) {
        this.defaultIvSize = defaultIvSize;
    }

    public void setDrmKeyId(byte[] drmKeyId) {
        this.drmKeyId = drmKeyId;
    }

    public void setDrmMode(int drmMode) {
        this.drmMode = drmMode;
    }

    /**
     * Replaces the list reference, so later addKeyIds calls append to the caller's list.
     */
    public void setKeyIds(List<UUID> keyIds) {
        this.keyIds = keyIds;
    }

    public void setPsshBoxesData(List<ByteBuffer> psshBoxesData) {
        this.psshBoxesData = psshBoxesData;
    }

    /**
     * True only for AES-CBC mode with a per-sample IV size of 0; CTR mode, or any non-zero
     * per-sample size, gives false.
     */
    public boolean useConstantIv() {
        return (drmMode == MediaCodec.CRYPTO_MODE_AES_CBC) && (perSampleIvSize == 0);
    }
}
