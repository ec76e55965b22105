/*
 * Dagger factory that builds PlaceOrderDataSource from two Retrofit instances. Each instance comes
 * from its own provider, marked by the AutoUserRetrofit and FlashGetWayRetrofit qualifiers. get
 * reads both providers and passes them to the constructor in a fixed order.
 */
package com.velmebex.express.placeorder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({"com.velmebex.express.network.qualifiers.AutoUserRetrofit", "com.velmebex.express.network.qualifiers.FlashGetWayRetrofit"})
@DaggerGenerated
public final class PlaceOrderDataSourceFactory implements Factory<PlaceOrderDataSource> {
    // Supplies the first constructor argument; the second provider supplies the wayRetrofit
    // argument.
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<Retrofit> wayRetrofitProvider;

    public PlaceOrderDataSourceFactory(Provider<Retrofit> retrofitProvider, Provider<Retrofit> wayRetrofitProvider) {
        this.retrofitProvider = retrofitProvider;
        this.wayRetrofitProvider = wayRetrofitProvider;
    }

    public static PlaceOrderDataSourceFactory create(Provider<Retrofit> retrofitProvider, Provider<Retrofit> wayRetrofitProvider) {
        return new PlaceOrderDataSourceFactory(retrofitProvider, wayRetrofitProvider);
    }

    public static PlaceOrderDataSource newInstance(Retrofit retrofit, Retrofit wayRetrofit) {
        return new PlaceOrderDataSource(retrofit, wayRetrofit);
    }

    @Override
    public PlaceOrderDataSource get() {
        // Creates a new data source on every call, fetching both Retrofit instances again. If the
        // two providers were swapped in the constructor, the data source would get its two clients
        // the wrong way round.
        return newInstance(this.retrofitProvider.get(), this.wayRetrofitProvider.get());
    }
}
