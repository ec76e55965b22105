/*
 * Abstract Hilt base for SuggestionShellActivity that injects the activity's fields once its
 * context is available. The constructor registers a listener that calls inject(). inject() gets
 * the activity component from a lazily created ActivityComponentManager, casts it to the
 * activity's entry point and injects this instance. The default ViewModel factory is also wrapped
 * with Hilt's activity factory.
 */
package com.velmebex.express.suggestion;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SuggestionShellActivity extends ShellActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * This flag is set before the injector runs, so any later inject() call, for example from
   * another context callback, returns without injecting again.
   */
  private boolean injected = false;

  Hilt_SuggestionShellActivity() {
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

  /**
   * The ActivityComponentManager lock is used to guard the ActivityComponentManager and ensure there is only one.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked fast path see only a fully
    // built manager, and the second check inside the lock stops two threads from each creating
    // one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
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
      injected = true;
      ((SuggestionShellActivity_GeneratedInjector) this.generatedComponent()).injectSuggestionShellActivity(UnsafeCasts.<SuggestionShellActivity>unsafeCast(this));
    }
  }
}
