/*
 * Builds a ParcelQueryRepositoryImpl from three Retrofit clients, each held behind its own
 * Provider. create() and the constructor only store the providers, and each client is resolved
 * only when get() runs. Three qualifiers appear in the metadata, one for each client.
 */
package com.velmebex.express.parcel.query.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
  "com.velmebex.express.network.qualifiers.PUBRetrofit",
  "com.velmebex.express.network.qualifiers.FlashGetWayRetrofit",
  "com.velmebex.express.network.qualifiers.APPRetrofit"
})
@DaggerGenerated
public final class ParcelQueryRepositoryImpl_Factory implements Factory<ParcelQueryRepositoryImpl> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> wayRetrofitProvider;

  private final Provider<Retrofit> appRetrofitProvider;

  public ParcelQueryRepositoryImpl_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> wayRetrofitProvider, Provider<Retrofit> appRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.wayRetrofitProvider = wayRetrofitProvider;
    this.appRetrofitProvider = appRetrofitProvider;
  }

  @Override
  public ParcelQueryRepositoryImpl get() {
    // All three arguments have the type Retrofit, so their order must match the constructor's
    // parameters; swapping two would still compile but would give the repository the wrong client.
    return newInstance(retrofitProvider.get(), wayRetrofitProvider.get(), appRetrofitProvider.get());
  }

  public static ParcelQueryRepositoryImpl_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> wayRetrofitProvider, Provider<Retrofit> appRetrofitProvider) {
    return new ParcelQueryRepositoryImpl_Factory(retrofitProvider, wayRetrofitProvider, appRetrofitProvider);
  }

  // Lets callers that already hold the three clients skip the providers.
  public static ParcelQueryRepositoryImpl newInstance(Retrofit retrofit, Retrofit wayRetrofit,
      Retrofit appRetrofit) {
    return new ParcelQueryRepositoryImpl(retrofit, wayRetrofit, appRetrofit);
  }
}
