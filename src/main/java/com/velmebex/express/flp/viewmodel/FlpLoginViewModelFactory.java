/*
 * Builds FlpLoginViewModel instances for Dagger. get() takes a WalletLoginRepository from the
 * stored provider and passes it to newInstance, which calls the constructor, so each get() returns
 * a new view model.
 */
package com.velmebex.express.flp.viewmodel;

import com.velmebex.express.flp.api.repository.WalletLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlpLoginViewModelFactory implements Factory<FlpLoginViewModel> {
  private final Provider<WalletLoginRepository> repositoryProvider;

  public FlpLoginViewModelFactory(Provider<WalletLoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FlpLoginViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FlpLoginViewModelFactory create(
      Provider<WalletLoginRepository> repositoryProvider) {
    return new FlpLoginViewModelFactory(repositoryProvider);
  }

  /**
   * Static path for building the view model from a repository already in hand, without going
   * through a provider.
   */
  public static FlpLoginViewModel newInstance(WalletLoginRepository repository) {
    return new FlpLoginViewModel(repository);
  }
}
