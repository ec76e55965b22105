/*
 * Adds Hilt injection and a component-aware context on top of BasePlaceOrderFragment. Either
 * onAttach overload first builds the context wrapper, once per instance, and then calls inject.
 * inject obtains the component by casting this instance to GeneratedComponentManagerHolder and
 * injects it as a BReceiverFillFragment, so the concrete object has to be both. Both overloads
 * call the two steps, but the flag and the null check make each run only once.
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

public abstract class HiltBReceiverFillFragment extends BasePlaceOrderFragment {
    /**
     * Created from the first attached context and reused from then on; getContext returns it in
     * place of the raw context.
     */
    private ContextWrapper fragmentContextWrapper;
    /**
     * Stays false until the wrapper is built, so getContext returns null before the first attach
     * whenever the base context is null.
     */
    private boolean contextFixDisabled;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.fragmentContextWrapper == null) {
            this.fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public Context getContext() {
        // When the fix is active, a detached fragment returns null. When it is disabled, the
        // wrapper kept from the first attach is returned instead.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.fragmentContextWrapper;
        }
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // Setting the flag first makes later calls return at once, including after an
            // injection that threw.
            this.injected = true;
            BReceiverFillFragmentEntryPoint injector = (BReceiverFillFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectBReceiverFillFragment((BReceiverFillFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflated views get a context wrapped around this fragment rather than the bare inflater
        // context, so they resolve through the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.fragmentContextWrapper;
        // The first attach passes because the wrapper is null. A later attach whose activity
        // differs from the wrapper's activity throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
