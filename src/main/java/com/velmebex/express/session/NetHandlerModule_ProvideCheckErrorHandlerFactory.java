/*
 * Dagger factory for the ResponseHandler bound under the CheckErrorNetHandler qualifier. get and
 * the static provideCheckErrorHandler both ask the held NetHandlerModule for the handler and
 * reject a null result. Nothing is cached here, so each call asks the module again.
 */
package com.velmebex.express.session;

import com.velmebex.core.net.ResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.velmebex.express.network.qualifiers.CheckErrorNetHandler")
@DaggerGenerated
public final class NetHandlerModule_ProvideCheckErrorHandlerFactory implements Factory<ResponseHandler> {
  /**
   * Module kept for the factory's lifetime; every get call goes back to it.
   */
  private final NetHandlerModule module;

  public NetHandlerModule_ProvideCheckErrorHandlerFactory(NetHandlerModule module) {
    this.module = module;
  }

  @Override
  public ResponseHandler get() {
    return provideCheckErrorHandler(module);
  }

  public static NetHandlerModule_ProvideCheckErrorHandlerFactory create(NetHandlerModule module) {
    return new NetHandlerModule_ProvideCheckErrorHandlerFactory(module);
  }

  public static ResponseHandler provideCheckErrorHandler(NetHandlerModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null handler never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckErrorHandler());
  }
}
