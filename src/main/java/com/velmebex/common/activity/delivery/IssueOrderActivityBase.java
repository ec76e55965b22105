/*
 * Base for IssueOrderActivity that gives it Hilt field injection. The constructor registers a
 * context-available listener whose only job is to call inject(). inject() runs its body once,
 * fetching the component from a lazily built ActivityComponentManager, casting it to
 * IssueOrderActivityEntryPoint and passing this activity in. The ViewModel factory is routed
 * through Hilt's activity factory.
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

public abstract class IssueOrderActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  IssueOrderActivityBase() {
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

  /**
   * Called at most once per instance, from inside the lock in componentManager(); subclasses may
   * override it to supply a different manager.
   */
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
      // The flag flips before injection, so only the first call reaches the entry point; the cast
      // assumes this object really is an IssueOrderActivity.
      injected = true;
      ((IssueOrderActivityEntryPoint) generatedComponent()).injectIssueOrderActivity(UnsafeCasts.<IssueOrderActivity>unsafeCast(this));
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
