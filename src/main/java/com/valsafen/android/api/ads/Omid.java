/*
 * Omid declares no methods; Ads.getOmid returns a value of this type.
 */
package com.valsafen.android.api.ads;

public interface Omid {
}
