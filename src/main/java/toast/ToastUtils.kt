/*
 * Shows short toasts from a context or fragment, using a text or a string resource. The extension
 * and top-level functions all lead into the four userToast overloads. createToast and showToast
 * keep one toast whose text can be set before each show.
 */
package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Shows the app's short toasts. A null context, or a fragment no longer attached, shows nothing.
 */
object ToastUtils {

    fun userToast(context: Context?, msg: String?) {
        // A null message is skipped too; an empty one still shows.
        if (context == null || msg == null) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun userToast(context: Context?, @StringRes id: Int) {
        if (context == null) return
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show()
    }

    /**
     * fragment.context is null once the fragment is detached, and the context overload then shows
     * nothing.
     */
    fun userToast(fragment: Fragment, msg: String?) = userToast(fragment.context, msg)

    fun userToast(fragment: Fragment, @StringRes id: Int) = userToast(fragment.context, id)

    /**
     * A reusable toast: short when [short] is true, long otherwise. [showToast] sets its text.
     */
    fun createToast(context: Context, short: Boolean = true): Toast =
        Toast.makeText(context, "", if (short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)

    fun showToast(toast: Toast, msg: String) {
        toast.setText(msg)
        toast.show()
    }
}

fun Fragment.userToast(msg: String?) = ToastUtils.userToast(this, msg)

fun Fragment.userToast(@StringRes id: Int) = ToastUtils.userToast(this, id)

fun Context.userToast(msg: String?) = ToastUtils.userToast(this, msg)

/**
 * Renamed on the JVM because each top-level function here compiles to the same signature as the
 * matching extension above, for example userToast(Fragment, String).
 */
@JvmName("userToastIn")
fun userToast(context: Context?, msg: String?) = ToastUtils.userToast(context, msg)

@JvmName("userToastIn")
fun userToast(fragment: Fragment, msg: String?) = ToastUtils.userToast(fragment, msg)

@JvmName("userToastIn")
fun userToast(fragment: Fragment, @StringRes id: Int) = ToastUtils.userToast(fragment, id)
