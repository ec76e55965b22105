/*
 * Reads a JSON configuration file from the app's files directory and turns its sections into lists
 * of provinces, cancel reasons, card types, config items and materials, with labels localized per
 * language. downloadConfigFile fetches the file over HTTP and saves it. updateConfig parses the
 * saved file into the shared configJson and reads the country code from resources. Most getters
 * call updateConfig when configJson is null, but getConfigCountryData does not, so it returns null
 * until some other call has loaded the config. All state sits in the companion object, so every
 * caller shares one parsed config and one province cache.
 */
package com.velmebex.configuration

import android.text.TextUtils

import com.velmebex.configuration.api.data.CancelReason
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.configuration.api.data.MaterialData
import com.velmebex.configuration.api.data.ProvinceItemData
import com.velmebex.core.app.ExpressApplication
import com.velmebex.identity.data.CardTypeItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit

import language.LanguageStore
import com.velmebex.express.ph.R

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class ConfigurationReader private constructor() {

    companion object {
        /**
         * Assigned only by updateConfig; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var COUNTRY: String
        private var instance: ConfigurationReader? = null
        private var configJson: JSONObject? = null
        /**
         * Filled once by getConfigCountryData and never cleared, so a later updateConfig does not
         * refresh the provinces.
         */
        private var provinceCache: List<ProvinceItemData>? = null //保存可重复使用的缓存数据
        /**
         * Overwritten with the current locale language on every getLocalizedText call.
         */
        var LANGUAGE : String = LanguageStore.getLocal().language
        private const val CONFIG_FILE_NAME = "resource_config_file"
        /**
         * Creates the reader on the first call and returns that same object afterwards.
         */
        fun instance(): ConfigurationReader{
            if (instance == null){
                instance = ConfigurationReader()
            }
            return instance as ConfigurationReader
        }

        const val RES_VERSION_KEY = "resversion"
        const val RES_VERSION_ADDRESS_ONLY_KEY = "resversion_address_only"
        const val LATEST_CONFIG_RES_URL_KEY = "latest_config_res_url"
        const val DB_REFRESHED_KEY = "db_refreshed"
    }

    /**
     * 获取本地配置文件中的country数据
     * @return 当前国家的省份列表
     */
    fun getConfigCountryData(): List<ProvinceItemData>? {
        if (provinceCache != null) {
            return provinceCache
        }
        // With no config or no countries array, the method returns null and leaves the cache
        // empty.
        val countryArray = configJson?.optJSONArray("countries") ?: return null
        val countryList = mutableListOf<JSONObject>()
        // For an empty array, the range 0..-1 is empty and the loop does not run.
        for (i in 0..(countryArray.length() - 1)) {
            countryList.add(countryArray[i] as JSONObject)
        }
        // Takes the first country whose code equals COUNTRY; with no match, countryObj is null and
        // the method returns null.
        val countryObj = countryList.find { obj: JSONObject ->
            obj.optString("code") == COUNTRY
        }
        // optString returns the provinces array as JSON text, which Gson then parses into the
        // typed list.
        val provinceStr = countryObj?.optString("provinces") ?: return null
        val type: Type = object : TypeToken<List<ProvinceItemData>>() {}.type
        val provinceList: List<ProvinceItemData> = Gson().fromJson(provinceStr, type)
        provinceCache = provinceList // 更新缓存以便下次使用
        return provinceList
    }

    private fun getLocalizedText(key: String): String? {
        val i18n = configJson?.optJSONObject("i18n") ?: return null
        LANGUAGE = LanguageStore.getLocal().language
        // Any language other than th, zh, en or lo falls back to the lower-cased country code, so
        // a code "AB" gives "ab".
        if (LANGUAGE != "th" && LANGUAGE != "zh" && LANGUAGE != "en" && LANGUAGE != "lo")
            LANGUAGE = COUNTRY.lowercase(Locale.getDefault())
        // optString yields an empty string for a missing key. A null here comes only when the i18n
        // object has no entry for the language.
        var result = i18n.optJSONObject(LANGUAGE)?.optString(key)

        // Fallback if the localized text is not found
        if (TextUtils.isEmpty(result)) {
            // Falls back to the first i18n key, in iteration order, that contains the language
            // code, so "en" would match "en_US".
            val jsonKey = i18n.keys().asSequence().firstOrNull { it.contains(LANGUAGE) }
            if (jsonKey != null) result = i18n.optJSONObject(jsonKey)?.optString(key)
        }

        // May be null or empty; every caller in this class substitutes an empty string.
        return result
    }


    private fun readConfigFile(): JSONObject? {
        val configFile = File(ExpressApplication.instance().filesDir, CONFIG_FILE_NAME)
        // A missing file, unreadable bytes or invalid JSON all end in null; the stream is closed
        // in finally in every case.
        if (!configFile.exists()) return null
        var inputStream: BufferedInputStream? = null
        try {
            inputStream = BufferedInputStream(FileInputStream(configFile))
            val readData = inputStream.readBytes()
            val resultJson = JSONObject(String(readData, Charset.defaultCharset()))
            return resultJson
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }
        return null

    }

    /**
     * Runs a blocking execute(), so it must be called off the Android main thread. It returns true
     * only after the whole body is written to the config file.
     */
    fun downloadConfigFile(downloadUrl: String): Boolean {
        var jsonString = ""
        val req = Request.Builder()
                .url(downloadUrl)
                .addHeader("Content-Type", "application/json")
                .build()
        var bufferedReader: BufferedReader? = null
        var bufferedWriter: BufferedWriter? = null
        var byteStream: InputStream? = null
        try {
            // Builds a new client on every call with a five-minute connect timeout; the other
            // timeouts keep OkHttp defaults.
            val resp = OkHttpClient.Builder()
                    .connectTimeout(5L, TimeUnit.MINUTES)
                    .build().newCall(req).execute()
            // A non-2xx response returns false before the file is opened, so the stored config
            // stays as it was.
            if (!resp.isSuccessful) {
                resp.close()
                return false
            }
            resp.body!!.apply {
                byteStream = byteStream()
                bufferedReader = BufferedReader(InputStreamReader(byteStream!!))
                // Opening the FileWriter truncates the stored file at once, so if reading the body
                // then fails, the file is left empty.
                bufferedWriter = BufferedWriter(FileWriter(File(ExpressApplication.instance().filesDir,
                        CONFIG_FILE_NAME)))
            }
            var line = bufferedReader!!.readLine()
            while (line != null){
                // readLine strips line breaks, so the lines are joined without them; JSON still
                // parses because newlines between tokens are only whitespace.
                jsonString += line
                line = bufferedReader?.readLine()
            }
            bufferedWriter!!.write(jsonString)
            bufferedWriter?.flush()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bufferedReader?.close()
            bufferedWriter?.close()
            byteStream?.close()
        }
        return false
    }

    fun getCancelReasonList(itemKey: String): List<CancelReason>? {
        // Loads the config on first use; if the file is missing, configJson stays null and the
        // method returns null.
        if (configJson == null) updateConfig()
        val itemArray = configJson?.optJSONArray(itemKey) ?: return null
        val itemList = mutableListOf<CancelReason>()
        for (i in 0 until itemArray.length()) {
            // Elements must be Ints, or the cast throws. The label key joins itemKey and the id,
            // so "reasons" with element 2 reads "reasons.2".
            itemList.add(CancelReason(itemArray[i] as Int, getLocalizedText("$itemKey.${itemArray[i]}") ?: ""))
        }
        return itemList
    }

    fun getCardTypeList(itemKey: String): List<CardTypeItem>? {
        if (configJson == null) updateConfig()
        val itemArray = configJson?.optJSONArray(itemKey) ?: return null
        val cardTypeList = mutableListOf<CardTypeItem>()
        for (i in 0 until itemArray.length()) {
            // Each element must be an object; for anything else optJSONObject gives null and the
            // optInt call throws.
            val cardId = itemArray.optJSONObject(i).optInt("id")
            cardTypeList.add(CardTypeItem(cardId, getLocalizedText("$itemKey.${cardId}") ?: ""))
        }
        return cardTypeList
    }

    fun getConfigItemListFromJson(itemKey: String): List<ConfigItem>? {
        if (configJson == null) updateConfig()
        val itemArray = configJson?.optJSONArray(itemKey) ?: return null
        val detailList = mutableListOf<ConfigItem>()
        for (i in 0 until itemArray.length()) {
            // Elements are plain numbers. A non-numeric element gives id 0 and reads the label
            // "itemKey.0".
            detailList.add(ConfigItem(itemArray.optLong(i), getLocalizedText("$itemKey.${itemArray.optInt(i)}") ?: ""))
        }
        return detailList
    }

    fun getMaterialList(itemKey: String): List<MaterialData>? {
        if (configJson == null) updateConfig()
        val itemArray = configJson?.optJSONArray(itemKey) ?: return null
        val materialList = mutableListOf<MaterialData>()
        for (i in 0 until itemArray.length()) {
            // Each element is an object with id, volume and price; a missing volume gives "" and a
            // missing price gives 0.
            val id = itemArray.optJSONObject(i).optInt("id")
            val name = getLocalizedText("$itemKey.${id}") ?: ""
            val volume = itemArray.optJSONObject(i).optString("volume")
            val price = itemArray.optJSONObject(i).optInt("price")
            materialList.add(MaterialData(id, name, volume, price))
        }
        return materialList
    }

    /**
     * Rereads the file on each call and replaces configJson, which becomes null if the file is
     * gone. It also refreshes COUNTRY but leaves provinceCache untouched.
     */
    fun updateConfig() {
        configJson = readConfigFile()
        COUNTRY = ExpressApplication.instance().resources.getString(R.string.country)
    }
}
