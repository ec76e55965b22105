package dagger.hilt.android

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.Contexts
import dagger.hilt.EntryPoints

/**
 * 在无法使用注解 [dagger.hilt.android.AndroidEntryPoint] 的情况下，获得 @[EntryPoint] 注解类的实例
 */
@Suppress("NOTHING_TO_INLINE")
public object EntryPointAccessors {
    /**
     * Returns an instance of the given [entryPoint] using the given [context]'s [android.content.Context] type.
     */
    @JvmStatic
    public fun <T> fromApplication(context: Context, entryPoint: Class<T>): T =
        EntryPoints.get(Contexts.getApplication(context.applicationContext), entryPoint)

    /**
     * Returns an instance of the inline reified [T] using the given [context]'s [android.content.Context] type.
     */
    public inline fun <reified T> fromApplication(context: Context): T =
        fromApplication(context, T::class.java)

    /**
     * Returns an instance of the given [entryPoint] using the given [activity]'s [android.app.Activity] type.
     */
    @JvmStatic
    public fun <T> fromActivity(activity: Activity, entryPoint: Class<T>): T =
        EntryPoints.get(activity, entryPoint)

    /**
     * Returns an instance of the inline reified [T] using the given [activity]'s [android.app.Activity] type.
     */
    public inline fun <reified T> fromActivity(activity: Activity): T =
        fromActivity(activity, T::class.java)

    /**
     * Returns an instance of the given [entryPoint] using the given [fragment]'s [androidx.fragment.app.Fragment] type.
     */
    @JvmStatic
    public fun <T> fromFragment(fragment: Fragment, entryPoint: Class<T>): T =
        EntryPoints.get(fragment, entryPoint)

    /**
     * Returns an instance of the inline reified [T] using the given [fragment]'s [androidx.fragment.app.Fragment] type.
     */
    public inline fun <reified T> fromFragment(fragment: Fragment): T =
        fromFragment(fragment, T::class.java)

    /**
     * Returns an instance of the given [entryPoint] using the given [view]'s [android.view.View] type.
     */
    @JvmStatic
    public fun <T> fromView(view: View, entryPoint: Class<T>): T =
        EntryPoints.get(view, entryPoint)

    /**
     * Returns an instance of the inline reified [T] using the given [view]'s [android.view.View] type.
     */
    public inline fun <reified T> fromView(view: View): T =
        fromView(view, T::class.java)
}
