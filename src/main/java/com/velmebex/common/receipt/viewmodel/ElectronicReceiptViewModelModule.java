/*
 * Registers ElectrionicReceiptViewModel with Hilt's view model lookup through two nested modules.
 * One module contributes the view model's class name to the key set in the activity-retained
 * component. The other binds the view model into a string-keyed ViewModel map in the view-model
 * component. The set entry and the map key must be the same string, including the spelling of the
 * class name, or they will not match.
 */
package com.velmebex.common.receipt.viewmodel;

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
    topLevelClass = ElectrionicReceiptViewModel.class
)
public final class ElectronicReceiptViewModelModule {
  /**
   * Private so that outside code cannot instantiate this class; it only holds the nested modules.
   */
  private ElectronicReceiptViewModelModule() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ElectronicReceiptKeySetModule {
    private ElectronicReceiptKeySetModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey on the binds method below exactly, including the class name as
      // spelled.
      return "com.velmebex.common.receipt.viewmodel.ElectrionicReceiptViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ElectronicReceiptViewModelBindsModule {
    private ElectronicReceiptViewModelBindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.common.receipt.viewmodel.ElectrionicReceiptViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ElectrionicReceiptViewModel vm);
  }
}
