/*
 * Declares an empty DrmSupportChecker class with no members.
 */
package com.valsafen.android.core.player.drm;

public class DrmSupportChecker {
}
