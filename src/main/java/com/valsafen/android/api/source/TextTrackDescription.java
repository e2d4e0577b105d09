/*
 * Declares an empty text track description type with no fields or methods.
 */
package com.valsafen.android.api.source;

public class TextTrackDescription {
}
