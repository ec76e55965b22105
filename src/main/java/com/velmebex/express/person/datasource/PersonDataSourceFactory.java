/*
 * Builds PersonDataSource objects from a Retrofit instance. get pulls the Retrofit from the stored
 * provider on every call and passes it to newInstance, which constructs a new data source. create
 * only wraps the provider in a new factory.
 */
package com.velmebex.express.person.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The qualifier metadata names AutoUserRetrofit, marking the Retrofit dependency as the binding
 * under that qualifier.
 */
@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.AutoUserRetrofit")
@DaggerGenerated
public final class PersonDataSourceFactory implements Factory<PersonDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public PersonDataSourceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PersonDataSource get() {
    return newInstance(retrofitProvider.get());
  }

  public static PersonDataSourceFactory create(Provider<Retrofit> retrofitProvider) {
    return new PersonDataSourceFactory(retrofitProvider);
  }

  public static PersonDataSource newInstance(Retrofit retrofit) {
    return new PersonDataSource(retrofit);
  }
}
