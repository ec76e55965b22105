/*
 * Supplies the ArrayList of interceptors qualified as NetworkInterceptors from
 * NetworkModule.provideNetworkInterceptors. That method takes no arguments, so this factory holds
 * only the module. The list becomes the last argument of the OkHttpClient factory's call.
 * Singleton scope is recorded in ScopeMetadata, yet repeated get() calls here rerun the module
 * method each time.
 */
package com.velmebex.express.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.velmebex.express.network.qualifiers.NetworkInterceptors")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideNetworkInterceptorsFactory implements Factory<ArrayList<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetworkInterceptorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<Interceptor> get() {
    return provideNetworkInterceptors(module);
  }

  public static NetworkModule_ProvideNetworkInterceptorsFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkInterceptorsFactory(module);
  }

  public static ArrayList<Interceptor> provideNetworkInterceptors(NetworkModule instance) {
    // A null list throws here; an empty one is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkInterceptors());
  }
}
