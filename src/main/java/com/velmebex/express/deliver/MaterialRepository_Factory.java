/*
 * Dagger factory that creates a MaterialRepository around a MaterialDataSource. It forms the
 * middle link between the data-source factory and the view-model factory in this package.
 */
package com.velmebex.express.deliver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MaterialRepository_Factory implements Factory<MaterialRepository> {
  private final Provider<MaterialDataSource> dataSourceProvider;

  public MaterialRepository_Factory(Provider<MaterialDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MaterialRepository get() {
    // The data source is resolved on every call, so a new repository is built each time.
    return newInstance(dataSourceProvider.get());
  }

  public static MaterialRepository_Factory create(
      Provider<MaterialDataSource> dataSourceProvider) {
    return new MaterialRepository_Factory(dataSourceProvider);
  }

  public static MaterialRepository newInstance(MaterialDataSource dataSource) {
    return new MaterialRepository(dataSource);
  }
}
