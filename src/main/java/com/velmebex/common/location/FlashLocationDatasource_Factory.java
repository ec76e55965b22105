/*
 * Supplies FlashLocationDatasource instances for injection by taking a Retrofit from a Provider
 * and passing it to the datasource constructor. The qualifier metadata records that this Retrofit
 * is the one marked with the FlashGetWayRetrofit qualifier, not an unqualified Retrofit binding.
 * get resolves the provider on each call, and the static methods build the factory or the
 * datasource directly.
 */
package com.velmebex.common.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FlashGetWayRetrofit")
@DaggerGenerated
public final class FlashLocationDatasource_Factory implements Factory<FlashLocationDatasource> {
  /**
   * Resolved on every get call; the qualifier above decides which Retrofit binding fills this
   * provider.
   */
  private final Provider<Retrofit> pubRetrofitProvider;

  public FlashLocationDatasource_Factory(Provider<Retrofit> pubRetrofitProvider) {
    this.pubRetrofitProvider = pubRetrofitProvider;
  }

  @Override
  public FlashLocationDatasource get() {
    return newInstance(pubRetrofitProvider.get());
  }

  public static FlashLocationDatasource_Factory create(Provider<Retrofit> pubRetrofitProvider) {
    return new FlashLocationDatasource_Factory(pubRetrofitProvider);
  }

  public static FlashLocationDatasource newInstance(Retrofit pubRetrofit) {
    return new FlashLocationDatasource(pubRetrofit);
  }
}
