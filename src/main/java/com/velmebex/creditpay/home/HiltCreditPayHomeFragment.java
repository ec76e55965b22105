/*
 * Base class for the credit-pay home fragment. It attaches a lazily created Hilt fragment
 * component and injects CreditPayHomeFragment's fields when the fragment is attached. Each
 * onAttach overload first builds a context wrapper tied to this fragment, then calls inject.
 * inject fetches the component through generatedComponent and componentManager and casts it to
 * CreditPayHomeInjector. getContext and onGetLayoutInflater both return wrapped contexts, so
 * lookups from views and from the fragment go through the component.
 */
package com.velmebex.creditpay.home;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltCreditPayHomeFragment extends com.velmebex.core.fragment.TitledFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Guards inject so that field injection runs once, even though attach can come through either
     * overload.
     */
    private boolean injected = false;
    public HiltCreditPayHomeFragment() {
        super();
    }
    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    @java.lang.Override()
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking on a volatile field: only the first call pays for the lock, and
        // at most one FragmentComponentManager is created per fragment.
        if (this.componentManagerInstance == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManagerInstance;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }
    // Returns the Hilt context wrapper, or null while the fragment has no context
    // and the get-context fix is enabled.
    @java.lang.Override()
    public android.content.Context getContext() {
        // When the fix is disabled and there is no host context, control falls through and returns
        // the wrapper that was stored earlier, if one was.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        this.initializeComponentContext();
        return this.contextWrapper;
    }
    private void initializeComponentContext() {
        // Runs only once, so later attaches reuse the first wrapper and the fix flag read with it.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @androidx.annotation.CallSuper()
    @java.lang.Override()
    @androidx.annotation.MainThread()
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // A re-attach is allowed only to the same activity the stored wrapper was built on; any
        // other activity fails the state check.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // inject comes after the wrapper is built, in the same order as in the Context overload
        // below.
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
        // Wraps the inflater's own context rather than reusing contextWrapper, so inflated views
        // get a wrapper built from this inflater.
        return android.view.LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }
    private android.content.ContextWrapper contextWrapper;
    private boolean fragmentGetContextFixDisabled;
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a nested call to inject during injection
            // returns at once.
            this.injected = true;
            ((com.velmebex.creditpay.home.CreditPayHomeInjector) this.generatedComponent()).injectCreditPayHomeFragment((com.velmebex.creditpay.home.CreditPayHomeFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
    @java.lang.Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment-level factory, built over the superclass's default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
