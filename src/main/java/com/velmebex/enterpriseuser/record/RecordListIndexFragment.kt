/*
 * Opens task detail screens from the record list by starting UserShellActivity, which receives the
 * detail fragment's class name and a Bundle of arguments as extras. Both handlers put the record's
 * id under "TaskId" and set an "isModify" flag. Modify mode always opens the order detail fragment
 * and adds a parcel list title. Read-only mode picks the detail fragment from the record's state.
 */
package com.velmebex.enterpriseuser.record

import android.os.Bundle
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 订单列表
 */
@AndroidEntryPoint
class RecordListIndexFragment : Hilt_RecordListIndexFragment() {

    /**
     * 打开任务详情（修改模式）
     */
    override fun toModifyTask(item: RecordItemData, state: Int) {
        val param = Bundle()
        param.putString("TaskId", item.id)
        param.putBoolean("isModify", true)
        param.putString("title", getString(R.string.parcel_list))
        // The fragment class name is passed as a string so the shell activity can host any
        // fragment.
        AnkoInternals.internalStartActivity(
            requireActivity(),
            UserShellActivity::class.java,
            arrayOf(
                "fragment_class_name" to OrderTaskDetailFragment::class.java.canonicalName,
                "params" to param
            )
        )
    }

    /**
     * 打开任务详情（状态为 2 时显示包裹任务详情）
     */
    override fun toTaskDetail(item: RecordItemData) {
        val param = Bundle()
        param.putString("TaskId", item.id)
        param.putBoolean("isModify", false)
        // A state of 2 opens the parcel detail fragment. Any other value, for example 0 or 3,
        // falls through to the order detail fragment.
        val fragmentClass = when (item.state) {
            2 -> ParcelTaskDetailFragment::class.java
            else -> OrderTaskDetailFragment::class.java
        }
        AnkoInternals.internalStartActivity(
            requireActivity(),
            UserShellActivity::class.java,
            arrayOf(
                "fragment_class_name" to fragmentClass.canonicalName,
                "params" to param
            )
        )
    }


}
