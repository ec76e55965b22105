/*
 * Drives two Bluetooth printer SDKs from one object. PrintPP is queried synchronously, while the
 * FlashToy ByPrinter answers through ByPrinterCallback into the internal fields here.
 * connectDevice picks the SDK by device name, and printContent then uses whichever link is up,
 * trying FlashToy first. Each FlashToy query raises a pending flag, sends the request and polls
 * with delay until the callback lowers the flag or the rounds run out. Both print paths block
 * overlapping jobs with isSending, check the printer status and then wait for the printer's end
 * marker.
 */
package com.velmebex.express.order

import app.analytics.AnalyticsReporter
import android.os.Bundle
import android.util.Log
import com.welvelin.sdk.ByPrinter
import com.example.sdk.PrintPP
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.printer.log.DeviceReqData
import com.velmebex.express.printer.receiver.BluetoothPrinter
import com.velmebex.express.user.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object VelmeBexPrinter {

    private const val TAG = "VelmeBexPrinter"

    /**
     * Set by connectDevice before the connection attempt, so it keeps the last requested name even
     * when connecting fails. The FlashToy, F2 and PeriPage name checks read it.
     */
    var connectedDeviceName: String = ""
        private set
    /**
     * Both SDK objects are created on first access of this object, and each reports back through
     * its callback class into the fields below.
     */
    private val printPP = PrintPPCallback(ExpressApplication.instance())
    private val byPrinter = ByPrinterCallback(
        ExpressApplication.instance(),
        ByStatusCallback()
    )
    /**
     * Prevents two print jobs at once: both print paths return false while it is set, and each
     * clears it in a finally block.
     */
    var isSending = false
    /**
     * Set once the print block has been sent, which ends printByPrintPP's read loop.
     */
    private var jobDone = false
    /**
     * Written by both SDK callbacks and by disconnect, isConnected and checkPrinterVersion. Both
     * print paths read it before and during a job.
     */
    internal var connected = false
    private var responseReceived = false
    /**
     * Set by ByPrinterCallback to the one-byte reply -86. printByFlashToy treats any non-null
     * value as the job's completion.
     */
    internal var lastResponse: ByteArray? = null
    /**
     * Set when checkPrinterVersion refuses a PeriPage printer, and read-and-cleared by
     * getRestrictPeriPageStatus.
     */
    private var restrictPeriPage = false
    /**
     * statusPending, statusOk and lastStatus form a handshake with ByPrinterCallback:
     * printerStatus raises the flag, and the callback stores the status byte and lowers it.
     */
    internal var statusPending = false
    internal var statusOk = true
    internal var lastStatus = -1
    /**
     * The same handshake is used for the FlashToy MAC request made by getMacAddress and
     * getPrintInfo.
     */
    internal var macPending = false
    internal var lastMac = ""

    /**
     * 获取打印机状态
     *
     */
    suspend fun printerStatus(isFlashToy: Boolean = false): Pair<Boolean, Int> {
        // The first element only echoes isFlashToy. The second is the status, or -1 when no link
        // answered.
        var status = -1
        lastStatus = -1
        // With isFlashToy true, the PrintPP link is skipped even when it is up, so only the
        // FlashToy SDK is asked.
        if (!isFlashToy && printPP.isConnected) {
            status = printPP.printerStatus()
            // PrintPP returning -1 is taken as a lost link, so both SDKs are disconnected and
            // isSending is cleared.
            if (status == -1) {
                disconnect()
                return Pair(isFlashToy, status)
            }
            return Pair(isFlashToy, status)
        } else if (byPrinter.isConnectedBY) {
            // The flag is raised before the request is sent because ByPrinterCallback stores a
            // status reply only while it is set.
            statusPending = true
            if (!byPrinter.printerStatusBY()) {
                statusPending = false
                disconnect()
                return Pair(isFlashToy, status)
            }
            var count = 0
            // Polls every 400 ms for up to 50 rounds, about 20 s. On timeout lastStatus is still
            // the -1 set above, unless a reply arrived late.
            while (count++ < 50) {
                delay(400)
                if (count == 50 || !statusPending) {
                    break
                }
            }
            // Holds the raw status byte. For example 0x04 gives 4, which both print paths reject
            // because they accept only 0 or 1.
            status = lastStatus
            statusPending = false
            return Pair(isFlashToy, status)
        }
        return Pair(isFlashToy, status)
    }


    /**
     * 格式化MAC地址
     * 以空格分隔的各段用冒号连接，最长17个字符
     *
     */
    fun formatMac(str: String): String {
        // Example: "AA BB CC DD EE FF" builds "AA:BB:CC:DD:EE:FF:" (18 chars), which is cut to 17
        // to drop the last colon. "AA BB" builds "AA:BB:", which becomes "AA:BB" by dropping the
        // trailing colon.
        val stringBuilder: StringBuilder = StringBuilder()
        // Splits on single spaces, so runs of spaces produce empty parts and double colons. A
        // blank input yields "".
        for (part: String in str.trim().split(Regex(" "))) {
            stringBuilder.append(part).append(":")
        }
        var currentMac = stringBuilder.toString()
        return currentMac.substring(
            0,
            if (stringBuilder.length > 17) 17 else (stringBuilder.length - 1)
        )
    }


    /***
     * 去除MAC地址的无用的标点符号
     *
     */
    fun modifyString(str: String): String {
        // Removes whitespace and ASCII punctuation, so for example "AA:BB-CC" becomes "AABBCC".
        return str.replace(Regex("[\\s\\p{Punct}]"), "")
    }

    fun connectDevice(bluetoothDevice: BluetoothPrinter): Boolean {
        try {
            connectedDeviceName = bluetoothDevice.name
            // Names starting with "FlashToy" go to the ByPrinter SDK and all others to PrintPP.
            // Any exception from either connect call is reported as false.
            if (bluetoothDevice.name.startsWith("FlashToy")) {
                return byPrinter.connectBY(bluetoothDevice.name.toString(), bluetoothDevice.address)
            }
            return printPP.connect(bluetoothDevice.name.toString(), bluetoothDevice.address)
        } catch (e: Exception) {
            return false
        }
    }

    fun disconnect() {
        // Both SDKs are told to disconnect, whichever one is connected. Clearing isSending keeps a
        // later print from being blocked.
        printPP.disconnect()
        byPrinter.disconnectBY()
        isSending = false
        connected = false
    }

    /**
     * 是否连接BT打印机
     *
     * @param isOnlyFlashToy 是否只检查FlashToy打印机(默认否)
     */
    fun isConnected(isOnlyFlashToy: Boolean = false): Boolean {
        if (isOnlyFlashToy) {
            // The FlashToy SDK is asked directly, since connected is shared with PrintPP.
            val flashToyConnected = byPrinter.isConnectedBY
            // This only ever raises connected; when the FlashToy link is absent the flag is left
            // as it was.
            if (flashToyConnected) connected = true
            return flashToyConnected
        }
        // PrintPP is asked first, with FlashToy as the fallback.
        connected = printPP.isConnected
        if (!connected) {
            connected = byPrinter.isConnectedBY
        }
        // The version check runs only on a PrintPP link and can clear connected. The return below
        // reads the flag after the check, so a refused PeriPage gives false.
        if (connected && printPP.isConnected) {
            checkPrinterVersion()
        }
        return connected
    }


    /**
     * 使用已连接的打印机打印
     *
     */
    suspend fun printContent(
        thick: Int = 1,
        isCheckStatus: Boolean,
        byPrintBlock: (ByPrinter.() -> Unit)? = null,
        printPPBlock: (PrintPP.() -> Unit)? = null
    ): Boolean {
        // FlashToy wins when both links are up. thick applies only to that path, because
        // printByPrintPP always sets thickness 1. A null block still runs a job with only the
        // SDK's own calls.
        if (byPrinter.isConnectedBY) {
            return printByFlashToy(thick, isCheckStatus) {
                byPrintBlock?.invoke(this)
            }
        }
        if (printPP.isConnected) {
            return printByPrintPP {
                printPPBlock?.invoke(this)
            }
        }
        return false
    }

    suspend fun getMacAddress(): String {
        return withContext(Dispatchers.Default) {
            // PrintPP answers synchronously. Here its MAC has separators stripped, whereas
            // getPrintInfo formats the same value with colons.
            if (printPP.isConnected) {
                val macAddress = printPP.printerMac()
                val result = modifyString(macAddress)
                AnalyticsReporter.report("alison", Bundle().apply {
                    putString("mac", "$result")
                })
                return@withContext result
            }
            if (!byPrinter.isConnectedBY) {
                return@withContext ""
            }
            lastMac = ""
            macPending = true
            // macPending is raised before the request so that ByPrinterCallback stores the reply.
            // The reply's hex text is then returned unchanged.
            byPrinter.printerMacBY()
            var count = 0
            // Waits up to 20 × 100 ms. lastMac is reset first, so on timeout "" is
            // returned.
            while (count++ < 20) {
                delay(100)
                if (count == 20 || !macPending) {
                    break
                }
            }
            // The flag is lowered on timeout too, so a late reply is not taken as the answer to
            // the next request.
            macPending = false
            AnalyticsReporter.report("flashtoy", Bundle().apply {
                putString("mac", "$lastMac")
            })
            return@withContext lastMac
        }
    }

    /**
     * Returns null when neither link is up. Otherwise it returns a DeviceReqData tagged with the
     * SDK in use and the current user's account and type.
     */
    suspend fun getPrintInfo(): DeviceReqData? {
        return withContext(Dispatchers.Default) {
            if (printPP.isConnected) {
                val macAddress = printPP.printerMac()
                val formattedMacAddress = formatMac(macAddress)
                AnalyticsReporter.report("alison", Bundle().apply {
                    putString("mac", "$formattedMacAddress")
                })
                return@withContext DeviceReqData(
                    mac = formattedMacAddress,
                    userAccount = UserHelper.userAccount(ExpressApplication.instance()),
                    userType = UserHelper.userType(ExpressApplication.instance()),
                    deviceType = "alison"
                )
            }
            if (!byPrinter.isConnectedBY) {
                return@withContext null
            }
            // Uses the same 20 × 100 ms handshake as getMacAddress. On timeout the data carries an
            // empty mac.
            lastMac = ""
            macPending = true
            byPrinter.printerMacBY()
            var count = 0
            while (count++ < 20) {
                delay(100)
                if (count == 20 || !macPending) {
                    break
                }
            }
            macPending = false
            AnalyticsReporter.report("flashtoy", Bundle().apply {
                putString("mac", "$lastMac")
            })
            return@withContext DeviceReqData(
                mac = lastMac,
                userAccount = UserHelper.userAccount(ExpressApplication.instance()),
                userType = UserHelper.userType(ExpressApplication.instance()),
                deviceType = "flashtoy"
            )
        }
    }


    /**
     * Checks run in a fixed order: the link flag, then a job already in progress, then the printer
     * status, where only 0 or 1 let the job go on.
     */
    private suspend fun printByPrintPP(block: PrintPP.() -> Unit): Boolean {
        if (!connected) {
            return false
        }
        if (isSending) {
            return false
        }
        isSending = true
        try {
        // Called without isFlashToy, so the status comes from PrintPP while that link is up.
        val (_, printerStatus) = printerStatus()
        if (printerStatus != 0 && printerStatus != 1) {
            return false
        }
        return withContext(Dispatchers.Default) {
            isSending = true
            jobDone = false
            if (!connected) {
                isSending = false
                lastResponse = null
                return@withContext false
            }
            var retry = 0
            printPP.setThickness(1)
            if (!connected) {
                isSending = false
                lastResponse = null
                return@withContext false
            }
            var b: ByteArray? = null
            // Reads the printer's replies until one holds byte 79 or 75, which starts the job. The
            // loop gives up after 20 reads without such a byte.
            while (true) {
                b = printPP.readPrintResult()
                retry++
                if (b != null) {
                    var offset = 0
                    while (b != null && offset < b.size) {
                        val c = b[offset]
                        if (c.toInt() == 79 || c.toInt() == 75) {
                            printPP.enablePrinter()
                            printPP.printerWakeup()
                            block.invoke(printPP)
                            printPP.stopPrintJob()
                            // Once the job has been sent, jobDone ends the outer loop whatever the
                            // end-marker wait yields.
                            jobDone = true
                            responseReceived = false
                            if (connected) {
                                // 等待打印机回传结束标志 0xAA
                                retry = 0
                                // Up to 10 more reads look for the end marker. Without it the
                                // method returns false even though the job was sent.
                                while (retry < 10 && !responseReceived) {
                                    b = printPP.readPrintResult()
                                    retry++
                                    Log.e(TAG, retry.toString())
                                    if (b != null) {
                                        offset = 0
                                        while (offset < b.size) {
                                            if (b[offset].toInt() == -86) {
                                                Log.e(TAG, "send over;")
                                                delay(100)
                                                responseReceived = true
                                            }
                                            offset++
                                        }
                                    }
                                }
                            }
                        }
                        offset++
                    }
                }
                if (retry == 20 || jobDone) {
                    break
                }
            }
            isSending = false
            lastResponse = null
            // True only when the end marker was read.
            responseReceived
        }
        } finally {
            isSending = false
        }
    }

    fun deviceIsFlashToy(input: String?): Boolean {
        // Because && binds tighter than ||, either name can match. For example, input
        // "FlashToy-F2" with a connected "FlashToy-X" still gives true.
        return input != null && input.startsWith("FlashToy") && !input.startsWith(
            "FlashToy-F2"
        ) ||
                connectedDeviceName.startsWith("FlashToy") && !connectedDeviceName.startsWith(
            "FlashToy-F2"
        )
    }


    /**
     * Unlike the PrintPP path, the status check here is optional and asks only the FlashToy SDK.
     */
    private suspend fun printByFlashToy(thick: Int, isCheckStatus: Boolean, block: ByPrinter.() -> Unit): Boolean {
        if (!connected) {
            return false
        }
        if (isSending) {
            return false
        }
        isSending = true
        try {
        if (isCheckStatus) {
            val (_, printerStatus) = printerStatus(true)
            if (printerStatus != 0 && printerStatus != 1) {
                return false
            }
        }
        return withContext(Dispatchers.Default) {
            isSending = true
            jobDone = false
            if (!connected) {
                isSending = false
                lastResponse = null
                return@withContext false
            }
            // Sends wake, thickness, enable, the caller's block and stop in turn, then waits for
            // lastResponse from ByPrinterCallback.
            byPrinter.printerWakeupBY()
            byPrinter.setThicknessBY(thick)
            byPrinter.enablePrinterBY()
            block.invoke(byPrinter)
            byPrinter.stopPrintJobBY()
            jobDone = true
            responseReceived = false
            // If the link dropped during the job, false is returned without waiting.
            if (!connected) {
                isSending = false
                lastResponse = null
                return@withContext responseReceived
            }
            var count = 0
            // Checks lastResponse and then sleeps 400 ms, for up to 50 rounds (about 20 s).
            while (count++ < 50) {
                if (lastResponse != null) {
                    responseReceived = true
                }
                delay(400)
                if (count == 50 || responseReceived) {
                    break
                }
            }
            isSending = false
            // Cleared so that the next job cannot see this job's end marker.
            lastResponse = null
            responseReceived
        }
        } finally {
            isSending = false
        }
    }

    private fun checkPrinterVersion() {
        // For example "V1.52" lowercases to "v1.52", chars 1 to 4 give 1.52, and the link is kept.
        // A version of 1.53 or more, or one without a leading v (read as 0.0), disconnects PrintPP
        // and sets restrictPeriPage.
        if (connectedDeviceName.startsWith("PeriPage")) {
            // Strings shorter than five chars, or with a non-numeric version part, throw, and the
            // catch applies the same restriction.
            try {
                val printerVersion = printPP.printerVersion().lowercase()
                val version = if (printerVersion.startsWith("v")) {
                    val substring = printerVersion.substring(1, 5)
                    substring.toFloat()
                } else {
                    0.0f
                }
                if (version >= 1.53f || version == 0.0f) {
                    printPP.disconnect()
                    connected = false
                    restrictPeriPage = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                printPP.disconnect()
                connected = false
                restrictPeriPage = true
            }
        }
    }

    fun deviceIsF2(input: String?): Boolean {
        // Applies the same name test as deviceIsFlashToy, but for the F2 prefix, on either the
        // given or the connected name.
        return input != null && input.startsWith("FlashToy-F2") ||
                connectedDeviceName.startsWith("FlashToy-F2")
    }

    fun getRestrictPeriPageStatus(): Boolean {
        // Read-and-clear: after one true, later calls return false until checkPrinterVersion
        // refuses a printer again.
        val act = restrictPeriPage
        restrictPeriPage = false
        return act
    }
}
