/*
 * Creates CategoryLimitRepository objects for Dagger from a CategoryLimitDataSource provider, with
 * no qualifier or scope of its own. get() pulls a data source from the provider and passes it to
 * newInstance. newInstance is also the plain entry point when a data source is already at hand.
 */
package com.velmebex.common.category;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CategoryLimitRepository_Factory implements Factory<CategoryLimitRepository> {
  private final Provider<CategoryLimitDataSource> dataSourceProvider;

  public CategoryLimitRepository_Factory(Provider<CategoryLimitDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CategoryLimitRepository get() {
    // A new repository is built on every call, even if the provider returns the same data source
    // each time.
    return newInstance(dataSourceProvider.get());
  }

  public static CategoryLimitRepository_Factory create(
      Provider<CategoryLimitDataSource> dataSourceProvider) {
    return new CategoryLimitRepository_Factory(dataSourceProvider);
  }

  public static CategoryLimitRepository newInstance(CategoryLimitDataSource dataSource) {
    return new CategoryLimitRepository(dataSource);
  }
}
