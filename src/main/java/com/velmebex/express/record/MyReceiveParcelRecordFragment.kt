/*
 * Re-exposes MyReceiveParcelListFragment in this package as an open, unchanged subclass.
 */
package com.velmebex.express.record

import com.velmebex.enterpriseuser.record.MyReceiveParcelListFragment

open class MyReceiveParcelRecordFragment : MyReceiveParcelListFragment()
