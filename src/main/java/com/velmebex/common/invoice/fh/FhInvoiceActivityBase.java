/*
 * Adds Hilt member injection to FhInvoiceActivity. The constructor registers a listener that calls
 * inject() once a Context is available. inject() asks a lazily built ActivityComponentManager for
 * its component and hands this activity to the entry point's inject method. The same manager
 * instance then backs generatedComponent() for the life of the activity.
 */
package com.velmebex.common.invoice.fh;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import me.yokeyword.fragmentation.SupportActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt 生成的基类，在 Context 可用时注入 {@link FhInvoiceActivity}。
 */
public abstract class FhInvoiceActivityBase extends SupportActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked read in componentManager() sees a fully constructed manager
   * when another thread created it.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() from injecting fields a second time if the context-available callback runs
   * again.
   */
  private boolean injected = false;

  FhInvoiceActivityBase() {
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
      // The cast to FhInvoiceActivity only succeeds when the running object is that subclass; any
      // other subclass throws ClassCastException here.
      FhInvoiceActivityEntryPoint entryPoint = ((FhInvoiceActivityEntryPoint)generatedComponent());
      entryPoint.injectFhInvoiceActivity(((FhInvoiceActivity)UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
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
