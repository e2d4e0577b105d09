package com.valsafen.android.internal.support

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource

object SourceTypeChecker {
    private val PROGRESSIVE_EXTENSIONS = setOf("mp3", "mp4", "m4a", "aac", "ogg", "wav", "webm")

    /** A progressive source is typed MP3, or has the file extension of a progressive format. */
    fun isProgressiveSource(source: TypedSource): Boolean =
        source.type == SourceType.MP3 ||
            source.src.substringBefore('?').substringAfterLast('.').lowercase() in PROGRESSIVE_EXTENSIONS
}
