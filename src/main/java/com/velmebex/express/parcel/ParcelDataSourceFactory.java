/*
 * Builds a ParcelDataSource from two Retrofit instances, told apart by the qualifiers listed on
 * the class. Each call to get takes one value from each provider and constructs a new data source.
 * create and newInstance let callers build the factory or the data source directly.
 */
package com.velmebex.express.parcel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({"com.velmebex.express.network.qualifiers.FlashGetWayRetrofit", "com.velmebex.express.network.qualifiers.AutoUserRetrofit"})
@DaggerGenerated
public final class ParcelDataSourceFactory implements Factory<ParcelDataSource> {
  private final Provider<Retrofit> wayRetrofitProvider;

  private final Provider<Retrofit> autoRetrofitProvider;

  public ParcelDataSourceFactory(Provider<Retrofit> wayRetrofitProvider,
      Provider<Retrofit> autoRetrofitProvider) {
    this.wayRetrofitProvider = wayRetrofitProvider;
    this.autoRetrofitProvider = autoRetrofitProvider;
  }

  @Override
  public ParcelDataSource get() {
    // Both arguments have the type Retrofit, so swapping them would still compile; the order must
    // match the ParcelDataSource constructor.
    return newInstance(wayRetrofitProvider.get(), autoRetrofitProvider.get());
  }

  public static ParcelDataSourceFactory create(Provider<Retrofit> wayRetrofitProvider,
      Provider<Retrofit> autoRetrofitProvider) {
    return new ParcelDataSourceFactory(wayRetrofitProvider, autoRetrofitProvider);
  }

  public static ParcelDataSource newInstance(Retrofit wayRetrofit, Retrofit autoRetrofit) {
    return new ParcelDataSource(wayRetrofit, autoRetrofit);
  }
}
