/*
 * Injects InvoiceActivity's dependencies. The constructor registers a listener that calls inject()
 * once the activity has a context, and inject() casts the activity component to
 * InvoiceActivityEntryPoint and passes this activity to it. One component manager is created
 * lazily per instance and shared by generatedComponent() and inject(). Default view-model creation
 * is routed through Hilt's activity factory.
 */
package com.velmebex.common.invoice;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class Hilt_InvoiceActivity
    extends SupportActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so any second inject() returns at once; if injection throws,
   * the flag stays true and injection is not retried.
   */
  private boolean injected = false;

  Hilt_InvoiceActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for the context callback because the activity is not yet attached to a
    // context while its constructor runs.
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
      ((InvoiceActivityEntryPoint) generatedComponent()).injectInvoiceActivity(((InvoiceActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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
