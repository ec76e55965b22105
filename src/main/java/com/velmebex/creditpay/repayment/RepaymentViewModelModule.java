/*
 * Registers RepaymentViewModel with Hilt under one class-name string, used twice. The binds module
 * puts the view model into the ViewModelComponent map under that key. The key-set module adds the
 * same name to a set in the activity-retained component, which Hilt reads to tell which view
 * models it must build itself.
 */
package com.velmebex.creditpay.repayment;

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

@OriginatingElement(topLevelClass = RepaymentViewModel.class)
public final class RepaymentViewModelModule {
    /**
     * Private constructor; the outer class only groups the two nested modules.
     */
    private RepaymentViewModelModule() {
    }

    @InstallIn({ViewModelComponent.class})
    @Module
    public static abstract class RepaymentViewModelBindsModule {
        private RepaymentViewModelBindsModule() {
        }

        // This key must match the string returned by provide, since both registrations are looked
        // up by the same name.
        @Binds
        @HiltViewModelMap
        @StringKey("com.velmebex.creditpay.repayment.RepaymentViewModel")
        @IntoMap
        public abstract ViewModel binds(RepaymentViewModel repaymentViewModel);
    }

    @InstallIn({ActivityRetainedComponent.class})
    @Module
    public static final class RepaymentViewModelKeySetModule {
        private RepaymentViewModelKeySetModule() {
        }

        @HiltViewModelMap.KeySet
        @Provides
        @IntoSet
        public static String provide() {
            // Same string as the map key on binds; renaming the view model class means changing
            // both.
            return "com.velmebex.creditpay.repayment.RepaymentViewModel";
        }
    }
}
