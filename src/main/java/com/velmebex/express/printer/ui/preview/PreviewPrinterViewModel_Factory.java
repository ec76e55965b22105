/*
 * Builds PreviewPrinterViewModel from a PrintRepository provider. create stores the provider, get
 * pulls a repository from it on each call and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.velmebex.express.printer.ui.preview;

import com.velmebex.express.printer.print.PrintRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PreviewPrinterViewModel_Factory implements Factory<PreviewPrinterViewModel> {
    private final Provider<PrintRepository> repositoryProvider;

    public PreviewPrinterViewModel_Factory(Provider<PrintRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static PreviewPrinterViewModel_Factory create(Provider<PrintRepository> provider) {
        return new PreviewPrinterViewModel_Factory(provider);
    }

    public static PreviewPrinterViewModel newInstance(PrintRepository printRepository) {
        return new PreviewPrinterViewModel(printRepository);
    }

    @Override
    public PreviewPrinterViewModel get() {
        // The repository is resolved at each get rather than at construction, so whether it is
        // shared depends on the provider's scope.
        return newInstance(this.repositoryProvider.get());
    }
}
