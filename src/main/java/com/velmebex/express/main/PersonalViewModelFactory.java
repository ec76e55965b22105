/*
 * Builds PersonalViewModel by constructor injection, passing the CouponRepository taken from the
 * provider at the moment get() is called rather than when the factory is made.
 */
package com.velmebex.express.main;

import com.velmebex.common.coupon.CouponRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonalViewModelFactory implements Factory<PersonalViewModel> {
  private final Provider<CouponRepository> couponRepositoryProvider;

  public PersonalViewModelFactory(Provider<CouponRepository> couponRepositoryProvider) {
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  @Override
  public PersonalViewModel get() {
    // There is one repository lookup per view model; whether two view models share a repository
    // depends on the provider, not on this factory.
    return newInstance(couponRepositoryProvider.get());
  }

  public static PersonalViewModelFactory create(
      Provider<CouponRepository> couponRepositoryProvider) {
    return new PersonalViewModelFactory(couponRepositoryProvider);
  }

  public static PersonalViewModel newInstance(CouponRepository couponRepository) {
    return new PersonalViewModel(couponRepository);
  }
}
