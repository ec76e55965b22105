/*
 * The component comes from a supplier held in a final manager field, so no lazy locking is needed
 * here. Injection runs at the start of onCreate, before the superclass's own startup code.
 */
package com.velmebex.express.app;

import androidx.annotation.CallSuper;

import com.velmebex.core.app.ExpressApplication;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Base application that builds the Hilt application component and injects VelmeBexApplication.
 */
public abstract class Hilt_VelmeBexApplication
    extends ExpressApplication
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManagerHolder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        // The builder receives an ApplicationContextModule wrapping this instance, so bindings for
        // the application context resolve to this application.
        return  com.velmebex.express.app.VelmeBexApplicationComponent.builder()
            .applicationContextModule(new ApplicationContextModule(Hilt_VelmeBexApplication.this))
            .build();
      }
    });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @CallSuper
  public void onCreate() {
    ((VelmeBexApplicationInjector) generatedComponent()).injectVelmeBexApplication(((VelmeBexApplication)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    // Runs after injection, so ExpressApplication.onCreate and anything it starts can already use
    // the injected fields.
    super.onCreate();
  }

  @Override
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
    return componentManagerHolder;
  }
}
