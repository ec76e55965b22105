/*
 * Sets WelcomeFragment's userCacheService and mainApi fields. injectMembers fetches one value from
 * each provider at call time and assigns it through a static setter. WelcomeFragmentFactory calls
 * those same setters right after constructing a fragment, so both paths write identical fields in
 * the same order.
 */
package com.beldalio.express.launcher;

import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class WelcomeFragmentMembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<IMainApi> mainApiProvider;

  public WelcomeFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<IMainApi> mainApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.mainApiProvider = mainApiProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider<UserCacheService> userCacheServiceProvider, Provider<IMainApi> mainApiProvider) {
    return new WelcomeFragmentMembersInjector(userCacheServiceProvider, mainApiProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // Order matches the factory: user cache service first, then the main API.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectMainApi(instance, mainApiProvider.get());
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.WelcomeFragment.userCacheService")
  public static void injectUserCacheService(WelcomeFragment instance,
      UserCacheService userCacheService) {
    // Plain field assignment, so the fragment's field must be non-private and reachable from this
    // package.
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.WelcomeFragment.mainApi")
  public static void injectMainApi(WelcomeFragment instance, IMainApi mainApi) {
    instance.mainApi = mainApi;
  }
}
