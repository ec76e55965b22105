/*
 * Creates a MaterialOrderViewModel from a MaterialOrderRepository taken from its provider. Each
 * get builds a new view model and asks the provider for a repository again. newInstance serves
 * callers that already hold a repository.
 */
package com.velmebex.express.viewmodel;

import com.velmebex.express.repository.MaterialOrderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MaterialOrderViewModelFactory implements Factory<MaterialOrderViewModel> {
  /**
   * Repositories are shared between view models only if this provider is scoped; otherwise each
   * view model gets its own.
   */
  private final Provider<MaterialOrderRepository> repositoryProvider;

  public MaterialOrderViewModelFactory(Provider<MaterialOrderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MaterialOrderViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MaterialOrderViewModelFactory create(
      Provider<MaterialOrderRepository> repositoryProvider) {
    return new MaterialOrderViewModelFactory(repositoryProvider);
  }

  public static MaterialOrderViewModel newInstance(MaterialOrderRepository repository) {
    return new MaterialOrderViewModel(repository);
  }
}
