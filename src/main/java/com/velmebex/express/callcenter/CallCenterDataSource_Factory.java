/*
 * Dagger factory that builds a CallCenterDataSource from two Retrofit instances qualified as
 * AutoUserRetrofit and FlashDeskRetrofit. Each get() resolves both providers and constructs a new
 * data source.
 */
package com.velmebex.express.callcenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.AutoUserRetrofit",
    "com.velmebex.express.network.qualifiers.FlashDeskRetrofit"
})
@DaggerGenerated
public final class CallCenterDataSource_Factory implements Factory<CallCenterDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  // Both providers have the same Retrofit type and are told apart only by qualifier and position.
  // Keeping the desk client second matches the CallCenterDataSource constructor order.
  private final Provider<Retrofit> deskRetrofitProvider;

  public CallCenterDataSource_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> deskRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.deskRetrofitProvider = deskRetrofitProvider;
  }

  @Override
  public CallCenterDataSource get() {
    return newInstance(retrofitProvider.get(), deskRetrofitProvider.get());
  }

  public static CallCenterDataSource_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> deskRetrofitProvider) {
    return new CallCenterDataSource_Factory(retrofitProvider, deskRetrofitProvider);
  }

  // Static construction path used when Dagger already holds both resolved Retrofit values.
  public static CallCenterDataSource newInstance(Retrofit retrofit, Retrofit deskRetrofit) {
    return new CallCenterDataSource(retrofit, deskRetrofit);
  }
}
