/*
 * Creates PrintDataSource objects from three providers: two Retrofit instances, distinguished by
 * the UserRetrofit and KaUserRetrofit qualifiers, and a UserCacheService. Every get resolves all
 * three providers and constructs a new data source. newInstance builds one directly from values
 * that are already available.
 */
package com.velmebex.express.printer.print;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({"com.velmebex.express.network.qualifiers.UserRetrofit", "com.velmebex.express.network.qualifiers.KaUserRetrofit"})
@DaggerGenerated
public final class PrintDataSourceFactory implements Factory<PrintDataSource> {
  private final Provider<Retrofit> userRetrofitProvider;

  private final Provider<Retrofit> kaRetrofitProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  public PrintDataSourceFactory(Provider<Retrofit> userRetrofitProvider,
      Provider<Retrofit> kaRetrofitProvider, Provider<UserCacheService> userCacheServiceProvider) {
    this.userRetrofitProvider = userRetrofitProvider;
    this.kaRetrofitProvider = kaRetrofitProvider;
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  @Override
  public PrintDataSource get() {
    // The providers are resolved in the same order as the PrintDataSource constructor parameters,
    // and they are resolved again on every call.
    return newInstance(userRetrofitProvider.get(), kaRetrofitProvider.get(), userCacheServiceProvider.get());
  }

  public static PrintDataSourceFactory create(Provider<Retrofit> userRetrofitProvider,
      Provider<Retrofit> kaRetrofitProvider, Provider<UserCacheService> userCacheServiceProvider) {
    return new PrintDataSourceFactory(userRetrofitProvider, kaRetrofitProvider, userCacheServiceProvider);
  }

  public static PrintDataSource newInstance(Retrofit userRetrofit, Retrofit kaRetrofit,
      UserCacheService userCacheService) {
    return new PrintDataSource(userRetrofit, kaRetrofit, userCacheService);
  }
}
