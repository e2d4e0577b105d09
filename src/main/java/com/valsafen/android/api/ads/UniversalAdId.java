/*
 * Element type of GoogleImaAd.getUniversalAdIds; it declares no methods itself.
 */
package com.valsafen.android.api.ads;

public interface UniversalAdId {
}
