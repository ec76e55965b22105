/*
 * Supplies RegisterViewModel instances to Dagger. It resolves a RegisterRepository and a
 * VerifyCodeApi from their providers and passes both to the view model constructor. No state is
 * kept apart from the two providers. Each get() call builds a new view model and asks both
 * providers again, so any sharing of the repository or API depends on how those providers are
 * scoped.
 */
package com.velmebex.express.register.viewmodel;

import app.register.RegisterRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import verifycode.service.VerifyCodeApi;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegisterViewModelFactory implements Factory<RegisterViewModel> {
  private final Provider<RegisterRepository> repositoryProvider;

  /**
   * The field holds a Provider<VerifyCodeApi>, whatever its name says. It feeds the second
   * constructor argument of RegisterViewModel.
   */
  private final Provider<VerifyCodeApi> verifyCodeRepositoryProvider;

  public RegisterViewModelFactory(Provider<RegisterRepository> repositoryProvider,
      Provider<VerifyCodeApi> verifyCodeRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.verifyCodeRepositoryProvider = verifyCodeRepositoryProvider;
  }

  @Override
  public RegisterViewModel get() {
    // The repository comes first and the verify-code API second. This matches the parameter order
    // of newInstance and of the view model's constructor.
    return newInstance(repositoryProvider.get(), verifyCodeRepositoryProvider.get());
  }

  public static RegisterViewModelFactory create(Provider<RegisterRepository> repositoryProvider,
      Provider<VerifyCodeApi> verifyCodeRepositoryProvider) {
    return new RegisterViewModelFactory(repositoryProvider, verifyCodeRepositoryProvider);
  }

  /**
   * Resolves nothing itself. It forwards its two arguments unchanged to the RegisterViewModel
   * constructor.
   */
  public static RegisterViewModel newInstance(RegisterRepository repository,
      VerifyCodeApi verifyCodeRepository) {
    return new RegisterViewModel(repository, verifyCodeRepository);
  }
}
