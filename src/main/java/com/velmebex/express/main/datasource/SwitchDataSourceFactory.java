/*
 * Builds a SwitchDataSource from two Retrofit instances that the graph tells apart by qualifier.
 * get() resolves both providers and hands them to newInstance, which calls the constructor.
 */
package com.velmebex.express.main.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.PUBRetrofit",
    "com.velmebex.express.network.qualifiers.FlashGetWayRetrofit"
})
@DaggerGenerated
public final class SwitchDataSourceFactory implements Factory<SwitchDataSource> {
  // Both providers have the type Provider<Retrofit>, so only their position separates them; the
  // qualifier metadata names PUBRetrofit and FlashGetWayRetrofit.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> omsRetrofitProvider;

  public SwitchDataSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> omsRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.omsRetrofitProvider = omsRetrofitProvider;
  }

  @Override
  public SwitchDataSource get() {
    // The argument order must match the constructor: the first provider's value becomes retrofit
    // and the second becomes omsRetrofit.
    return newInstance(retrofitProvider.get(), omsRetrofitProvider.get());
  }

  public static SwitchDataSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> omsRetrofitProvider) {
    return new SwitchDataSourceFactory(retrofitProvider, omsRetrofitProvider);
  }

  public static SwitchDataSource newInstance(Retrofit retrofit, Retrofit omsRetrofit) {
    return new SwitchDataSource(retrofit, omsRetrofit);
  }
}
