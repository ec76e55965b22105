/*
 * Supplies the Retrofit qualified as IntegralRetrofit by taking an OkHttpClient from
 * clientProvider and handing it to NetworkModule.provideIntegralRetrofit, whose result must not be
 * null. The static method is the single place the module is called, so get() and direct callers
 * share its null check. No result is stored between calls.
 */
package com.velmebex.express.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.IntegralRetrofit",
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideIntegralRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  // Asked for a client on every get(); whether those clients are the same object is up to the
  // provider.
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideIntegralRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideIntegralRetrofit(module, clientProvider.get());
  }

  public static NetworkModule_ProvideIntegralRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideIntegralRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideIntegralRetrofit(NetworkModule instance, OkHttpClient client) {
    // A null Retrofit from the module throws here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideIntegralRetrofit(client));
  }
}
