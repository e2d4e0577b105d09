/*
 * Plain immutable record of one subscription's URN, product, type and type name.
 */
package com.selbetra.mediafin.data.model

data class Subscription(
    val subscriptionUrn: String,
    val product: String,
    val type: String,
    val typeName: String,
)
