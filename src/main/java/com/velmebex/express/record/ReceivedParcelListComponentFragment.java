/*
 * Layers a fragment-linked context and one-time field injection onto ParcelDetailPageFragment
 * subclasses. Attach builds the wrapper once from the framework context, then injects through the
 * component supplied by the concrete subclass. The flag in inject makes repeat attaches skip
 * injection. getContext and onGetLayoutInflater return wrapped contexts, and the Activity onAttach
 * insists that any earlier wrapper belongs to the same activity instance.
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
 * Adds field injection to a ParcelDetailPageFragment subclass. The concrete fragment supplies the
 * component and must implement GeneratedComponentManagerHolder.
 */
public abstract class ReceivedParcelListComponentFragment extends ParcelDetailPageFragment {
    /**
     * Created lazily by initializeComponentContext and kept afterward. Its null check is how that
     * method knows setup is already done.
     */
    private ContextWrapper componentContextWrapper;
    private boolean contextFixDisabled;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextFixDisabled starts false, so until this line runs getContext treats a missing
            // framework context as null.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: before the first attach the flag is still false and the framework context is
        // null, so null comes back and no wrapper is created.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so only the first attach injects. The casts need the runtime
            // object to be a GeneratedComponentManagerHolder and a RecordPageTypeFragment.
            this.injected = true;
            ((UserMyReceivedParcelListFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCUserMyReceivedParcelListFragment((RecordPageTypeFragment) UnsafeCasts.unsafeCast(this));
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
        // The parent inflater's context is wrapped, and a fresh inflater is built over it for this
        // fragment's views.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // Passes on the first attach, when there is no wrapper yet, or when the stored wrapper
        // resolves to this same activity; otherwise checkState throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
