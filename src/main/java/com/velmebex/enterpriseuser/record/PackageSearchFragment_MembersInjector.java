/*
 * Sets the userCacheService field of a PackageSearchFragment from a Provider. injectMembers
 * fetches the value and passes it to the static injectUserCacheService, which does the plain field
 * assignment.
 */
package com.velmebex.enterpriseuser.record;

import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PackageSearchFragment_MembersInjector implements MembersInjector<PackageSearchFragment> {
  /**
   * The provider is kept instead of its value, so each injectMembers call performs its own get().
   */
  private final Provider<UserCacheService> userCacheServiceProvider;

  public PackageSearchFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<PackageSearchFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new PackageSearchFragment_MembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(PackageSearchFragment instance) {
    // Whether get() yields a new or a shared UserCacheService depends on how the provider was
    // bound.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  /**
   * Being static, this can also be called without an injector. The annotation records the target
   * field's fully qualified name, and a null argument is stored as null.
   */
  @InjectedFieldSignature("com.velmebex.enterpriseuser.record.PackageSearchFragment.userCacheService")
  public static void injectUserCacheService(PackageSearchFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }
}
