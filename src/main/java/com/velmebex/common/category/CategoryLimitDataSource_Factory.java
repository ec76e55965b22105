/*
 * Creates CategoryLimitDataSource objects for Dagger, each wrapping a Retrofit instance. The
 * metadata records that this Retrofit is bound under the AutoUserRetrofit qualifier. get() asks
 * the provider for a Retrofit and passes it to newInstance.
 */
package com.velmebex.common.category;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.AutoUserRetrofit")
@DaggerGenerated
public final class CategoryLimitDataSource_Factory implements Factory<CategoryLimitDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public CategoryLimitDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryLimitDataSource get() {
    // Each call builds a new data source and keeps no reference to it. Whether calls share one
    // Retrofit depends only on how the provider is scoped.
    return newInstance(retrofitProvider.get());
  }

  public static CategoryLimitDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new CategoryLimitDataSource_Factory(retrofitProvider);
  }

  public static CategoryLimitDataSource newInstance(Retrofit retrofit) {
    return new CategoryLimitDataSource(retrofit);
  }
}
