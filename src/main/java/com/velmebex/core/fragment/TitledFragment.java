/*
 * Adds a title argument key and no-op defaults for tab double-click and touch dispatch, which
 * subclasses override.
 */
package com.velmebex.core.fragment;

import android.view.MotionEvent;

@SuppressWarnings("all")
public abstract class TitledFragment extends DefaultFragment implements TabDoubleClickListener {

    public static final String TITLE_KEY = "title";

    @Override
    public void onTabDoubleClick() {
    }

    /**
     * The default returns false, so no event is consumed here.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
