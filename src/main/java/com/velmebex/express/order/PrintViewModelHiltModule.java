/*
 * Registers PrintViewModel with Hilt's view-model lookup in two parts. One module adds its key
 * string to the key set in the activity-retained component. The other binds the instance into the
 * view-model map under the same string in the view-model component.
 */
package com.velmebex.express.order;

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

@OriginatingElement(
    topLevelClass = PrintViewModel.class
)
public final class PrintViewModelHiltModule {
  private PrintViewModelHiltModule() {
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ViewModelKeySetModule {
    private ViewModelKeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static java.lang.String provide() {
      // Must equal the StringKey on binds below, because this set entry and that map key are
      // matched as the same string.
      return "com.velmebex.express.order.PrintViewModel";
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class PrintViewModelBindsModule {
    private PrintViewModelBindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.order.PrintViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PrintViewModel vm);
  }
}
