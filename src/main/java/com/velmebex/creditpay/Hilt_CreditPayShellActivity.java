/*
 * Injects CreditPayShellActivity's dependencies on top of ShellActivity. A listener registered in
 * the constructor calls inject() once a context exists, and inject() casts the activity component
 * to CreditPayEntryPoint to inject this activity. The component manager is created once per
 * instance under a lock and reused by generatedComponent(). Default view models come from Hilt's
 * activity factory.
 */
package com.velmebex.creditpay;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

public abstract class Hilt_CreditPayShellActivity
    extends ShellActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CreditPayShellActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener is registered in the constructor but runs only when the context is available,
    // because the activity has none while it is being constructed.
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
    // componentManager() calls this at most once per instance, so whatever an override returns is
    // cached and reused for every later component lookup.
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this instance through the Hilt generated component, at most once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CreditPayEntryPoint) generatedComponent()).injectCreditPayShellActivity(((CreditPayShellActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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
