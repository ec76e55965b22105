/*
 * Gives AlterParcelFragment subclasses a component-aware context and field injection that runs
 * once. Either onAttach overload first builds a context wrapper around the framework context, then
 * calls inject, which a flag limits to a single run. getContext and onGetLayoutInflater hand out
 * wrapped contexts instead of the raw ones. The Activity overload refuses a second attach to a
 * different activity.
 */
package com.velmebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.enterpriseuser.record.AlterParcelFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Adds field injection to an AlterParcelFragment subclass. The concrete fragment must implement
 * GeneratedComponentManagerHolder to supply the component.
 */
public abstract class AlterParcelComponentFragment extends AlterParcelFragment {
    /**
     * Built on the first attach and kept for the life of the instance; later calls reuse it.
     */
    private ContextWrapper componentContextWrapper;
    private boolean contextFixDisabled;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once alongside the wrapper and never refreshed, so it reflects the context seen
            // at the first attach.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this flag is still false and the framework context is null, so
        // null is returned. After a detach with the fix enabled (flag false), null is returned as
        // well. With the fix disabled, the wrapper from an earlier attach is still handed out.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag keeps repeated attaches from injecting again. The casts need the runtime
            // object to be a GeneratedComponentManagerHolder and a CAlterParcelFragment.
            this.injected = true;
            ((AlterParcelFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCAlterParcelFragment((CAlterParcelFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before injection, so any injected code that calls getContext already
        // receives it.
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
        // On the first attach no wrapper exists and the check passes. Later, the stored wrapper's
        // activity must be this same activity object, or checkState throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
