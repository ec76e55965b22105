/*
 * Dagger factory for CallCenterViewModel. get() asks repositoryProvider for a repository on every
 * call and hands it to newInstance, which simply invokes the constructor, so each get() yields a
 * new view model. create() wraps a provider, and newInstance builds directly from a repository
 * without one.
 */
package com.velmebex.common;

import com.velmebex.express.callcenter.CallCenterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallCenterViewModelFactory implements Factory<CallCenterViewModel> {
  private final Provider<CallCenterRepository> repositoryProvider;

  public CallCenterViewModelFactory(Provider<CallCenterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CallCenterViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CallCenterViewModelFactory create(
      Provider<CallCenterRepository> repositoryProvider) {
    return new CallCenterViewModelFactory(repositoryProvider);
  }

  public static CallCenterViewModel newInstance(CallCenterRepository repository) {
    return new CallCenterViewModel(repository);
  }
}
