package com.valsafen.android.api.source;

import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.Collections;
import java.util.List;

/**
 * What to play: the sources (the first one is used), the ads and the side-loaded text tracks.
 * A null list reads as empty.
 */
public class SourceDescription {
    private final List<TypedSource> sources;
    private final List<AdDescription> ads;
    private final List<TextTrackDescription> textTracks;

    public SourceDescription(List<TypedSource> sources, List<AdDescription> ads, List<TextTrackDescription> textTracks) {
        this.sources = sources != null ? sources : Collections.emptyList();
        this.ads = ads != null ? ads : Collections.emptyList();
        this.textTracks = textTracks != null ? textTracks : Collections.emptyList();
    }

    public List<TypedSource> getSources() {
        return sources;
    }

    public List<AdDescription> getAds() {
        return ads;
    }

    public List<TextTrackDescription> getTextTracks() {
        return textTracks;
    }
}
