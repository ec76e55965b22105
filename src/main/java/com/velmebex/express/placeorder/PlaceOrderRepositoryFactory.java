/*
 * Builds PlaceOrderRepository objects for the injection graph. get pulls a PlaceOrderDataSource
 * from its provider and hands it to the repository constructor through newInstance. No scope is
 * declared, so every get call constructs a new repository.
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
public final class PlaceOrderRepositoryFactory implements Factory<PlaceOrderRepository> {
  private final Provider<PlaceOrderDataSource> dataSourceProvider;

  public PlaceOrderRepositoryFactory(Provider<PlaceOrderDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PlaceOrderRepository get() {
    // The provider is queried on every call rather than once at construction, so the data source
    // is resolved only when it is needed.
    return newInstance(dataSourceProvider.get());
  }

  public static PlaceOrderRepositoryFactory create(
      Provider<PlaceOrderDataSource> dataSourceProvider) {
    return new PlaceOrderRepositoryFactory(dataSourceProvider);
  }

  public static PlaceOrderRepository newInstance(PlaceOrderDataSource dataSource) {
    return new PlaceOrderRepository(dataSource);
  }
}
