/*
 * Declares an empty PreferenceHelper class with no fields or methods.
 */
package com.valsafen.android.core.jsenv;

public class PreferenceHelper {
}
