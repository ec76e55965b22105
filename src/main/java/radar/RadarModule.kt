package radar

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import radar.api.RadarCheckApi
import radar.impl.RadarCheckApiImpl
import dagger.hilt.components.SingletonComponent

/**
 * Hilt binds RadarCheckApiImpl wherever RadarCheckApi is injected in SingletonComponent.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RadarModule {
    @Binds
    abstract fun bindRadarRepository(radarRepository: RadarCheckApiImpl): RadarCheckApi

}
