/*
 * Shows a bottom sheet holding a vertical list of strings, with a cancel action that dismisses it.
 * onCreate builds the backing list and the adapter once. setData then replaces that same list's
 * contents and notifies the adapter, while setTitle and setOnItemClickListener write straight into
 * the inflated views. All three setters rely on onCreate having run first, since the adapter is
 * lateinit and the views only exist after setContentView.
 */
package com.talnolin.cloundlink.view

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.adapter.meeting.ConfListBottomAdapter

class CloudBottomSheetDialog : BottomSheetDialog {
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private lateinit var data:  MutableList<String>
    private lateinit var confListBottomAdapter: ConfListBottomAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.item_conf_list_bottom_layout)
        super.onCreate(savedInstanceState)
        data = ArrayList()
        confListBottomAdapter = ConfListBottomAdapter(
            R.layout.item_conf_list_bottom,
            data, context
        )
        findViewById<RecyclerView>(R.id.rec).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rec).adapter = confListBottomAdapter
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, themeId: Int) : super(context, themeId)


    fun setTitle(title:String){
        findViewById<TextView>(R.id.tv_name).text = title
    }

    fun setData(data: List<String>){
        this.data.clear()
        this.data.addAll(data)
        confListBottomAdapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener:BaseQuickAdapter.OnItemClickListener){
        confListBottomAdapter.setOnItemClickListener(onItemClickListener)
    }
}
