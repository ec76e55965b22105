/*
 * Suspending contract for one radar check that yields a SingleResult.
 */
package radar.api

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.radar.api.RadarCheck

interface RadarCheckApi {
    suspend fun radarCheck(): SingleResult<RadarCheck>
}
