/*
 * Checks the server for newer configuration and address resources and applies them in the
 * background. syncResource reads the stored configuration version, asks the server for a newer
 * resource, downloads and applies it, and then saves the new version. It then hands AddressManager
 * a callback object: downloadConfig fetches the address resource URL, and ergodicData turns a
 * downloaded file into address rows through readResourceList. A local addressUpdated variable
 * links the address download step to the final save of the address-only version.
 */
package com.velmebex.configuration

import android.text.TextUtils
import android.util.Log
import app.prefs.ProfileStore
import app.sync.Syncable
import com.velmebex.configuration.api.data.ResourceData
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.address_lib.AddressLibInterface
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressTableItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ResourceServiceImpl @Inject constructor() : Syncable {

    /**
     * The subclass keeps the generic List<String> type at runtime, so Gson builds a list of
     * strings rather than an untyped list.
     */
    private class ResourceListTypeToken : TypeToken<List<String>>()

    // Reads the file as a JSON list of strings; null when the file is missing or can't be read
    fun readResourceList(file: File): List<String>? {
        if (!file.exists()) {
            return null
        }

        var buffered: BufferedInputStream? = null
        var list: List<String>? = null

        try {
            buffered = BufferedInputStream(FileInputStream(file))
            // The buffer is sized from available() and filled by a single read call, so the whole
            // file is expected to arrive in one read.
            val buffer = ByteArray(buffered.available())
            buffered.read(buffer, 0, buffer.size)
            val disData = String(buffer, Charset.defaultCharset())
            // If reading or parsing throws, list stays null, and the caller gets null just as for
            // a missing file.
            list = Gson().fromJson(disData, ResourceListTypeToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            buffered?.close()
        }
        return list
    }

    /**
     * Returns true at once, before any network work finishes; the actual work runs on the Default
     * dispatcher in GlobalScope and does not report its outcome through this return value.
     */
    override fun syncResource(): Boolean {
        val resVersion = ProfileStore.getCustomAppProfile("resversion")
        GlobalScope.launch(Dispatchers.Default) {

            // Holds the address resource version reported by downloadConfig; it stays 0 unless the
            // server answers with code 1.
            var addressUpdated: Long = 0;

            try {
                val tempCallURL = fetchCallUrl(true, "user")
                val callUrl = tempCallURL ?: fetchCallUrl()
                val okHttpClient: OkHttpClient = OkHttpClientProvider.getClientInstance()
                val retrofit = Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(callUrl)
                    .build()
                val configurationService = retrofit.create(ConfigurationService::class.java)
                // An empty stored version is sent as 0. Any other value is parsed as a Long, and a
                // non-numeric value throws, which the generic catch below handles.
                val resPostCall = configurationService.syncClientResource(if (TextUtils.isEmpty(resVersion)) 0 else resVersion.toLong())
                val resResponse = resPostCall.awaitFlashResponse(true, true, true) as ResponseData<*>?
                if (resResponse != null && resResponse.code == 1) {
                    val resourceData = resResponse.data as ResourceData?
                    if (resourceData != null) {
                        if (resourceData.download_url != null) {
                            // Save latest resource config url
                            ProfileStore.addCustomAppProfile("latest_config_res_url", resourceData.download_url.toString())

                            // Update config values when needed
                            val isConfigDownloaded: Boolean = withContext(Dispatchers.IO){
                                // The file download runs on the IO dispatcher, and the coroutine
                                // waits for its Boolean result.
                                ConfigurationReader.instance().downloadConfigFile(resourceData.download_url!!)
                            }
                            if (isConfigDownloaded) {
                                ConfigurationReader.instance().updateConfig()
                                // The version is stored only after a successful download and
                                // updateConfig. After a failed download the old version stays, so
                                // the next sync asks again from that version.
                                ProfileStore.addCustomAppProfile("resversion", resourceData.resversion.toString())
                            }
                        }
                    }
                }
            } catch (exception: FlashErrorResponse) {
                Log.e(javaClass.canonicalName, exception.errorResponse.message.toString())
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This step runs whether or not the configuration step above succeeded, because each
            // of its exceptions is caught before reaching here.
            val deferred = AddressManager.initAddress(object : AddressLibInterface {

                override suspend fun downloadConfig(): Pair<Int, String> {
                    val resVersion = ProfileStore.getCustomAppProfile("resversion_address_only")
                    try {
                        val tempCallURL = fetchCallUrl(true, "user")
                        val callUrl = tempCallURL ?: fetchCallUrl()
                        val okHttpClient: OkHttpClient =
                            OkHttpClientProvider.getClientInstance()
                        val retrofit = Retrofit.Builder()
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(callUrl)
                            .build()
                        val configurationService = retrofit.create(ConfigurationService::class.java)
                        // Unlike the configuration version, this one is parsed as an Int. A parse
                        // failure falls into the generic catch and yields code 2.
                        val resPostCall = configurationService.getAddressResource(if (resVersion.isEmpty()) 0 else resVersion.toInt())
                        val resResponse: ResponseData<*>? = resPostCall.awaitFlashResponse(true, true, true)
                        if (resResponse != null && resResponse.code == 1) {
                            val responseData = resResponse.data as ResourceData
                            if (responseData != null) {
                                addressUpdated = responseData.resversion;
                                // Code 1 carries the download URL, or an empty string when the
                                // server gave none. A response whose code is not 1, or any other
                                // exception, yields 2 with an empty URL. A FlashErrorResponse
                                // yields 0.
                                return Pair(1, responseData.download_url ?: "")
                            }
                        } else {
                            return Pair(2, "")
                        }
                    } catch (exception: FlashErrorResponse) {
                        Log.e(javaClass.canonicalName, exception.errorResponse.message.toString())
                        return Pair(0, "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return Pair(2, "")
                    }
                    return Pair(2, "")
                }


                override suspend fun ergodicData(file: File): MutableList<AddressTableItem>? {
                    // A missing or unreadable file yields null here, so the method returns an
                    // empty list.
                    val resource = readResourceList(file)
                    val addressTableList = mutableListOf<AddressTableItem>()
                    if (resource != null) {
                        for (r in resource) {
                            // Each entry must split into at least five fields, and field 4 must
                            // have at least six characters. Otherwise indexing or substring
                            // throws, and the exception leaves this method.
                            val split = r.split("| ")
                            val resCode = split[0]
                            val cityId = split[1]
                            val cityName = split[2]
                            val districtId = split[3]
                            val districtName = split[4]
                            // The three codes are prefixes of field 4. For a field starting
                            // "123456", spCode is "12", townId is "1234" and sortingId is
                            // "123456".
                            val spCode = split[4].substring(0, 2)
                            val townId = split[4].substring(0, 4)
                            val sortingId = split[4].substring(0, 6)
                            // The comparison "ph" == "th" is always false, so the last three
                            // arguments are always null and fields 5 to 7 are never read.
                            addressTableList.add(
                                AddressTableItem(
                                        "ph",
                                        spCode,
                                        cityName,
                                        townId,
                                        cityId,
                                        sortingId,
                                        resCode,
                                        districtName,
                                        districtId,
                                    if ("ph" == "th") split[7] else null,
                                    if ("ph" == "th") split[6] else null,
                                    if ("ph" == "th") split[5] else null,
                                )
                            )


                        }
                    }
                    return addressTableList
                }
            }).startAsyncResource(ExpressApplication.instance())
            // The address-only version is saved only when the address library's result is 0 and
            // downloadConfig recorded a version above 0. A null deferred skips the save.
            if (deferred?.await() == 0 && addressUpdated > 0) {
                ProfileStore.addCustomAppProfile("resversion_address_only", addressUpdated.toString())
            }
        }
        return true
    }

}
