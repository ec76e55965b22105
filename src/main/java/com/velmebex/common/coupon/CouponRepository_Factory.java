/*
 * Creates CouponRepository objects for Dagger from a CouponDataSource provider, unscoped and
 * unqualified. get() asks the provider for a data source and passes it to newInstance, which calls
 * the repository constructor.
 */
package com.velmebex.common.coupon;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CouponRepository_Factory implements Factory<CouponRepository> {
  private final Provider<CouponDataSource> dataSourceProvider;

  public CouponRepository_Factory(Provider<CouponDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CouponRepository get() {
    // A separate repository object results from each call, even when the provider reuses one data
    // source.
    return newInstance(dataSourceProvider.get());
  }

  public static CouponRepository_Factory create(Provider<CouponDataSource> dataSourceProvider) {
    return new CouponRepository_Factory(dataSourceProvider);
  }

  public static CouponRepository newInstance(CouponDataSource dataSource) {
    return new CouponRepository(dataSource);
  }
}
