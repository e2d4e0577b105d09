/*
 * Builds a new source description with other typed sources, passing on the ads and text tracks of
 * the given one.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;

import java.util.List;

public final class SourceDescriptionFactory {
    private SourceDescriptionFactory() {
    }

    public static SourceDescription createCopyWithOtherSources(SourceDescription source, List<TypedSource> sources) {
        return new SourceDescription(sources, source.getAds(), source.getTextTracks());
    }
}
