/*
 * Dagger factory with no dependencies that builds a new EmailLauncherImpl on every get.
 */
package com.velmebex.express.email.api.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailApiImpl_Factory implements Factory<EmailLauncherImpl> {
  @Override
  public EmailLauncherImpl get() {
    return newInstance();
  }

  public static EmailApiImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmailLauncherImpl newInstance() {
    return new EmailLauncherImpl();
  }

  /**
   * Holder idiom: the single factory is created only when create first touches this class, and
   * class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final EmailApiImpl_Factory INSTANCE = new EmailApiImpl_Factory();
  }
}
