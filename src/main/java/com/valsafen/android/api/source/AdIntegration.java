/*
 * Ad integrations a source can name; only GOOGLE_IMA is declared.
 */
package com.valsafen.android.api.source;

public enum AdIntegration {
    GOOGLE_IMA
}
