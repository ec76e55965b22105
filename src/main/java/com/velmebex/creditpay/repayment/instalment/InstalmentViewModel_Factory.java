/*
 * Dagger factory for InstalmentViewModel. get() pulls an InstalmentRepository from the stored
 * provider and hands it to newInstance, so each call builds a new view model.
 */
package com.velmebex.creditpay.repayment.instalment;

import com.velmebex.creditpay.repayment.instalment.instalment.InstalmentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstalmentViewModel_Factory implements Factory<InstalmentViewModel> {
  private final Provider<InstalmentRepository> repositoryProvider;

  public InstalmentViewModel_Factory(Provider<InstalmentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InstalmentViewModel get() {
    // The repository is fetched on each get() rather than at construction, so whether view models
    // share a repository depends on the provider's scoping.
    return newInstance(repositoryProvider.get());
  }

  public static InstalmentViewModel_Factory create(
      Provider<InstalmentRepository> repositoryProvider) {
    return new InstalmentViewModel_Factory(repositoryProvider);
  }

  /**
   * This static path lets callers that already hold a repository build the view model without any
   * provider.
   */
  public static InstalmentViewModel newInstance(InstalmentRepository repository) {
    return new InstalmentViewModel(repository);
  }
}
