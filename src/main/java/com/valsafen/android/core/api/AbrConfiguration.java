/*
 * Declares an empty AbrConfiguration type with no fields or methods.
 */
package com.valsafen.android.core.api;

public class AbrConfiguration {
}
