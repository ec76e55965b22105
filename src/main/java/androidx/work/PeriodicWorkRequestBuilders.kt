package androidx.work

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Convenience method to create a [PeriodicWorkRequest.Builder].
 *
 * @param repeatInterval The interval in which this [PeriodicWorkRequest] will be run.
 * @param repeatIntervalTimeUnit The [TimeUnit] for the interval specified as `repeatInterval`.
 */
public inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
    W::class.java,
    repeatInterval,
    repeatIntervalTimeUnit
)

/**
 * java.time.Duration exists only from API 26, hence RequiresApi. The TimeUnit overload above
 * serves older devices. W is reified, so the worker class is passed without a Class argument.
 */
@RequiresApi(Build.VERSION_CODES.O)
public inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Duration
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
    W::class.java,
    repeatInterval
)

/**
 * Convenience method to create a [PeriodicWorkRequest.Builder] with a custom
 * flex interval.
 *
 * @param repeatInterval The interval in which this [PeriodicWorkRequest] will be run.
 * @param repeatIntervalTimeUnit The [TimeUnit] for the interval specified as `repeatInterval`.
 * @param flexTimeInterval The flex interval of this [PeriodicWorkRequest].
 * @param flexTimeIntervalUnit The [TimeUnit] for the interval specified as `flexTimeInterval`.
 */
public inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit,
    flexTimeInterval: Long,
    flexTimeIntervalUnit: TimeUnit
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
    W::class.java,
    repeatInterval,
    repeatIntervalTimeUnit,
    flexTimeInterval,
    flexTimeIntervalUnit
)

/**
 * Duration form of the flex overload. Like the single-Duration version it needs API 26. Both
 * intervals are passed through unchanged, in repeat-then-flex order.
 */
@RequiresApi(Build.VERSION_CODES.O)
public inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Duration,
    flexTimeInterval: Duration
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
    W::class.java,
    repeatInterval,
    flexTimeInterval
)
