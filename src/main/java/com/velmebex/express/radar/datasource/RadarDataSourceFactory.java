/*
 * Supplies RadarDataSource objects to Dagger. get asks the held Retrofit provider for an instance
 * and passes it to newInstance, which constructs a new data source each time. The qualifier
 * metadata marks the Retrofit dependency as the APPRetrofit binding.
 */
package com.velmebex.express.radar.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.APPRetrofit")
@DaggerGenerated
public final class RadarDataSourceFactory implements Factory<RadarDataSource> {
    /**
     * Queried once per get call, never at construction time.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RadarDataSourceFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static RadarDataSourceFactory create(Provider<Retrofit> provider) {
        return new RadarDataSourceFactory(provider);
    }

    public static RadarDataSource newInstance(Retrofit retrofit) {
        return new RadarDataSource(retrofit);
    }

    @Override // javax.inject.Provider
    public RadarDataSource get() {
        return newInstance(this.retrofitProvider.get());
    }
}
