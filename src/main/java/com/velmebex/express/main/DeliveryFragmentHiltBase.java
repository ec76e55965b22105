/*
 * Adds Hilt member injection to a DeliveryFragment subclass without keeping a component manager of
 * its own. inject() casts this object to GeneratedComponentManagerHolder and injects through
 * CDeliveryFragmentEntryPoint, so the concrete subclass must provide both the holder and the
 * CDeliveryFragment type. Both onAttach overloads wrap the host context once before injecting, and
 * getContext() plus the layout inflater expose that wrapper.
 */
package com.velmebex.express.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.common.DeliveryFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DeliveryFragmentHiltBase extends DeliveryFragment {
  /**
   * Wrapper around the host context, made on the first attach; the Activity onAttach checks a
   * later attach against its activity.
   */
  private ContextWrapper componentContext8;

  private boolean contextFixDisabled5;

  /**
   * Guards against a second injection, since both onAttach overloads reach inject().
   */
  private boolean injected10 = false;

  private void initializeComponentContext() {
    if (componentContext8 == null) {
      componentContext8 = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      contextFixDisabled5 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached, this returns null unless the fix flag is disabled; otherwise it falls
    // through to the cached wrapper.
    if (super.getContext() == null && !contextFixDisabled5) {
      return null;
    }
    initializeComponentContext();
    return componentContext8;
  }

  @Override
  protected void inject() {
    if (!injected10) {
      injected10 = true;
      ((CDeliveryFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCDeliveryFragment((CDeliveryFragment) UnsafeCasts.<CDeliveryFragment>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the wrapped context, so they can reach the fragment
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A first attach or a re-attach to the same activity passes; any other activity makes
    // checkState throw.
    Preconditions.checkState(componentContext8 == null || FragmentComponentManager.findActivity(componentContext8) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained."); 
    initializeComponentContext();
    inject();
  }
}
