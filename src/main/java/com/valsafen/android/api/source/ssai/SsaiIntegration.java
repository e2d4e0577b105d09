/*
 * Lists the server-side ad insertion integrations; GOOGLE_DAI is the only one.
 */
package com.valsafen.android.api.source.ssai;

public enum SsaiIntegration {
    GOOGLE_DAI
}
