/*
 * Assembles a LoginViewModel for Dagger from a LoginRepository provider and a VerifyCodeApi
 * provider. get() resolves both on every call and forwards them to newInstance, which calls the
 * constructor. create() wraps providers into a factory, and newInstance accepts ready objects, so
 * both routes end in the same constructor call.
 */
package com.velmebex.express.login.viewmodel;

import com.velmebex.express.login.repositoy.LoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import verifycode.service.VerifyCodeApi;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> repositoryProvider;

  /**
   * Yields the VerifyCodeApi that becomes the view model's second constructor argument.
   */
  private final Provider<VerifyCodeApi> verifyCodeRepositoryProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> repositoryProvider,
      Provider<VerifyCodeApi> verifyCodeRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.verifyCodeRepositoryProvider = verifyCodeRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The repository goes first and the verification API second, matching the constructor's
    // parameter order; both providers are resolved on every call.
    return newInstance(repositoryProvider.get(), verifyCodeRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> repositoryProvider,
      Provider<VerifyCodeApi> verifyCodeRepositoryProvider) {
    return new LoginViewModel_Factory(repositoryProvider, verifyCodeRepositoryProvider);
  }

  public static LoginViewModel newInstance(LoginRepository repository,
      VerifyCodeApi verifyCodeRepository) {
    return new LoginViewModel(repository, verifyCodeRepository);
  }
}
