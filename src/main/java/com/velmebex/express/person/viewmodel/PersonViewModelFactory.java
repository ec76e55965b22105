/*
 * Builds PersonViewModel instances backed by a PersonRepository. get resolves the repository from
 * the provider on each call and hands it to newInstance. create wraps a provider in a new factory.
 * newInstance lets callers build the view model directly from a repository they already hold.
 */
package com.velmebex.express.person.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import repository.PersonRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonViewModelFactory implements Factory<PersonViewModel> {
  private final Provider<PersonRepository> repositoryProvider;

  public PersonViewModelFactory(Provider<PersonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PersonViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PersonViewModelFactory create(Provider<PersonRepository> repositoryProvider) {
    return new PersonViewModelFactory(repositoryProvider);
  }

  public static PersonViewModel newInstance(PersonRepository repository) {
    return new PersonViewModel(repository);
  }
}
