/*
 * Bottom sheet that lists three fixed work-type labels in a vertical RecyclerView through
 * BottomAdapter. Tapping a row reports only its position, with empty text, to the ItemListener, so
 * callers map 0, 1 and 2 back to the labels themselves. The item click itself does not dismiss the
 * dialog; only the cancel button does.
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

class WorkTypeDialog(context: Context, layout: Int, listener: ItemListener) : BaseDialog1(context, layout) {

    private val mList: MutableList<String>
    private lateinit var mListener: ItemListener
    private lateinit var mAdapter: BottomAdapter
    var item = 0

    init {
        mListener = listener
        mList = ArrayList()
        setGravity(Gravity.BOTTOM)
        mList.add("施工")
        mList.add("搬家")
        mList.add("其他")
        mAdapter = BottomAdapter(R.layout.adapter_report, mList)
        // The layout passed to the constructor must provide rv_list and btn_cancel, since both are
        // looked up here.
        InitUtils(context, findViewById(R.id.rv_list))
                .setLinearLayoutManager(RecyclerView.VERTICAL)?.initAdapter(mAdapter, false)
        mAdapter.setOnItemClickListener { _, _, position -> mListener.onListener("", position) }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
