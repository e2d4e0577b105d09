/*
 * HespApi declares no methods; it serves as a plain reference type.
 */
package com.valsafen.android.api.hesp;

public interface HespApi {
}
