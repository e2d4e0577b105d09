/*
 * Presents one linear ad in an IMA break through the GoogleImaAd interface, keeping its own id,
 * skip offset, companions and pod position and forwarding creative, system, wrapper, bitrate and
 * trafficking details to a daiAd assigned after construction. Until daiAd is set, those forwarded
 * getters return null, empty lists, an empty string or -1, while getImaAd throws.
 */
package pribenex.ad

import com.google.ads.interactivemedia.v3.api.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.ads.UniversalAdId
import com.valsafen.android.api.event.ads.AdIntegrationKind

class ImaAdAdapter(private val adBreak: GoogleImaAdBreakImpl) : GoogleImaAd {
    @JvmField
    var adId: String? = null
    @JvmField
    var skipOffset = 0
    var daiAd: GoogleImaAd? = null
    @JvmField
    var companions: List<CompanionAd> = mutableListOf()
    var podPosition: Int = 1

    /**
     * getId returns this, so an unset adId reads as an empty string rather than null.
     */
    val adIdOrEmpty: String get() = adId.orEmpty()

    override fun getAdBreak(): AdBreak = adBreak

    override fun getAdSystem(): String? = daiAd?.adSystem

    override fun getCompanions(): List<CompanionAd> = companions

    override fun getCreativeId(): String? = daiAd?.creativeId

    override fun getCustomIntegration(): String? = daiAd?.customIntegration

    override fun getId(): String = adIdOrEmpty

    /**
     * Callers must assign daiAd before asking for the IMA ad, because a missing one surfaces as a
     * generic Exception instead of a null.
     */
    override fun getImaAd(): Ad = daiAd?.imaAd ?: throw Exception("No imaAd info yet")

    override fun getIntegration(): AdIntegrationKind = AdIntegrationKind.GOOGLE_IMA

    override fun getSkipOffset(): Int = skipOffset

    override fun getTraffickingParameters(): String = daiAd?.traffickingParameters ?: ""

    override fun getType(): String = "linear"

    override fun getUniversalAdIds(): List<UniversalAdId> = daiAd?.universalAdIds ?: emptyList()

    override fun getVastMediaBitrate(): Int = daiAd?.vastMediaBitrate ?: -1

    override fun getWrapperAdIds(): List<String> = daiAd?.wrapperAdIds ?: emptyList()

    override fun getWrapperAdSystems(): List<String> = daiAd?.wrapperAdSystems ?: emptyList()

    override fun getWrapperCreativeIds(): List<String> = daiAd?.wrapperCreativeIds ?: emptyList()
}
