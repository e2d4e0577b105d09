/*
 * A wrapper holding a list of Clip objects in its clips field.
 */
package com.selbetra.mediafin.data.model

data class ClipsResponse(val clips: List<Clip>)
