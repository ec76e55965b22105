/*
 * Immutable record pairing an activity's prompt name and message with a Condition in
 * show_condition.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class HappyReturnItems(
        val activity_name: String,
        val prompt_name: String,
        val prompt_message: String,
        val show_condition: Condition
)
