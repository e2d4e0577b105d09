// Stand-in for React Native's activity delegate: starts the JS app on the application's
// ReactNativeHost with the launch options.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Activity getPlainActivity() {
        return activity;
    }

    public Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        // Only records the name and options. React Native's delegate also creates a root view and
        // sets it as the activity's content.
        host.startReactApplication(mainComponentName, getLaunchOptions());
    }

    public boolean onNewIntent(Intent intent) {
        return false;
    }
}
