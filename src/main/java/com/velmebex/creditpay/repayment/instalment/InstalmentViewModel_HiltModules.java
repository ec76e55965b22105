/*
 * Registers InstalmentViewModel with Hilt through two modules. KeyModule adds the class-name key
 * to a set in the activity-retained component. BindsModule maps that same key to the view model in
 * the view-model component.
 */
package com.velmebex.creditpay.repayment.instalment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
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
    topLevelClass = InstalmentViewModel.class
)
public final class InstalmentViewModel_HiltModules {
  /**
   * The private constructor means this class only holds the nested modules and is never
   * instantiated.
   */
  private InstalmentViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Contributes one entry to the set of view-model keys. The string must equal the StringKey in
     * BindsModule, or the key will not match any map entry.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velmebex.creditpay.repayment.instalment.InstalmentViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds the injected InstalmentViewModel into the ViewModel map under its class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmebex.creditpay.repayment.instalment.InstalmentViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(InstalmentViewModel vm);
  }
}
