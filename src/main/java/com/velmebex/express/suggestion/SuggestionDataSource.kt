/*
 * Each method awaits one SuggestionService call and passes it through the singleResult()
 * extension, so callers get a SingleResult rather than a raw response. Every method but
 * saveCustomerInquiry goes through service, which is built from retrofit; the tags, the list and
 * the report tags are all requested by the same request type they take.
 */
package com.velmebex.express.suggestion

import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.network.qualifiers.APPRetrofit
import com.velmebex.express.network.qualifiers.PHPRetrofit
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Complaints and suggestions go to the PHP host; the customer inquiry that parcel screens save
 * goes to the app host.
 */
class SuggestionDataSource @Inject constructor(
    @PHPRetrofit private val retrofit: Retrofit,
    @APPRetrofit private val appRetrofit: Retrofit
) {
    /**
     * This is a getter, not a stored value, so each access builds a new service proxy from
     * retrofit; every call below creates its own.
     */
    private val service get() = retrofit.create(SuggestionService::class.java)

    suspend fun addSuggest(suggestionBody: SuggestBody): SingleResult<ApiResponse> =
        service.addSuggest(suggestionBody).singleResult()

    /**
     * file_name may be null and is handed to the service unchanged.
     */
    suspend fun getOssKey(file_name: String?): SingleResult<ImagePreItem> =
        service.getOssKey(file_name).singleResult()

    suspend fun getSuggestTag(suggestType: TagType): SingleResult<TypeResponse> =
        service.getSuggestTag(suggestType).singleResult()

    suspend fun getSuggestionList(suggestType: SuggestType): SingleResult<SuggestionListData> =
        service.getSuggestionList(suggestType).singleResult()

    suspend fun getSuggestReportTag(suggestType: TagType): SingleResult<TypeResponse> =
        service.getSuggestReportTag(suggestType).singleResult()

    /**
     * This is the only call that skips service and builds its proxy from appRetrofit instead, so
     * it uses that instance's base URL and setup.
     */
    suspend fun saveCustomerInquiry(body: SaveCustomerInquiryBody): SingleResult<Any> =
        appRetrofit.create(SuggestionService::class.java).saveCustomerInquiry(body).singleResult()

    suspend fun suggestResolve(body: ResolveBody): SingleResult<Any> =
        service.suggestResolve(body).singleResult()
}
