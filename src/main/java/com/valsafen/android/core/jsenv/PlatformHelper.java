/*
 * Declares a class whose package-private constructor takes the Application and stores nothing.
 */
package com.valsafen.android.core.jsenv;

import android.app.Application;

public class PlatformHelper {
    PlatformHelper(Application application) {
    }
}
