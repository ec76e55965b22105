/*
 * Injects FullscreenActivity's dependencies on top of ShellActivity. The constructor registers a
 * callback that runs inject() once the context is available, and inject() casts the activity
 * component to FullscreenEntryPoint and injects this activity. A single lazily created component
 * manager serves generatedComponent() and injection. The default view-model factory is wrapped by
 * Hilt.
 */
package com.velmebex.creditpay;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

public abstract class Hilt_FullscreenActivity
    extends ShellActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Checked without a lock and set before the injection call, so a repeated call returns at once
   * and a failed injection is not attempted again.
   */
  private boolean injected = false;

  Hilt_FullscreenActivity() {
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

  /**
   * Each call goes through componentManager(), so whichever caller comes first creates the manager
   * and later calls reuse it.
   */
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
      ((FullscreenEntryPoint) generatedComponent()).injectFullscreenActivity(((FullscreenActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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
