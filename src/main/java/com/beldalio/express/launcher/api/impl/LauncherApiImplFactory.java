/*
 * Produces AppLauncherImpl objects that need no dependencies. Every get() constructs a new
 * instance, while create() always returns the single factory held by a nested holder class.
 */
package com.beldalio.express.launcher.api.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LauncherApiImplFactory implements Factory<AppLauncherImpl> {
  @Override
  public AppLauncherImpl get() {
    return newInstance();
  }

  public static LauncherApiImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppLauncherImpl newInstance() {
    return new AppLauncherImpl();
  }

  /**
   * The holder class is initialised only on the first create() call, so the shared factory is
   * built lazily, and the JVM's class initialisation keeps it to one instance across threads.
   */
  private static final class InstanceHolder {
    private static final LauncherApiImplFactory INSTANCE = new LauncherApiImplFactory();
  }
}
