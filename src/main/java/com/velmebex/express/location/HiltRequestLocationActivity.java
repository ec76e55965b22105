/*
 * Base activity that connects RequestLocationPermissionActivity to Hilt injection. A listener
 * registered in the constructor calls inject() once the context is available. inject() gets the
 * activity component through componentManager(), which is created lazily and shared with
 * generatedComponent(). It then passes the activity to the
 * RequestLocationPermissionGeneratedInjector entry point.
 */
package com.velmebex.express.location;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltRequestLocationActivity extends ShellActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread reading it outside the lock sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so inject() runs at most once per instance, even if it is
   * called again later.
   */
  private boolean injected = false;

  HiltRequestLocationActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Defers injection until the context becomes available, rather than doing it in the
    // constructor.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Hilt 对象装载
   *
   * @return 组件化管理类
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
      injected = true;
      RequestLocationPermissionGeneratedInjector injector = (RequestLocationPermissionGeneratedInjector) generatedComponent();
      // This cast succeeds only when the runtime object really is a
      // RequestLocationPermissionActivity.
      injector.injectRequestLocationPermissionActivity((RequestLocationPermissionActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked: two first callers may both see null, but only the one holding the lock
    // creates the manager. The other finds it set on the re-check.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
