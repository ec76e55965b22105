/*
 * Dagger factory that builds a LoginRepository2 around an OpenLoginDataSource, despite its
 * use-case name; when its provider is backed by OpenLoginDataSourceFactory, the chain runs from
 * Retrofit to data source to repository.
 */
package com.velmebex.creditpay.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OpenLoginUseCaseFactory implements Factory<LoginRepository2> {
    private final Provider<OpenLoginDataSource> dataSourceProvider;

    public OpenLoginUseCaseFactory(Provider<OpenLoginDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static OpenLoginUseCaseFactory create(Provider<OpenLoginDataSource> dataSourceProvider) {
        return new OpenLoginUseCaseFactory(dataSourceProvider);
    }

    /**
     * Static builder shared by get() and by components that already hold a data source.
     */
    public static LoginRepository2 newInstance(OpenLoginDataSource openLoginDataSource) {
        return new LoginRepository2(openLoginDataSource);
    }

    @Override // javax.inject.Provider
    public LoginRepository2 get() {
        // Resolves the data source each time and returns a fresh repository, so no instance is
        // held here.
        return newInstance(this.dataSourceProvider.get());
    }
}
