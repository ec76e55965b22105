/*
 * Lets the user write a remark from free text plus seven preset phrases, then returns the trimmed
 * result to the calling activity. The presets come from string resources. Each is wrapped as
 * RemarksData with its list position and shown as a selectable tag, and selecting or clearing a
 * tag rewrites the input field. Text passed in the arguments under REMARKS_TEXT fills the input
 * and preselects every tag whose phrase it already contains. A counter shows the trimmed length as
 * the user types. Confirming finishes the activity with RESULT_OK only when that length is at most
 * MAX_LENGTH.
 */
package com.velmebex.express.remarks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView


import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.ph.R
import com.velmebex.widget.flowlayout.FlowLayout
import com.velmebex.widget.flowlayout.TagAdapter
import com.velmebex.widget.flowlayout.TagFlowLayout
import com.velmebex.widget.titlebar.TitleBar

import toast.ToastUtils

class RemarksFragment :TitledFragment(){
    companion object{
        const val REMARKS_TEXT = "remarks_text_key"
        /**
         * Inclusive upper bound on trimmed characters: 350 is accepted and 351 is rejected with a
         * toast.
         */
        private const val MAX_LENGTH = 350
    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_remarks
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewPrepared(
        view: View?,
        bundle: Bundle?
    ) {
        // Back pops this fragment when preFragment exists; otherwise it closes the whole activity.
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener {
            if(preFragment != null){
                pop()
            }else{
                _mActivity.finish()
            }
        }
        // Each RemarksData index equals its position in list, and the select listener and
        // preselection both use that position as the tag position.
        val list = arrayListOf<RemarksData>()
        resources.getString(R.string.remark0).let {
            list.add(RemarksData(0,it))
        }
        resources.getString(R.string.remark1).let {
            list.add(RemarksData(1,it))
        }
        resources.getString(R.string.remark2).let {
            list.add(RemarksData(2,it))
        }
        resources.getString(R.string.remark3).let {
            list.add(RemarksData(3,it))
        }
        resources.getString(R.string.remark4).let {
            list.add(RemarksData(4,it))
        }
        resources.getString(R.string.remark5).let {
            list.add(RemarksData(5,it))
        }
        resources.getString(R.string.remark6).let {
            list.add(RemarksData(6,it))
        }
        val adapter = object : TagAdapter<Any>(list){
            override fun getView(parent: FlowLayout, position: Int, t: Any): View {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.view_tag_layout,null) as TextView
                v.text = (t as RemarksData).remarks
                return v
            }
        }
        requireView().findViewById<TagFlowLayout>(R.id.commonRemarks).adapter = adapter
        requireView().findViewById<TagFlowLayout>(R.id.commonRemarks).setOnSelectListener(object :TagFlowLayout.OnSelectListener{
            override fun onSelected(selectPosSet: MutableSet<Int>) {
                val size = list.size
                // Strip each tag's text from the input, then append it again if the tag is selected
                for (i in 0 until size){
                    val text = requireView().findViewById<EditText>(R.id.remarksInput).text
                    // Each pass reads the field again because the previous pass may have rewritten
                    // it. Example: with "hi A " in the field and tag "A" cleared, " A " is
                    // removed, leaving "hi". If "A" is selected instead, the result is "hi A ".
                    val newText = text.replace(Regex(" "+list[i].remarks+" "),"")
                    if(selectPosSet.contains(i)){
                      requireView().findViewById<EditText>(R.id.remarksInput).setText("$newText ${list[i].remarks} ")
                    }else{
                      requireView().findViewById<EditText>(R.id.remarksInput).setText(newText)
                    }
                }
                // Moves the cursor to the end so typing continues after the appended phrases.
                requireView().findViewById<EditText>(R.id.remarksInput).setSelection(requireView().findViewById<EditText>(R.id.remarksInput).text.length)
            }
        })

        arguments?.also {
            requireView().findViewById<EditText>(R.id.remarksInput).setText(it.getString(REMARKS_TEXT))
            // The counter starts at the trimmed character count of the passed text. A missing
            // REMARKS_TEXT entry leaves it at whatever the empty field gives.
            requireView().findViewById<TextView>(R.id.tv_word_count).text = requireView().findViewById<EditText>(R.id.remarksInput).text.toString().trim().length.toString()
            // Preselect the tags whose text is already in the input
            val hs = hashSetOf<Int>()
            // Plain substring match, so a phrase counts even when it is not surrounded by spaces
            // in the passed text.
            list.indices
                .filter { requireView().findViewById<EditText>(R.id.remarksInput).text.contains(list[it].remarks) }
                .forEach { hs.add(it) }


           if(hs.isNotEmpty()) {
               adapter.selectedList = hs
           }

        }
        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
           // The trimmed text is both what gets measured and what gets returned, so trailing
           // spaces left by tag appends are never counted or sent back.
           val txt =  requireView().findViewById<EditText>(R.id.remarksInput).text.toString().trim()
               if (txt.length > MAX_LENGTH){
                   ToastUtils.userToast(this@RemarksFragment,getString(R.string.remark_maximum_length_msg))
               }else {
                   Intent().also {
                       it.putExtra(REMARKS_TEXT, txt)
                       _mActivity.setResult(Activity.RESULT_OK, it)
                       _mActivity.finish()
                   }
               }
        }
        // This fixed label repeats MAX_LENGTH, so change both together.
        requireView().findViewById<TextView>(R.id.tv_word_total).text = "/350"
        requireView().findViewById<EditText>(R.id.remarksInput).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including the setText calls from the tag listener, so the
                // count stays current when tags change; a null Editable shows 0.
                requireView().findViewById<TextView>(R.id.tv_word_count).text = s?.trim()?.length?.toString()?:"0"
            }
        })
    }
}
