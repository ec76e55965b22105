/*
 * Builds PrintViewModel objects for Dagger. get fetches a PrintRepository from the provider and
 * passes it to newInstance, which simply calls the constructor.
 */
package com.velmebex.express.order;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import com.velmebex.express.printer.print.PrintRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrintViewModelFactory implements Factory<PrintViewModel> {
  private final Provider<PrintRepository> printRepositoryProvider;

  public PrintViewModelFactory(Provider<PrintRepository> printRepositoryProvider) {
    this.printRepositoryProvider = printRepositoryProvider;
  }

  @Override
  public PrintViewModel get() {
    // Every call creates a new view model with a repository fetched from the provider at that
    // moment; scoping, if any, is left to the component.
    return newInstance(printRepositoryProvider.get());
  }

  public static PrintViewModelFactory create(Provider<PrintRepository> printRepositoryProvider) {
    return new PrintViewModelFactory(printRepositoryProvider);
  }

  public static PrintViewModel newInstance(PrintRepository printRepository) {
    return new PrintViewModel(printRepository);
  }
}
