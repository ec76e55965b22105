/*
 * Registers PreviewPrinterViewModel with Hilt's view model lookup through two nested modules. One
 * binds the class into the ViewModelComponent map under its full class name. The other adds the
 * same name to a key set in ActivityRetainedComponent, which tells Hilt's factory this class is
 * injectable. Both strings must match, or the lookup misses.
 */
package com.velmebex.express.printer.ui.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = PreviewPrinterViewModel.class)
public final class PreviewPrinterViewModelModule {
    /**
     * Only a holder for the nested modules, never instantiated.
     */
    private PreviewPrinterViewModelModule() {
    }

    @Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class ViewModelBindsModule {
        private ViewModelBindsModule() {
        }

        @Binds
        @IntoMap
        @StringKey("com.velmebex.express.printer.ui.preview.PreviewPrinterViewModel")
        @HiltViewModelMap
        public abstract ViewModel binds(PreviewPrinterViewModel previewPrinterViewModel);
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class ViewModelKeySetModule {
        private ViewModelKeySetModule() {
        }

        @IntoSet
        @Provides
        @HiltViewModelMap.KeySet
        public static String provide() {
            // Must equal the StringKey on binds exactly, since the key set and map lookup share
            // it.
            return "com.velmebex.express.printer.ui.preview.PreviewPrinterViewModel";
        }
    }
}
