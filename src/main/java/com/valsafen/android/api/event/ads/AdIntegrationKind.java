/*
 * Kinds of ad integration an Ad or AdBreak reports; only GOOGLE_IMA is declared.
 */
package com.valsafen.android.api.event.ads;

public enum AdIntegrationKind {
    GOOGLE_IMA
}
