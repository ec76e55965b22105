/*
 * Dagger factory that asks a SessionHandlerModule for the ResponseHandler qualified as
 * IServiceAddressHandler. get and the static provideServiceAddressHandler follow the same path, a
 * module call plus a null check, and store nothing between calls.
 */
package com.velmebex.express.session;

import com.velmebex.core.net.ResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.IServiceAddressHandler")
@DaggerGenerated
public final class SessionHandlerModule_ProvideServiceAddressHandlerFactory implements Factory<ResponseHandler> {
  /**
   * Module stored once; every get reaches it again, so the module decides whether the handler is
   * shared.
   */
  private final SessionHandlerModule module;

  public SessionHandlerModule_ProvideServiceAddressHandlerFactory(SessionHandlerModule module) {
    this.module = module;
  }

  @Override
  public ResponseHandler get() {
    return provideServiceAddressHandler(module);
  }

  public static SessionHandlerModule_ProvideServiceAddressHandlerFactory create(SessionHandlerModule module) {
    return new SessionHandlerModule_ProvideServiceAddressHandlerFactory(module);
  }

  public static ResponseHandler provideServiceAddressHandler(SessionHandlerModule instance) {
    // A null from the module is turned into a NullPointerException at this point rather than
    // handed to consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideServiceAddressHandler());
  }
}
