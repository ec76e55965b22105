/*
 * Creates CategoryLimitViewModel objects for Dagger from a CategoryLimitRepository provider. get()
 * reads the provider and passes the result to newInstance, which calls the view model's
 * constructor.
 */
package com.velmebex.common.category;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CategoryLimitViewModel_Factory implements Factory<CategoryLimitViewModel> {
  private final Provider<CategoryLimitRepository> repositoryProvider;

  public CategoryLimitViewModel_Factory(Provider<CategoryLimitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryLimitViewModel get() {
    // A new view model is created on every call. Keeping one instance per screen is left to the
    // view-model store that requests it.
    return newInstance(repositoryProvider.get());
  }

  public static CategoryLimitViewModel_Factory create(
      Provider<CategoryLimitRepository> repositoryProvider) {
    return new CategoryLimitViewModel_Factory(repositoryProvider);
  }

  public static CategoryLimitViewModel newInstance(CategoryLimitRepository repository) {
    return new CategoryLimitViewModel(repository);
  }
}
