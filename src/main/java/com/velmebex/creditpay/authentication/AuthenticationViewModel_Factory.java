/*
 * Dagger factory that creates a new AuthenticationViewModel on each get call, taking a
 * CreditRepository from the injected provider each time. create wraps a provider in a factory, and
 * newInstance builds the model directly from a given repository.
 */
package com.velmebex.creditpay.authentication;

import com.velmebex.creditpay.authentication.credit.CreditRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AuthenticationViewModel_Factory implements Factory<AuthenticationViewModel> {
  private final Provider<CreditRepository> repositoryProvider;

  public AuthenticationViewModel_Factory(Provider<CreditRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthenticationViewModel get() {
    // The provider is queried on every call, so CreditRepository's scoping decides whether models
    // share one repository.
    return newInstance(repositoryProvider.get());
  }

  public static AuthenticationViewModel_Factory create(
      Provider<CreditRepository> repositoryProvider) {
    return new AuthenticationViewModel_Factory(repositoryProvider);
  }

  public static AuthenticationViewModel newInstance(CreditRepository repository) {
    return new AuthenticationViewModel(repository);
  }
}
