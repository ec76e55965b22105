/*
 * Registers PersonalViewModel with Hilt in two parts: a map binding in the view model component
 * keyed by the class's fully qualified name, and a key set entry in the activity-retained
 * component carrying the same string. The two strings are written separately and must stay
 * identical for the key set and the map to refer to the same view model.
 */
package com.velmebex.express.main;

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
    topLevelClass = PersonalViewModel.class
)
public final class PersonalViewModelModule {
  /**
   * Private constructors, here and in both nested modules, keep these holder classes from being
   * instantiated.
   */
  private PersonalViewModelModule() {
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public static abstract class PersonalViewModelBindingModule {
    private PersonalViewModelBindingModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.main.PersonalViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(
        PersonalViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class PersonalViewModelKeySetModule {
    private PersonalViewModelKeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velmebex.express.main.PersonalViewModel";
    }
  }
}
