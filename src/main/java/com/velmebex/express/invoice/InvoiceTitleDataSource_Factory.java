/*
 * Builds InvoiceTitleDataSource instances for Dagger from a Retrofit. The qualifier metadata names
 * FlashGetWayRetrofit, so the provider handed to the constructor is the Retrofit bound under that
 * qualifier and not an unqualified one.
 */
package com.velmebex.express.invoice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FlashGetWayRetrofit")
@DaggerGenerated
public final class InvoiceTitleDataSource_Factory implements Factory<InvoiceTitleDataSource> {
  private final Provider<Retrofit> getWayRetrofitProvider;

  public InvoiceTitleDataSource_Factory(Provider<Retrofit> getWayRetrofitProvider) {
    this.getWayRetrofitProvider = getWayRetrofitProvider;
  }

  @Override
  public InvoiceTitleDataSource get() {
    // The Retrofit is fetched from the provider on each get(), so whether it is shared is decided
    // by that provider and not here.
    return newInstance(getWayRetrofitProvider.get());
  }

  public static InvoiceTitleDataSource_Factory create(
      Provider<Retrofit> getWayRetrofitProvider) {
    return new InvoiceTitleDataSource_Factory(getWayRetrofitProvider);
  }

  public static InvoiceTitleDataSource newInstance(Retrofit getWayRetrofit) {
    return new InvoiceTitleDataSource(getWayRetrofit);
  }
}
