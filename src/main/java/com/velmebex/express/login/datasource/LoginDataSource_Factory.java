/*
 * Builds LoginDataSource for Dagger from three Retrofit providers, one per qualifier named in the
 * metadata. Each get() call resolves all three providers again and passes the resulting clients
 * straight to the constructor, so this factory caches nothing and any sharing depends on how the
 * providers are scoped.
 */
package com.velmebex.express.login.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
  "com.velmebex.express.network.qualifiers.UserRetrofit",
  "com.velmebex.express.network.qualifiers.KaUserRetrofit",
  "com.velmebex.express.network.qualifiers.FlashGetWayRetrofit"
})
@DaggerGenerated
public final class LoginDataSource_Factory implements Factory<LoginDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> kaRetrofitProvider;

  private final Provider<Retrofit> omsRetrofitProvider;

  // Only stores the providers. No Retrofit client is created until get() runs.
  public LoginDataSource_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> kaRetrofitProvider, Provider<Retrofit> omsRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.kaRetrofitProvider = kaRetrofitProvider;
    this.omsRetrofitProvider = omsRetrofitProvider;
  }

  @Override
  public LoginDataSource get() {
    // All three parameters share the type Retrofit, so the order matters: swapping two providers
    // would still compile but would route calls through the wrong client.
    return newInstance(retrofitProvider.get(), kaRetrofitProvider.get(), omsRetrofitProvider.get());
  }

  public static LoginDataSource_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> kaRetrofitProvider, Provider<Retrofit> omsRetrofitProvider) {
    return new LoginDataSource_Factory(retrofitProvider, kaRetrofitProvider, omsRetrofitProvider);
  }

  // Direct path for callers that already hold the three clients; it skips the providers entirely.
  public static LoginDataSource newInstance(Retrofit retrofit, Retrofit kaRetrofit,
      Retrofit omsRetrofit) {
    return new LoginDataSource(retrofit, kaRetrofit, omsRetrofit);
  }
}
