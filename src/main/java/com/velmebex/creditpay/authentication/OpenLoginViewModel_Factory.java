/*
 * Creates OpenLoginViewModel instances from a LoginRepository2 provider. Every get fetches a
 * repository and passes it to the constructor through newInstance.
 */
package com.velmebex.creditpay.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.velmebex.creditpay.login.LoginRepository2;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OpenLoginViewModel_Factory implements Factory<OpenLoginViewModel> {
  /**
   * Read on each get; how the provider is scoped decides whether repositories are shared between
   * view models.
   */
  private final Provider<LoginRepository2> loginRepositoryProvider;

  public OpenLoginViewModel_Factory(Provider<LoginRepository2> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public OpenLoginViewModel get() {
    // Returns a new view model per call; nothing is cached.
    return newInstance(loginRepositoryProvider.get());
  }

  public static OpenLoginViewModel_Factory create(
      Provider<LoginRepository2> loginRepositoryProvider) {
    return new OpenLoginViewModel_Factory(loginRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already have a LoginRepository2.
   */
  public static OpenLoginViewModel newInstance(LoginRepository2 loginRepository2) {
    return new OpenLoginViewModel(loginRepository2);
  }
}
