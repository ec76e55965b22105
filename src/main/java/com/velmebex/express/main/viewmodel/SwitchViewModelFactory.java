/*
 * Builds SwitchViewModel instances for Dagger from a single SwitchRepository provider. The create
 * method wraps the provider, and each get() asks it for a repository and passes it to newInstance,
 * which calls the constructor.
 */
package com.velmebex.express.main.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import switches.SwitchRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchViewModelFactory implements Factory<SwitchViewModel> {
  private final Provider<SwitchRepository> repositoryProvider;

  public SwitchViewModelFactory(Provider<SwitchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SwitchViewModel get() {
    // A repository is requested on every call, so whether view models share one depends only on
    // how the provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static SwitchViewModelFactory create(Provider<SwitchRepository> repositoryProvider) {
    return new SwitchViewModelFactory(repositoryProvider);
  }

  public static SwitchViewModel newInstance(SwitchRepository repository) {
    return new SwitchViewModel(repository);
  }
}
