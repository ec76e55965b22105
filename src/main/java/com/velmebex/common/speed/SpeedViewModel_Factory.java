/*
 * Creates SpeedViewModel instances: get asks the repository provider for a SpeedRepository and
 * passes it to newInstance, which calls the constructor.
 */
package com.velmebex.common.speed;

import com.velmebex.express.biz.speed.SpeedRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpeedViewModel_Factory implements Factory<SpeedViewModel> {
  private final Provider<SpeedRepository> repositoryProvider;

  public SpeedViewModel_Factory(Provider<SpeedRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpeedViewModel get() {
    // Each call yields a new view model; only the repository's own scoping decides whether
    // repositories are shared.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Takes the provider rather than a repository, so resolution waits until get.
   */
  public static SpeedViewModel_Factory create(Provider<SpeedRepository> repositoryProvider) {
    return new SpeedViewModel_Factory(repositoryProvider);
  }

  public static SpeedViewModel newInstance(SpeedRepository repository) {
    return new SpeedViewModel(repository);
  }
}
