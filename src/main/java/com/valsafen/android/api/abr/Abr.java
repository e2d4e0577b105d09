/*
 * Abr declares no methods; it serves as a plain reference type.
 */
package com.valsafen.android.api.abr;

public interface Abr {
}
