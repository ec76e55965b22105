/*
 * Callback contract that hands over a view so the receiver can lay it out itself.
 */
package app.callbacks;

import android.view.View;

public interface CustomLayoutListener {
    void customLayout(View view);
}
