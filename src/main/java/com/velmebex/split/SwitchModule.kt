/*
 * Hilt module in the singleton component that binds DefaultViewVisibilitySwitch wherever a
 * ViewVisibilitySwitch is injected.
 */
package com.velmebex.split

import com.velmebex.express.main.api.ViewVisibilitySwitch
import dagger.hilt.components.SingletonComponent
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(SingletonComponent::class)
abstract class SwitchModule {

    @Binds
    abstract fun bindSwitchModule(phViewVisibilitySwitch: DefaultViewVisibilitySwitch): ViewVisibilitySwitch
}
