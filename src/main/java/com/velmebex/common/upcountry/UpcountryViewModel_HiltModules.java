/*
 * Makes UpcountryViewModel available to the view model machinery through two bindings that share
 * the fully qualified class name as their key. BindsModule puts the instance into a string-keyed
 * map in the view model component, and KeyModule contributes that name to a key set in the
 * activity-retained component.
 */
package com.velmebex.common.upcountry;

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
    topLevelClass = UpcountryViewModel.class
)
public final class UpcountryViewModel_HiltModules {
  private UpcountryViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.common.upcountry.UpcountryViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(UpcountryViewModel vm);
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
      // Renaming the class or changing this text requires changing the map key in BindsModule to
      // match.
      return "com.velmebex.common.upcountry.UpcountryViewModel";
    }
  }
}
