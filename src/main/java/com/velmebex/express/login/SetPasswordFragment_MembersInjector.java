/*
 * Assigns the user cache service of SetPasswordFragment from a provider captured at construction
 * or through create().
 */
package com.velmebex.express.login;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class SetPasswordFragment_MembersInjector implements MembersInjector<SetPasswordFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public SetPasswordFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<SetPasswordFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new SetPasswordFragment_MembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(SetPasswordFragment instance) {
    // One get() per call: injecting the same fragment twice overwrites the field with whatever the
    // provider returns at that time.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.login.SetPasswordFragment.userCacheService")
  public static void injectUserCacheService(SetPasswordFragment instance,
      UserCacheService userCacheService) {
    // Assigns directly, so the target field must be reachable from this package. The annotation
    // records which field it is.
    instance.userCacheService = userCacheService;
  }
}
