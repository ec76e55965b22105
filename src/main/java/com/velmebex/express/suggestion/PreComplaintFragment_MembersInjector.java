/*
 * Dagger members injector for PreComplaintFragment that sets the fragment's single injected field,
 * the user cache service. injectMembers takes a value from the provider and passes it to a static
 * setter. The setter assigns the field directly, so that field must be visible within this
 * package.
 */
package com.velmebex.express.suggestion;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class PreComplaintFragment_MembersInjector implements MembersInjector<PreComplaintFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public PreComplaintFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<PreComplaintFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new PreComplaintFragment_MembersInjector(userCacheServiceProvider);}

  @Override
  public void injectMembers(PreComplaintFragment instance) {
    // The provider is queried on every injection, so each fragment receives whatever the binding
    // supplies when that fragment is injected.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.suggestion.PreComplaintFragment.userCacheService")
  public static void injectUserCacheService(PreComplaintFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }
}
