/*
 * Builds ElectrionicReceiptViewModel instances for injection by taking a ReceiptRepository from a
 * Provider and passing it to the view model's constructor. get resolves the provider on each call.
 * The static create and newInstance build the factory, or the view model, directly.
 */
package com.velmebex.common.receipt.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import com.velmebex.express.receipt.ReceiptRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ElectronicReceiptViewModelFactory implements Factory<ElectrionicReceiptViewModel> {
  /**
   * Held as a Provider so that the ReceiptRepository is obtained only when get runs, once for each
   * call.
   */
  private final Provider<ReceiptRepository> repositoryProvider;

  public ElectronicReceiptViewModelFactory(Provider<ReceiptRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ElectrionicReceiptViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ElectronicReceiptViewModelFactory create(
      Provider<ReceiptRepository> repositoryProvider) {
    return new ElectronicReceiptViewModelFactory(repositoryProvider);
  }

  /**
   * Only calls the constructor; get feeds it the repository it just resolved from the provider.
   */
  public static ElectrionicReceiptViewModel newInstance(ReceiptRepository repository) {
    return new ElectrionicReceiptViewModel(repository);
  }
}
