/*
 * Dagger factory that builds a new CreditBillDataSource on every get call. It takes the Retrofit
 * from the injected provider at that moment, so how often a Retrofit is reused depends only on how
 * that provider is bound.
 */
package com.velmebex.creditpay.bill.bill;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for CreditBillDataSource. Per the qualifier metadata, its Retrofit comes from the
 * FcpRetrofit binding.
 */
@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FcpRetrofit")
@DaggerGenerated
public final class CreditBillDataSource_Factory implements Factory<CreditBillDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public CreditBillDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreditBillDataSource get() {
    // The provider is asked again on each call; this factory caches neither the Retrofit nor the
    // data source.
    return newInstance(retrofitProvider.get());
  }

  public static CreditBillDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new CreditBillDataSource_Factory(retrofitProvider);
  }

  /**
   * Lets callers that already hold a Retrofit build the data source without going through a
   * provider.
   */
  public static CreditBillDataSource newInstance(Retrofit retrofit) {
    return new CreditBillDataSource(retrofit);
  }
}
