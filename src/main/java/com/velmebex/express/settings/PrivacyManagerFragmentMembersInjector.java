/*
 * Writes a UserCacheService and an IMainApi into a PrivacyManagerFragment's fields. injectMembers
 * takes one value from each provider, user cache first, and passes it to the matching static
 * setter. The setters assign the fields directly and do no null checks.
 */
package com.velmebex.express.settings;

import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class PrivacyManagerFragmentMembersInjector implements MembersInjector<PrivacyManagerFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<IMainApi> mainApiProvider;

  public PrivacyManagerFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<IMainApi> mainApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.mainApiProvider = mainApiProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<PrivacyManagerFragment> create(
      Provider<UserCacheService> userCacheServiceProvider, Provider<IMainApi> mainApiProvider) {
    return new PrivacyManagerFragmentMembersInjector(userCacheServiceProvider, mainApiProvider);
  }

  @Override
  public void injectMembers(PrivacyManagerFragment instance) {
    // Providers are asked again on every call. Whether the fragment gets shared or new objects
    // depends on the bindings' scopes, not on this class.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectMainApi(instance, mainApiProvider.get());
  }

  /**
   * Overwrites the field each time it is called, null included.
   */
  @InjectedFieldSignature("com.velmebex.express.settings.PrivacyManagerFragment.userCacheService")
  public static void injectUserCacheService(PrivacyManagerFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.settings.PrivacyManagerFragment.mainApi")
  public static void injectMainApi(PrivacyManagerFragment instance, IMainApi mainApi) {
    instance.mainApi = mainApi;
  }
}
