/*
 * Dagger factory for the FeaNetHandler-qualified ResponseHandler, taken from
 * SessionHandlerModule.provideSessionHandler. get delegates to the static method, which calls the
 * module and rejects null. No result is cached between calls.
 */
package com.velmebex.express.session;

import com.velmebex.core.net.ResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.FeaNetHandler")
@DaggerGenerated
public final class SessionHandlerModule_ProvideSessionHandlerFactory implements Factory<ResponseHandler> {
  /**
   * The only state is this module reference, fixed at construction.
   */
  private final SessionHandlerModule module;

  public SessionHandlerModule_ProvideSessionHandlerFactory(SessionHandlerModule module) {
    this.module = module;
  }

  @Override
  public ResponseHandler get() {
    return provideSessionHandler(module);
  }

  public static SessionHandlerModule_ProvideSessionHandlerFactory create(SessionHandlerModule module) {
    return new SessionHandlerModule_ProvideSessionHandlerFactory(module);
  }

  public static ResponseHandler provideSessionHandler(SessionHandlerModule instance) {
    // checkNotNullFromProvides fails fast with NullPointerException on a null handler.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionHandler());
  }
}
