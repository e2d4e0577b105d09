/*
 * Exposes an IMA UniversalAdId as the player's UniversalAdId by holding it unchanged.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.ads.UniversalAdId
import com.google.ads.interactivemedia.v3.api.UniversalAdId as ImaUniversalAdId

class GoogleImaUniversalAdIdWrapper(val imaUniversalAdId: ImaUniversalAdId) : UniversalAdId
