/*
 * Produces PrintRepositoryImpl objects. get obtains a PrintDataSource from the stored provider and
 * passes it to the constructor through newInstance, while create turns a provider into a factory.
 * No scope is declared, so each get builds a new repository.
 */
package com.velmebex.express.printer.print;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrintRepositoryFactory implements Factory<PrintRepositoryImpl> {
  private final Provider<PrintDataSource> dataSourceProvider;

  public PrintRepositoryFactory(Provider<PrintDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PrintRepositoryImpl get() {
    // The data source is resolved per call. Whether repositories share one depends only on how the
    // PrintDataSource binding is scoped.
    return newInstance(dataSourceProvider.get());
  }

  public static PrintRepositoryFactory create(Provider<PrintDataSource> dataSourceProvider) {
    return new PrintRepositoryFactory(dataSourceProvider);
  }

  public static PrintRepositoryImpl newInstance(PrintDataSource dataSource) {
    return new PrintRepositoryImpl(dataSource);
  }
}
