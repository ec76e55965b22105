/*
 * Dagger factory for the PinTimeOutNetHandler-qualified ResponseHandler. get routes through the
 * static providePinTimeOutHandler, which calls the module method and fails on null. The factory
 * stores only the module and keeps no result between calls.
 */
package com.velmebex.express.session;

import com.velmebex.core.net.ResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.PinTimeOutNetHandler")
@DaggerGenerated
public final class NetHandlerModule_ProvidePinTimeOutHandlerFactory implements Factory<ResponseHandler> {
  /**
   * Same NetHandlerModule instance for every get; this factory holds no other state.
   */
  private final NetHandlerModule module;

  public NetHandlerModule_ProvidePinTimeOutHandlerFactory(NetHandlerModule module) {
    this.module = module;
  }

  @Override
  public ResponseHandler get() {
    return providePinTimeOutHandler(module);
  }

  public static NetHandlerModule_ProvidePinTimeOutHandlerFactory create(NetHandlerModule module) {
    return new NetHandlerModule_ProvidePinTimeOutHandlerFactory(module);
  }

  public static ResponseHandler providePinTimeOutHandler(NetHandlerModule instance) {
    // Throws NullPointerException if providePinTimeOutHandler returns null, so consumers can
    // assume a non-null handler.
    return Preconditions.checkNotNullFromProvides(instance.providePinTimeOutHandler());
  }
}
