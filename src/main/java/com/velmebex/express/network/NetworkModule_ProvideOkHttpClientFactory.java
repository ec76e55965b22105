/*
 * Builds the OkHttpClient bound under FlashOkHttpClient from three inputs: the application
 * Context, the Interceptors list and the NetworkInterceptors list. Each comes from its own
 * provider and is passed to NetworkModule.provideOkHttpClient, and a null result is rejected. The
 * Retrofit factories in this package take their client through this qualifier, so the lists given
 * here apply to requests made through them. ScopeMetadata records Singleton scope, but the class
 * stores no client, so a single shared client depends on the provider wrapping this factory.
 */
package com.velmebex.express.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.FlashOkHttpClient",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.velmebex.express.network.qualifiers.Interceptors",
    "com.velmebex.express.network.qualifiers.NetworkInterceptors"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  // Must supply the application-wide Context named by the ApplicationContext qualifier, not a
  // shorter-lived one.
  private final Provider<Context> contextProvider;

  // Both list providers have the same type and differ only by qualifier, so swapping them in
  // create() still compiles but gives each list the other's role in the client.
  private final Provider<ArrayList<Interceptor>> interceptorsProvider;

  private final Provider<ArrayList<Interceptor>> networkInterceptorsProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<ArrayList<Interceptor>> interceptorsProvider,
      Provider<ArrayList<Interceptor>> networkInterceptorsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  // Each call queries all three providers again, even if an earlier call already built a client.
  @Override
  public OkHttpClient get() {
    // The argument order must match provideOkHttpClient: context, then the Interceptors list, then
    // the NetworkInterceptors list.
    return provideOkHttpClient(module, contextProvider.get(), interceptorsProvider.get(), networkInterceptorsProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<ArrayList<Interceptor>> interceptorsProvider,
      Provider<ArrayList<Interceptor>> networkInterceptorsProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, contextProvider, interceptorsProvider, networkInterceptorsProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context,
      ArrayList<Interceptor> interceptors, ArrayList<Interceptor> networkInterceptors) {
    // A null client from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(context, interceptors, networkInterceptors));
  }
}
