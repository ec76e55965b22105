/*
 * Builds CreditDataSource instances by taking a Retrofit from the supplied provider and passing it
 * to the CreditDataSource constructor. The qualifier metadata ties that provider to the
 * FcpRetrofit-qualified Retrofit binding rather than to an unqualified one.
 */
package com.velmebex.creditpay.authentication.credit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FcpRetrofit")
@DaggerGenerated
public final class CreditDataSource_Factory implements Factory<CreditDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public CreditDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreditDataSource get() {
    // The scope metadata names no scope, so nothing is cached here: every get() call asks the
    // provider again and constructs a new data source.
    return newInstance(retrofitProvider.get());
  }

  public static CreditDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new CreditDataSource_Factory(retrofitProvider);
  }

  public static CreditDataSource newInstance(Retrofit retrofit) {
    return new CreditDataSource(retrofit);
  }
}
