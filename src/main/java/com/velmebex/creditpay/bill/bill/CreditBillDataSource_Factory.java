package com.velmebex.creditpay.bill.bill;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.e_2;

import javax.inject.Provider;

import retrofit2.a0_2;

/**
 * Factory for CreditBillDataSource. Per the qualifier metadata, its a0_2 comes from the
 * FcpRetrofit binding.
 */
@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FcpRetrofit")
@DaggerGenerated
public final class CreditBillDataSource_Factory implements e_2<CreditBillDataSource> {
  private final Provider<a0_2> retrofitProvider;

  public CreditBillDataSource_Factory(Provider<a0_2> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreditBillDataSource get() {
    return newInstance(retrofitProvider.get());
  }

  public static CreditBillDataSource_Factory create(Provider<a0_2> retrofitProvider) {
    return new CreditBillDataSource_Factory(retrofitProvider);
  }

  public static CreditBillDataSource newInstance(a0_2 retrofit) {
    return new CreditBillDataSource(retrofit);
  }
}
