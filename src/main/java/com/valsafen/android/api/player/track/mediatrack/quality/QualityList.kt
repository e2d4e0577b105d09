/*
 * Generic list type over Quality subtypes; it declares no members.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface QualityList<Q : Quality>
