/*
 * Injects RequestLocationPermissionActivity's dependencies on top of ShellActivity. The
 * constructor adds a listener that calls inject() when a context is available, and inject() casts
 * the activity component to RequestLocationPermissionGeneratedInjector and passes this activity.
 * The component manager is built lazily under a lock and reused for every lookup. Default view
 * models are created through Hilt's factory.
 */
package com.velmebex.express.location;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

public abstract class Hilt_RequestLocationPermissionActivity
    extends ShellActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_RequestLocationPermissionActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Creates the component manager for this activity. Subclasses can override this method.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory with Hilt's DefaultViewModelFactories, which supplies
    // the factory used when a view model is requested without one.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this instance through the Hilt generated component, at most once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector is called, so re-entry or a second callback returns
      // without injecting again; if injection throws, it is not retried.
      injected = true;
      ((RequestLocationPermissionGeneratedInjector) generatedComponent()).injectRequestLocationPermissionActivity(((RequestLocationPermissionActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }
}
