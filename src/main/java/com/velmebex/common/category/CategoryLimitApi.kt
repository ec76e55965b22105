/*
 * Retrofit endpoint that posts a package's category and size for validation and returns a wrapped
 * CategoryLimit.
 */
package com.velmebex.common.category

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CategoryLimitApi {

    @POST("orders/validate/article_spec")
    fun categoryLimit(@Body body: CategoryLimitBody): Call<ResponseData<CategoryLimit>>
}
