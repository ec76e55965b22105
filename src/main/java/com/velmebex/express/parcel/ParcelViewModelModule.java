/*
 * Registers ParcelViewModel with Hilt's view model support through two nested modules. One binds
 * the class into a map of view models, keyed by its fully qualified name, in the view model
 * component. The other adds the same name to a key set in the activity-retained component, so the
 * map entry and the set entry pair up by that string.
 */
package com.velmebex.express.parcel;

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
    topLevelClass = ParcelViewModel.class
)
public final class ParcelViewModelModule {
  private ParcelViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ParcelViewModelBindingModule {
    private ParcelViewModelBindingModule() {
    }

    /**
     * Binds {@link ParcelViewModel} into the Hilt view model map under its class name.
     */
    @Binds
    @StringKey("com.velmebex.express.parcel.ParcelViewModel")
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(ParcelViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ParcelViewModelKeyModule {
    private ParcelViewModelKeyModule() {
    }

    /**
     * Provides the class name of {@link ParcelViewModel} as a key.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds; renaming or moving ParcelViewModel means changing both
      // strings.
      return "com.velmebex.express.parcel.ParcelViewModel";

    }
  }
}
