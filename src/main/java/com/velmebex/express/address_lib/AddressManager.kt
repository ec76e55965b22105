/*
 * Keeps a local address table in sync with a downloadable config file and opens the address search
 * screen once that data is ready. An update job is started by startAsyncResource or startActivity:
 * it asks the registered AddressLibInterface for a download state and URL, downloads the file into
 * app storage, parses it through the same interface, and replaces every row in the address table.
 * The running or finished job is kept in result so callers can share it, and a flag in
 * "address_database" preferences records whether the last update finished. searchAddressRemote is
 * a separate server lookup that does not touch this state.
 */
package com.velmebex.express.address_lib

import android.app.Activity
import android.content.Context
import app.address2.AddressApi
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.addrbooks.data.AddResolutionQuestBody
import com.velmebex.express.addrbooks.data.AddressResolution
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Bundle
import android.text.TextUtils
import com.velmebex.core.activity.ShellActivity
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.fragment.TitledFragment
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.jetbrains.anko.internals.AnkoInternals

object AddressManager {

    /** Splits pasted text on the server (address/divide); only a code-1 answer reaches the callback. */
    suspend fun searchAddressRemote(activity: Activity, text: String, callback: (Int, String, AddressResolution) -> Unit, scope: CoroutineScope) {
        // A new Retrofit instance is built on every call, using the base URL returned by
        // fetchCallUrl().
        val response = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(fetchCallUrl()).build()
            .create(AddressApi::class.java).addressDetails(AddResolutionQuestBody(text)).awaitFlashResponse()
        // A null response skips the callback, and so does a finishing activity.
        if (response?.code == 1 && !activity.isFinishing) callback(response.code, response.message, response.data)
    }
    /**
     * Set by initAddress. If it is still null when an update runs, pair!! throws and the job
     * returns -4.
     */
    internal var mAddressLibInterface: AddressLibInterface? = null
    /**
     * The last update job, shared by startActivity and startAsyncResource. A value of 0 means the
     * data is usable.
     */
    private var result: Deferred<Int>? = null

    fun initAddress(addressLibInterface: AddressLibInterface): AddressManager {
        mAddressLibInterface = addressLibInterface
        // Returns the object itself so calls can be chained.
        return this
    }

    /**
     * 异步方法更新数据
     */
    private suspend fun asyncResourceInner(context: Context) {
        // The caller's coroutineContext, including its Job, is passed in, so the update runs as a
        // child of the caller and is cancelled with it.
        result = GlobalScope.async(coroutineContext) {
            try {
                // Clears the flag first, so it reads 1 only after a full run reaches
                // saveState(context, 1).
                saveState(context, 0)
                //获取下载地址
                val pair = mAddressLibInterface?.downloadConfig()
                val state: Int = pair!!.first
                // State 0 returns 0 right away: nothing is downloaded or parsed, and the flag
                // stays 0.
                if (state == 0) {
                    return@async 0
                } else {
                    var downloadUrl: String? = ""
                    // Only state 1 supplies a URL. State 2 and any other value, for example 3,
                    // keep the URL empty and end with -2.
                    if (state == 1) {
                        downloadUrl = pair.second
                    }
                    if (state == 2) {
                        return@async -2
                    }
                    if (TextUtils.isEmpty(downloadUrl)) {
                        return@async -2
                    }
                    val b = withContext(coroutineContext + Dispatchers.IO) {
                        downloadConfigFile(downloadUrl!!)
                    }
                    if (!b) {
                        return@async -2
                    }
                }
                val list =
                    withContext(coroutineContext + Dispatchers.Default) {
                        mAddressLibInterface?.ergodicData(
                            File(
                                ExpressApplication.instance().filesDir,
                                CONFIG_FILE
                            )
                        )
                    }
                // A missing or empty parse result gives -3, and the existing table rows are left
                // as they are.
                if (list.isNullOrEmpty()) {
                    return@async -3
                }
                // Example of the result codes: if the download succeeds and parsing yields rows,
                // the table is replaced, the flag becomes 1, and the job returns 0.
                insertDao(list)
                saveState(context, 1)
            } catch (e: Exception) {
                return@async -4
            }
            0
        }
    }

    internal suspend fun insertDao(list: List<AddressTableItem>) {
        withContext(Dispatchers.IO) {
            with(getFlashAppDatabaseAddress().addressDao()) {
                // Clearing before inserting makes the table hold only the rows from the latest
                // file.
                clearAll()
                insertAll(list)
            }
        }
    }

    const val CONFIG_FILE = "resource_config_file_address"
    internal fun downloadConfigFile(downloadUrl: String): Boolean {
        try {
            val request = okhttp3.Request.Builder().url(downloadUrl).addHeader(
                "Accept-Encoding",
                "gzip"
            ).build()
            val interceptor = GzipInterceptor()
            val response = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(100, TimeUnit.MINUTES)
                .build()
                .newCall(request)
                .execute()
            val bytes = ByteArray(2048)
            var len: Int
            val file = File(ExpressApplication.instance().filesDir, CONFIG_FILE)
            response.use {
                // On a non-2xx reply, false is returned before the file is opened, so the previous
                // file is not truncated.
                if (!it.isSuccessful) return false
                val stream = it.body!!.byteStream()
                FileOutputStream(file).use { fileOutputStream ->
                    while ((stream.read(bytes).also { len = it }) != -1) {
                        fileOutputStream.write(bytes, 0, len)
                    }
                    fileOutputStream.flush()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a missing body, yields false. A file that was partly written
            // by then stays on disk.
            return false
        }
        return true
    }

    //获取网点更新状态
    private fun getState(context: TitledFragment): Int {
        val shared = context.context!!.getSharedPreferences(
            "address_database",
            Context.MODE_PRIVATE
        )
        // Reads the flag written by saveState and returns 0 when it was never stored.
        return shared.getInt("state", 0)
    }

    //保存网点更新状态
    internal fun saveState(context: Context, state: Int) {
        val shared = context.getSharedPreferences(
            "address_database",
            Context.MODE_PRIVATE
        )
        val edit = shared.edit()
        edit.putInt("state", state)
        // commit writes synchronously, so the flag is on disk before the update continues.
        edit.commit()
    }

    suspend fun startActivity(requestCode: Int, context: TitledFragment, sort: Boolean = false): Int? {
        // A cancelled job is skipped because awaiting it would throw instead of returning a code.
        var currentState: Int? = result?.takeUnless { it.isCancelled }?.await();
        if (currentState == 0) {
            startAddress(context, requestCode, sort)
            return currentState
        }
        // Any earlier job that did not return 0 is dropped, so a new update is attempted, for
        // example after a -2.
        result?.apply {
            cancelAndJoin()
            result = null
        }
        currentState = startAsyncResource(context.requireContext())?.await()
        currentState?.let {
            if (it == 0) {
                startAddress(context, requestCode, sort)
            }
        }
        return currentState
    }

    private fun startAddress(fragment: TitledFragment, requestCode: Int, sort: Boolean = false) {
        // ShellActivity hosts the search fragment named by its canonical class name, and the sort
        // flag is passed in the params bundle.
        fragment.startActivityForResult(
            AnkoInternals.createIntent(
                fragment.requireActivity(),
                ShellActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to AddressSearchFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        this.putBoolean("sort", sort)
                    })
            ),
            requestCode
        )
    }

    suspend fun startAsyncResource(context: Context): Deferred<Int>? {
        result?.apply {
            // A job that is still running is returned as is, so concurrent callers share one
            // update instead of starting a second.
            if (!isCompleted) {
                return result
            }
        }
        asyncResourceInner(context)
        return result
    }
}
