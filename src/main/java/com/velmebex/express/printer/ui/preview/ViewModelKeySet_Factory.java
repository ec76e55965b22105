/*
 * Supplies the view model key string from ViewModelKeySetModule as a Dagger factory. The factory
 * holds no state, so one shared instance serves all callers.
 */
package com.velmebex.express.printer.ui.preview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ViewModelKeySet_Factory implements Factory<String> {

    // Holds the lazily created shared instance.
    private static final class SingletonHolder {
        /**
         * Created on first create call; class initialization makes this thread-safe without
         * locking.
         */
        private static final ViewModelKeySet_Factory INSTANCE = new ViewModelKeySet_Factory();
    }

    public static ViewModelKeySet_Factory create() {
        return SingletonHolder.INSTANCE;
    }

    public static String provide() {
        // Fails fast if the module method returns null; here it returns a constant.
        return Preconditions.checkNotNullFromProvides(PreviewPrinterViewModelModule.ViewModelKeySetModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }
}
