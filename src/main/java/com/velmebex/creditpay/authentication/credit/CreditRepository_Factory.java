/*
 * Supplies CreditRepository instances by resolving a CreditDataSource from its provider and
 * handing it to the repository constructor. No qualifier is recorded, so the unqualified
 * CreditDataSource binding feeds it.
 */
package com.velmebex.creditpay.authentication.credit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreditRepository_Factory implements Factory<CreditRepository> {
  private final Provider<CreditDataSource> dataSourceProvider;

  public CreditRepository_Factory(Provider<CreditDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CreditRepository get() {
    // Each get() resolves the data source again and returns a new repository; newInstance lets
    // callers that already hold a data source skip the provider.
    return newInstance(dataSourceProvider.get());
  }

  public static CreditRepository_Factory create(Provider<CreditDataSource> dataSourceProvider) {
    return new CreditRepository_Factory(dataSourceProvider);
  }

  public static CreditRepository newInstance(CreditDataSource dataSource) {
    return new CreditRepository(dataSource);
  }
}
