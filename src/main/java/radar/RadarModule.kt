package radar

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import radar.api.RadarCheckApi
import radar.impl.RadarCheckApiImpl
import dagger.hilt.components.SingletonComponent as a_2

/**
 * Hilt binds RadarCheckApiImpl wherever RadarCheckApi is injected in a_2.
 */
@Module
@InstallIn(a_2::class)
abstract class RadarModule {
    @Binds
    abstract fun bindRadarRepository(radarRepository: RadarCheckApiImpl): RadarCheckApi

}
