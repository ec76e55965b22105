/*
 * Builds ReceiptRepository objects over an ElectronicReceiptDataSource. get asks the data source
 * provider for an instance and wraps it in a new repository. With
 * ElectronicReceiptDataSourceFactory as that provider, each get yields a fresh Retrofit-backed
 * data source and a fresh repository over it. The empty qualifier metadata means the data source
 * is taken unqualified.
 */
package com.velmebex.express.receipt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ElectronicReceiptRepositoryFactory implements Factory<ReceiptRepository> {
    private final Provider<ElectronicReceiptDataSource> dataSourceProvider;

    public ElectronicReceiptRepositoryFactory(Provider<ElectronicReceiptDataSource> provider) {
        this.dataSourceProvider = provider;
    }

    public static ElectronicReceiptRepositoryFactory create(Provider<ElectronicReceiptDataSource> provider) {
        return new ElectronicReceiptRepositoryFactory(provider);
    }

    public static ReceiptRepository newInstance(ElectronicReceiptDataSource dataSource) {
        return new ReceiptRepository(dataSource);
    }

    @Override // javax.inject.Provider
    public ReceiptRepository get() {
        return newInstance(this.dataSourceProvider.get());
    }
}
