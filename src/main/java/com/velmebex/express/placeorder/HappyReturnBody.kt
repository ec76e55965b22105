/*
 * Request body for service recommendations by article category and weight, whose language defaults
 * to the stored locale each time one is constructed.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep
import language.LanguageStore

@Keep
data class HappyReturnBody(
    val article_category: Long? = null,
    val weight: Long? = null,
    val activity_name: List<String>? = arrayListOf("add_service_recommend"),
    val language: String = LanguageStore.getLocal().language
)
