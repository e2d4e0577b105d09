// Stand-in for React Native's context: holds the native modules by name for the JS side, and
// delivers device events emitted through RCTDeviceEventEmitter to the JS side's listeners.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
    private final Map<String, NativeModule> modules = new ConcurrentHashMap<>();
    private final List<RCTDeviceEventEmitter> listeners = new CopyOnWriteArrayList<>();
    private final RCTDeviceEventEmitter emitter = (name, data) -> {
        for (RCTDeviceEventEmitter listener : listeners) listener.emit(name, data);
    };

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addNativeModule(NativeModule module) {
        modules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public Map<String, NativeModule> getNativeModules() {
        return modules;
    }

    public void addDeviceEventListener(RCTDeviceEventEmitter listener) {
        listeners.add(listener);
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(emitter);
    }
}
