/*
 * Supplies InquireDatasource instances, each built around a Retrofit taken from the injected
 * provider; the qualifier metadata marks that dependency as the PUBRetrofit binding.
 */
package com.velmebex.common.inquire;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.PUBRetrofit")
@DaggerGenerated
public final class InquireDatasourceFactory implements Factory<InquireDatasource> {
  private final Provider<Retrofit> retrofitProvider;

  public InquireDatasourceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InquireDatasource get() {
    // Every call asks the provider for a Retrofit and builds a new datasource; nothing is cached
    // here, so any sharing comes from the provider's binding.
    return newInstance(retrofitProvider.get());
  }

  public static InquireDatasourceFactory create(Provider<Retrofit> retrofitProvider) {
    return new InquireDatasourceFactory(retrofitProvider);
  }

  public static InquireDatasource newInstance(Retrofit retrofit) {
    return new InquireDatasource(retrofit);
  }
}
