/*
 * Registers PersonViewModel with Hilt under its fully qualified class name. BindsModule, in the
 * view model component, maps that key to the injected view model. KeySetModule, in the
 * activity-retained component, adds the same string to the key set.
 */
package com.velmebex.express.person.viewmodel;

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
    topLevelClass = PersonViewModel.class
)
public final class PersonViewModelModule {
  private PersonViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey and the string returned by KeySetModule.provide must stay identical so the
     * map entry matches its key set entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.person.viewmodel.PersonViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PersonViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeySetModule {
    private KeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velmebex.express.person.viewmodel.PersonViewModel";
    }
  }
}
