/*
 * Builds the Retrofit bound under the KaUserRetrofit qualifier by passing an OkHttpClient from
 * clientProvider to NetworkModule.provideKaUserRetrofit. get() forwards to the static method,
 * which checks the result for null. No Retrofit or client is kept, so every get() repeats both
 * steps.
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
    "com.velmebex.express.network.qualifiers.KaUserRetrofit",
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideKaUserRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  // Supplies the FlashOkHttpClient-qualified client; it is called once per get() and never during
  // construction.
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideKaUserRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideKaUserRetrofit(module, clientProvider.get());
  }

  public static NetworkModule_ProvideKaUserRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideKaUserRetrofitFactory(module, clientProvider);
  }

  // Throws NullPointerException if provideKaUserRetrofit returns null, so a null never reaches an
  // injection point.
  public static Retrofit provideKaUserRetrofit(NetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideKaUserRetrofit(client));
  }
}
