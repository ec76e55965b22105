// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry here):
// the fragment side of its start/pop stack, with the members the app calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = Activity.RESULT_CANCELED;
    int RESULT_OK = Activity.RESULT_OK;

    boolean isSupportVisible();

    /** True when the fragment consumed the back press. */
    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void setFragmentResult(int resultCode, Bundle bundle);
}
