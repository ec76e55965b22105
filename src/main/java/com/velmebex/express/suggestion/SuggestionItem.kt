/*
 * One suggestion entry with its content, images, type and reply fields; the list screen shows
 * type_info, content and create_time, and derives the status from is_reply.
 */
package com.velmebex.express.suggestion

import java.io.Serializable

data class SuggestionItem(
    val content: String,
    val create_time: String,
    val id: String,
    val img: List<String>,
    val reply_img: List<String>,
    val is_reply: String,
    val reply: String,
    val reply_time: String?,
    val type: String,
    val type_info: String,
    val pno: String,
    val type_name:String,
    var reply_status: String,
    val reply_status_name: String,
) : Serializable
