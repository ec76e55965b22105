/*
 * Drives the print flows under Robolectric. Each test reaches a screen, mostly by logging in and
 * tapping a Deliver tab entry, then taps through it and checks what the harness backend received.
 * It also checks for page files under the app's files directory. The helpers chain together:
 * deliverTab logs in by SMS code, fromDeliverTab opens an entry from there, pickPrinter answers
 * the connect dialog by broadcasting a fake found device, and waitUntil polls for up to 20
 * seconds. start() must run first, resetting the printer connection, saved printer and cached
 * user.
 */
package com.velmebex.express.printer

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.core.activity.ShellActivity
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.order.BlueToothDeviceListDialogActivity
import com.velmebex.express.printer.ui.view.DrawingBoard
import com.velmebex.express.printer.ui.view.TextPrinterView
import android.view.MotionEvent
import androidx.core.view.children
import org.robolectric.shadows.ShadowDialog
import com.velmebex.express.printer.receiver.BluetoothPrinter
import com.velmebex.express.printer.receiver.PrinterStorage
import com.velmebex.express.printer.ui.bluetooth.PrinterConnectDialogActivity
import com.velmebex.core.persistence.DeviceProfile
import java.net.HttpURLConnection
import java.net.URL
import com.velmebex.express.printer.ui.PrintMainActivity
import com.velmebex.express.printer.ui.print.TestPrintFragment
import com.velmebex.express.start.StartHarness
import app.ids.CacheApiEntryPoint
import com.google.gson.Gson
import com.velmebex.common.activity.delivery.PrintOrderActivity
import com.velmebex.express.order.batch.CBatchPrintFragment
import android.widget.TextView
import org.robolectric.shadows.ShadowAlertDialog
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.order.print.CPrintOrderFragment
import com.velmebex.express.main.DeliveryIndexFragment
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.user.api.common.UserData
import standin.backend.AccountEndpoints
import dagger.hilt.EntryPoints
import standin.backend.PrintEndpoints
import com.velmebex.widget.titlebar.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import com.velmebex.express.ph.R
import java.io.File
import java.time.Duration

