/*
 * Creates CreditBillViewModel instances by resolving a CreditBillRepository from its provider and
 * passing it to the view model constructor. BindsModule in CreditBillViewModelModule places the
 * resulting view model into the string-keyed ViewModel map.
 */
package com.velmebex.creditpay.bill;

import com.velmebex.creditpay.bill.bill.CreditBillRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreditBillViewModel_Factory implements Factory<CreditBillViewModel> {
  private final Provider<CreditBillRepository> repositoryProvider;

  public CreditBillViewModel_Factory(Provider<CreditBillRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreditBillViewModel get() {
    // No scope is recorded, so each get() builds a new view model with a freshly resolved
    // repository; newInstance performs the same construction from a repository already in hand.
    return newInstance(repositoryProvider.get());
  }

  public static CreditBillViewModel_Factory create(
      Provider<CreditBillRepository> repositoryProvider) {
    return new CreditBillViewModel_Factory(repositoryProvider);
  }

  public static CreditBillViewModel newInstance(CreditBillRepository repository) {
    return new CreditBillViewModel(repository);
  }
}
