/*
 * Wraps the fragment's context and layout inflater so lookups reach this fragment's Hilt
 * component, injects SearchAddressFragment once on attach, and gives its view models Hilt's
 * factory. Both onAttach overloads run initializeComponentContext before inject, and the component
 * manager is built lazily on the first generatedComponent call.
 */
package com.velmebex.common.call;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.fragment.DefaultFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of SearchAddressFragment, written in the style of its generated siblings (Hilt_ServicePointFragment):
 * a wrapped context, one-time injection through SearchAddressFragment_GeneratedInjector, and Hilt view models.
 */
public abstract class Hilt_SearchAddressFragment extends DefaultFragment implements GeneratedComponentManagerHolder {

    /**
     * Set before the injector call, so the second onAttach overload in the same attach does not
     * inject again.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    private boolean fragmentGetContextFixDisabled;
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    /**
     * Made once; later attaches keep this wrapper, which is why onAttach(Activity) compares its
     * activity.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // When detached with the flag unset, this returns null like a plain fragment; otherwise it
        // returns the wrapper, building it if needed.
        if (super.getContext() != null || this.fragmentGetContextFixDisabled) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((SearchAddressFragment_GeneratedInjector) generatedComponent()).injectSearchAddressFragment(UnsafeCasts.<SearchAddressFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment reattached to a new activity fails here instead of keeping the old
        // activity's dependencies.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the wrapped context and so can reach the
        // fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field builds exactly one manager even if threads
        // race on first use.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory stays as the fallback that Hilt's factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