/**
 * Find and connect a Bluetooth printer, print an order receipt, batch print receipts, print a free text
 * label, test print (the search filter: PrinterSearchRulesTest). The jobs go from the start: SMS login, the C Deliver tab's print
 * entries; the rules' tests open their page directly.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrintJobsTest {

    /**
     * One harness per test instance, started by start() and stopped by stop().
     */
    private val harness = StartHarness()

    @Before
    fun start() {
        harness.start()
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted and GPS and the Bluetooth adapter are switched on up front, so
        // the screens find them already in place.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Every test starts unconnected. The test print test checks the connection made by its own
        // pick.
        VelmeBexPrinter.disconnect()
        // no printer and no user kept from an earlier test (the stored settings outlive the application)
        PrinterStorage.saveLastDevice(null)
        EntryPoints.get(app, CacheApiEntryPoint::class.java).userCacheService().cleanUser()
        // the device's id, which the print reports are kept under
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun stop() = harness.stop()

    @Test
    fun freeTextLabelIsPrintedOnTheFlashToyPrinterPickedFromTheSearch() {
        // a text box added to the board is given its text with a double tap
        val board = fromDeliverTab(R.id.deliveryPrintTools)
        board.findViewById<View>(R.id.print_main_tab_text_box).performClick()
        // single() fails unless the tap added exactly one text box to the drawing board.
        val box = board.findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).children.filterIsInstance<TextPrinterView>().single()
        // Two down/up pairs at the same point make the double tap. The arguments to obtain are
        // down time, event time, action, x, y and meta state.
        repeat(2) { for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0)) }
        // Gives the input dialog time to open before it is read as the latest dialog.
        harness.waitFor(Duration.ofSeconds(1))
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id._input_text).setText("Box text")
            findViewById<View>(R.id._icon_submit).performClick()
        }
        assertEquals("Box text", box.text.toString())
        // preview reuses this activity, so the text box stays on the board next to the typed text.
        val main = preview("Hello label", board)
        // No printer is stored, so printing opens the connect dialog that pickPrinter answers.
        main.findViewById<View>(R.id.print_fragment_preview_print).performClick()
        harness.waitFor(Duration.ofSeconds(1))

        val dialog = pickPrinter(main, "FlashToy-F1", "00:11:22:33:44:55")
        val pages = File(RuntimeEnvironment.getApplication().filesDir, "welvelin")
        // A file appearing in this directory counts as a label reaching the printer.
        assertTrue("no label reached the printer", waitUntil { pages.listFiles()?.isNotEmpty() == true })
        // The connect dialog finishes once the label has been sent.
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun testPrintConnectsThePrinterPickedInTheConnectDialog() {
        deliverTab() // nothing in the tree opens the test print page: it is opened in the shell, as the Deliver tab opens its pages
        // FRAGMENT_KEY names the fragment the shell hosts.
        val shell = harness.launch(
            Intent(RuntimeEnvironment.getApplication(), UserShellActivity::class.java)
                .putExtra(ShellActivity.FRAGMENT_KEY, TestPrintFragment::class.java.name)
        )
        harness.waitFor(Duration.ofMillis(500))
        // Starting the test print opens the connect dialog.
        shell.findViewById<View>(R.id._begin_print).performClick()

        // Each test uses its own device address.
        pickPrinter(shell, "FlashToy-F1", "00:11:22:33:44:66")
        assertTrue("the picked printer was not connected", waitUntil { VelmeBexPrinter.isConnected(true) })
        // The connected name is the one set on the shadow device in pickPrinter.
        assertEquals("FlashToy-F1", VelmeBexPrinter.connectedDeviceName)
        val pages = File(RuntimeEnvironment.getApplication().filesDir, "welvelin")
        assertTrue("the test page was not printed", waitUntil { pages.listFiles()?.isNotEmpty() == true })
    }

    /** The printer list dialog lists the printers its search finds (nothing in the tree opens it: it is opened by itself). */
    @Test
    fun thePrinterListShowsThePrintersFound() {
        deliverTab()
        val dialog = harness.launch(Intent(RuntimeEnvironment.getApplication(), BlueToothDeviceListDialogActivity::class.java))
        // The dialog first starts an activity for a result. Answering it with RESULT_OK lets the
        // search go on.
        shadowOf(dialog).receiveResult(shadowOf(dialog).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99")
        shadowOf(device).setName("FlashToy-F1")
        // Sent through the dialog's context, so its registered receiver gets the found device.
        dialog.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        harness.waitFor(Duration.ofMillis(500))
        val list = dialog.findViewById<RecyclerView>(R.id.bluetoothList)
        // A RecyclerView only creates its rows once it is measured and laid out; before that
        // childCount is 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Each row is a TextView showing the device's name, and only the one device appears.
        assertEquals(listOf("FlashToy-F1"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun anEmptyBoardIsNotPreviewed() {
        val main = harness.launch(Intent(RuntimeEnvironment.getApplication(), PrintMainActivity::class.java))
        // The title bar's right image submits the board. With no text typed, it shows the toast
        // instead of the preview.
        main.findViewById<TitleBar>(R.id.print_fragment_board_title).imageRight.performClick()
        harness.waitFor(Duration.ofSeconds(2))
        assertEquals(main.getString(R.string.content_cannot_be_empty), ShadowToast.getTextOfLatestToast())
        // A missing print view counts as not shown.
        assertFalse(main.findViewById<View>(R.id.print_fragment_preview_print)?.isShown ?: false)
    }

    @Test
    fun aStoredPrinterIsSearchedForOnlyWhenTheServerHasAPrintReportOfItFromThisDevice() {
        PrinterStorage.saveLastDevice(BluetoothPrinter("FlashToy-F1", "00:11:22:33:44:77"))
        val main = preview("Again")
        val print = main.findViewById<View>(R.id.print_fragment_preview_print)
        print.performClick()
        // The print tap first asks the server for this device's printer reports.
        assertTrue(harness.awaitRequest("GET /api/user/v1/orders/printer/list"))
        harness.waitFor(Duration.ofSeconds(1))
        // With no report yet, the stored printer is passed over and the connect dialog opens.
        // nextStartedActivity consumes that start.
        assertEquals(PrinterConnectDialogActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The report names the same printer and address as the stored one, under this device's
        // client id.
        val report = """{"printer_name":"FlashToy-F1","device_id":"${DeviceProfile.getInstance().clientId}","mac_address":"00:11:22:33:44:77"}"""
        (URL(harness.backend.root() + "/api/user/v1/orders/printer/report").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(report.toByteArray()) }
            assertEquals(200, responseCode)
        }
        harness.waitFor(Duration.ofSeconds(1))
        Thread.sleep(700) // the print button ignores a second tap within 600 ms
        print.performClick()
        // This time no connect dialog opens; the next start is the Bluetooth enable request for
        // the stored printer.
        assertTrue(waitUntil { shadowOf(main).peekNextStartedActivity()?.action == BluetoothAdapter.ACTION_REQUEST_ENABLE })
    }

    @Test
    fun orderReceiptIsCreatedFromTheFormAndPrintedOnThePickedPrinter() {
        // withSender gives the cached user a default sender address, which the receipt's sender is
        // taken from.
        val form = fromDeliverTab(R.id.deliveryReceiptPrint, withSender = true)
        assertEquals(CPrintOrderFragment::class.java.name, form.intent.getStringExtra(ShellActivity.FRAGMENT_KEY))
        form.findViewById<EditText>(R.id.receiverName).setText("Ben Reyes")
        form.findViewById<EditText>(R.id.receiverMobile).setText("09181234567")
        form.findViewById<EditText>(R.id.receiverAddress).setText("12 Rizal Ave")
        form.findViewById<View>(R.id.addressZoneSelector).performClick()
        // The zone selector opens the region search for a result.
        assertTrue("the region search was not opened", waitUntil { shadowOf(form).peekNextStartedActivityForResult() != null })
        // as the app's address table holds it (data/address_resource.json)
        val region = AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Tondo", "PH010101", "1012")
        // The search's result is handed back by hand, carrying the picked region under
        // ADDRESS_ITEM_KEY.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, region))
        // With every field filled, printing opens the connect dialog instead of a toast.
        form.findViewById<View>(R.id.printReceipt).performClick()
        harness.record(form, "print-order-form")

        pickPrinter(form, "FlashToy-F1", "00:11:22:33:44:88")
        // The order is only created after a printer is picked.
        assertTrue("no order was created", harness.awaitRequest("POST /api/user/v1/orders/create/meow"))
        val pages = File(RuntimeEnvironment.getApplication().filesDir, "welvelin")
        assertTrue("no receipt reached the printer", waitUntil { pages.listFiles()?.isNotEmpty() == true })
        assertTrue("the print was not reported", harness.awaitRequest("POST /api/user/v1/orders/printer/report"))
        val order = PrintEndpoints.lastReceipt()!!
        // The receiver comes from the form, the district from the picked region, and the sender
        // from the default address.
        assertEquals(listOf("Ben Reyes", "Tondo", "Ana Cruz"), listOf("dst_name", "dst_district_name", "src_name").map { order[it].asString })
    }


    @Test
    fun anIncompleteReceiptOrderIsNeitherSentNorPrinted() {
        // Opened directly, without logging in, on a saved user.
        val form = receiptForm()
        form.findViewById<EditText>(R.id.receiverName).setText("Ben Reyes")
        form.findViewById<View>(R.id.printReceipt).performClick()
        // Only the name is filled, so the phone check stops the print.
        assertEquals("Receiver phone is missing", ShadowToast.getTextOfLatestToast())
        // Nothing is started, so no connect dialog opens.
        assertEquals(null, shadowOf(form).peekNextStartedActivity())
        // The backend never saw an order creation.
        assertFalse("POST /api/user/v1/orders/create/meow" in harness.backend.requests())
    }

    @Test
    fun batchOfReceiversIsEnteredThenEachOrderIsCreatedAndPrinted() {
        val screen = fromDeliverTab(R.id.deliveryBatchPrint, withSender = true)
        assertEquals(CBatchPrintFragment::class.java.name, screen.intent.getStringExtra(ShellActivity.FRAGMENT_KEY))
        screen.findViewById<View>(R.id._to_list).performClick()
        // The list opens inside the same screen; its parse button shows it is there.
        assertTrue("the batch list was not opened", waitUntil { screen.findViewById<View>(R.id._parse) != null })
        screen.findViewById<View>(R.id.addressZoneSelector).performClick()
        assertTrue("the region search was not opened", waitUntil { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val region = AddressTableItem("Philippines", "PH", "PH01", "PH01", "Manila", "PH0101", "Tondo", "PH010101", "101201")
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, region))
        // One receiver as name, phone and address, separated by commas.
        screen.findViewById<EditText>(R.id._input).setText("Ben Reyes, 09181234567, 12 Rizal Ave")
        screen.findViewById<View>(R.id._parse).performClick()
        confirmDialog() // recognise the text
        confirmDialog() // add the receiver
        harness.record(screen, "batch-list")
        screen.findViewById<View>(R.id._next).performClick()
        confirmDialog() // save the batch
        // The count reads as starting with "1 " once the batch of one receiver is handed back.
        assertTrue("the batch was not handed back", waitUntil { screen.findViewById<TextView>(R.id._count)?.text?.startsWith("1 ") == true })
        // the list opened again shows the receivers it is handed; saved again unchanged
        screen.findViewById<View>(R.id._to_list).performClick()
        assertTrue("the reopened list lost its receivers", waitUntil { "Ben Reyes" in harness.visibleTexts(screen.window.decorView) })
        screen.findViewById<View>(R.id._next).performClick()
        confirmDialog()
        // The list is closed once its parse button is gone.
        assertTrue(waitUntil { screen.findViewById<View>(R.id._parse) == null })
        screen.findViewById<View>(R.id._print).performClick()
        pickPrinter(screen, "FlashToy-F1", "00:11:22:33:44:88")
        // After the printer is picked, a confirmation dialog asks before printing the batch.
        assertTrue(waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        confirmDialog() // print the batch
        assertTrue("no order was created", harness.awaitRequest("POST /api/user/v1/orders/create/meow"))
        val pages = File(RuntimeEnvironment.getApplication().filesDir, "welvelin")
        assertTrue("no receipt reached the printer", waitUntil { pages.listFiles()?.isNotEmpty() == true })
        assertTrue("the print was not reported", harness.awaitRequest("POST /api/user/v1/orders/printer/report"))
        // The batch order carries the same receiver, district and sender as the single receipt.
        assertEquals(listOf("Ben Reyes", "Tondo", "Ana Cruz"), PrintEndpoints.lastReceipt()!!.let { order ->
            listOf("dst_name", "dst_district_name", "src_name").map { order[it].asString } })
    }

    /**
     * Waits for a showing alert and taps its positive button. It then idles the main looper so the
     * work the click posted runs before the next step.
     */
    private fun confirmDialog() {
        assertTrue("no dialog", waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The receipt print form of a C user whose default sender address is in Manila. */
    private fun receiptForm(): Activity {
        // The user is saved straight into the cache; no login happens.
        saveUserWithSender()
        return harness.launch(Intent(RuntimeEnvironment.getApplication(), PrintOrderActivity::class.java)
            .putExtra(ShellActivity.FRAGMENT_KEY, CPrintOrderFragment::class.java.name))
    }

    /**
     * Used both when saving a user directly and when adding the default sender after login.
     */
    private val sender = """{"name":"Ana Cruz","phone":"09170000001","country_code":"PH","province_code":"PH01","city_code":"PH0101",
        "district_code":"PH010102","detail_address":"5 Mabini St","postal_code":"100001","dst_default":false,"src_default":true}"""

    /** A C user whose default sender address is in Manila. */
    private fun saveUserWithSender() {
        // The sender JSON becomes the profile's src_default_address.
        val user = Gson().fromJson("""{"tid":"t1","sessionid":"s1","profile":{"id":7,"mobile":"09170000001","country_code":"PH","src_default_address":$sender}}""", UserData::class.java)
        EntryPoints.get(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java).userCacheService().saveUser(user)
    }

    /** Start → guest index → "Log in" → SMS code: the C main screen with its Deliver tab shown. */
    private fun deliverTab(): FragmentActivity {
        val welcome = harness.launch(harness.launcherIntent())
        // The welcome screen moves on by itself after a delay.
        harness.waitFor(Duration.ofSeconds(3))
        // followFrom opens the activity the given one started.
        val index = harness.followFrom(welcome)!!
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index)!!
        login.findViewById<EditText>(R.id.mobileInput).setText("09170000001")
        login.findViewById<View>(R.id.login_type).performClick() // from the password panel to the SMS code
        login.findViewById<View>(R.id.smsCodeRequestView).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/send_sms_code"))
        // The code is the one the backend issued for this number.
        login.findViewById<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode("09170000001"))
        // Login needs the service agreement checked.
        login.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        login.findViewById<View>(R.id.loginBtn).performClick()
        // Waits until the login has started the main screen.
        assertTrue(waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        val main = harness.followFrom(login) as FragmentActivity
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        harness.waitFor(Duration.ofMillis(500))
        return main
    }

    /** The Deliver tab's entry tapped: the page it opens. [withSender]: the user's default sender address is in Manila (as the address book sets it on the cached user). */
    private fun fromDeliverTab(entry: Int, withSender: Boolean = false): Activity {
        val main = deliverTab()
        // This runs after login, on the user the login cached, so commonUser() is not null.
        if (withSender) {
            val users = EntryPoints.get(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java).userCacheService()
            users.saveUser(users.commonUser()!!.apply { profile!!.src_default_address = Gson().fromJson(sender, AddressData::class.java) })
        }
        // Exactly one visible DeliveryIndexFragment must be on the main screen.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<DeliveryIndexFragment>().single { it.isVisible }
        tab.requireView().findViewById<View>(entry).performClick()
        return harness.followFrom(main)!!
    }

    /** The board with the text typed in, submitted to its preview. */
    private fun preview(text: String, main: Activity = harness.launch(Intent(RuntimeEnvironment.getApplication(), PrintMainActivity::class.java))): Activity {
        // The default launches a fresh PrintMainActivity. A page passed in from fromDeliverTab
        // must also be one.
        assertTrue(main is PrintMainActivity)
        main.findViewById<EditText>(R.id.print_fragment_board_input).setText(text)
        main.findViewById<TitleBar>(R.id.print_fragment_board_title).imageRight.performClick()
        // the board is drawn and cut into pages off the main thread
        assertTrue(waitUntil { main.findViewById<View>(R.id.print_fragment_preview_print)?.isShown == true })
        harness.record(main, "print-preview")
        return main
    }

    /** The connect dialog the screen opened: it searches, lists the printer found, and hands the tapped one back. */
    private fun pickPrinter(from: Activity, name: String, address: String): Activity {
        // peek leaves the start in place, so followFrom can still open the dialog.
        val request = shadowOf(from).peekNextStartedActivityForResult()
        assertNotNull("the printer connect dialog was not opened", request)
        val dialog = harness.followFrom(from)!!
        // it asks for Bluetooth to be on, then searches
        val enable = shadowOf(dialog).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        shadowOf(dialog).receiveResult(enable.intent, Activity.RESULT_OK, null)
        // The address names the device; the name set next is what the dialog shows.
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        shadowOf(device).setName(name)
        dialog.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        harness.waitFor(Duration.ofMillis(500))
        harness.record(dialog, "printer-search")
        val list = dialog.findViewById<RecyclerView>(R.id.dialog_printer_connect_rv)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The only device found is the first row, and tapping it picks it.
        list.getChildAt(0).performClick()
        // The dialog's result and intent are handed back to the opener by hand.
        shadowOf(from).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        return dialog
    }

    /**
     * Returns whether check turned true within 20 seconds.
     */
    private fun waitUntil(check: () -> Boolean) = StartHarness.until(Duration.ofSeconds(20), check)
}
