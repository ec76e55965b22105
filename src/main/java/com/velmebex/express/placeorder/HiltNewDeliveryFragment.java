/*
 * Hilt base for NewDeliveryFragment built on TitledFragment, holding its own lazily created
 * FragmentComponentManager. Attaching builds a fragment-bound wrapper around the host context,
 * then casts the generated component to NewDeliveryFragmentInjector and injects fields, guarded to
 * run once. getContext and layout inflation hand out the wrapper, and default view models come
 * from Hilt's fragment factory. The two onAttach overloads share the same order, so whichever
 * fires first does the work.
 */
package com.velmebex.express.placeorder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.fragment.TitledFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltNewDeliveryFragment extends TitledFragment implements GeneratedComponentManagerHolder {

    private boolean injected = false;

    /**
     * Created from the first non-null host context and never replaced; the onAttach(Activity)
     * check keeps later hosts consistent with it.
     */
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
        // The fix flag is only assigned alongside the wrapper, so a true flag means a wrapper
        // exists to return after detach; a false flag returns null while detached.
        if (super.getContext() != null || this.fragmentGetContextFixDisabled) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    protected void inject() {
        // Guard makes injection idempotent across both attach callbacks and any repeated attach of
        // the same instance.
        if (!injected) {
            injected = true;
            NewDeliveryFragmentInjector injector = (NewDeliveryFragmentInjector) generatedComponent();
            injector.injectNewDeliveryFragment(UnsafeCasts.unsafeCast(this));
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
        // The inflater is rebuilt on a fragment-bound context so inflated views can resolve this
        // fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    // Implementation of GeneratedComponentManagerHolder
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read is cheap after creation; the locked re-check stops two threads from
        // each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt-registered view models be built from the component and delegates all others to
        // the inherited factory.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach to a different activity fails with IllegalStateException; the first
        // attach passes because no wrapper exists yet.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
