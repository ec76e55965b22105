/*
 * Hilt base for PackageAgainSendFillFragment, layered on CReceiverFillFragment. Attaching wraps
 * the host context in a fragment-bound wrapper and then injects once through
 * PackageAgainSendFillFragmentInjector obtained from the component. That wrapper is returned by
 * getContext and backs the layout inflater. Either onAttach overload performs the init-then-inject
 * pair, and the injected flag keeps injection to one run.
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

public abstract class HiltPackageAgainSendFillFragment extends CReceiverFillFragment {

    /**
     * Private to this class, so it guards only this level's injector call, set before that call.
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
        // True fix flag implies the wrapper was built, so it is still returned after detach;
        // otherwise detached fragments get null.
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
            // The holder cast depends on the runtime object implementing
            // GeneratedComponentManagerHolder through its ancestors; otherwise it throws
            // ClassCastException.
            PackageAgainSendFillFragmentInjector injector = (PackageAgainSendFillFragmentInjector)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectPackageAgainSendFillFragment(UnsafeCasts.unsafeCast(this));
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
        // Inflated views get a fragment-bound context, so they can reach this fragment's
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // IllegalStateException if a wrapper exists for another activity, as when a retained
        // instance is reattached after recreation.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
