/*
 * Registers RegisterViewModel with Hilt's view model lookup in two parts. A @Binds entry,
 * installed in ViewModelComponent, puts the view model into the HiltViewModelMap under a string
 * key. A @Provides entry, installed in ActivityRetainedComponent, adds the same string to the key
 * set. The two strings must stay identical, so that the key-set entry and the map entry name the
 * same view model.
 */
package com.velmebex.express.register.viewmodel;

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

@OriginatingElement(
    topLevelClass = RegisterViewModel.class
)
public final class RegisterViewModelModule {
  /**
   * The outer class only groups the two nested modules. The private constructor keeps it from
   * being instantiated.
   */
  private RegisterViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.register.viewmodel.RegisterViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class RegisterViewModelKeySetModule {
    private RegisterViewModelKeySetModule() {
    }

    /**
     * This adds one string to the key set. It has no dependencies, so it is static.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This literal must equal the @StringKey value on binds above.
      return "com.velmebex.express.register.viewmodel.RegisterViewModel";
    }
  }
}
