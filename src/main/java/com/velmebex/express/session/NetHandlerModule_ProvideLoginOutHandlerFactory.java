/*
 * Dagger factory that supplies the ResponseHandler qualified as LoginOutOutNetHandler by calling
 * provideLoginOutHandler on the held NetHandlerModule. Both get and the static helper take the
 * same path and keep no result between calls.
 */
package com.velmebex.express.session;

import com.velmebex.core.net.ResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.LoginOutOutNetHandler")
@DaggerGenerated
public final class NetHandlerModule_ProvideLoginOutHandlerFactory implements Factory<ResponseHandler> {
  /**
   * Set once by the constructor or create; get calls the module again on every use.
   */
  private final NetHandlerModule module;

  public NetHandlerModule_ProvideLoginOutHandlerFactory(NetHandlerModule module) {
    this.module = module;
  }

  @Override
  public ResponseHandler get() {
    return provideLoginOutHandler(module);
  }

  public static NetHandlerModule_ProvideLoginOutHandlerFactory create(NetHandlerModule module) {
    return new NetHandlerModule_ProvideLoginOutHandlerFactory(module);
  }

  public static ResponseHandler provideLoginOutHandler(NetHandlerModule instance) {
    // A null return from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginOutHandler());
  }
}
