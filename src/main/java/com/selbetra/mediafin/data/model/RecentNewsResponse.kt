/*
 * A nullable feed of entries, each an APIRecentItem article with a nullable urn.
 */
package com.selbetra.mediafin.data.model

data class RecentNewsResponse(val feed: List<FeedEntry>?) {
    data class FeedEntry(val urn: String?, val article: APIRecentItem)
}
