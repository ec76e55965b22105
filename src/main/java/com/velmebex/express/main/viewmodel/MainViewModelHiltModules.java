/*
 * Registers MainViewModel with Hilt's view model lookup through two nested modules. The binds
 * module puts the injected instance into a ViewModel map in the ViewModelComponent, keyed by the
 * class's fully qualified name. The key set module adds that same name to a string set in the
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
    topLevelClass = MainViewModel.class
)
public final class MainViewModelHiltModules {
  private MainViewModelHiltModules() {
  }

  @Module
  @InstallIn({
      ViewModelComponent.class
  })
  public static abstract class MainViewModelBindsModule {
    private MainViewModelBindsModule() {
    }

    // Binds is enough here because MainViewModel itself is injectable, so no provide method has to
    // construct it.
    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.main.viewmodel.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  @InstallIn({
      ActivityRetainedComponent.class
  })
  public static final class MainViewModelKeySetModule {
    private MainViewModelKeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds above, character for character; otherwise the set lists
      // a name with no map entry behind it.
      return "com.velmebex.express.main.viewmodel.MainViewModel";
    }
  }
}
