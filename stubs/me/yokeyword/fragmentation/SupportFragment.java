// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, not served by any
// registry here), on androidx fragments. start() adds the new fragment to this one's container,
// hides this one and records the step on the back stack; pop() goes back one step. A fragment
// started for a result hands its result to the fragment that started it when it is removed.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

@SuppressWarnings("deprecation")
public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String ARG_ROOT = "fragmentation_arg_root";
    private static final String STATE_RESULT_CODE = "fragmentation_state_result_code";
    private static final String STATE_RESULT_DATA = "fragmentation_state_result_data";

    public SupportActivity _mActivity;

    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SupportActivity)) {
            throw new IllegalStateException(context + " must extend SupportActivity to host " + getClass().getName());
        }
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            resultCode = savedInstanceState.getInt(STATE_RESULT_CODE, RESULT_CANCELED);
            resultData = savedInstanceState.getBundle(STATE_RESULT_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_RESULT_CODE, resultCode);
        outState.putBundle(STATE_RESULT_DATA, resultData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed from its stack (popped or replaced), not destroyed with the activity.
        if (isRemoving()) deliverResult();
    }

    /** Shows toFragment above this one; back (or pop) returns here. */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        getParentFragmentManager().beginTransaction()
                .add(getId(), to)
                .hide(this)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** Like start; onFragmentResult(requestCode, ...) of this fragment receives toFragment's result. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ((Fragment) toFragment).setTargetFragment(this, requestCode);
        start(toFragment);
    }

    /** Starts toFragment in place of this one, so back skips this one. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        Fragment to = (Fragment) toFragment;
        if (isRoot(this)) {
            markRoot(to);
            fm.beginTransaction().remove(this).add(getId(), to).commitAllowingStateLoss();
            return;
        }
        Fragment pre = (Fragment) getPreFragment();
        fm.popBackStack();
        FragmentTransaction tx = fm.beginTransaction().add(getId(), to);
        if (pre != null) tx.hide(pre);
        tx.addToBackStack(null).commitAllowingStateLoss();
    }

    /** Puts toFragment in this one's container in its place; with addToBackStack, back restores this one. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        FragmentTransaction tx = getParentFragmentManager().beginTransaction().replace(getId(), to);
        if (addToBackStack) {
            tx.addToBackStack(null);
        } else if (isRoot(this)) {
            markRoot(to);
        }
        tx.commitAllowingStateLoss();
    }

    /** Goes back one step of this fragment's stack. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** The result handed to the starting fragment when this one closes (see startForResult). */
    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** False: the back press goes on to the parent, then to the activity. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public boolean isSupportVisible() {
        return isResumed() && !isHidden();
    }

    /** The fragment this one was started from, or null for a root. */
    public ISupportFragment getPreFragment() {
        if (!isAdded() || isRoot(this)) return null;
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.getId() == getId()) return (ISupportFragment) f;
        }
        return null;
    }

    public void hideSoftInput() {
        View view = _mActivity != null ? _mActivity.getCurrentFocus() : null;
        if (view == null) view = getView();
        SupportHelper.hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    private void deliverResult() {
        Fragment from = getTargetFragment();
        if (from instanceof ISupportFragment) {
            ((ISupportFragment) from).onFragmentResult(getTargetRequestCode(), resultCode, resultData);
        }
    }

    static void markRoot(Fragment fragment) {
        argumentsOf(fragment).putBoolean(ARG_ROOT, true);
    }

    private static boolean isRoot(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return args != null && args.getBoolean(ARG_ROOT, false);
    }

    private static Bundle argumentsOf(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    static ISupportFragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) return (ISupportFragment) f;
        }
        return null;
    }

    static void showHide(FragmentManager fm, Fragment show) {
        FragmentTransaction tx = fm.beginTransaction().show(show);
        for (Fragment f : fm.getFragments()) {
            if (f != show && f instanceof ISupportFragment && f.getId() == show.getId() && !f.isHidden()) tx.hide(f);
        }
        tx.commitNowAllowingStateLoss();
    }
}
