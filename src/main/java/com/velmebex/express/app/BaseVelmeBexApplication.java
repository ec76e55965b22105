/*
 * Hilt base for the application. It builds the singleton Dagger component on first request through
 * ApplicationComponentManager, then onCreate injects the application before the parent's startup
 * runs.
 */
package com.velmebex.express.app;

import androidx.annotation.CallSuper;

import com.velmebex.core.app.ExpressApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseVelmeBexApplication extends ExpressApplication implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs when the manager first needs the component, and the manager keeps the
   * result. Passing this application into ApplicationContextModule gives the graph its application
   * Context.
   */
  private final ApplicationComponentManager componentManagerHolder = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerVelmeBexApplicationComponent.builder().applicationContextModule(new ApplicationContextModule(BaseVelmeBexApplication.this)).build();
      }
    });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManagerHolder;
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection comes before super.onCreate, so fields injected into the application are set
    // before the parent's onCreate code runs.
    VelmeBexApplicationInjector injector
        = ((VelmeBexApplicationInjector) generatedComponent());
    // The cast assumes this object is a VelmeBexApplication. Any other subclass would fail
    // during injection.
    injector.injectVelmeBexApplication(UnsafeCasts.<VelmeBexApplication>unsafeCast(this));
    super.onCreate();
  }
}
