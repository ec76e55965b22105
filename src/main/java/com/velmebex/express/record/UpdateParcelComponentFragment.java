/*
 * Provides BaseFillFeeCalcFragment subclasses with a component-aware context and injection that
 * runs at most once. Attach first lets the parent attach, then sets up the context wrapper, then
 * injects this object, viewed as an UpdateParcelFragment, through UpdateParcelFragmentComponent.
 * getContext and onGetLayoutInflater give out wrapped contexts. The Activity overload fails if a
 * kept instance is attached to another activity.
 */
package com.velmebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.enterpriseuser.fill.BaseFillFeeCalcFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Adds field injection to a BaseFillFeeCalcFragment subclass. The concrete fragment provides the
 * component through GeneratedComponentManagerHolder.
 */
public abstract class UpdateParcelComponentFragment extends BaseFillFeeCalcFragment {
    private ContextWrapper componentContextWrapper;
    private boolean contextFixDisabled;
    /**
     * Once true it is never cleared, so no later attach injects again.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both fields are set together, and only while the wrapper is null, so neither changes
            // after the first attach.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null is returned only when the framework context is null and the fix is enabled.
        // Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // Guarded so injection runs once per instance. The casts need the runtime object to be
            // a GeneratedComponentManagerHolder and an UpdateParcelFragment.
            this.injected = true;
            ((UpdateParcelFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUpdateParcelFragment((UpdateParcelFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Runs after initializeComponentContext so the wrapper already exists when injection
        // starts.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the wrapped inflater context rather than the plain
        // one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // On the first attach the wrapper is null and the check passes. Later attaches must
        // resolve to the same activity object.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
