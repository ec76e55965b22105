/*
 * Builds a MaterialOrderDatasource from a single Retrofit client. The qualifier named on the class
 * selects which Retrofit binding the provider supplies. get() resolves the provider anew on each
 * call and passes the client to the data source constructor, so each call returns a new data
 * source.
 */
package com.velmebex.express.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FlashGetWayRetrofit")
@DaggerGenerated
public final class MaterialOrderDatasourceFactory implements Factory<MaterialOrderDatasource> {
  /**
   * This is the only dependency. It is resolved lazily inside get(), not at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public MaterialOrderDatasourceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MaterialOrderDatasource get() {
    // The provider is consulted on every call, so repeated calls may or may not share the client,
    // depending on its scope.
    return newInstance(retrofitProvider.get());
  }

  public static MaterialOrderDatasourceFactory create(Provider<Retrofit> retrofitProvider) {
    return new MaterialOrderDatasourceFactory(retrofitProvider);
  }

  /**
   * This builds the data source from a client that is already resolved.
   */
  public static MaterialOrderDatasource newInstance(Retrofit retrofit) {
    return new MaterialOrderDatasource(retrofit);
  }
}
