/*
 * Suspend contract for the three speed queries, returning SingleResult instead of Retrofit Calls.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.netx.SingleResult

interface SpeedRepository {

    /**
     * Star projection hides the payload type from callers.
     */
    suspend fun isEnable(body: SpeedSLAInfoAreaBody): SingleResult<*>

    suspend fun promotionDoc(): SingleResult<ServicePromotionData>

    suspend fun slaInfoArea(body: SpeedSLAInfoAreaBody): SingleResult<SpeedSLAInfoAreaData>
}
