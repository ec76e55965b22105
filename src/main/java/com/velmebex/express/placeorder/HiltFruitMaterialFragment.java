/*
 * Hilt base for FruitMaterialFragment that owns its FragmentComponentManager, creating it lazily
 * under a lock. On attach it first wraps the host context in a context bound to this fragment,
 * then injects fields once by casting the generated component to FruitMaterialFragmentInjector.
 * The same wrapper is returned from getContext and used for layout inflation, and view models are
 * created through Hilt's fragment factory. Both onAttach overloads repeat the init-then-inject
 * order; the injected flag makes the second a no-op.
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

import com.velmebex.express.base.ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFruitMaterialFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    private boolean injected = false;

    /**
     * Built once from the first host context and kept for the fragment's lifetime; later hosts
     * must resolve to the same activity.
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
        // Once the wrapper exists with the fix flag set, it is returned even after detach; with
        // the flag clear, a detached fragment returns null.
        if (super.getContext() != null || this.fragmentGetContextFixDisabled) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // This class implements GeneratedComponentManagerHolder itself, so it calls
            // generatedComponent directly, which builds the component on first call.
            FruitMaterialFragmentInjector injector = (FruitMaterialFragmentInjector) generatedComponent();
            injector.injectFruitMaterialFragment(UnsafeCasts.unsafeCast(this));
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
        // Wrapping the inflater's context lets views inflated for this fragment reach its
        // component, not only the activity's.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    // Implementation of GeneratedComponentManagerHolder
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    @Override
    public final FragmentComponentManager componentManager() {
        // Volatile plus a second null check inside the lock ensures one manager even if two
        // threads call this at once.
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
        // Hilt view models are created from this fragment's component; other classes fall back to
        // the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the fragment was already wired to another activity, as
        // with a retained instance reattached after recreation.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
