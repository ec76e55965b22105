/*
 * Registers SwitchViewModel with Hilt's view model lookup in the same two-part way. An abstract
 * module binds the injected view model into a ViewModel map in the ViewModelComponent, keyed by
 * its fully qualified class name. A second module adds that name to a key set in the
 * ActivityRetainedComponent.
 */
package com.velmebex.express.main.viewmodel;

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
    topLevelClass = SwitchViewModel.class
)
public final class SwitchViewModelHiltModules {
  private SwitchViewModelHiltModules() {
  }

  @Module
  @InstallIn({
      ViewModelComponent.class
  })
  public static abstract class SwitchViewModelBindsModule {
    private SwitchViewModelBindsModule() {
    }

    // The map key is the class's fully qualified name, so a request for a view model by that name
    // resolves to this binding.
    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.main.viewmodel.SwitchViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SwitchViewModel vm);
  }

  @Module
  @InstallIn({
      ActivityRetainedComponent.class
  })
  public static final class SwitchViewModelKeySetModule {
    private SwitchViewModelKeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to match the StringKey on binds in SwitchViewModelBindsModule exactly; a mismatch
      // leaves a name in the key set that no map entry answers.
      return "com.velmebex.express.main.viewmodel.SwitchViewModel";
    }
  }
}
