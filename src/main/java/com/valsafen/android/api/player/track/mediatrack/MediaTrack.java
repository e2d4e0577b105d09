/*
 * Contract for a media track's quality selection and enablement: active, target and available
 * qualities, setters for one target quality or several, and an enabled flag.
 */
package com.valsafen.android.api.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.List;

public interface MediaTrack {
    Quality getActiveQuality();

    QualityList<? extends Quality> getQualities();

    Quality getTargetQuality();

    QualityList<? extends Quality> getTargetQualities();

    void setTargetQuality(Quality quality);

    void setTargetQualities(List<Quality> qualities);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
