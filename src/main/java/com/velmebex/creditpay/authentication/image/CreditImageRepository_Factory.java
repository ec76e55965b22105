/*
 * Supplies CreditImageRepository instances by resolving a CreditImageDataSource from its provider
 * and passing it to the repository constructor. It chains onto CreditImageDataSource_Factory when
 * the graph asks for the unqualified data source binding.
 */
package com.velmebex.creditpay.authentication.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreditImageRepository_Factory implements Factory<CreditImageRepository> {
  private final Provider<CreditImageDataSource> dataSourceProvider;

  public CreditImageRepository_Factory(
      Provider<CreditImageDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CreditImageRepository get() {
    // Every call builds a new repository around whatever the provider returns; newInstance does
    // the same construction without a provider, given a data source directly.
    return newInstance(dataSourceProvider.get());
  }

  public static CreditImageRepository_Factory create(
      Provider<CreditImageDataSource> dataSourceProvider) {
    return new CreditImageRepository_Factory(dataSourceProvider);
  }

  public static CreditImageRepository newInstance(CreditImageDataSource dataSource) {
    return new CreditImageRepository(dataSource);
  }
}
