// Stand-in for Dynatrace OneAgent's Callback (an instrumentation hook around URL connections):
// it passes every call straight through and records nothing.
package com.dynatrace.android.callback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class Callback {

    public static void openConnection(URLConnection connection) {
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
