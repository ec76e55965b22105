/*
 * Builds CreditImageDataSource instances from a Retrofit pulled from the supplied provider. The
 * qualifier metadata names FcpImageRetrofit, so this data source uses a different Retrofit binding
 * from the FcpRetrofit one that CreditDataSource receives.
 */
package com.velmebex.creditpay.authentication.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FcpImageRetrofit")
@DaggerGenerated
public final class CreditImageDataSource_Factory implements Factory<CreditImageDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public CreditImageDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreditImageDataSource get() {
    // With no scope recorded, each get() call resolves the provider again and constructs a new
    // data source, so callers should not expect one shared instance from this class.
    return newInstance(retrofitProvider.get());
  }

  public static CreditImageDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new CreditImageDataSource_Factory(retrofitProvider);
  }

  public static CreditImageDataSource newInstance(Retrofit retrofit) {
    return new CreditImageDataSource(retrofit);
  }
}
