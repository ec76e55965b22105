/*
 * Test-print screen that turns its own layout into a bitmap and prints it through the base-class
 * flow, using a default PrintSetting.
 */
package com.velmebex.express.printer.ui.print

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.text.PrintSetting
import com.velmebex.express.printer.util.BitmapLoader
import kotlinx.android.synthetic.main.print_layout_test_print.*
import com.velmebex.express.ph.R

/**
 * 测试打印。
 *
 */
class TestPrintFragment: BasePrintFragment() {

    private var printBitmap: Bitmap? = null

    /**
     * Never replaced in this class, so test prints always use the default settings.
     */
    private var printSettings = PrintSetting()

    override fun getPrintBitmap(): Bitmap? {
        return this.printBitmap
    }

    override fun printSetting(): PrintSetting? {
        return this.printSettings
    }

    override fun getLayoutRes(): Int {
        return R.layout.print_layout_test_print
    }


    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // The capture is posted to the view's queue rather than done at once. Until it runs,
        // printBitmap stays null and a tap on the print button returns without doing anything.
        _all_view.post {
            // 将布局转换为bitmap 形式
            this@TestPrintFragment.printBitmap = BitmapLoader.createBitmapFromView(_all_view)
        }
        _begin_print.setOnClickListener {
            // 获取蓝牙设置，木有则去连接。
            val bitmap = getPrintBitmap() ?: return@setOnClickListener
            // Always goes through the permission check first, so a denied prompt stops the print
            // before any Bluetooth work begins.
            findBlueDeviceWithPermissionCheck(bitmap, this.printSettings)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
