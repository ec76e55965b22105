/*
 * Declares the Retrofit endpoints for feedback. It covers a GET lookup of an OSS key by a
 * file_name query, plus POST calls whose typed bodies go out as the request body. Each method
 * returns an unexecuted Call that wraps its result in ResponseData, so the caller decides when and
 * how to run it.
 */
package com.velmebex.express.suggestion

import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SuggestionService {

    //suggest/oss 获取 oss key
    @GET("suggest/oss")
    fun getOssKey(@Query("file_name") file_name: String?): Call<ResponseData<ImagePreItem>>

    //suggest/add_suggest 反馈建议提交
    @POST("suggest/add_suggest")
    fun addSuggest(@Body suggestionBody: SuggestBody): Call<ResponseData<ApiResponse>>

    /**
     * getSuggestTag and getSuggestReportTag post to the same suggest/suggest_type path. Only the
     * TagType sent tells the two requests apart.
     */
    @POST("suggest/suggest_type")
    fun getSuggestTag(@Body suggestType: TagType = TagType()): Call<ResponseData<TypeResponse>>

    //suggest/list  反馈列表
    @POST("suggest/list")
    fun getSuggestionList(@Body suggestType: SuggestType = SuggestType()): Call<ResponseData<SuggestionListData>>

    @POST("suggest/suggest_type")
    fun getSuggestReportTag(@Body suggestType: TagType = TagType()): Call<ResponseData<TypeResponse>>

    /**
     * The payload is typed Any, so callers get no parsed body shape from saveCustomerInquiry or
     * suggestResolve.
     */
    @POST("suggest/saveCustomerInquiry")
    fun saveCustomerInquiry(@Body body: SaveCustomerInquiryBody): Call<ResponseData<Any>>

    @POST("suggest/resolve")
    fun suggestResolve(@Body body: ResolveBody): Call<ResponseData<Any>>
}
