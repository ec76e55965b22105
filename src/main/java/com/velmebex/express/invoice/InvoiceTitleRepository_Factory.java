/*
 * Dagger factory that builds an InvoiceTitleRepository around an InvoiceTitleDataSource. The
 * constructor and create() only store the provider, so no data source is requested until get()
 * runs.
 */
package com.velmebex.express.invoice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvoiceTitleRepository_Factory implements Factory<InvoiceTitleRepository> {
  private final Provider<InvoiceTitleDataSource> dataSourceProvider;

  public InvoiceTitleRepository_Factory(Provider<InvoiceTitleDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public InvoiceTitleRepository get() {
    // Each call asks the provider again; a new repository is built every time, wrapping whatever
    // data source the provider returns.
    return newInstance(dataSourceProvider.get());
  }

  public static InvoiceTitleRepository_Factory create(
      Provider<InvoiceTitleDataSource> dataSourceProvider) {
    return new InvoiceTitleRepository_Factory(dataSourceProvider);
  }

  public static InvoiceTitleRepository newInstance(InvoiceTitleDataSource dataSource) {
    return new InvoiceTitleRepository(dataSource);
  }
}
