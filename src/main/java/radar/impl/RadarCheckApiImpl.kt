/*
 * Implements RadarCheckApi by delegating straight to the injected RadarDataSource and returning
 * its SingleResult unchanged, so any success or failure comes from the data source.
 */
package radar.impl

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.radar.api.RadarCheck
import com.velmebex.express.radar.datasource.RadarDataSource
import javax.inject.Inject
import radar.api.RadarCheckApi

class RadarCheckApiImpl @Inject constructor(
    private val radarDataSource: RadarDataSource
) : RadarCheckApi {
    override suspend fun radarCheck(): SingleResult<RadarCheck> {
        return radarDataSource.radarCheck()
    }

}
