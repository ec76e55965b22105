/*
 * Equips MyParcelListFragment subclasses with a context wrapper tied to the fragment and an
 * injection step that runs only once. Each onAttach overload calls the parent, builds the wrapper
 * if it is missing, then injects through the entry point exposed by the concrete fragment's
 * component. getContext and onGetLayoutInflater substitute wrapped contexts. Re-attaching to a
 * different activity fails the state check in the Activity overload.
 */
package com.velmebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.common.record.MyParcelListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Adds field injection to a MyParcelListFragment subclass. The component comes from the concrete
 * fragment, which must implement GeneratedComponentManagerHolder.
 */
public abstract class ParcelListComponentFragment extends MyParcelListFragment {
    private ContextWrapper componentContextWrapper;
    private boolean contextFixDisabled;
    /**
     * Stays true once set, so injection happens once per instance however many times the fragment
     * attaches.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both values come from the same framework context and are computed only once.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With the fix enabled, a fragment whose framework context is gone answers null. With it
        // disabled, the method falls through and returns whatever wrapper exists.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag makes repeated attach calls inject only once. Both casts need the runtime
            // object to be a GeneratedComponentManagerHolder and a ParcelDetailPageFragment.
            this.injected = true;
            ((UserMyParcelListFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCUserMyParcelListFragment((ParcelDetailPageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The wrapper is in place before injection, so getContext called during injection gives
        // the wrapped context.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The new inflater's context wraps the parent inflater, so views inflated here get a
        // context connected to this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
