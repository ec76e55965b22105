/*
 * Keeps restrict data in a private shared-preferences file with one entry for each of three UI
 * languages (th, zh, en), and hands it out without a network call while it is at most an hour old
 * and the server mode is online. Otherwise restrict fetches it through a Retrofit service and
 * turns each failure into a Result.Fail or Result.Error. For some error codes it asks a configured
 * code handler, which may ask for a retry or a jump. saveCache writes the entries and stamps
 * timeData, and getCache reads that timestamp back to decide freshness.
 */
package com.velmebex.common.restrict

import android.content.Context
import android.text.TextUtils
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ServerMode
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.netx.Result
import com.velmebex.core.netx.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.google.gson.Gson
import language.LanguageStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.Calendar

class RestrictDataSource {
    companion object {
        private const val FILE_RESTRICT_DATA_CACHE = "restrict_data_cache"
        private const val KEY_RESTRICT_DATA_TH = "key_restrict_data_th"
        private const val KEY_RESTRICT_DATA_ZH = "key_restrict_data_zh"
        private const val KEY_RESTRICT_DATA_EN = "key_restrict_data_en"
        /**
         * 3,600,000 ms, the cache lifetime used by getCache.
         */
        private const val hourMilliseconds = 1 * 60 * 60 * 1000
    }

    /**
     * Returns null for any other language, a missing or empty entry, a stale entry, or a
     * non-online server mode. Otherwise it returns the parsed cached object.
     */
    private suspend fun getCache(): RestrictData? {
        return withContext(Dispatchers.IO){
            val sp =
                ExpressApplication.instance().getSharedPreferences(FILE_RESTRICT_DATA_CACHE, Context.MODE_PRIVATE)
             var restrictData:RestrictData?=null
            val language = LanguageStore.getLocal().language.lowercase()
            // The value of this if/else is the result of withContext, so the bare null here is the
            // return value for unsupported languages.
            if (language != "th" && language != "zh" && language != "en") {
                null
            } else {

                val restrictCacheStr = if (language == "en") {
                    sp.getString(KEY_RESTRICT_DATA_EN, null)
                } else if (language == "zh") {
                    sp.getString(KEY_RESTRICT_DATA_ZH, null)
                } else {
                    sp.getString(KEY_RESTRICT_DATA_TH, null)
                }
                if (!TextUtils.isEmpty(restrictCacheStr)) {
                    val currentTime = Calendar.getInstance()
                    val gson = Gson()
                    val cacheData = gson.fromJson(restrictCacheStr, RestrictData::class.java)
                    val validTime = cacheData.timeData
                    // Example: an entry stamped at T is still used at T+3,600,000 but not at
                    // T+3,600,001.
                    if ((currentTime.time.time - validTime) <= hourMilliseconds && ExpressApplication.serverMode == ServerMode.ONLINE) {//一小时内在线模式使用缓存
                        restrictData =cacheData
                    }
                }
                restrictData

            }

        }

    }


    /**
     * A cache hit is wrapped as a success with no network call. On a miss, one request is made,
     * plus at most one retry if a handler asks for it.
     */
    suspend fun restrict(): Result<ResponseData<RestrictData>, ResponseData<RestrictData>>? {
    var restrictData =getCache()
    if (restrictData!==null){
        val tempRestrict =ResponseData(restrictData)
        return Result.Success(tempRestrict)
    }else{
        // If the "pub" lookup gives null, the default fetchCallUrl() result becomes the base URL.
        val baseUrl =fetchCallUrl(true, "pub")
        val call =Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl ?: fetchCallUrl()).build().create(RestrictService::class.java).restrict()
        try {
            val response = call.awaitFlashResponse()
            // A null response makes !! throw, which the Throwable catch below turns into
            // Result.Error.
            return Result.Success(response!!)
        } catch (e: FlashErrorResponse) {
            val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
            if (specifiedCodeHandlers.isEmpty()) {
                // With no handlers configured, the error payload is passed on as is. The safe cast
                // yields null if it is not a ResponseData.
                return Result.Fail(e.data as? ResponseData<RestrictData>)
            }
            // Look for a network-level handler registered for the returned error code
            val handler =
                specifiedCodeHandlers.find { it.codeType == CodeType.NET && (e.data as? ResponseData<*>)?.code == it.handleCode }
            if (handler != null) {
                when (handler.handle(
                    (e.data as ResponseData<*>).code,
                    e.data.message,
                    e.data.data,
                    call.request()
                )) {
                    HandleType.RETRY -> {
                        return  try {
                            // Repeat the request with the original headers
                            val retryOkHttp = call.clone()
                            val headerFields = call.request().headers
                            for (entry in headerFields) {
                                retryOkHttp.request().headers.newBuilder().add(entry.first, entry.second)
                            }
                            val data = retryOkHttp.awaitFlashResponse()
                            Result.Success(data!!)
                        } catch (e: FlashErrorResponse) {
                            Result.Fail(e.data as? ResponseData<RestrictData>)
                        } catch (e: IOException) {
                            Result.Error(e)
                        } catch (e: Throwable) {
                            Result.Error(e)
                        }
                    }
                    HandleType.JUMP -> {
                        // The true flag marks this failure as needing a jump.
                        return Result.Fail(e.data as ResponseData<RestrictData>, true)
                    }
                    else -> {
                        return Result.Fail(e.data as ResponseData<RestrictData>)
                    }
                }
            } else{
                return Result.Fail(e.data as? ResponseData<RestrictData>)

            }
        } catch (e: IOException) {
            // Network I/O failures become Result.Error. The next catch takes every other
            // throwable, including the one from !!.
            return Result.Error(e)
        } catch (e: Throwable) {
                return Result.Error(e)
        }


    }

}

    /**
     * Uses the same language gate and key choice as getCache, so an entry written here is read
     * back under the same language.
     */
    fun saveCache(data: RestrictData){
        val language = LanguageStore.getLocal().language.lowercase()
        if (language != "th" && language != "zh" && language != "en") {
            return
        } else {
            // A zero timestamp is replaced with the current time. This changes the passed object
            // and keeps a new entry fresh for one hour.
            if (data.timeData==0L){
                data.timeData= System.currentTimeMillis()
            }
            val sp =
                ExpressApplication.instance().getSharedPreferences(FILE_RESTRICT_DATA_CACHE, Context.MODE_PRIVATE)
            val et = sp.edit()
            et.putString(if (language=="en") KEY_RESTRICT_DATA_EN else if (language=="zh") KEY_RESTRICT_DATA_ZH else  KEY_RESTRICT_DATA_TH, Gson().toJson(data))
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so a later getCache sees the entry.
            et.apply()
        }
    }


}
