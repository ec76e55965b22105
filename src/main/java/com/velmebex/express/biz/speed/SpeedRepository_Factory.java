/*
 * Dagger factory that builds a SpeedRepositoryImpl around a SpeedDataSource. Each get() resolves
 * the data source from its provider and wraps it in a new repository.
 */
package com.velmebex.express.biz.speed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpeedRepository_Factory implements Factory<SpeedRepositoryImpl> {
  private final Provider<SpeedDataSource> dataSourceProvider;

  public SpeedRepository_Factory(Provider<SpeedDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SpeedRepositoryImpl get() {
    // The returned type is the implementation class, so any binding to a repository interface has
    // to be declared elsewhere.
    return newInstance(dataSourceProvider.get());
  }

  public static SpeedRepository_Factory create(Provider<SpeedDataSource> dataSourceProvider) {
    return new SpeedRepository_Factory(dataSourceProvider);
  }

  public static SpeedRepositoryImpl newInstance(SpeedDataSource dataSource) {
    return new SpeedRepositoryImpl(dataSource);
  }
}
