/*
 * Builds the Retrofit bound under AutoUserRetrofit from two inputs: an OkHttpClient from
 * clientProvider and a UserCacheService from serviceProvider. Both go to
 * NetworkModule.provideAutoUserRetrofit, and its result is checked for null. Each get() pulls
 * fresh values from both providers and calls the module again, with no caching in this class. The
 * static provideAutoUserRetrofit lets a caller pass a client and service it already holds.
 */
package com.velmebex.express.network;

import com.velmebex.express.user.api.UserCacheService;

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
    "com.velmebex.express.network.qualifiers.AutoUserRetrofit",
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideAutoUserRetrofitFactory implements Factory<Retrofit> {
  // The module instance on which provideAutoUserRetrofit runs; it is not checked when stored, so a
  // null module fails only at the first get().
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  // Only the client carries a qualifier in QualifierMetadata; the UserCacheService is requested
  // without one.
  private final Provider<UserCacheService> serviceProvider;

  public NetworkModule_ProvideAutoUserRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<UserCacheService> serviceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the service, matching provideAutoUserRetrofit's parameter
    // order.
    return provideAutoUserRetrofit(module, clientProvider.get(), serviceProvider.get());
  }

  // Takes providers rather than values, so neither the client nor the service is obtained until
  // get() runs.
  public static NetworkModule_ProvideAutoUserRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<UserCacheService> serviceProvider) {
    return new NetworkModule_ProvideAutoUserRetrofitFactory(module, clientProvider, serviceProvider);
  }

  public static Retrofit provideAutoUserRetrofit(NetworkModule instance, OkHttpClient client,
      UserCacheService service) {
    // If the module returns a null Retrofit, this throws instead of injecting it.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoUserRetrofit(client, service));
  }
}
