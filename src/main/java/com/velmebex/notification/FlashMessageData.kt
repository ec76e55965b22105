/*
 * Wraps a push data map as named nullable string fields and can copy the whole map into a Bundle.
 */
package com.velmebex.notification

import android.os.Bundle
import androidx.annotation.Keep

@Keep
data class FlashMessageData(val map: Map<String, String>) {
    /**
     * A property whose key is absent from map reads as null.
     */
    private val fields = map.withDefault<String, String?> { null }
    val message_id: String? by fields
    val message_title: String? by fields
    val open_path: String? by fields
    val message_category: String? by fields
    val message_content: String? by fields

    fun getBundle(): Bundle {
        val bundle = Bundle()
        // Every entry is copied as a string extra, including keys with no named property.
        for (entry in map) {
            bundle.putString(entry.key, entry.value)
        }
        return bundle
    }
}
