/*
 * Lists the source integrations; it has one constant.
 */
package com.valsafen.android.internal.source;

public enum SourceIntegration {
    MEDIATAILOR
}
