/*
 * Adds Hilt injection to a SupportActivity. The constructor registers a context-available listener
 * that calls inject(). Once per instance, inject() casts the lazily built activity component to
 * MainActivityEntryPoint and hands this activity to it. The same component backs
 * getDefaultViewModelProviderFactory, which wraps the parent factory.
 */
package com.velmebex.express.main.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import me.yokeyword.fragmentation.SupportActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentationActivity extends SupportActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private final Object lock = new Object();

  /**
   * This field is volatile so that the double-checked lock in componentManager() publishes a fully
   * built manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  /**
   * The constructor is package-private, so only subclasses in this package can extend this class.
   */
  HiltFragmentationActivity() {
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
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant inject() during injection returns early.
      // The cast assumes this object is a MainActivity and fails at runtime if it is not.
      injected = true;
      ((MainActivityEntryPoint) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
