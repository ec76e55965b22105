/*
 * Builds ImageViewModel instances from a CreditImageRepository provider. get takes a repository
 * from the provider on each call and hands it to the constructor through newInstance.
 */
package com.velmebex.creditpay.authentication;

import com.velmebex.creditpay.authentication.image.CreditImageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageViewModel_Factory implements Factory<ImageViewModel> {
  /**
   * Queried on every get, so whether view models share a repository depends on the provider's
   * scope.
   */
  private final Provider<CreditImageRepository> imageRepositoryProvider;

  public ImageViewModel_Factory(Provider<CreditImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public ImageViewModel get() {
    // No caching: each call creates a new view model.
    return newInstance(imageRepositoryProvider.get());
  }

  public static ImageViewModel_Factory create(
      Provider<CreditImageRepository> imageRepositoryProvider) {
    return new ImageViewModel_Factory(imageRepositoryProvider);
  }

  /**
   * Static route for callers that already hold a repository.
   */
  public static ImageViewModel newInstance(CreditImageRepository imageRepository) {
    return new ImageViewModel(imageRepository);
  }
}
