/*
 * Supplies a ParcelRepository built over a ParcelDataSource. Each call to get asks the provider
 * for a data source and wraps it in a new repository; newInstance does the same with a data source
 * the caller already holds.
 */
package com.velmebex.express.parcel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParcelRepositoryFactory implements Factory<ParcelRepository> {
  private final Provider<ParcelDataSource> dataSourceProvider;

  public ParcelRepositoryFactory(Provider<ParcelDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ParcelRepository get() {
    // The provider is queried on every call; nothing is cached here.
    return newInstance(dataSourceProvider.get());
  }

  public static ParcelRepositoryFactory create(Provider<ParcelDataSource> dataSourceProvider) {
    return new ParcelRepositoryFactory(dataSourceProvider);
  }

  public static ParcelRepository newInstance(ParcelDataSource dataSource) {
    return new ParcelRepository(dataSource);
  }
}
