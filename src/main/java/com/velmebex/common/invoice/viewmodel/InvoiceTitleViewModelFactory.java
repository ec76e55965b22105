/*
 * Builds InvoiceTitleViewModel instances for injection by taking an InvoiceTitleRepository from a
 * Provider and passing it to the view model's constructor. The instance method get resolves the
 * provider on every call. The static create and newInstance let callers build the factory, or the
 * view model itself, without going through an instance.
 */
package com.velmebex.common.invoice.viewmodel;

import com.velmebex.express.invoice.InvoiceTitleRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvoiceTitleViewModelFactory implements Factory<InvoiceTitleViewModel> {
  /**
   * Held as a Provider rather than as a repository, so the repository is only obtained when get
   * runs, once for each call.
   */
  private final Provider<InvoiceTitleRepository> repositoryProvider;

  public InvoiceTitleViewModelFactory(Provider<InvoiceTitleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InvoiceTitleViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static InvoiceTitleViewModelFactory create(
      Provider<InvoiceTitleRepository> repositoryProvider) {
    return new InvoiceTitleViewModelFactory(repositoryProvider);
  }

  /**
   * Does no work beyond calling the constructor; get uses it with the repository it just resolved.
   */
  public static InvoiceTitleViewModel newInstance(InvoiceTitleRepository repository) {
    return new InvoiceTitleViewModel(repository);
  }
}
