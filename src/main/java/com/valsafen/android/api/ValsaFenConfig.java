/*
 * Configuration class with no fields or methods beyond its default constructor.
 */
package com.valsafen.android.api;

public class ValsaFenConfig {
}
