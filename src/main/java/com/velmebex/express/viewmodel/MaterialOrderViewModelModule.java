/*
 * Registers MaterialOrderViewModel with Hilt in two halves. A binding module in the view model
 * component maps the class name to the instance. A key module in the activity-retained component
 * adds that same name to the key set. Both string literals must match exactly, since the map key
 * and the set entry name the same view model.
 */
package com.velmebex.express.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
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
    topLevelClass = MaterialOrderViewModel.class
)
public final class MaterialOrderViewModelModule {
  /**
   * The outer class only groups the two nested modules and is never instantiated.
   */
  private MaterialOrderViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class MaterialOrderViewModelBindingModule {
    private MaterialOrderViewModelBindingModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.viewmodel.MaterialOrderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MaterialOrderViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class MaterialOrderViewModelKeyModule {
    private MaterialOrderViewModelKeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.velmebex.express.viewmodel.MaterialOrderViewModel";
    }
  }
}
