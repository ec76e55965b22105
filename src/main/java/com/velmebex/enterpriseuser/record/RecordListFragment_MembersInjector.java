/*
 * Sets the userCacheService field of a RecordListFragment. injectMembers gets a UserCacheService
 * from the stored Provider and passes it to the static injectUserCacheService, which writes the
 * field.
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
public final class RecordListFragment_MembersInjector implements MembersInjector<RecordListFragment> {
  /**
   * Keeping the provider rather than a value means every injectMembers call performs its own
   * get().
   */
  private final Provider<UserCacheService> userCacheServiceProvider;

  public RecordListFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<RecordListFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new RecordListFragment_MembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(RecordListFragment instance) {
    // What the fragment receives, a new or a shared service, follows the provider's binding.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance. The annotation names the target
   * field, and null is stored as given.
   */
  @InjectedFieldSignature("com.velmebex.enterpriseuser.record.RecordListFragment.userCacheService")
  public static void injectUserCacheService(RecordListFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }
}
