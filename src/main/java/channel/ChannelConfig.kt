package channel

import android.content.Context
import android.content.pm.PackageManager

object ChannelConfig {

    private const val CHANNEL_KEY = "CHANNEL"

    /**
     * The install channel named by the manifest's application meta-data CHANNEL, or null when
     * the manifest names none.
     */
    fun resolveChannel(context: Context): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(CHANNEL_KEY)?.toString()
    }
}
