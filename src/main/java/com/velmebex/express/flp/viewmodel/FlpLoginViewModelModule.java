/*
 * Registers FlpLoginViewModel with Hilt's view model lookup in two parts. ViewModelBindsModule,
 * installed in ViewModelComponent, puts the view model into a map keyed by its fully qualified
 * class name. ViewModelKeySetModule, installed in ActivityRetainedComponent, adds that same name
 * to a key set. The two strings are identical, so renaming or moving the class means changing
 * both.
 */
package com.velmebex.express.flp.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * This module is declaring the Hilt bindings for {@link FlpLoginViewModel}.
 */
@OriginatingElement(
    topLevelClass = FlpLoginViewModel.class
)
public final class FlpLoginViewModelModule {
  /**
   * The private constructor keeps this outer holder from being instantiated; only its nested
   * modules are used.
   */
  private FlpLoginViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindsModule {
    private ViewModelBindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.flp.viewmodel.FlpLoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FlpLoginViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeySetModule {
    private ViewModelKeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velmebex.express.flp.viewmodel.FlpLoginViewModel";
    }
  }
}
