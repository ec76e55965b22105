/*
 * Injects a CheckPriceActivity's dependencies through Hilt's activity component. The constructor
 * registers a context listener that calls inject(). inject() casts the component from
 * componentManager() to CheckPriceComponent. The component manager is created lazily, at most once
 * per activity.
 */
package com.velmebex.common.activity.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CheckPriceActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() do its work only once, even if the context listener fires again or a subclass
   * calls it.
   */
  private boolean injected = false;

  CheckPriceActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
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
    // Wraps the activity's usual factory, so ViewModels that Hilt knows get injected and any
    // others are still built by the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CheckPriceComponent) generatedComponent()).injectCheckPriceActivity(UnsafeCasts.<CheckPriceActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked: the outer test skips locking once the manager exists, and the inner one
    // stops two threads from each creating it.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }
}
