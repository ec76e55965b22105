/*
 * Dagger factory that builds a MaterialViewModel from a MaterialRepository. Hilt's view-model map
 * reaches it through the binding declared in MaterialViewModel_HiltModules.
 */
package com.velmebex.express.deliver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MaterialViewModel_Factory implements Factory<MaterialViewModel> {
  private final Provider<MaterialRepository> repositoryProvider;

  public MaterialViewModel_Factory(Provider<MaterialRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MaterialViewModel get() {
    // A fresh view model per call; retaining it across configuration changes is left to the
    // ViewModel store.
    return newInstance(repositoryProvider.get());
  }

  public static MaterialViewModel_Factory create(
      Provider<MaterialRepository> repositoryProvider) {
    return new MaterialViewModel_Factory(repositoryProvider);
  }

  public static MaterialViewModel newInstance(MaterialRepository repository) {
    return new MaterialViewModel(repository);
  }
}
