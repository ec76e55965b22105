/*
 * Builds a WelcomeFragment with its no-argument constructor, then sets its userCacheService and
 * mainApi fields through WelcomeFragmentMembersInjector's static setters, so construction and
 * field filling happen in one get() call. create() just stores the two providers. newInstance()
 * only constructs and leaves both fields unset.
 */
package com.beldalio.express.launcher;

import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WelcomeFragmentFactory implements Factory<WelcomeFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<IMainApi> mainApiProvider;

  public WelcomeFragmentFactory(Provider<UserCacheService> userCacheServiceProvider,
      Provider<IMainApi> mainApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.mainApiProvider = mainApiProvider;
  }

  @Override
  public WelcomeFragment get() {
    // Every get() returns a new fragment and draws fresh values from both providers, user cache
    // first, then the main API.
    WelcomeFragment instance = newInstance();
    WelcomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    WelcomeFragmentMembersInjector.injectMainApi(instance, mainApiProvider.get());
    return instance;
  }

  public static WelcomeFragmentFactory create(Provider<UserCacheService> userCacheServiceProvider,
      Provider<IMainApi> mainApiProvider) {
    return new WelcomeFragmentFactory(userCacheServiceProvider, mainApiProvider);
  }

  public static WelcomeFragment newInstance() {
    return new WelcomeFragment();
  }
}
