/*
 * Builds a new UserDataServiceFileImpl on every get, passing the Context that the provider returns
 * at that moment. create wraps a provider, and newInstance skips the provider when a Context is
 * already in hand.
 */
package com.velmebex.express.user.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserDataServiceFileImpl_Factory implements Factory<UserDataServiceFileImpl> {
  private final Provider<Context> contextProvider;

  public UserDataServiceFileImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDataServiceFileImpl get() {
    // The Context is fetched at get time, not when the factory is made.
    return newInstance(contextProvider.get());
  }

  public static UserDataServiceFileImpl_Factory create(Provider<Context> contextProvider) {
    return new UserDataServiceFileImpl_Factory(contextProvider);
  }

  public static UserDataServiceFileImpl newInstance(Context context) {
    return new UserDataServiceFileImpl(context);
  }
}
