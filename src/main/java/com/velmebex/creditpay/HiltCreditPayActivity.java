/*
 * Base activity that injects CreditPayShellActivity through Hilt. The constructor registers a
 * context-available listener, so inject runs at the start of onCreate, before subclass code uses
 * injected fields. inject gets the activity component lazily through componentManager, casts it to
 * CreditPayEntryPoint and injects this. The default ViewModel factory is wrapped so Hilt
 * ViewModels can be created.
 */
package com.velmebex.creditpay;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCreditPayActivity extends ShellActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * volatile together with componentLock gives double-checked lazy creation, so there is one
   * manager per activity.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  /**
   * Guard so that repeated inject calls inject fields only once.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  HiltCreditPayActivity() {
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
   * Overridable hook; componentManager calls it at most once per instance.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the superclass factory for ViewModels that Hilt does not supply.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The cast of this is unchecked and succeeds only when the runtime object is a
    // CreditPayShellActivity.
    if (!injected) {
      injected = true;
      ((CreditPayEntryPoint) generatedComponent()).injectCreditPayShellActivity(((CreditPayShellActivity) UnsafeCasts.<CreditPayShellActivity>unsafeCast(this)));
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }
}
