/*
 * Builds the ArrayList of OkHttp interceptors qualified as Interceptors by giving a
 * UserCacheService from serviceProvider to NetworkModule.provideInterceptors. The OkHttpClient
 * factory consumes a list under the same qualifier as its second input. ScopeMetadata records
 * Singleton scope, but this class keeps no list, so each get() calls the module again unless
 * whatever wraps the factory caches it.
 */
package com.velmebex.express.network;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.velmebex.express.network.qualifiers.Interceptors")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideInterceptorsFactory implements Factory<ArrayList<Interceptor>> {
  private final NetworkModule module;

  // Read on each get(); the service is requested without a qualifier, as QualifierMetadata lists
  // only the Interceptors one.
  private final Provider<UserCacheService> serviceProvider;

  public NetworkModule_ProvideInterceptorsFactory(NetworkModule module, Provider<UserCacheService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ArrayList<Interceptor> get() {
    return provideInterceptors(module, serviceProvider.get());
  }

  // Stores the service provider, so no UserCacheService is obtained until the list is first
  // requested.
  public static NetworkModule_ProvideInterceptorsFactory create(NetworkModule module,
      Provider<UserCacheService> serviceProvider) {
    return new NetworkModule_ProvideInterceptorsFactory(module, serviceProvider);
  }

  public static ArrayList<Interceptor> provideInterceptors(NetworkModule instance,
      UserCacheService service) {
    // A null list throws here; an empty list passes through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptors(service));
  }
}
