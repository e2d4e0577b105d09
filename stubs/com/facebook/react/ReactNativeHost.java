// Stand-in for React Native's host: one ReactApplicationContext holding the modules of the
// packages, and the JS app it was asked to run (component name and launch options).
package com.facebook.react;

import android.app.Application;
import android.os.Bundle;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;
    private String mainComponentName;
    private Bundle launchOptions;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public synchronized ReactApplicationContext getReactApplicationContext() {
        // Built synchronously on the first call, with every package's native modules added at
        // once. React Native creates its context asynchronously through a ReactInstanceManager.
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    reactContext.addNativeModule(module);
                }
            }
        }
        return reactContext;
    }

    void startReactApplication(String mainComponentName, Bundle launchOptions) {
        getReactApplicationContext();
        this.mainComponentName = mainComponentName;
        this.launchOptions = launchOptions;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
