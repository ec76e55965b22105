package com.velmebex.express.problematic;

import androidx.lifecycle.ViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules that register {@link ProblematicViewModel} with Hilt's view model factory.
 */
@OriginatingElement(
    topLevelClass = ProblematicViewModel.class
)
public final class ProblematicViewModelModule {
  private ProblematicViewModelModule() {
  }

  /**
   * The map key below must equal the key-set string in ProblematicViewModelKeyModule; otherwise
   * Hilt's factory cannot pair the key with this binding.
   */
  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ProblematicViewModelBindsModule {
    private ProblematicViewModelBindsModule() {
    }

    // Binds the view model into the map in HiltViewModelFactory
    @dagger.Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.velmebex.express.problematic.ProblematicViewModel")
    public abstract ViewModel binds(ProblematicViewModel vm);
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ProblematicViewModelKeyModule {
    private ProblematicViewModelKeyModule() {
    }

    // Adds the view model's key to the set of keys known to Hilt.
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey on binds exactly, including the package.
      return "com.velmebex.express.problematic.ProblematicViewModel";
    }
  }
}
