/*
 * Creates InquireViewModel objects for Dagger from an InquireRepository provider. The repository
 * type lives in the separate inquire package. get() reads the provider and passes the result to
 * newInstance, which calls the constructor.
 */
package com.velmebex.common.estimate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import com.velmebex.common.inquire.InquireRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InquireViewModel_Factory implements Factory<InquireViewModel> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public InquireViewModel_Factory(Provider<InquireRepository> inquireRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  @Override
  public InquireViewModel get() {
    // A new view model is created on each call. Reuse across configuration changes depends on the
    // view-model store asking for it.
    return newInstance(inquireRepositoryProvider.get());
  }

  public static InquireViewModel_Factory create(
      Provider<InquireRepository> inquireRepositoryProvider) {
    return new InquireViewModel_Factory(inquireRepositoryProvider);
  }

  public static InquireViewModel newInstance(InquireRepository inquireRepository) {
    return new InquireViewModel(inquireRepository);
  }
}
