/*
 * Retrofit endpoint that fetches banner image data as a deferred Call wrapped in ResponseData.
 */
package app.banner

import com.velmebex.common.banner.data.BannerResData
import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.GET

interface BannerApi {

    @GET("banner/get_img_result")
    fun getBanners(): Call<ResponseData<BannerResData>>

}
