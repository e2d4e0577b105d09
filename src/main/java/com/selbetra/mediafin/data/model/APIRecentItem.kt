/*
 * Nested data classes mirror one nested record: a mobile title, an update time, a main asset urn,
 * and embedded images whose map of URL lists per aspect ratio may be null.
 */
package com.selbetra.mediafin.data.model

/**
 * changeTracking.updatedOn is shaped yyyy-MM-dd'T'HH:mm:ss.
 */
data class APIRecentItem(
    val urn: String,
    val content: Content,
    val changeTracking: ChangeTracking,
    val mainAsset: Asset,
    val embedded: Embedded,
) {
    data class Content(val mobile: Mobile)
    data class Mobile(val title: String)
    data class ChangeTracking(val updatedOn: String)
    data class Asset(val urn: String)
    data class Embedded(val images: List<Image>)
    data class Image(val urn: String, val aspectRatios: Map<String, List<ImageUrl>>?)
    data class ImageUrl(val url: String)
}
