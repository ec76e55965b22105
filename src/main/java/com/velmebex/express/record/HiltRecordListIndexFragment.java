/*
 * Adds Hilt injection to a record list index fragment that extends RecordListFragment. It keeps no
 * component manager of its own: inject overrides the parent's method and reaches the component by
 * casting this to GeneratedComponentManagerHolder. That cast needs some class in the hierarchy to
 * implement the interface. On attach, the base context is wrapped once and injection runs once.
 * getContext and onGetLayoutInflater return wrappers bound to this fragment.
 */
package com.velmebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.enterpriseuser.record.RecordListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltRecordListIndexFragment extends RecordListFragment {

    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    /**
     * Ensures that the two onAttach overloads, which both call inject, inject only once.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        // The first call fixes both the wrapper and the flag; later calls leave them as they are.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // This returns null while the fragment is unattached, unless the context fix is disabled
        // and a wrapper already exists, in which case the wrapper is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is raised first, and the component, taken from the hierarchy through the
            // holder cast, must implement RecordListIndexFragmentComponent, and the instance must
            // be a CRecordListIndexFragment, or the call throws ClassCastException.
            injected = true;
            ((RecordListIndexFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCRecordListIndexFragment(
                    (CRecordListIndexFragment) UnsafeCasts.unsafeCast(this));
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
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }


    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment moved to a new activity fails here, because the stored wrapper still
        // points at the old activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
