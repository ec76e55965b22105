/*
 * Dagger factory for OrderFillViewModel, which takes no dependencies; the single factory instance
 * is created lazily through the Holder class.
 */
package com.velmebex.express.placeorder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OrderFillViewModelFactory implements Factory<OrderFillViewModel> {
    public static OrderFillViewModelFactory create() {
        return Holder.INSTANCE;
    }

    /**
     * Builds a new view model on every call, and get does the same; no instance is cached here.
     */
    public static OrderFillViewModel newInstance() {
        return new OrderFillViewModel();
    }

    @Override
    public OrderFillViewModel get() {
        return newInstance();
    }

    private static final class Holder {
        private static final OrderFillViewModelFactory INSTANCE = new OrderFillViewModelFactory();
    }
}
