/*
 * Forwards each feedback call unchanged to the injected SuggestionDataSource, with no caching,
 * mapping or error handling of its own. The default TagType and SuggestType arguments match the
 * defaults in SuggestionService, so callers may omit a request body.
 */
package com.velmebex.express.suggestion

import javax.inject.Inject

class SuggestionRepository @Inject constructor(private val dataSource: SuggestionDataSource) {


    suspend fun addSuggest(suggestionBody: SuggestBody) = dataSource.addSuggest(suggestionBody)

    /**
     * file_name may be null and is passed on as is.
     */
    suspend fun getOssKey(file_name: String?) = dataSource.getOssKey(file_name)

    suspend fun getSuggestTag(suggestType: TagType = TagType()) =
        dataSource.getSuggestTag(suggestType)

    suspend fun getSuggestionList(suggestType: SuggestType = SuggestType()) = dataSource.getSuggestionList(suggestType)

    suspend fun getSuggestReportTag(suggestType: TagType = TagType()) = dataSource.getSuggestReportTag(suggestType)

    suspend fun saveCustomerInquiry(body: SaveCustomerInquiryBody) =
            dataSource.saveCustomerInquiry(body)

    suspend fun suggestResolve(body: ResolveBody) = dataSource.suggestResolve(body)
}
