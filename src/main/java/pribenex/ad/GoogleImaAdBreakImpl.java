/*
 * Describes one Google IMA ad break: fixed maximum duration and time offset, a mutable remaining
 * duration and completed flag, and the IMA pod info. The ads list starts empty and getAds hands
 * out that same list, so entries added by callers are seen by every later reader.
 */
package pribenex.ad;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

public final class GoogleImaAdBreakImpl implements GoogleImaAdBreak {
    /**
     * A raw, untyped ArrayList; nothing here restricts the element type.
     */
    public final ArrayList ads;
    public boolean completed;
    public final int maxDuration;
    public double maxRemainingDuration;
    public final int timeOffset;

    public AdPodInfo imaAdPodInfo;

    public GoogleImaAdBreakImpl(int maxDuration, double maxRemainingDuration, int timeOffset, AdPodInfo adPodInfo) {
        this.maxDuration = maxDuration;
        this.maxRemainingDuration = maxRemainingDuration;
        this.timeOffset = timeOffset;
        this.ads = new ArrayList();
        // Stored as passed, so the pod info can be null if the caller supplies none.
        imaAdPodInfo = adPodInfo;
    }

    @Override
    public final AdIntegrationKind getIntegration() {
        return AdIntegrationKind.GOOGLE_IMA;
    }

    @Override
    public final List getAds() {
        return ads;
    }

    @Override
    public final String getCustomIntegration() {
        // Always null, because the integration kind is fixed to GOOGLE_IMA rather than a custom
        // one.
        return null;
    }

    @Override
    public final AdPodInfo getImaAdPodInfo() {
        return imaAdPodInfo;
    }

    @Override
    public final int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public final double getMaxRemainingDuration() {
        // Reflects later writes, since this field is public and not final, unlike maxDuration and
        // timeOffset.
        return maxRemainingDuration;
    }

    @Override
    public final int getTimeOffset() {
        return timeOffset;
    }
}
