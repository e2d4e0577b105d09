/*
 * Holds one process-wide instance, created from the Application, that builds and hands out shared
 * helpers. These cover network state, platform info, preferences, session storage, DRM support
 * checks and persistent storage. getSingleTon returns null until createInstance has run. Each
 * getter returns the same object made in the constructor.
 */
package com.valsafen.android.core.jsenv;

import android.app.Application;
import android.content.Context;

import com.valsafen.android.core.cache.PersistentStorage;
import com.valsafen.android.core.player.drm.DrmSupportChecker;
import com.valsafen.android.core.player.env.SessionStorage;

public class AppContextHelper {
    private final NetworkHelper networkHelper;
    private final PlatformHelper platformHelper;
    private final PreferenceHelper preferenceHelper;
    private final PersistentStorage persistentStorage;
    private final SessionStorage sessionStorage;
    private final DrmSupportChecker drmSupportChecker;
    private final Application application;

    private static AppContextHelper singleTon;

    /**
     * Every helper is built eagerly here, so any system service lookups they make happen during
     * createInstance.
     */
    private AppContextHelper(Application application) {
        this.application = application;
        this.networkHelper = new NetworkHelper(application);
        this.platformHelper = new PlatformHelper(application);
        this.sessionStorage = new SessionStorage(application);
        this.drmSupportChecker = new DrmSupportChecker();
        this.preferenceHelper = new PreferenceHelper();
        // Persistent storage is rooted at the path of the application's internal files directory.
        this.persistentStorage = new PersistentStorage(application.getApplicationContext().getFilesDir().getPath());
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    public static void createInstance(Application application) {
        // Only the first call builds the instance; a later call with another Application keeps the
        // first one.
        if (singleTon == null) {
            singleTon = new AppContextHelper(application);
        }
    }

    public static AppContextHelper getSingleTon() {
        return singleTon;
    }

    public DrmSupportChecker getDrmSupportChecker() {
        return drmSupportChecker;
    }

    public NetworkHelper getNetworkHelper() {
        return networkHelper;
    }

    public PersistentStorage getPersistentStorage() {
        return persistentStorage;
    }

    public PlatformHelper getPlatformHelper() {
        return platformHelper;
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    public SessionStorage getSessionStorage() {
        return sessionStorage;
    }
}
