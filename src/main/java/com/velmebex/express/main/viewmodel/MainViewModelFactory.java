/*
 * Builds MainViewModel instances for Dagger from two providers. The create method wraps a
 * RadarCheckApi provider and a ProblematicApi provider. Each get() call pulls one value from each
 * and passes both to newInstance, which calls the constructor.
 */
package com.velmebex.express.main.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.problematic.ProblematicApi;

import radar.api.RadarCheckApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<RadarCheckApi> repositoryProvider;

  private final Provider<ProblematicApi> problemRepositoryProvider;

  public MainViewModelFactory(Provider<RadarCheckApi> repositoryProvider,
      Provider<ProblematicApi> problemRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.problemRepositoryProvider = problemRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Both dependencies are fetched on every call rather than once at construction, so the
    // providers' own scoping decides whether separate view models share them.
    return newInstance(repositoryProvider.get(), problemRepositoryProvider.get());
  }

  public static MainViewModelFactory create(Provider<RadarCheckApi> repositoryProvider,
      Provider<ProblematicApi> problemRepositoryProvider) {
    return new MainViewModelFactory(repositoryProvider, problemRepositoryProvider);
  }

  // Builds the view model straight from dependencies already in hand, with no factory instance or
  // providers involved.
  public static MainViewModel newInstance(RadarCheckApi repository,
      ProblematicApi problemRepository) {
    return new MainViewModel(repository, problemRepository);
  }
}
