/*
 * Supplies FlashLocationRepository instances by taking a FlashLocationDatasource from its Provider
 * and passing it to the repository constructor. When that provider is a
 * FlashLocationDatasource_Factory, each get here first builds a datasource from the qualified
 * Retrofit and then wraps it in a repository. The static methods allow building either object
 * without an instance.
 */
package com.velmebex.common.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlashLocationRepository_Factory implements Factory<FlashLocationRepository> {
  private final Provider<FlashLocationDatasource> dataSourceProvider;

  public FlashLocationRepository_Factory(Provider<FlashLocationDatasource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FlashLocationRepository get() {
    // Resolves the datasource at call time, so the datasource is only created when a repository is
    // requested.
    return newInstance(dataSourceProvider.get());
  }

  public static FlashLocationRepository_Factory create(
      Provider<FlashLocationDatasource> dataSourceProvider) {
    return new FlashLocationRepository_Factory(dataSourceProvider);
  }

  public static FlashLocationRepository newInstance(FlashLocationDatasource dataSource) {
    return new FlashLocationRepository(dataSource);
  }
}
