/*
 * Adds context wrapping and single-run member injection on top of ReceiverAlterFillFragment. Its
 * component comes from casting this instance to GeneratedComponentManagerHolder rather than from a
 * manager it owns. Both onAttach overloads build the wrapper and then call inject, which hands
 * this instance, cast to CReceiverAlterFillFragment, to CReceiverAlterFillFragmentInjector.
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

abstract public class HiltReceiverAlterFillFragment extends ReceiverAlterFillFragment {

    private ContextWrapper contextWrapper;
    /**
     * This guard prevents the second onAttach overload from injecting members a second time during
     * the same attach.
     */
    private boolean injected = false;
    private boolean contextFixDisabled;

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the base context is null, unless the context fix is disabled;
        // otherwise it lazily builds and returns the wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // If the component does not implement CReceiverAlterFillFragmentInjector, or this
            // object is not a CReceiverAlterFillFragment, the casts throw ClassCastException.
            injected = true;
            ((CReceiverAlterFillFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
                    .injectCReceiverAlterFillFragment(UnsafeCasts.<CReceiverAlterFillFragment>unsafeCast(this));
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
        // Throws IllegalStateException when the fragment is reattached to an activity different
        // from the one its wrapper already wraps.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
