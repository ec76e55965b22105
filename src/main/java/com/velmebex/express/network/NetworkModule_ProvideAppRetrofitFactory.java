/*
 * Builds the Retrofit bound under the APPRetrofit qualifier by taking an OkHttpClient from
 * clientProvider and passing it to NetworkModule.provideAppRetrofit. get() is the injection path.
 * The static provideAppRetrofit lets a caller that already holds a client skip the provider.
 * Nothing is cached here: each get() fetches a client and asks the module again, so any reuse
 * comes from the provider or the module.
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

/**
 * The empty ScopeMetadata marks this Retrofit as unscoped, while the client it consumes comes from
 * the FlashOkHttpClient binding.
 */
@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.APPRetrofit",
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideAppRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideAppRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAppRetrofit(module, clientProvider.get());
  }

  public static NetworkModule_ProvideAppRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideAppRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideAppRetrofit(NetworkModule instance, OkHttpClient client) {
    // A null Retrofit from the module throws here rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAppRetrofit(client));
  }
}
