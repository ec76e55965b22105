/*
 * Supplies the DataCleaner produced by the SessionApiModule singleton. The factory keeps no state
 * of its own, so create always hands back the one shared instance held in InstanceHolder.
 */
package com.velmebex.express.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import express.login.callback.DataCleaner;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionApiModule_ProvideSessionApiFactory implements Factory<DataCleaner> {
  @Override
  public DataCleaner get() {
    return provideSessionApi();
  }

  public static SessionApiModule_ProvideSessionApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module on every use and throws if it returns null; no DataCleaner is cached here.
   */
  public static DataCleaner provideSessionApi() {
    return Preconditions.checkNotNullFromProvides(SessionApiModule.INSTANCE.provideSessionApi());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on first access, and class initialization makes that
   * thread-safe without a lock.
   */
  private static final class InstanceHolder {
    private static final SessionApiModule_ProvideSessionApiFactory INSTANCE = new SessionApiModule_ProvideSessionApiFactory();
  }
}
