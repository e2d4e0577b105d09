/*
 * Lists the source formats a TypedSource can declare; MP3 is the only one.
 */
package com.valsafen.android.api.source;

public enum SourceType {
    MP3
}
