/*
 * Dagger factory that creates a new EmailViewModel on each get, passing in the EmailRepository
 * obtained from its provider.
 */
package com.velmebex.express.email.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.email.EmailRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailViewModel_Factory implements Factory<EmailViewModel> {
  private final Provider<EmailRepository> repositoryProvider;

  public EmailViewModel_Factory(Provider<EmailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EmailViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static EmailViewModel_Factory create(Provider<EmailRepository> repositoryProvider) {
    return new EmailViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the ViewModel without going through
   * a provider.
   */
  public static EmailViewModel newInstance(EmailRepository repository) {
    return new EmailViewModel(repository);
  }
}
