/*
 * Dagger factory that builds a MaterialDataSource from two Retrofit instances, qualified as
 * AutoUserRetrofit and PUBRetrofit. Each get() resolves both providers and constructs a new data
 * source.
 */
package com.velmebex.express.deliver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.AutoUserRetrofit",
    "com.velmebex.express.network.qualifiers.PUBRetrofit"
})
@DaggerGenerated
public final class MaterialDataSource_Factory implements Factory<MaterialDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  // This provider carries the PUBRetrofit qualifier. Its position as the second argument is what
  // keeps it apart from the other same-typed Retrofit.
  private final Provider<Retrofit> pubRetrofitProvider;

  public MaterialDataSource_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> pubRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.pubRetrofitProvider = pubRetrofitProvider;
  }

  @Override
  public MaterialDataSource get() {
    return newInstance(retrofitProvider.get(), pubRetrofitProvider.get());
  }

  public static MaterialDataSource_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> pubRetrofitProvider) {
    return new MaterialDataSource_Factory(retrofitProvider, pubRetrofitProvider);
  }

  // Lets Dagger construct the data source directly from resolved values.
  public static MaterialDataSource newInstance(Retrofit retrofit, Retrofit pubRetrofit) {
    return new MaterialDataSource(retrofit, pubRetrofit);
  }
}
