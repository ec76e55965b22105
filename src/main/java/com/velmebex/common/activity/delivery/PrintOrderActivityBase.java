/*
 * Base for PrintOrderActivity that ties Hilt injection to the activity. The constructor adds a
 * context-available listener that calls inject(); inject() casts the component from the lazily
 * created ActivityComponentManager to PrintOrderActivityEntryPoint and passes in this activity,
 * treated as a PrintOrderActivity, at most once. getDefaultViewModelProviderFactory wraps super's
 * factory with Hilt's activity factory.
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

public abstract class PrintOrderActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until the first componentManager() call; volatile so the double-checked read sees a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PrintOrderActivityBase() {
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
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flipped before the entry-point call, so a second inject(), even one reached during
      // injection, returns at once.
      injected = true;
      ((PrintOrderActivityEntryPoint) generatedComponent()).injectPrintOrderActivity(UnsafeCasts.<PrintOrderActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked null check skips the lock on every call after the first; the inner check
    // handles two threads arriving together.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }
}
