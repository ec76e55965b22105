/*
 * Dagger factory for the string this module contributes to Hilt's view-model key set. There is one
 * shared instance, created only when create is first called; provide returns the key from
 * OrderFillViewModelHiltModules.KeySet.
 */
package com.velmebex.express.placeorder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@DaggerGenerated
public final class HiltViewModelKeySetFactory implements Factory<String> {
    public static HiltViewModelKeySetFactory create() {
        // The holder class is loaded only on first use, which gives a lazily built, thread-safe
        // singleton without locking.
        return Holder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws NullPointerException if KeySet.provide ever returns
        // null.
        return Preconditions.checkNotNullFromProvides(OrderFillViewModelHiltModules.KeySet.provide());
    }

    @Override
    public String get() {
        return provide();
    }

    private static final class Holder {
        private static final HiltViewModelKeySetFactory INSTANCE = new HiltViewModelKeySetFactory();
    }
}
