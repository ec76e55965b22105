package com.velmebex.express.suggestion

/**
 * suggest_type is text, "1" feedback or "2" complaint; defaults to feedback.
 */
data class SuggestBody(
    val content: String,//反馈内容
    val type: Int,//sub 表id
    val img_url: ArrayList<String>,
    val pno: String = "",
    val suggest_type: String = "1"//投诉 ：2 反馈 ：1
)
