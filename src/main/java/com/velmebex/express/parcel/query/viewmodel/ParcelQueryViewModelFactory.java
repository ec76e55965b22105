/*
 * Builds ParcelQueryViewModel instances for the dependency graph and gives each one a repository
 * from the stored provider. The instance method get pulls a repository and hands it to
 * newInstance. The static create and newInstance let callers build the factory, or the view model
 * itself, without going through get.
 */
package com.velmebex.express.parcel.query.viewmodel;

import com.velmebex.express.parcel.query.api.repository.ParcelQueryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParcelQueryViewModelFactory implements Factory<ParcelQueryViewModel> {
  private final Provider<ParcelQueryRepository> parcelQueryRepositoryProvider;

  public ParcelQueryViewModelFactory(
      Provider<ParcelQueryRepository> parcelQueryRepositoryProvider) {
    this.parcelQueryRepositoryProvider = parcelQueryRepositoryProvider;
  }

  @Override
  public ParcelQueryViewModel get() {
    // A new view model is made on every call; whether the repository is shared depends only on the
    // provider that was passed in.
    return newInstance(parcelQueryRepositoryProvider.get());
  }

  public static ParcelQueryViewModelFactory create(
      Provider<ParcelQueryRepository> parcelQueryRepositoryProvider) {
    return new ParcelQueryViewModelFactory(parcelQueryRepositoryProvider);
  }

  public static ParcelQueryViewModel newInstance(
      ParcelQueryRepository parcelQueryRepository) {
    return new ParcelQueryViewModel(parcelQueryRepository);
  }
}
