package com.velmebex.express.printer.ui.preview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for the key-set string. It is stateless, so one shared instance serves every request.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory implements Factory<String> {
    public static PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(PreviewPrinterViewModelModule.ViewModelKeySetModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }

    private static final class InstanceHolder {
        private static final PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory INSTANCE = new PreviewPrinterViewModelModule_ViewModelKeySetModule_ProvideFactory();
    }
}
