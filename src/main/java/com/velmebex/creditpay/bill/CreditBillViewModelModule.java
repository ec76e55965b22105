/*
 * Registers CreditBillViewModel with the view model injection maps in two places. One module adds
 * the class name to a key set held by the activity-retained component. The other binds the view
 * model into a string-keyed ViewModel map in the view model component.
 */
package com.velmebex.creditpay.bill;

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
    topLevelClass = CreditBillViewModel.class
)
public final class CreditBillViewModelModule {
  /**
   * The private constructors here and in the nested modules keep these holders from being
   * instantiated; only their static or abstract declarations are used.
   */
  private CreditBillViewModelModule() {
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
      // This string must match the StringKey on binds() exactly; if one changes without the other,
      // the key set and the map no longer line up for this view model.
      return "com.velmebex.creditpay.bill.CreditBillViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.creditpay.bill.CreditBillViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CreditBillViewModel vm);
  }
}
