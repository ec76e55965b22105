/*
 * Builds a RegisterDataSource from two Retrofit clients, each pulled from its own Provider. get()
 * resolves both providers on every call and passes them to newInstance. Each call therefore
 * constructs a new data source, and the clients are whatever the providers return at that moment.
 * The two providers carry different qualifiers, listed on the class, so their order matters.
 */
package com.velmebex.express.register.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({"com.velmebex.express.network.qualifiers.UserRetrofit", "com.velmebex.express.network.qualifiers.PUBRetrofit"})
@DaggerGenerated
public final class RegisterDataSourceFactory implements Factory<RegisterDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  // Both fields have the same type, Provider<Retrofit>, and only their position tells them apart.
  // Swapping the constructor or create arguments would compile, but it would hand the data source
  // each client in the other's place.
  private final Provider<Retrofit> pubRetrofitProvider;

  public RegisterDataSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> pubRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.pubRetrofitProvider = pubRetrofitProvider;
  }

  @Override
  public RegisterDataSource get() {
    // The order is retrofitProvider first, then pubRetrofitProvider. It matches newInstance and
    // the RegisterDataSource constructor.
    return newInstance(retrofitProvider.get(), pubRetrofitProvider.get());
  }

  public static RegisterDataSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> pubRetrofitProvider) {
    return new RegisterDataSourceFactory(retrofitProvider, pubRetrofitProvider);
  }

  // Constructs directly from clients that are already resolved. Component code uses this when it
  // holds the instances and not their providers.
  public static RegisterDataSource newInstance(Retrofit retrofit, Retrofit pubRetrofit) {
    return new RegisterDataSource(retrofit, pubRetrofit);
  }
}
