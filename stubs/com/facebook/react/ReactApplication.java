// Stand-in for React Native (its native libraries can't load here): the application side of the host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
