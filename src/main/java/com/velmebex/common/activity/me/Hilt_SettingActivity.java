/*
 * Gives SettingActivity Dagger Hilt injection as a ShellActivity subclass. The constructor adds a
 * listener that calls inject once the activity has a context. inject asks componentManager for the
 * component, casts it to SettingComponent and passes this activity to injectSettingActivity. A
 * lock-guarded lazy field holds the single ActivityComponentManager, and the default view model
 * factory is routed through Hilt.
 */
package com.velmebex.common.activity.me;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SettingActivity extends ShellActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager activityComponentManager;

  /**
   * A private lock used only by componentManager, so outside code cannot hold or contend on the
   * same monitor.
   */
  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_SettingActivity() {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingComponent) generatedComponent()).injectSettingActivity(UnsafeCasts.<SettingActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (lock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    // After the first call this returns the same manager without taking the lock.
    return activityComponentManager;
  }
}
