/*
 * Supplies InquireRepository instances, each built around an InquireDatasource drawn from the
 * injected provider; no scope or qualifier is recorded in the metadata.
 */
package com.velmebex.common.inquire;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InquireRepositoryFactory implements Factory<InquireRepository> {
  private final Provider<InquireDatasource> datasourceProvider;

  public InquireRepositoryFactory(Provider<InquireDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public InquireRepository get() {
    // Every call builds a new repository over whatever datasource the provider returns; this
    // factory keeps no instance between calls.
    return newInstance(datasourceProvider.get());
  }

  public static InquireRepositoryFactory create(Provider<InquireDatasource> datasourceProvider) {
    return new InquireRepositoryFactory(datasourceProvider);
  }

  public static InquireRepository newInstance(InquireDatasource datasource) {
    return new InquireRepository(datasource);
  }
}
