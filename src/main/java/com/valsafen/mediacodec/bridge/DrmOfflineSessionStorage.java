/*
 * Persists offline DRM license key set ids in a private SharedPreferences file so they survive
 * restarts. Two kinds of entry share that file: a session UUID string maps to a base64 key set id,
 * and a task cache key maps to the set of session UUID strings it owns. saveSessions and
 * saveTaskDrmData write these entries, and getOfflineKeySetId reads one back. removeTaskDrmData
 * walks a task's set, drops each license from Widevine MediaDrm, and deletes both kinds of entry.
 * createInstance must run with a non-null Context before getInstance returns anything but null.
 */
package com.valsafen.mediacodec.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;

import com.google.android.exoplayer2.C;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Storage for offline key set ids per session UUID.
 * The key set id is stored as a base64 encoded string in SharedPreferences.
 */
public class DrmOfflineSessionStorage {
    private static final String THEO_DRM_OFFLINE_STORAGE = "theo_drm_offline_storage";
    private static DrmOfflineSessionStorage instance = null;
    private final SharedPreferences sharedPreferences;

    private DrmOfflineSessionStorage(Context context) {
        this.sharedPreferences = context.getSharedPreferences(THEO_DRM_OFFLINE_STORAGE, Context.MODE_PRIVATE);
    }

    private UUID decodeKey(String key) {
        return UUID.fromString(key);
    }

    private byte[] decodeKeySetId(String keySetId) {
        return Base64.decode(keySetId, Base64.NO_WRAP);
    }

    private String encodeKey(UUID key) {
        return key.toString();
    }

    private String encodeKeySetId(byte[] keySetId) {
        return Base64.encodeToString(keySetId, Base64.NO_WRAP);
    }

    /**
     * Returns null when Widevine cannot be opened; callers then skip license removal but still
     * clear the stored entries.
     */
    private MediaDrm getMediaDrm() {
        try {
            return new MediaDrm(C.WIDEVINE_UUID);
        } catch (Exception ignored) {
            // the DRM scheme could not be instantiated on this device
            return null;
        }
    }

    /**
     * A missing entry yields null rather than an empty array; a stored value that is not valid
     * base64 makes Base64.decode throw.
     */
    public byte[] getOfflineKeySetId(UUID drmInitData) {
        String keySet = sharedPreferences.getString(encodeKey(drmInitData), "");
        if (keySet.equals("")) return null;
        return decodeKeySetId(keySet);
    }

    public boolean hasDrmInfo(String cacheKey) {
        return sharedPreferences.contains(cacheKey);
    }

    public void removeTaskDrmData(String cacheKey) {
        // Returns early, without creating a MediaDrm, when the task has no entry.
        if (!hasDrmInfo(cacheKey)) return;

        MediaDrm mediaDrm = getMediaDrm();

        Set<String> sessions = sharedPreferences.getStringSet(cacheKey, new HashSet<>());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // remove every session of the task from MediaDrm and from storage
        for (String sessionString : sessions) {
            UUID session = decodeKey(sessionString);
            // Runs before apply, while removals are only staged in the editor, so
            // removeSessionData can still read this session's key set id from sharedPreferences.
            removeSessionData(session, mediaDrm);
            editor.remove(sessionString);
        }
        editor.remove(cacheKey);
        editor.apply();

        // The MediaDrm opened here belongs to this method and is released after all sessions of
        // the task are handled.
        if (mediaDrm != null) {
            mediaDrm.release();
        }
    }

    /**
     * Maps every given session to the same key set id. Any license already stored for a session is
     * first removed through the caller's MediaDrm, which the caller keeps and must release.
     */
    public void saveSessions(List<UUID> sessions, byte[] keySetId, MediaDrm mediaDrm) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (UUID session : sessions) {
            removeSessionData(session, mediaDrm);
            editor.putString(encodeKey(session), encodeKeySetId(keySetId));
        }
        editor.apply();
    }

    /**
     * Replaces the session set stored under the cache key rather than merging with it; an empty
     * list stores an empty set, and hasDrmInfo still returns true for that key.
     */
    public void saveTaskDrmData(String cacheKey, List<UUID> sessions) {
        HashSet<String> sessionsString = new HashSet<>();
        for (UUID s : sessions) {
            sessionsString.add(encodeKey(s));
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(cacheKey, sessionsString);
        editor.apply();
    }

    /**
     * Later calls are ignored once an instance exists, and a null context leaves getInstance
     * returning null.
     */
    public static void createInstance(Context context) {
        if ((context != null) && (instance == null)) {
            instance = new DrmOfflineSessionStorage(context);
        }
    }

    /**
     * Does nothing below Android Q, where MediaDrm.removeOfflineLicense is not available, or when
     * mediaDrm is null, or when the session has no stored key set id.
     */
    private void removeSessionData(UUID session, MediaDrm mediaDrm) {
        // remove the stored offline license of the session from MediaDrm
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (mediaDrm != null)) {
            byte[] sessionData = getOfflineKeySetId(session);
            if (sessionData != null) {
                mediaDrm.removeOfflineLicense(sessionData);
            }
        }
    }

    public static DrmOfflineSessionStorage getInstance() {
        return instance;
    }
}
