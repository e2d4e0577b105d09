// Stand-in for React Native's activity: hands its lifecycle to its ReactActivityDelegate.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Only onCreate and onNewIntent reach the delegate here. React Native's activity also forwards
 * resume, pause and destroy.
 */
public abstract class ReactActivity extends Activity {
    private ReactActivityDelegate delegate;

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    public ReactActivityDelegate getReactActivityDelegate() {
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = createReactActivityDelegate();
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!delegate.onNewIntent(intent)) super.onNewIntent(intent);
    }
}
