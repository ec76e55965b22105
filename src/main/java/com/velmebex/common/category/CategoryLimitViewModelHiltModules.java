/*
 * Registers CategoryLimitViewModel with Hilt through two modules. The binds module adds the view
 * model to the HiltViewModelMap inside ViewModelComponent, keyed by its fully qualified class
 * name. The key-set module adds that same name to the KeySet in ActivityRetainedComponent. The two
 * strings must stay identical and must match the class's real qualified name, or the map entry and
 * the key no longer line up.
 */
package com.velmebex.common.category;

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
    topLevelClass = CategoryLimitViewModel.class
)
public final class CategoryLimitViewModelHiltModules {
  private CategoryLimitViewModelHiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class CategoryLimitBindsModule {
    private CategoryLimitBindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.velmebex.common.category.CategoryLimitViewModel")
    public abstract ViewModel binds(CategoryLimitViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class CategoryLimitKeySetModule {
    private CategoryLimitKeySetModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey in CategoryLimitBindsModule. Moving or renaming the view model
      // class means updating both literals.
      return "com.velmebex.common.category.CategoryLimitViewModel";
    }
  }
}
