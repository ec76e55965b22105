/*
 * Supplies Dagger with the Retrofit instance marked by the UserRetrofit qualifier. get takes an
 * OkHttpClient, marked by the FlashOkHttpClient qualifier, from the injected provider. It passes
 * that client and the module to the static provideUserRetrofit, which calls the module method of
 * the same name.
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
  "com.velmebex.express.network.qualifiers.UserRetrofit",
  "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
public final class NetworkModule_ProvideUserRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideUserRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // A client is asked from the provider on each call and nothing is stored here, so any sharing
    // of the Retrofit must come from the component.
    return provideUserRetrofit(module, clientProvider.get());
  }

  public static NetworkModule_ProvideUserRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideUserRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideUserRetrofit(NetworkModule instance, OkHttpClient client) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRetrofit(client));
  }
}
