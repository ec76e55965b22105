/*
 * Injects ElectronicReceiptActivity's dependencies. The constructor adds a context-available
 * listener that calls inject(), which casts the activity component to
 * ElectronicReceiptActivityInjector and hands it this activity. componentManager() creates the
 * manager on first use with double-checked locking and returns the same one afterwards, so every
 * component lookup shares it.
 */
package com.velmebex.common.receipt;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class Hilt_ElectronicReceiptActivity
    extends SupportActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ElectronicReceiptActivity() {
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
    // Passes the superclass's default factory to Hilt's DefaultViewModelFactories, which returns
    // the factory used when view models are requested without an explicit one.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this instance through the Hilt generated component, at most once.
   */
  protected void inject() {
    // The flag is a plain field, not volatile, and is set before injecting, so any later call on
    // the same thread returns without injecting again.
    if (!injected) {
      injected = true;
      ((com.velmebex.common.receipt.ElectronicReceiptActivityInjector) generatedComponent()).injectElectronicReceiptActivity(((ElectronicReceiptActivity)UnsafeCasts.unsafeCast(this)));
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
