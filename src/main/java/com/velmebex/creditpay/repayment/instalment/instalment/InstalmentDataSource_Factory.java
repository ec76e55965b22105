/*
 * Dagger factory that builds an InstalmentDataSource from a Retrofit instance. The qualifier
 * metadata shows that the Retrofit comes from the binding qualified as FcpRetrofit.
 */
package com.velmebex.creditpay.repayment.instalment.instalment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FcpRetrofit")
@DaggerGenerated
public final class InstalmentDataSource_Factory implements Factory<InstalmentDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public InstalmentDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InstalmentDataSource get() {
    // The Retrofit is resolved on every get() call, so each call yields a new data source around
    // whatever instance the provider returns.
    return newInstance(retrofitProvider.get());
  }

  public static InstalmentDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new InstalmentDataSource_Factory(retrofitProvider);
  }

  /**
   * This static constructor path is used when a Retrofit is already at hand.
   */
  public static InstalmentDataSource newInstance(Retrofit retrofit) {
    return new InstalmentDataSource(retrofit);
  }
}
