/*
 * Dagger factory for CreditBillRepository: each get pulls a CreditBillDataSource from its provider
 * and wraps it in a new repository. It can be chained with the data source factory, so every
 * repository built this way gets whatever data source that provider returns.
 */
package com.velmebex.creditpay.bill.bill;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Empty scope and qualifier metadata: no scope or qualifier is recorded for this binding or its
 * parameter.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreditBillRepository_Factory implements Factory<CreditBillRepository> {
  private final Provider<CreditBillDataSource> dataSourceProvider;

  public CreditBillRepository_Factory(Provider<CreditBillDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CreditBillRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static CreditBillRepository_Factory create(
      Provider<CreditBillDataSource> dataSourceProvider) {
    return new CreditBillRepository_Factory(dataSourceProvider);
  }

  public static CreditBillRepository newInstance(CreditBillDataSource dataSource) {
    return new CreditBillRepository(dataSource);
  }
}
