/*
 * Base class for ElectronicReceiptActivity that hooks member injection into activity startup. The
 * constructor registers a context-available listener, which androidx dispatches during the
 * activity's onCreate, and that listener calls inject. inject casts the lazily created activity
 * component to ElectronicReceiptActivityInjector and has it fill the activity's fields. The
 * default view model factory is wrapped so that view models can come from the component.
 */
package com.velmebex.common.receipt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import me.yokeyword.fragmentation.SupportActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltElectronicReceiptActivity extends SupportActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the double-checked creation in componentManager makes a fully built manager
   * visible to other threads.
   */
  private volatile ActivityComponentManager componentManagerField;

  private final Object lock = new Object();

  /**
   * Set before the injector call, so a repeated context-available callback does not inject twice.
   */
  private boolean injected = false;

  HiltElectronicReceiptActivity() {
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
   * Overridable hook; because of the lock in componentManager, it runs at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The first check skips the lock once a manager exists. The second
    // check, inside the lock, stops two threads that both saw null from each creating a manager.
    if (componentManagerField == null) {
      synchronized (lock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory as the fallback to the activity factory wrapper.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ElectronicReceiptActivityInjector) generatedComponent()).injectElectronicReceiptActivity(UnsafeCasts.<ElectronicReceiptActivity>unsafeCast(this));
    }
  }
}
