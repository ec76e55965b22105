/*
 * Exposes the key-set string through Dagger's Factory interface. The factory holds no fields, so a
 * single shared instance serves every caller. get() and the static provide() both return
 * RegisterViewModelKeySetModule.provide(), after a null check.
 */
package com.velmebex.express.register.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RegisterViewModelModule_RegisterViewModelKeySetModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RegisterViewModelModule_RegisterViewModelKeySetModule_ProvideFactory create() {
    // Returns the same object on every call, created lazily through the holder class below.
    return SingletonHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null. The method returns a
    // string literal here, so the check passes.
    return Preconditions.checkNotNullFromProvides(RegisterViewModelModule.RegisterViewModelKeySetModule.provide());
  }

  /**
   * The JVM initializes this nested class on first access. INSTANCE is therefore built once,
   * thread-safely, the first time create() is called.
   */
  private static final class SingletonHolder {
    private static final RegisterViewModelModule_RegisterViewModelKeySetModule_ProvideFactory INSTANCE = new RegisterViewModelModule_RegisterViewModelKeySetModule_ProvideFactory();
  }
}
