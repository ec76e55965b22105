/*
 * Implements SpeedRepository by passing each call unchanged to the injected SpeedDataSource,
 * adding no caching, mapping or error handling.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.netx.SingleResult

import javax.inject.Inject

/**
 * Constructor injection lets Hilt build this class for the binding in SpeedRepositoryModule.
 */
class SpeedRepositoryImpl @Inject constructor(
    private val dataSource: SpeedDataSource
) : SpeedRepository {

    override suspend fun isEnable(body: SpeedSLAInfoAreaBody): SingleResult<*> {
        return dataSource.isEnable(body)
    }

    override suspend fun promotionDoc(): SingleResult<ServicePromotionData> {
        return dataSource.promotionDoc()
    }

    override suspend fun slaInfoArea(body: SpeedSLAInfoAreaBody): SingleResult<SpeedSLAInfoAreaData> {
        return dataSource.slaInfoArea(body)
    }
}
