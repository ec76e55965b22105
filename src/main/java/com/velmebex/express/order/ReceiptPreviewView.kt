/*
 * Lays out a white receipt and fills it from one response record. Either constructor inflates the
 * receipt layout into this view, so the IDs used by updateViews exist only after construction.
 * updateViews draws a CODE128 barcode of the parcel number and writes the sender, receiver and COD
 * details into fixed views of that layout.
 */
package com.velmebex.express.order

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.velmebex.enterpriseuser.task.MeowResData
import com.velmebex.express.ph.R
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase

/**
 * Preview view for the receipt
 */
class ReceiptPreviewView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }


    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_receipt_layout, this, true)
        setBackgroundColor(Color.WHITE)
    }

    @Throws(WriterException::class)
    fun updateViews(meowResData: MeowResData) {
        // The barcode is black with no margin on background colour 0, which is fully transparent
        // in ARGB; it is built at 800 by 200 px, and the declared WriterException from encoding
        // passes to the caller.
        val optionCreator = HmsBuildBitmapOption.Creator()
        val option =
            optionCreator.setBitmapMargin(0).setBitmapColor(Color.BLACK).setBitmapBackgroundColor(0)
                .create()
        val barcodeBitmap = ScanUtil.buildBitmap(
            meowResData.meow_pno,
            HmsScanBase.CODE128_SCAN_TYPE,
            800,
            200,
            option
        )
        findViewById<ImageView>(R.id.barcodeView).setImageBitmap(barcodeBitmap)
        // Parcel No
        findViewById<TextView>(R.id.parcelNo).text =
            meowResData.meow_pno.toString()

        // Sender Location
        findViewById<TextView>(R.id.deliveryFrom).text =
            "From\n${meowResData.src_abbreviation}"
        // Address parts are joined by tabs in the order detail, district, city, province, postal
        // code; string templates print any null field as "null".
        findViewById<TextView>(R.id.deliveryDetailAddress).text =
            "${meowResData.src_detail_address}\t${meowResData.src_district_name}" +
                    "\t${meowResData.src_city_name}\t${meowResData.src_province_name}\t${meowResData.src_postal_code}"

        // Sender User
        findViewById<TextView>(R.id.deliveryUser).text =
            "${meowResData.src_name}\n${meowResData.src_phone}"

        // Destination Location
        findViewById<TextView>(R.id.deliveryTo).text =
            "To\n${meowResData.dst_abbreviation}"
        // Uses the same tab-joined order as the sender address.
        findViewById<TextView>(R.id.receiveDetailAddress).text =
            "${meowResData.dst_detail_address}\t${meowResData.dst_district_name}" +
                    "\t${meowResData.dst_city_name}\t${meowResData.dst_province_name}\t${meowResData.dst_postal_code}"

        // Receiver User
        findViewById<TextView>(R.id.receiveUser).text =
            "${meowResData.dst_name}\n${meowResData.dst_phone}"

        // COD
        if (meowResData.cod_enabled && meowResData.cod_amount != null) {
            // Shown only when COD is enabled and an amount exists; otherwise its visibility stays
            // as the layout or an earlier call left it.
            findViewById<TextView>(R.id.codFlag).isVisible = true
        }
    }
}
