/*
 * Hilt modules that register MaterialViewModel. BindsModule puts the view model into the
 * ViewModelComponent map under its class-name key. KeyModule adds the same key to the
 * activity-retained key set, which tells Hilt this view model is injectable.
 */
package com.velmebex.express.deliver;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = MaterialViewModel.class
)
public final class MaterialViewModel_HiltModules {
  private MaterialViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string in KeyModule exactly, or the view model cannot be looked
     * up.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.deliver.MaterialViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MaterialViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Same string as the map key above, so the key set and the binding map stay in agreement.
      return "com.velmebex.express.deliver.MaterialViewModel";
    }
  }
}
