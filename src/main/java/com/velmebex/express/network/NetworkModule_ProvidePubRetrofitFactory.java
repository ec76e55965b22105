/*
 * Builds the Retrofit bound under the PUBRetrofit qualifier by handing an OkHttpClient from
 * clientProvider to NetworkModule.providePubRetrofit and checking the result for null. The empty
 * ScopeMetadata leaves this binding unscoped. Because nothing is stored between calls, sharing a
 * Retrofit or client across injections depends on the provider and the module.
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
    "com.velmebex.express.network.qualifiers.PUBRetrofit",
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidePubRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  // Queried once per get(); the FlashOkHttpClient entry in QualifierMetadata identifies the client
  // binding behind it.
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvidePubRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return providePubRetrofit(module, clientProvider.get());
  }

  public static NetworkModule_ProvidePubRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvidePubRetrofitFactory(module, clientProvider);
  }

  public static Retrofit providePubRetrofit(NetworkModule instance, OkHttpClient client) {
    // A null return from the module throws here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.providePubRetrofit(client));
  }
}
