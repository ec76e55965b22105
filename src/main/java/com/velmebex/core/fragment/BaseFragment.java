/*
 * Base fragment that builds its content view from one of three overridable sources, then passes
 * the new view and the fragment's arguments to a subclass hook. onCreateView tries getLayoutRes
 * first, then the no-argument getLayoutView, then the inflater-based getLayoutView, and throws
 * IllegalArgumentException if none of them yields a view. onViewCreated then calls onViewPrepared.
 */
package com.velmebex.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.velmebex.core.activity.BaseActivity;

import me.yokeyword.fragmentation.SupportFragment;

@SuppressWarnings("all")
public abstract class BaseFragment extends ExpressFragment {
    /**
     * Called from onViewCreated once the view exists; arguments comes from getArguments and is
     * null when no arguments were set.
     */
    protected abstract void onViewPrepared(View view, Bundle arguments);

    /**
     * -1 means no resource; any other value is inflated and wins over both getLayoutView variants.
     */
    public int getLayoutRes() {
        return -1;
    }

    public View getLayoutView() {
        return null;
    }

    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * Casts the host held in the library field _mActivity, so it throws ClassCastException if the
     * host does not extend BaseActivity.
     */
    public final BaseActivity getProxyActivity() {
        return (BaseActivity) _mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 优先处理 layout resource
        if (getLayoutRes() != -1) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(getLayoutRes(), container, false);
        }

        // 再处理 layout view
        View layoutView = getLayoutView();
        if (layoutView != null) return layoutView;

        // 再处理扩展方法中的 layout view
        layoutView = getLayoutView(inflater, container, savedInstanceState);
        if (layoutView != null) {
            return layoutView;
        }

        // 最后如果是空即抛出异常
        throw new IllegalArgumentException(
                "you should provide layout resource or layout view by getLayoutRes() / getLayoutView()");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses receive the fragment's arguments here under the parameter name "arguments".
        onViewPrepared(view, getArguments());
    }

    /**
     * 隐藏软键盘
     */
    protected void closeInputMethodPanel(View view) {
        // The view must be attached to a window so its token is valid; flags 0 passes no hide
        // options.
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
