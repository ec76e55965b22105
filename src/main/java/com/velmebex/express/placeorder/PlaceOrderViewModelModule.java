/*
 * Registers PlaceOrderViewModel with Hilt's view-model support through two nested modules: one
 * adds its class name to the key set in the activity-retained component, the other binds the
 * instance into the view-model map under the same string in the view-model component.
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
        topLevelClass = PlaceOrderViewModel.class
)
public final class PlaceOrderViewModelModule {
    /**
     * Only groups the nested modules; it is never instantiated.
     */
    private PlaceOrderViewModelModule() {
    }

    // Registers the view model's class name as a Hilt view-model key.
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class ViewModelKeySetModule {
        private ViewModelKeySetModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            // Must stay identical to the map key in ViewModelBindsModule, or the key set and the
            // map disagree about this view model.
            return "com.velmebex.express.placeorder.PlaceOrderViewModel";
        }
    }

    // Binds the view model into Hilt's view-model map under its class name.
    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class ViewModelBindsModule {
        private ViewModelBindsModule() {
        }

        @Binds
        @IntoMap
        @StringKey("com.velmebex.express.placeorder.PlaceOrderViewModel")
        @HiltViewModelMap
        public abstract ViewModel binds(PlaceOrderViewModel vm);
    }
}
