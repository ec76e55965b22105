/*
 * Dagger factory for the String bound under Hilt's HiltViewModelMap.KeySet qualifier: create()
 * hands out one shared, stateless instance, and both get() and the static provide() take the value
 * from RepaymentViewModelModule.RepaymentViewModelKeySetModule.provide().
 */
package com.velmebex.creditpay.repayment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class RepaymentViewModelModule_RepaymentViewModelKeySetModule_ProvideFactory implements Factory<String> {

    // Lazily created holder of the shared instance
    private static final class InstanceHolder {

        /**
         * JVM class initialisation runs this only once, on the first access to InstanceHolder, so
         * concurrent create() calls share this object without locking.
         */
        private static final RepaymentViewModelModule_RepaymentViewModelKeySetModule_ProvideFactory INSTANCE = new RepaymentViewModelModule_RepaymentViewModelKeySetModule_ProvideFactory();
    }

    public static RepaymentViewModelModule_RepaymentViewModelKeySetModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // The constant string never trips this check; it only guards against the module returning
        // null.
        return Preconditions.checkNotNullFromProvides(RepaymentViewModelModule.RepaymentViewModelKeySetModule.provide());
    }

    @Override // javax.inject.Provider
    public String get() {
        // The factory holds no state, so the shared instance can serve every injection.
        return provide();
    }
}
