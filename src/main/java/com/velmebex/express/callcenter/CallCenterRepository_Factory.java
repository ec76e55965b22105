/*
 * Dagger factory that creates a CallCenterRepository from a CallCenterDataSource. Each get()
 * resolves the data source from its provider, so the repository gets whatever instance that
 * provider's scope yields.
 */
package com.velmebex.express.callcenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallCenterRepository_Factory implements Factory<CallCenterRepository> {
  private final Provider<CallCenterDataSource> dataSourceProvider;

  public CallCenterRepository_Factory(Provider<CallCenterDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CallCenterRepository get() {
    // Each call builds a new repository because this factory applies no scoping of its own.
    return newInstance(dataSourceProvider.get());
  }

  public static CallCenterRepository_Factory create(
      Provider<CallCenterDataSource> dataSourceProvider) {
    return new CallCenterRepository_Factory(dataSourceProvider);
  }

  public static CallCenterRepository newInstance(CallCenterDataSource dataSource) {
    return new CallCenterRepository(dataSource);
  }
}
