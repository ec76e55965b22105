package express.navigation

import android.content.Context

/**
 * 物料navigator
 */
interface MaterialNavigator {
    /**物料列表 */
    fun materialRecord(context: Context)
    /**申请物料 */
    fun orderMaterial(context: Context)
}
