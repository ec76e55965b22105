package com.velmebex.express.main.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import vb.g_2;

/**
 * Injects this activity as a BMainActivity, so the concrete class must be one.
 */
public abstract class HiltMainActivity extends MainActivity {
  private boolean injected = false;

  HiltMainActivity() {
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

  @Override
  protected void inject() {
    // The guard makes injection run once per instance.
    if (!injected) {
      injected = true;
      ((BMainActivityEntryPoint) ((vb.c_2) g_2.unsafeCast(this)).generatedComponent()).injectBMainActivity((BMainActivity) g_2.unsafeCast(this));
    }
  }
}
