/*
 * Declares an empty DRM configuration type with no members.
 */
package com.valsafen.android.api.source.drm;

public class DRMConfiguration {
}
