/*
 * Registers SuggestionViewModel with Hilt's view model support in two parts. BindsModule puts the
 * instance into a string-keyed map of ViewModel bindings in ViewModelComponent. KeyModule adds the
 * same class name to a key set in ActivityRetainedComponent. A lookup by key only finds the
 * binding if both strings match exactly.
 */
package com.velmebex.express.suggestion.viewmodel;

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
    topLevelClass = SuggestionViewModel.class
)
public final class SuggestionViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two modules and is never
   * instantiated.
   */
  private SuggestionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the fully qualified class name; it must stay identical to the string
     * KeyModule.provide() returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmebex.express.suggestion.viewmodel.SuggestionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SuggestionViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to a key set installed in ActivityRetainedComponent, apart from the map binding installed in
     * ViewModelComponent.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velmebex.express.suggestion.viewmodel.SuggestionViewModel";
    }
  }
}
