/*
 * Retrofit interface with one GET to radar/check, returning a ResponseData-wrapped RadarCheck
 * call.
 */
package app.radar

import com.velmebex.core.net.ResponseData
import com.velmebex.express.radar.api.RadarCheck
import retrofit2.Call
import retrofit2.http.GET

interface RadarApi {

    @GET("radar/check")
    fun radarCheck(): Call<ResponseData<RadarCheck>>
}
