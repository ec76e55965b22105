/*
 * Wires a CReceiverFillFragment into Hilt. On attach it builds a context wrapper bound to this
 * fragment, then injects fields once through the CReceiverFillFragmentInjector taken from the
 * component. getContext and the layout inflater both hand out that wrapper instead of the raw host
 * context. Both onAttach overloads run the same init-then-inject order, and the injected flag
 * turns the second into a no-op.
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

public abstract class HiltCReceiverFillFragment extends BasePlaceOrderFragment {

    /**
     * Set before injecting, so a later onAttach on the same instance skips injection.
     */
    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean fragmentGetContextFixDisabled;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // The fix flag is only set together with the wrapper, so when it is true the wrapper
        // exists and is returned even after detach; otherwise a detached fragment reports null, as
        // the framework does.
        if (super.getContext() != null || this.fragmentGetContextFixDisabled) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            // This class does not declare GeneratedComponentManagerHolder itself, so this cast
            // throws ClassCastException unless the runtime object implements it through its
            // superclass chain.
            CReceiverFillFragmentInjector injector = (CReceiverFillFragmentInjector)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectCReceiverFillFragment(UnsafeCasts.unsafeCast(this));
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
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a wrapper already exists for a different activity, for
        // example a retained fragment reattached to a new activity after recreation.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
