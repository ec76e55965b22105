/*
 * Creates a LoginRepository for Dagger by taking one LoginDataSource from its provider on each
 * get() call and passing it to the constructor. Whether repositories share a data source depends
 * on the provider's scope, not on this factory.
 */
package com.velmebex.express.login.repositoy;

import com.velmebex.express.login.datasource.LoginDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginDataSource> dataSourceProvider;

  public LoginRepository_Factory(Provider<LoginDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public LoginRepository get() {
    // The provider is asked again on every call, so a new repository is built each time.
    return newInstance(dataSourceProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LoginDataSource> dataSourceProvider) {
    return new LoginRepository_Factory(dataSourceProvider);
  }

  /**
   * Static route for callers that already have a data source and want to bypass the provider.
   */
  public static LoginRepository newInstance(LoginDataSource dataSource) {
    return new LoginRepository(dataSource);
  }
}
