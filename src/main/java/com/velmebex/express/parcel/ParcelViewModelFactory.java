/*
 * Supplies a ParcelViewModel built over a ParcelRepository. Each call to get asks the provider for
 * a repository and constructs a new view model around it; newInstance skips the provider.
 */
package com.velmebex.express.parcel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParcelViewModelFactory implements Factory<ParcelViewModel> {
  private final Provider<ParcelRepository> repositoryProvider;

  public ParcelViewModelFactory(Provider<ParcelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ParcelViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Only stores the provider; no repository is requested until get runs.
   */
  public static ParcelViewModelFactory create(Provider<ParcelRepository> repositoryProvider) {
    return new ParcelViewModelFactory(repositoryProvider);
  }

  public static ParcelViewModel newInstance(ParcelRepository repository) {
    return new ParcelViewModel(repository);
  }
}
