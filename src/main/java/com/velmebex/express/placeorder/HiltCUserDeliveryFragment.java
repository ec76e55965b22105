/*
 * Hilt base for CUserDeliveryFragment. Attaching first wraps the host context in a context bound
 * to this fragment, then fetches the component and injects through CUserDeliveryFragmentInjector,
 * guarded so injection runs once per instance. The wrapper is what getContext returns and what the
 * layout inflater uses. Each onAttach overload repeats the same two steps in the same order.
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

public abstract class HiltCUserDeliveryFragment extends NewDeliveryFragment {

    /**
     * Flipped before the injector call, so repeated attach callbacks inject only once.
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
        // With the fix flag set (only possible once the wrapper exists) the stale wrapper is
        // returned after detach; with it clear, a detached fragment returns null.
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
            // The holder cast succeeds only if the object implements
            // GeneratedComponentManagerHolder through an ancestor; otherwise it throws
            // ClassCastException.
            CUserDeliveryFragmentInjector injector = (CUserDeliveryFragmentInjector)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectCUserDeliveryFragment(UnsafeCasts.unsafeCast(this));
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
        // Rejects reattachment to a different activity with IllegalStateException; a first attach,
        // with no wrapper yet, always passes.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
