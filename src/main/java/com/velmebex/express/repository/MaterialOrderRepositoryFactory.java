/*
 * Builds a MaterialOrderRepository around a MaterialOrderDatasource taken from a provider. Each
 * get() call resolves the provider and constructs a new repository. Whether repositories share one
 * data source depends on how that provider is scoped.
 */
package com.velmebex.express.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MaterialOrderRepositoryFactory implements Factory<MaterialOrderRepository> {
  /**
   * This provider is normally backed by MaterialOrderDatasourceFactory, or a scoped wrapper of it,
   * which links the repository to its data source.
   */
  private final Provider<MaterialOrderDatasource> dataSourceProvider;

  public MaterialOrderRepositoryFactory(Provider<MaterialOrderDatasource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MaterialOrderRepository get() {
    // Asks the provider for a data source on each call and wraps it in a new repository.
    return newInstance(dataSourceProvider.get());
  }

  public static MaterialOrderRepositoryFactory create(
      Provider<MaterialOrderDatasource> dataSourceProvider) {
    return new MaterialOrderRepositoryFactory(dataSourceProvider);
  }

  /**
   * This constructs the repository from a data source the caller has already resolved.
   */
  public static MaterialOrderRepository newInstance(MaterialOrderDatasource dataSource) {
    return new MaterialOrderRepository(dataSource);
  }
}
