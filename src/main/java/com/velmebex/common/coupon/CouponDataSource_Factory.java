/*
 * Creates CouponDataSource objects from three Retrofit providers. The metadata lists the
 * IntegralRetrofit, AutoUserRetrofit and FlashGetWayRetrofit qualifiers. get() reads all three
 * providers and passes the results to newInstance in constructor order. All three have the type
 * Provider<Retrofit>, so their position alone decides which client reaches which constructor
 * parameter.
 */
package com.velmebex.common.coupon;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.IntegralRetrofit",
    "com.velmebex.express.network.qualifiers.AutoUserRetrofit",
    "com.velmebex.express.network.qualifiers.FlashGetWayRetrofit"
})
@DaggerGenerated
public final class CouponDataSource_Factory implements Factory<CouponDataSource> {
  // Supplies the first constructor argument. Swapping it with either of the other two providers
  // would still compile but would wire the wrong client.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> autoRetrofitProvider;

  private final Provider<Retrofit> omsRetrofitProvider;

  public CouponDataSource_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> autoRetrofitProvider,
      Provider<Retrofit> omsRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.autoRetrofitProvider = autoRetrofitProvider;
    this.omsRetrofitProvider = omsRetrofitProvider;
  }

  @Override
  public CouponDataSource get() {
    // The providers are read left to right on every call, so each new data source gets whatever
    // each provider's scope returns at that moment.
    return newInstance(retrofitProvider.get(), autoRetrofitProvider.get(), omsRetrofitProvider.get());
  }

  public static CouponDataSource_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> autoRetrofitProvider,
      Provider<Retrofit> omsRetrofitProvider) {
    return new CouponDataSource_Factory(retrofitProvider, autoRetrofitProvider, omsRetrofitProvider);
  }

  // Arguments go straight to the constructor in the same order, retrofit, autoRetrofit and then
  // omsRetrofit, with no null checks.
  public static CouponDataSource newInstance(Retrofit retrofit, Retrofit autoRetrofit,
      Retrofit omsRetrofit) {
    return new CouponDataSource(retrofit, autoRetrofit, omsRetrofit);
  }
}
