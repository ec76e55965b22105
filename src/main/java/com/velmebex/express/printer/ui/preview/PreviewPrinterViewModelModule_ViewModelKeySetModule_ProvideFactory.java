package com.velmebex.express.printer.ui.preview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies the view-model key string. It holds no state, so one shared instance serves all
 * callers.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory implements Factory<String> {

    // Holds the lazily created shared instance.
    private static final class SingletonHolder {
        private static final PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory INSTANCE = new PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory();
    }

    public static PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static String provide() {
        // Throws if the module method ever returns null.
        return Preconditions.checkNotNullFromProvides(PreviewPrinterViewModelModule.ViewModelKeySetModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }
}
