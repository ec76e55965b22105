/*
 * Registers InquireViewModel with Hilt through two modules. The binds module puts the view model
 * into the HiltViewModelMap in ViewModelComponent under its qualified class name. The key-set
 * module adds the same name to the KeySet in ActivityRetainedComponent. Both literals must match
 * each other and the class's actual qualified name.
 */
package com.velmebex.common.estimate;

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
    topLevelClass = InquireViewModel.class
)
public final class InquireViewModelHiltModules {
  private InquireViewModelHiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class InquireBindsModule {
    private InquireBindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.velmebex.common.estimate.InquireViewModel")
    public abstract ViewModel binds(InquireViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class InquireKeySetModule {
    private InquireKeySetModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this equal to the StringKey above. A mismatch leaves the map entry unreachable
      // through the key set.
      return "com.velmebex.common.estimate.InquireViewModel";
    }
  }
}
