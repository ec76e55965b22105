/*
 * Injects FhInvoiceActivity's dependencies. A listener added in the constructor calls inject()
 * when the context becomes available, and inject() casts the activity component to
 * FhInvoiceActivityEntryPoint and passes this activity in. The component manager is built lazily,
 * once per instance, and backs both generatedComponent() and injection. Default view-model
 * creation goes through Hilt's activity factory.
 */
package com.velmebex.common.invoice.fh;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class Hilt_FhInvoiceActivity
    extends SupportActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in componentManager() sees a fully constructed
   * manager once another thread has stored it.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_FhInvoiceActivity() {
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this instance through the Hilt generated component, at most once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FhInvoiceActivityEntryPoint) generatedComponent()).injectFhInvoiceActivity(((FhInvoiceActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        // This second check inside the lock stops two threads that both saw null from each
        // creating a manager, so only the first result is kept.
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }
}
