/*
 * Base for CallCourierActivity that connects it to Hilt's ActivityComponent. Construction only
 * registers a context-available listener; when it fires, inject() obtains the component from a
 * lazily created ActivityComponentManager, casts it to CallCourierActivityEntryPoint and passes
 * this activity in to have its fields set. getDefaultViewModelProviderFactory also wraps super's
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

public abstract class CallCourierActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; injection waits for a Context
   * because none exists during construction.
   */
  CallCourierActivityBase() {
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
      // Set before the call, so a nested or repeated inject() returns at once; if injection
      // throws, this method does not retry it.
      injected = true;
      ((CallCourierActivityEntryPoint) generatedComponent()).injectCallCourierActivity(UnsafeCasts.<CallCourierActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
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
