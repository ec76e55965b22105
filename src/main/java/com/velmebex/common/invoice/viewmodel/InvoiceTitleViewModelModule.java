/*
 * Registers InvoiceTitleViewModel with Hilt's view model lookup through two nested modules. One
 * module adds the class name string to the key set in the activity-retained component. The other
 * binds the view model into a string-keyed ViewModel map in the view-model component. The set
 * entry and the map key are the same string, and they match only while both strings stay
 * identical.
 */
package com.velmebex.common.invoice.viewmodel;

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
    topLevelClass = InvoiceTitleViewModel.class
)
public final class InvoiceTitleViewModelModule {
  /**
   * Private so that outside code cannot instantiate this class; it only holds the two nested
   * modules.
   */
  private InvoiceTitleViewModelModule() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class InvoiceTitleKeySetModule {
    private InvoiceTitleKeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the @StringKey on the binds method below, character for character.
      return "com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class InvoiceTitleViewModelBindsModule {
    private InvoiceTitleViewModelBindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(InvoiceTitleViewModel vm);
  }
}
