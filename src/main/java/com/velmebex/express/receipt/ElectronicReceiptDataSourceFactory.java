/*
 * Supplies ElectronicReceiptDataSource objects to Dagger. get pulls a Retrofit from the stored
 * provider and hands it to newInstance, so every call constructs a new data source. The Retrofit
 * it expects is the one bound under the PHPRetrofit qualifier, not the APPRetrofit one the radar
 * factory uses.
 */
package com.velmebex.express.receipt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.PHPRetrofit")
@DaggerGenerated
public final class ElectronicReceiptDataSourceFactory implements Factory<ElectronicReceiptDataSource> {
    private final Provider<Retrofit> retrofitProvider;

    public ElectronicReceiptDataSourceFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static ElectronicReceiptDataSourceFactory create(Provider<Retrofit> provider) {
        return new ElectronicReceiptDataSourceFactory(provider);
    }

    /**
     * Usable without a provider when a Retrofit is already at hand.
     */
    public static ElectronicReceiptDataSource newInstance(Retrofit retrofit) {
        return new ElectronicReceiptDataSource(retrofit);
    }

    @Override // javax.inject.Provider
    public ElectronicReceiptDataSource get() {
        return newInstance(this.retrofitProvider.get());
    }
}
