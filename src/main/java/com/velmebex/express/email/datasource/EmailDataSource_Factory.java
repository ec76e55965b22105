/*
 * Dagger factory that builds an EmailDataSource from the Retrofit supplied by its provider.
 */
package com.velmebex.express.email.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The qualifier metadata records that the Retrofit used here is the binding qualified with
 * AutoUserRetrofit, not an unqualified Retrofit.
 */
@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.AutoUserRetrofit")
@DaggerGenerated
public final class EmailDataSource_Factory implements Factory<EmailDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public EmailDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmailDataSource get() {
    // The provider is asked again on each get, so whether data sources share one Retrofit depends
    // on that binding's scope.
    return newInstance(retrofitProvider.get());
  }

  public static EmailDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new EmailDataSource_Factory(retrofitProvider);
  }

  public static EmailDataSource newInstance(Retrofit retrofit) {
    return new EmailDataSource(retrofit);
  }
}
