// Stand-in for React Native: a JS object passed to a module method.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);

    double getDouble(String name);
}
