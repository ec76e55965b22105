/*
 * Dagger factory for FlashLocationViewModel. get() takes a FlashLocationRepository from
 * repositoryProvider on every call and passes it to newInstance, which calls the constructor, so
 * each get() returns a new view model. create() wraps a provider, and newInstance builds directly
 * from a repository without one.
 */
package com.velmebex.common;

import com.velmebex.common.location.FlashLocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlashLocationViewModelFactory implements Factory<FlashLocationViewModel> {
  private final Provider<FlashLocationRepository> repositoryProvider;

  public FlashLocationViewModelFactory(Provider<FlashLocationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FlashLocationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FlashLocationViewModelFactory create(
      Provider<FlashLocationRepository> repositoryProvider) {
    return new FlashLocationViewModelFactory(repositoryProvider);
  }

  public static FlashLocationViewModel newInstance(FlashLocationRepository repository) {
    return new FlashLocationViewModel(repository);
  }
}
