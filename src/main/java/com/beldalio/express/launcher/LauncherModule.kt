/*
 * Hilt module, installed in the singleton component, that supplies AppLauncherImpl wherever an
 * AppNavigator is injected.
 */
package com.beldalio.express.launcher

import app.navigation.AppNavigator
import com.beldalio.express.launcher.api.impl.AppLauncherImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class LauncherModule {
    @Binds
    abstract fun bindLauncherApi(launcherApiImpl: AppLauncherImpl): AppNavigator
}
