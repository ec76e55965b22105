/*
 * Dagger factory for SuggestionRepository. get() takes a SuggestionDataSource from its provider,
 * and newInstance wraps it in a new repository, so every get() call constructs a separate
 * SuggestionRepository. create() and newInstance let generated components build the repository
 * either with a provider or with a ready data source.
 */
package com.velmebex.express.suggestion;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class SuggestionRepository_Factory implements Factory<SuggestionRepository> {
  private final Provider<SuggestionDataSource> dataSourceProvider;

  public SuggestionRepository_Factory(Provider<SuggestionDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SuggestionRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static SuggestionRepository_Factory create(
      Provider<SuggestionDataSource> dataSourceProvider) {
    return new SuggestionRepository_Factory(dataSourceProvider);
  }

  public static SuggestionRepository newInstance(SuggestionDataSource dataSource) {
    return new SuggestionRepository(dataSource);
  }
}
