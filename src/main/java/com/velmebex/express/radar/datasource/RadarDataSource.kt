package com.velmebex.express.radar.datasource

import app.radar.RadarApi
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.network.qualifiers.APPRetrofit
import com.velmebex.express.radar.api.RadarCheck
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Asks the app host whether the radar page may open for this user.
 */
class RadarDataSource @Inject constructor(@APPRetrofit private val retrofit: Retrofit) {

    suspend fun radarCheck(): SingleResult<RadarCheck> =
        retrofit.create(RadarApi::class.java).radarCheck().singleResult()
}
