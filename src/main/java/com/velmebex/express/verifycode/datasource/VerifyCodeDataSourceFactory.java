/*
 * Builds a VerifyCodeDataSource around a Retrofit instance. The qualifier metadata records that
 * the Retrofit it receives is the one bound under the UserRetrofit qualifier, not an unqualified
 * one.
 */
package com.velmebex.express.verifycode.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.UserRetrofit")
@DaggerGenerated
public final class VerifyCodeDataSourceFactory implements Factory<VerifyCodeDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public VerifyCodeDataSourceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VerifyCodeDataSource get() {
    // A new data source is made on every get; whether the Retrofit itself is shared depends on the
    // provider.
    return newInstance(retrofitProvider.get());
  }

  public static VerifyCodeDataSourceFactory create(Provider<Retrofit> retrofitProvider) {
    return new VerifyCodeDataSourceFactory(retrofitProvider);
  }

  public static VerifyCodeDataSource newInstance(Retrofit retrofit) {
    return new VerifyCodeDataSource(retrofit);
  }
}
