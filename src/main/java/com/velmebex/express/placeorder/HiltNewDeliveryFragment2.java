/*
 * Adds context wrapping and one-time member injection on top of NewDeliveryFragment. It holds no
 * component manager of its own: inject reaches the component by casting this instance to
 * GeneratedComponentManagerHolder. Each onAttach overload wraps the context first and then
 * injects, targeting BUserDeliveryFragmentEntryPoint with this instance cast to
 * BUserDeliveryFragment.
 */
package com.velmebex.express.placeorder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract public class HiltNewDeliveryFragment2 extends NewDeliveryFragment {

    private ContextWrapper contextWrapper;
    /**
     * This flag is separate from any flag in the superclass, so injection at this level runs at
     * most once, even though both onAttach overloads call inject.
     */
    private boolean injected17 = false;
    private boolean contextFixDisabled;

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // While the base context is absent this returns null, unless the context fix is disabled;
        // in that case the cached wrapper is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        // The casts require the runtime object to implement GeneratedComponentManagerHolder and to
        // be a BUserDeliveryFragment. If either does not hold, a ClassCastException is thrown
        // here.
        if (!injected17) {
            injected17 = true;
            ((BUserDeliveryFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
                    .injectBUserDeliveryFragment(UnsafeCasts.<BUserDeliveryFragment>unsafeCast(this));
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
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to an activity other than the one the stored wrapper was built
        // from.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
