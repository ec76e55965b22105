/*
 * Base for OrderHistoryActivity that wires Hilt injection into its startup. Registering the
 * listener in the constructor means inject() runs as soon as a Context is available. inject()
 * takes the component from the ActivityComponentManager, which componentManager() creates lazily
 * and once, casts it to OrderHistoryActivityEntryPoint and lets it set the activity's fields.
 */
package com.velmebex.common.activity.delivery;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OrderHistoryActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in this package.
   */
  OrderHistoryActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Going through componentManager() creates the manager on first use, so callers never see it
    // null.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set first so later inject() calls do nothing; a throw during injection leaves the flag
      // true, and this method will not retry.
      injected = true;
      ((OrderHistoryActivityEntryPoint) generatedComponent()).injectOrderHistoryActivity(UnsafeCasts.<OrderHistoryActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          // Runs only while the field is still null inside the lock, so two racing threads cannot
          // both create a manager.
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }
}
