/*
 * Declares the Retrofit GET endpoints that turn a stored file key into an object URL and fetch
 * upload info; each returns a Call wrapping ResponseData.
 */
package com.velmebex.creditpay.authentication.image

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.authentication.image.data.ObjectUrl
import com.velmebex.creditpay.authentication.image.data.UploadImage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CreditImageService {

    @GET("file/get-object-url")
    fun newGetObjectUrl(
        @Query("key") key: String
    ): Call<ResponseData<ObjectUrl>>

    /**
     * Retrofit leaves a null folder out of the query string.
     */
    @GET("file/app/get-upload-info")
    fun newGetUploadInfo(
        @Query("fileName") fileName: String,
        @Query("folder") folder: String? = null
    ): Call<ResponseData<UploadImage>>

}
