/*
 * Declares a class whose public constructor takes the Application and keeps nothing.
 */
package com.valsafen.android.core.player.env;

import android.app.Application;

public class SessionStorage {
    public SessionStorage(Application application) {
    }
}
