/*
 * Wraps a Subscription array; data-class equality compares that array by reference.
 */
package com.selbetra.mediafin.data.model

data class SubscriptionsResponse(val subscriptions: Array<Subscription>)
