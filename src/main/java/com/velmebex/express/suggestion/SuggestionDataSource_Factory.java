/*
 * Dagger factory that builds a SuggestionDataSource from two Retrofit instances. get() takes one
 * value from each provider and passes both to newInstance. newInstance calls the constructor with
 * the first provider's value as retrofit and the second provider's value as appRetrofit.
 */
package com.velmebex.express.suggestion;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata({
    "com.velmebex.express.network.qualifiers.PHPRetrofit",
    "com.velmebex.express.network.qualifiers.APPRetrofit"
})
public final class SuggestionDataSource_Factory implements Factory<SuggestionDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> appRetrofitProvider;

  // Both parameters have the type Retrofit, so the compiler cannot catch swapped arguments; only
  // the qualifiers listed above tell the two bindings apart.
  public SuggestionDataSource_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> appRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.appRetrofitProvider = appRetrofitProvider;
  }

  @Override
  public SuggestionDataSource get() {
    return newInstance(retrofitProvider.get(), appRetrofitProvider.get());
  }

  public static SuggestionDataSource_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> appRetrofitProvider) {
    return new SuggestionDataSource_Factory(retrofitProvider, appRetrofitProvider);
  }

  public static SuggestionDataSource newInstance(Retrofit retrofit, Retrofit appRetrofit) {
    return new SuggestionDataSource(retrofit, appRetrofit);
  }
}
