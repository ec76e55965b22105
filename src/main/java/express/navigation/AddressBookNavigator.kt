package express.navigation

import android.content.Context

/**
 * 通讯录跳转
 */
interface AddressBookNavigator {
    /**B端 通讯录列表*/
    fun startBAddressBook(context: Context,type:Int)
    /**C端 通讯录列表*/
    fun startCAddressBook(context: Context,type:Int)
}
