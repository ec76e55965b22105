/*
 * Callback contract that is notified on dismissal and receives an arbitrary object.
 */
package app.callbacks;

public interface DismissListener {
    void onDismiss(Object obj);
}
