/*
 * Base for BatchPrintOrderActivity that ties Dagger injection to the activity's lifecycle. The
 * constructor registers a listener that calls inject() once a Context is available; inject()
 * lazily builds the ActivityComponentManager, casts its component to
 * BatchPrintOrderActivityEntryPoint and lets it fill the subclass's fields. The default ViewModel
 * factory is routed through Hilt's activity factory.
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

public abstract class BatchPrintOrderActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
  /**
   * Created at most once by componentManager(); volatile so a thread that reads it as non-null
   * sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Guards inject() so the entry-point call runs once per activity instance even if inject() is
   * reached again.
   */
  private boolean injected = false;

  BatchPrintOrderActivityBase() {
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
      injected = true;
      ((BatchPrintOrderActivityEntryPoint) generatedComponent()).injectBatchPrintOrderActivity(UnsafeCasts.<BatchPrintOrderActivity>unsafeCast(this));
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
