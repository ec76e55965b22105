/*
 * Registers SpeedViewModel with the view model machinery in two halves under the same class-name
 * string. BindsModule maps that string to the instance in the view model component, and KeyModule
 * adds the string to a key set held in the activity-retained component.
 */
package com.velmebex.common.speed;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = SpeedViewModel.class
)
public final class SpeedViewModel_HiltModules {
  private SpeedViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must stay identical to the string in KeyModule.provide, since the two entries are
     * paired by that text.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmebex.common.speed.SpeedViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SpeedViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velmebex.common.speed.SpeedViewModel";
    }
  }
}
