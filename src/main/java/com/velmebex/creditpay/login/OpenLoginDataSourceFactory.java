/*
 * Dagger factory that builds an OpenLoginDataSource from a Retrofit; the qualifier metadata shows
 * the Retrofit it depends on is the one bound under the FcpRetrofit qualifier.
 */
package com.velmebex.creditpay.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.velmebex.express.network.qualifiers.FcpRetrofit")
@ScopeMetadata
public final class OpenLoginDataSourceFactory implements Factory<OpenLoginDataSource> {
    private final Provider<Retrofit> retrofitProvider;

    public OpenLoginDataSourceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static OpenLoginDataSourceFactory create(Provider<Retrofit> retrofitProvider) {
        return new OpenLoginDataSourceFactory(retrofitProvider);
    }

    /**
     * Static builder used by get(), and also callable by a component that already holds the
     * Retrofit, skipping the provider.
     */
    public static OpenLoginDataSource newInstance(Retrofit retrofit) {
        return new OpenLoginDataSource(retrofit);
    }

    @Override // javax.inject.Provider
    public OpenLoginDataSource get() {
        // Pulls a Retrofit on every call and wraps it in a new data source; this factory caches
        // nothing between calls.
        return newInstance(this.retrofitProvider.get());
    }
}
