/*
 * Dagger factory that builds an EmailRepository around an EmailDataSource taken from an injected
 * provider; create wraps a provider in a new factory, and newInstance builds a repository from a
 * data source already in hand.
 */
package app.email;

import com.velmebex.express.email.datasource.EmailDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailDataSourceFactory implements Factory<EmailRepository> {
  private final Provider<EmailDataSource> dataSourceProvider;

  public EmailDataSourceFactory(Provider<EmailDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public EmailRepository get() {
    // Asks the provider for a data source on each call, so every get returns a new repository.
    return newInstance(dataSourceProvider.get());
  }

  public static EmailDataSourceFactory create(Provider<EmailDataSource> dataSourceProvider) {
    return new EmailDataSourceFactory(dataSourceProvider);
  }

  public static EmailRepository newInstance(EmailDataSource dataSource) {
    return new EmailRepository(dataSource);
  }
}
