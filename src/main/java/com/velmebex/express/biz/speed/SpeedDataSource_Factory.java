/*
 * Dagger factory that builds a SpeedDataSource from two qualified Retrofit instances and a
 * UserCacheService. Each get() call pulls a fresh value from every provider and constructs a new
 * SpeedDataSource. Whether the dependencies themselves are shared depends on how their providers
 * are scoped.
 */
package com.velmebex.express.biz.speed;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.UserRetrofit",
    "com.velmebex.express.network.qualifiers.KaUserRetrofit"
})
@DaggerGenerated
public final class SpeedDataSource_Factory implements Factory<SpeedDataSource> {
  // The two Retrofit providers share a type and differ only by the UserRetrofit and KaUserRetrofit
  // qualifiers listed above. Swapping them in a constructor or call would still compile but wire
  // the wrong client.
  private final Provider<Retrofit> userRetrofitProvider;

  private final Provider<Retrofit> kaRetrofitProvider;

  private final Provider<UserCacheService> mUserCacheServiceProvider;

  public SpeedDataSource_Factory(Provider<Retrofit> userRetrofitProvider,
      Provider<Retrofit> kaRetrofitProvider,
      Provider<UserCacheService> mUserCacheServiceProvider) {
    this.userRetrofitProvider = userRetrofitProvider;
    this.kaRetrofitProvider = kaRetrofitProvider;
    this.mUserCacheServiceProvider = mUserCacheServiceProvider;
  }

  @Override
  public SpeedDataSource get() {
    // The providers are resolved in constructor-parameter order: user Retrofit, then the Ka
    // Retrofit, then the cache service.
    return newInstance(userRetrofitProvider.get(), kaRetrofitProvider.get(), mUserCacheServiceProvider.get());
  }

  public static SpeedDataSource_Factory create(Provider<Retrofit> userRetrofitProvider,
      Provider<Retrofit> kaRetrofitProvider,
      Provider<UserCacheService> mUserCacheServiceProvider) {
    return new SpeedDataSource_Factory(userRetrofitProvider, kaRetrofitProvider, mUserCacheServiceProvider);
  }

  // The static entry point lets Dagger build the object directly from resolved values without
  // creating a factory.
  public static SpeedDataSource newInstance(Retrofit userRetrofit, Retrofit kaRetrofit,
      UserCacheService mUserCacheService) {
    return new SpeedDataSource(userRetrofit, kaRetrofit, mUserCacheService);
  }
}
