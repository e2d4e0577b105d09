// Stand-in for the Google IMA SDK's UniversalAdId: an ad's id in a registry.
package com.google.ads.interactivemedia.v3.api;

public interface UniversalAdId {
    String getAdIdValue();

    String getAdIdRegistry();
}
