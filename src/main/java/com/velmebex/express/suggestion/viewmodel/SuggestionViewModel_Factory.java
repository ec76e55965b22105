/*
 * Builds SuggestionViewModel instances for Dagger. Each get() call pulls a fresh
 * SuggestionRepository from the provider and passes it to the constructor through newInstance.
 */
package com.velmebex.express.suggestion.viewmodel;

import com.velmebex.express.suggestion.SuggestionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SuggestionViewModel_Factory implements Factory<SuggestionViewModel> {
  private final Provider<SuggestionRepository> repositoryProvider;

  public SuggestionViewModel_Factory(Provider<SuggestionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SuggestionViewModel get() {
    // A new view model is made on every call; nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static SuggestionViewModel_Factory create(
      Provider<SuggestionRepository> repositoryProvider) {
    return new SuggestionViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the model without a Provider.
   */
  public static SuggestionViewModel newInstance(SuggestionRepository repository) {
    return new SuggestionViewModel(repository);
  }
}
