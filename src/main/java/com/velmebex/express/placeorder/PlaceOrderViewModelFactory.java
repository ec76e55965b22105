/*
 * Supplies PlaceOrderViewModel objects. get resolves a PlaceOrderRepository from the stored
 * provider and passes it to the constructor via newInstance, while create wraps a provider into a
 * factory. No scope is declared, so every get yields a fresh ViewModel.
 */
package com.velmebex.express.placeorder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlaceOrderViewModelFactory implements Factory<PlaceOrderViewModel> {
  private final Provider<PlaceOrderRepository> placeOrderRepositoryProvider;

  public PlaceOrderViewModelFactory(
      Provider<PlaceOrderRepository> placeOrderRepositoryProvider) {
    this.placeOrderRepositoryProvider = placeOrderRepositoryProvider;
  }

  @Override
  public PlaceOrderViewModel get() {
    // The repository is fetched per call. With an unscoped repository binding, each ViewModel
    // therefore gets its own repository.
    return newInstance(placeOrderRepositoryProvider.get());
  }

  public static PlaceOrderViewModelFactory create(
      Provider<PlaceOrderRepository> placeOrderRepositoryProvider) {
    return new PlaceOrderViewModelFactory(placeOrderRepositoryProvider);
  }

  /**
   * Lets callers build a ViewModel directly from a ready repository, without going through a
   * provider.
   */
  public static PlaceOrderViewModel newInstance(PlaceOrderRepository placeOrderRepository) {
    return new PlaceOrderViewModel(placeOrderRepository);
  }
}
