/*
 * Dagger factory that builds a WalletLoginRepositoryImpl from a Retrofit obtained through its
 * provider, with create and newInstance as static entry points.
 */
package com.velmebex.express.flp.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Records that the Retrofit dependency is the FlpRetrofit-qualified binding rather than an
 * unqualified Retrofit.
 */
@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FlpRetrofit")
@DaggerGenerated
public final class WalletLoginRepositoryImpl_Factory implements Factory<WalletLoginRepositoryImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public WalletLoginRepositoryImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletLoginRepositoryImpl get() {
    // The provider is queried on each get, so each call makes a new repository around whatever
    // Retrofit that binding returns.
    return newInstance(retrofitProvider.get());
  }

  public static WalletLoginRepositoryImpl_Factory create(
      Provider<Retrofit> retrofitProvider) {
    return new WalletLoginRepositoryImpl_Factory(retrofitProvider);
  }

  public static WalletLoginRepositoryImpl newInstance(Retrofit retrofit) {
    return new WalletLoginRepositoryImpl(retrofit);
  }
}
