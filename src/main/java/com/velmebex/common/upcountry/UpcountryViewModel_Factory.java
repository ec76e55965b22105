/*
 * Produces UpcountryViewModel objects: get draws an UpcountryRepository from the provider and
 * passes it to newInstance, which calls the constructor directly.
 */
package com.velmebex.common.upcountry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpcountryViewModel_Factory implements Factory<UpcountryViewModel> {
  private final Provider<UpcountryRepository> repositoryProvider;

  public UpcountryViewModel_Factory(Provider<UpcountryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpcountryViewModel get() {
    // Nothing is cached here, so each get builds a fresh view model around whatever the repository
    // provider returns.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Keeps the provider unresolved until get is called.
   */
  public static UpcountryViewModel_Factory create(Provider<UpcountryRepository> repositoryProvider) {
    return new UpcountryViewModel_Factory(repositoryProvider);
  }

  public static UpcountryViewModel newInstance(UpcountryRepository repository) {
    return new UpcountryViewModel(repository);
  }
}
