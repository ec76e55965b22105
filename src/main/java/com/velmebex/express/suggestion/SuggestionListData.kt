/*
 * One page of suggestion entries, with the total count and paging numbers.
 */
package com.velmebex.express.suggestion

data class SuggestionListData(
    val list: List<SuggestionItem>,
    val total: Int,
    val page_size: Int,
    val page: Int
)
