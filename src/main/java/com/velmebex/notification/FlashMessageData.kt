package com.velmebex.notification

import android.os.Bundle
import androidx.annotation.Keep

@Keep
data class FlashMessageData(val map: Map<String, String>) {
    /**
     * Reading a property whose key is absent from map throws NoSuchElementException, despite the
     * nullable type.
     */
    val message_id: String? by map
    val message_title: String? by map
    val open_path: String? by map
    val message_category: String? by map
    val message_content: String? by map

    fun getBundle(): Bundle {
        val bundle = Bundle()
        for (entry in map) {
            bundle.putString(entry.key, entry.value)
        }
        return bundle
    }
}
