/*
 * Dagger factory that builds a RepaymentViewModel from a RepaymentRepository. The binding in
 * RepaymentViewModelModule is what reaches it when Hilt asks for the view model.
 */
package com.velmebex.creditpay.repayment;

import com.velmebex.creditpay.repayment.repayment.RepaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RepaymentViewModelFactory implements Factory<RepaymentViewModel> {
    private final Provider<RepaymentRepository> repositoryProvider;

    public RepaymentViewModelFactory(Provider<RepaymentRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RepaymentViewModelFactory create(Provider<RepaymentRepository> repositoryProvider) {
        return new RepaymentViewModelFactory(repositoryProvider);
    }

    /**
     * Static builder shared by get() and by components that already hold a repository.
     */
    public static RepaymentViewModel newInstance(RepaymentRepository repaymentRepository) {
        return new RepaymentViewModel(repaymentRepository);
    }

    @Override // javax.inject.Provider
    public RepaymentViewModel get() {
        // Resolves the repository and builds a new view model on every call; nothing is kept here.
        return newInstance(this.repositoryProvider.get());
    }
}
