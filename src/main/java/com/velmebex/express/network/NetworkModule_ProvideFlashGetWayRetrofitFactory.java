/*
 * Produces the Retrofit qualified as FlashGetWayRetrofit by passing a client from clientProvider
 * to NetworkModule.provideFlashGetWayRetrofit and rejecting a null result. get() serves injection,
 * while the static provideFlashGetWayRetrofit takes a client directly. No value is cached between
 * calls, so each get() repeats the client lookup and the module call.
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
    "com.velmebex.express.network.qualifiers.FlashGetWayRetrofit",
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideFlashGetWayRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideFlashGetWayRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideFlashGetWayRetrofit(module, clientProvider.get());
  }

  // No client is fetched at construction; the provider is called only when get() runs, once per
  // call.
  public static NetworkModule_ProvideFlashGetWayRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideFlashGetWayRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideFlashGetWayRetrofit(NetworkModule instance, OkHttpClient client) {
    // A null Retrofit from the module throws here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideFlashGetWayRetrofit(client));
  }
}
