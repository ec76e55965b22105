/*
 * Paging parameters that default to page 1, ten per page, and suggest_type "1".
 */
package com.velmebex.express.suggestion

data class SuggestType(
    val page: Int = 1,
    val suggest_type: String = "1",//投诉 ：2 反馈 ：1
    val page_size: Int = 10
)
