/*
 * Hilt entry point in the singleton component. Because the generated component implements it,
 * onCreate can cast the component and inject the application.
 */
package com.velmebex.express.app;

import dagger.hilt.components.SingletonComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = VelmeBexApplication.class
)
public interface VelmeBexApplicationInjector {
  void injectVelmeBexApplication(VelmeBexApplication velmeBexApplication);
}
