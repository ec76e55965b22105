/*
 * Base class for the overdue-bill fragment that gives it a Hilt fragment component, routes its
 * context and layout inflater through that component, and injects its fields once it is attached.
 * On attach, initializeComponentContext builds the context wrapper, then inject asks
 * generatedComponent for the component. That call reaches componentManager, which creates the
 * FragmentComponentManager lazily. The component is cast to OverdueBillInjector, and this object
 * is cast to OverdueBillFragment, so only that subclass can be injected here.
 */
package com.velmebex.creditpay.bill;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBillFragment extends com.velmebex.core.fragment.TitledFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Both onAttach overloads call inject, so this flag is what keeps field injection to one run
     * per instance.
     */
    private boolean injected = false;
    public HiltBillFragment() {
        super();
    }
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManagerInstance;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }
    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    @java.lang.Override()
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second null check inside the lock stops two threads from each creating a manager.
        if (this.componentManagerInstance == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }
    private android.content.ContextWrapper contextWrapper;
    private boolean fragmentGetContextFixDisabled;
    private void initializeComponentContext() {
        // The wrapper is built once and never cleared, so the get-context fix flag is also read
        // only at that first call.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    // Returns the Hilt context wrapper, or null while the fragment has no context
    // and the get-context fix is enabled.
    @java.lang.Override()
    public android.content.Context getContext() {
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        this.initializeComponentContext();
        return this.contextWrapper;
    }
    @androidx.annotation.CallSuper()
    @java.lang.Override()
    @androidx.annotation.MainThread()
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // The check passes on the first attach, when no wrapper exists yet, and on a re-attach to
        // the same activity. Attaching to a different activity fails because the old wrapper would
        // still point at the first one.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // The wrapper must exist before injection, which is why initializeComponentContext runs
        // first in both overloads.
        this.inject();
    }
    @androidx.annotation.CallSuper()
    @java.lang.Override()
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }
    @java.lang.Override()
    public android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        // A fresh wrapper around the superclass inflater's context, so views inflated by this
        // fragment see the component context.
        return android.view.LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }
    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a nested call back into inject during
            // injection does nothing.
            this.injected = true;
            ((com.velmebex.creditpay.bill.OverdueBillInjector) this.generatedComponent()).injectOverdueBillFragment((com.velmebex.creditpay.bill.OverdueBillFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
    @java.lang.Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is layered over the superclass default factory, which it can
        // fall back to.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
