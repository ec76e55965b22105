package androidx.work

import kotlin.reflect.KClass

/**
 * Convenience method to create a [OneTimeWorkRequest.Builder].
 */
public inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)

/**
 * Sets a custom [InputMerger] for the `Builder`.
 *
 * @param inputMerger An [InputMerger] to set on the `Builder`.
 */
public fun OneTimeWorkRequest.Builder.setInputMerger(inputMerger: KClass<out InputMerger>): OneTimeWorkRequest.Builder =
    setInputMerger(inputMerger.java)
