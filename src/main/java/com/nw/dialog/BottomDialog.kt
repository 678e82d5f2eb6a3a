/*
 * Bottom-anchored dialog with two fixed menu rows in a vertical RecyclerView. A tap reports the
 * row index to the ItemListener, and cancel dismisses.
 */
package com.nw.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nw.R
import com.nw.adapter.BottomAdapter
import com.nw.interfaces.ItemListener
import com.nw.utils.InitUtils

class BottomDialog(context: Context, layout: Int, listener: ItemListener) : BaseDialog1(context, layout) {
    private lateinit var mAdapter: BottomAdapter
    var item=0
    private val mList = mutableListOf<String>()
    private var mListener: ItemListener = listener

    init {
        setGravity(Gravity.BOTTOM)
        mList.add("编辑")
        mList.add("活动管理")
        mAdapter = BottomAdapter(R.layout.adapter_report, mList)
        InitUtils(context, findViewById<RecyclerView>(R.id.rv_list)).setLinearLayoutManager(RecyclerView.VERTICAL).initAdapter(mAdapter, false)
        // The label argument is always empty here, so callers tell the rows apart by index: 0 for
        // the first entry, 1 for the second.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            mListener.onListener("", i)
        }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }


}
