/*
 * Shared text helpers: a peso suffix for amounts, a leading space for postal codes, a parcel share
 * message, and two fixed flags.
 */
package express.common.text

import android.view.View
import com.velmebex.express.core.BaseURL

object ExpressTextHelper {
    fun moneyText(money: String): String {
        return money + "₱"
    }

    //邮编补空格
    fun resolvePostalCode(postalCode: String): String {
        return " $postalCode"
    }

    //控制文本
    fun viewStatus(viewAddressParse: View) {
        viewAddressParse.visibility = View.VISIBLE
    }

    /**
     * 分享方式
     */
    val CHECK_DELIVERY_METHOD = false

    /**
     * 粘贴方式
     */
    val copyFromClipboard = true

    fun shareText(created_at:String,pno:String,dst_name:String,dst_phone:String):String{
        // Example: pno P123 gives the share URL, then date, tracking number, consignee and phone
        // lines, and ends with the URL plus /?se=P123.
        return "track your parcel at\n" + BaseURL.shareUrl() + "\nData:" +
                "${created_at}\nTracking No.:${pno}\nConsignee:${dst_name}\nTel:${dst_phone}" +
                "\n${BaseURL.shareUrl()}/?se=" + pno
    }
}
