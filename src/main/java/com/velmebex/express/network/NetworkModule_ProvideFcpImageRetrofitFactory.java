/*
 * Builds the Retrofit bound under the FcpImageRetrofit qualifier by handing an OkHttpClient from
 * clientProvider to NetworkModule.provideFcpImageRetrofit and rejecting a null result. Each get()
 * asks the provider for a client and the module for a Retrofit, storing neither, so whether calls
 * share objects depends on those two. The static method serves callers that already have a client.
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
    "com.velmebex.express.network.qualifiers.FcpImageRetrofit",
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideFcpImageRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  // Read once per get(); the FlashOkHttpClient qualifier in QualifierMetadata identifies which
  // client binding feeds it.
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideFcpImageRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideFcpImageRetrofit(module, clientProvider.get());
  }

  public static NetworkModule_ProvideFcpImageRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideFcpImageRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideFcpImageRetrofit(NetworkModule instance, OkHttpClient client) {
    // A null result from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFcpImageRetrofit(client));
  }
}
