// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, not served by any
// registry here), on AppCompatActivity and androidx fragments: root fragments, the show/hide of
// sibling roots, the top fragment and back presses handed to the fragments first.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    /** Runs the action on the main thread after what is already queued there. */
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Adds toFragment as the root of containerId; it has no fragment below it. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        SupportFragment.markRoot(to);
        getSupportFragmentManager().beginTransaction()
                .add(containerId, to)
                .commitNowAllowingStateLoss();
    }

    /** Adds all fragments as roots of containerId and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            SupportFragment.markRoot(to);
            tx.add(containerId, to);
            if (i != showPosition) tx.hide(to);
        }
        tx.commitNowAllowingStateLoss();
    }

    /** Shows showFragment and hides every other fragment shown in its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        SupportFragment.showHide(getSupportFragmentManager(), (Fragment) showFragment);
    }

    /** The fragment the user sees: the last shown one that was added to this activity. */
    public ISupportFragment getTopFragment() {
        return SupportFragment.topOf(getSupportFragmentManager());
    }

    /** Starts toFragment above the top fragment, or as the root of the content view when there is none. */
    public void start(ISupportFragment toFragment) {
        ISupportFragment top = getTopFragment();
        if (top instanceof SupportFragment) {
            ((SupportFragment) top).start(toFragment);
        } else {
            loadRootFragment(android.R.id.content, toFragment);
        }
    }

    /**
     * The deepest shown fragment gets the back press first, then its parents; when none takes it,
     * onBackPressedSupport runs.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (dispatchBack(getSupportFragmentManager())) return;
        onBackPressedSupport();
    }

    /** Pops the top fragment when one was started, else finishes the activity. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private boolean dispatchBack(FragmentManager fm) {
        ISupportFragment top = SupportFragment.topOf(fm);
        if (top == null) return false;
        Fragment fragment = (Fragment) top;
        if (fragment.isAdded() && dispatchBack(fragment.getChildFragmentManager())) return true;
        if (top.onBackPressedSupport()) return true;
        if (fm != getSupportFragmentManager() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
