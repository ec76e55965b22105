/*
 * Image entry with an id, names, keys and three URL variants, all non-null strings.
 */
package com.velmebex.identity.data

data class ImageDTO(
    val id: String,
    val name: String,
    val object_key: String,
    val object_url: String,
    val object_url_th: String,
    val object_url_x3: String,
    val image_name: String,
    val image_key: String
)
