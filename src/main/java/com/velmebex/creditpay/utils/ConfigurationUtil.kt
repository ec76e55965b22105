package com.velmebex.creditpay.utils

import android.content.Context
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.OkHttpClientProvider
import language.LanguageStore
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * The credit-pay resource file: the lists the credit screens choose from (contracts, personal-info
 * options), each an array of ids whose texts sit under "i18n" -> language -> "<list>.<id>". The copy
 * downloaded after the credit login wins over the one shipped in the assets.
 */
object ConfigurationUtil {
    private const val CONFIG_FILE_NAME = "credit_resource_file"

    private fun configFile() = File(ExpressApplication.instance().filesDir, CONFIG_FILE_NAME)

    /** The downloaded file, or null when there is none or it does not parse. */
    fun readConfigData(): JSONObject? {
        val file = configFile()
        if (!file.exists()) return null
        return try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getFromAssets(context: Context, fileName: String): JSONObject? {
        return try {
            JSONObject(context.assets.open(fileName).bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The items of a list, with the texts of the app's language (else English); null when there is no such list. */
    fun getConfigItemListFromJson(itemKey: String, json: JSONObject?): List<ConfigItem>? {
        val ids = json?.optJSONArray(itemKey) ?: return null
        val i18n = json.optJSONObject("i18n")
        val texts = i18n?.optJSONObject(LanguageStore.getLocal().language) ?: i18n?.optJSONObject("en")
        return (0 until ids.length()).map { i ->
            val id = ids.optLong(i)
            ConfigItem(id, texts?.optString("$itemKey.$id") ?: "")
        }
    }

    /** Fetches the file at the URL and keeps it; blocking, so call it off the main thread. */
    fun downloadConfigFile(downloadUrl: String): Boolean {
        return try {
            OkHttpClientProvider.getClientInstance().newCall(Request.Builder().url(downloadUrl).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) return false
                JSONObject(body)
                configFile().writeText(body)
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
