/*
 * Injects a BMainActivity through the activity component: a context-available listener calls
 * inject(), which does its work at most once per instance.
 */
package com.velmebex.express.main.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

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
    // This overrides MainActivity's inject(), so calls to inject() on this object dispatch here.
    // The casts require the object to be both a component holder and a BMainActivity.
    if (!injected) {
      injected = true;
      ((BMainActivityEntryPoint) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBMainActivity((BMainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
