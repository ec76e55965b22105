/*
 * Fills each call record row with the phone number and a bracketed duration, the start time, and a
 * text colour that shows whether the call lasted any time.
 */
package com.velmebex.express.parcel.query.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.velmebex.express.parcel.query.api.RecordList
import com.velmebex.express.ph.R

class CallRecordAdapter : BaseAdapter<RecordList>(R.layout.item_call_record_layout){


    /**
     * Uses the call time format with call_duration when call_duration is above zero, otherwise the
     * ring time format with diabolo_duration; for example 30 gives call_time formatted with 30,
     * and 0 gives ring_time formatted with diabolo_duration.
     */
    private fun buildDurationText(recordList: RecordList, itemView: View) : String{
        val formatText = if(recordList.call_duration > 0){
            itemView.context.getString(R.string.call_time)
        }else{
             itemView.context.getString(R.string.ring_time)
        }

        return if(recordList.call_duration > 0){
            String.format(formatText, recordList.call_duration)
        }else{
            String.format(formatText, recordList.diabolo_duration)
        }
    }
    override fun fillData(holder: BaseViewHolder2, position: Int, data: RecordList) {
        holder.itemView.apply {
            findViewById<TextView>(R.id._call_record).text = data.phone + String.format("(%s)", buildDurationText(data, holder.itemView))
            findViewById<TextView>(R.id._call_record_time).text = data.start_time
            // The same call_duration > 0 test as the text: grey for a connected call, red for zero
            // or negative duration.
            findViewById<TextView>(R.id._call_record).setTextColor(
                Color.parseColor(
                    if(data.call_duration > 0) "#606266" else "#FF4A4A"
                )
            )

        }
    }

}
