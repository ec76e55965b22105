/*
 * Registers OrderFillViewModel with Hilt in two halves. KeySet adds the view model's fully
 * qualified class name to a string set in the activity-retained component. BindsModule puts the
 * instance, as a ViewModel, into a map in the view-model component under that same string. Both
 * use an identical literal for the name.
 */
package com.velmebex.express.placeorder;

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
        topLevelClass = OrderFillViewModel.class
)
public final class OrderFillViewModelHiltModules {
    private OrderFillViewModelHiltModules() {
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeySet {
        private KeySet() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            // The same literal as the StringKey on binds below, so the entry in the set and the
            // entry in the map name the same class.
            return "com.velmebex.express.placeorder.OrderFillViewModel";
        }
    }

    @Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        // No body is needed: Dagger supplies the OrderFillViewModel instance and stores it under
        // this key as a plain ViewModel.
        @Binds
        @StringKey("com.velmebex.express.placeorder.OrderFillViewModel")
        @HiltViewModelMap
        @IntoMap
        public abstract ViewModel binds(OrderFillViewModel viewModel);
    }
}
