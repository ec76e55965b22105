/*
 * Supplies LoginApiImpl to Dagger. One shared factory builds a fresh, dependency-free instance on
 * every get() call.
 */
package com.velmebex.express.login.api.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginApiImpl_Factory implements Factory<LoginApiImpl> {
  @Override
  public LoginApiImpl get() {
    return newInstance();
  }

  public static LoginApiImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginApiImpl newInstance() {
    return new LoginApiImpl();
  }

  /**
   * Lazy holder: INSTANCE is built the first time create() touches this class, and every caller
   * then shares it.
   */
  private static final class InstanceHolder {
    private static final LoginApiImpl_Factory INSTANCE = new LoginApiImpl_Factory();
  }
}
