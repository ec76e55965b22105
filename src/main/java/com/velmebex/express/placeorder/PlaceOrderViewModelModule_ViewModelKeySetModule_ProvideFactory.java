/*
 * Dagger factory for the key-set string: both get and the static provide return the module's
 * class-name string after a null check.
 */
package com.velmebex.express.placeorder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class PlaceOrderViewModelModule_ViewModelKeySetModule_ProvideFactory implements Factory<String> {
    public static PlaceOrderViewModelModule_ViewModelKeySetModule_ProvideFactory create() {
        // The factory holds no state, so every caller shares one instance.
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // Throws NullPointerException if the module method returns null, which its constant return
        // rules out.
        return Preconditions.checkNotNullFromProvides(PlaceOrderViewModelModule.ViewModelKeySetModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }

    // Lazily created single instance.
    private static final class InstanceHolder {
        private static final PlaceOrderViewModelModule_ViewModelKeySetModule_ProvideFactory INSTANCE =
                new PlaceOrderViewModelModule_ViewModelKeySetModule_ProvideFactory();
    }
}
