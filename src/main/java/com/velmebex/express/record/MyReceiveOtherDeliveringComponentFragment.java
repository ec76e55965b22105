/*
 * Wires a component-aware context and one-time field injection into MyReceiveParcelRecordFragment
 * subclasses. On attach the context wrapper is set up first and inject runs second; the injected
 * flag makes later attaches skip injection. getContext returns the wrapper rather than the
 * framework context, and onGetLayoutInflater wraps the inflater's context. The Activity form of
 * onAttach checks that the activity has not changed.
 */
package com.velmebex.express.record;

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

/**
 * Adds field injection to a MyReceiveParcelRecordFragment subclass. The concrete fragment supplies
 * the component via GeneratedComponentManagerHolder.
 */
public abstract class MyReceiveOtherDeliveringComponentFragment extends MyReceiveParcelRecordFragment {
    /**
     * Stays null until initializeComponentContext runs with the fragment attached, then lives as
     * long as the instance.
     */
    private ContextWrapper componentContextWrapper;
    private boolean contextFixDisabled;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Snapshot taken at the same moment as the wrapper; later changes to the flag's source
            // have no effect on this instance.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null when the framework context is absent, unless the fix is disabled. In that
        // case any wrapper built earlier keeps being returned after detach.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // Injection happens once per instance. The casts need the runtime object to be a
            // GeneratedComponentManagerHolder and a RecordPageThreeFragment.
            this.injected = true;
            ((MyReceiveOtherDeliveringParcelListFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCMyReceiveOtherDeliveringParcelListFragment((RecordPageThreeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // Compares the stored wrapper's activity with the new one by identity. A null wrapper, as
        // on the first attach, always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
