/*
 * Holds replica light settings as raw strings and converts them on each read: a boolean flag, int
 * sizes and connection thresholds, and a long time interval. Setters store text unchecked, so
 * parsing and its failures happen only when a getter runs. A null field reads as false or 0 rather
 * than failing.
 */
package com.ixtazo.twipe_sdk.old.utils.model;

public class ReplicaLight {

    public String AndroidUseReplicaLight;
    public String AndroidConnectionKilobitsPerSecond;
    public String AndroidConnectionTimeIntervalSeconds;
    public String AndroidReplicaLightArticleImageWidth;
    public String AndroidReplicaLightArticleImageHeight;
    public String AndroidReplicaLightWidth;
    public String AndroidReplicaLightHeight;

    public boolean getAndroidUseReplicaLight(){
        if(AndroidUseReplicaLight == null){
            return false;
        } else {
            // Only the exact text "1" counts as true; "true", " 1" or "01" all give false.
            return AndroidUseReplicaLight.equals("1");
        }
    }

    public int getAndroidConnectionKilobitsPerSecond(){
        // Integer.parseInt throws NumberFormatException on non-null text that is not a whole
        // number, such as "" or "12.5", and nothing here catches it; the other int getters behave
        // the same way.
        return AndroidConnectionKilobitsPerSecond != null ? Integer.parseInt(AndroidConnectionKilobitsPerSecond) : 0;
    }

    public long getAndroidConnectionTimeIntervalSeconds(){
        // Long.valueOf returns a Long, which the conditional unboxes and widens together with the
        // int 0, so the method yields a primitive long; "90" gives 90 and null gives 0.
        return AndroidConnectionTimeIntervalSeconds != null ? Long.valueOf(AndroidConnectionTimeIntervalSeconds) : 0;
    }

    public int getAndroidReplicaLightArticleImageWidth(){
        return AndroidReplicaLightArticleImageWidth != null ? Integer.parseInt(AndroidReplicaLightArticleImageWidth) : 0;
    }

    public int getAndroidReplicaLightArticleImageHeight(){
        return AndroidReplicaLightArticleImageHeight != null ? Integer.parseInt(AndroidReplicaLightArticleImageHeight) : 0;
    }

    public int getAndroidReplicaLightWidth(){
        return AndroidReplicaLightWidth != null ? Integer.parseInt(AndroidReplicaLightWidth) : 0;
    }

    public int getAndroidReplicaLightHeight(){
        return AndroidReplicaLightHeight != null ? Integer.parseInt(AndroidReplicaLightHeight) : 0;
    }

    /**
     * Stores the string as given with no validation, so bad text only surfaces when the matching
     * getter parses it.
     */
    public void setAndroidConnectionKilobitsPerSecond(String androidConnectionKilobitsPerSecond) {
        AndroidConnectionKilobitsPerSecond = androidConnectionKilobitsPerSecond;
    }

    public void setAndroidConnectionTimeIntervalSeconds(String androidConnectionTimeIntervalSeconds) {
        AndroidConnectionTimeIntervalSeconds = androidConnectionTimeIntervalSeconds;
    }

    public void setAndroidReplicaLightArticleImageHeight(String androidReplicaLightArticleImageHeight) {
        AndroidReplicaLightArticleImageHeight = androidReplicaLightArticleImageHeight;
    }

    public void setAndroidReplicaLightArticleImageWidth(String androidReplicaLightArticleImageWidth) {
        AndroidReplicaLightArticleImageWidth = androidReplicaLightArticleImageWidth;
    }

    public void setAndroidReplicaLightHeight(String androidReplicaLightHeight) {
        AndroidReplicaLightHeight = androidReplicaLightHeight;
    }

    public void setAndroidReplicaLightWidth(String androidReplicaLightWidth) {
        AndroidReplicaLightWidth = androidReplicaLightWidth;
    }

    public void setAndroidUseReplicaLight(String androidUseReplicaLight) {
        AndroidUseReplicaLight = androidUseReplicaLight;
    }
}
