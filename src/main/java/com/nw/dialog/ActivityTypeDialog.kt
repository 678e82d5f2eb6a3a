/*
 * Bottom-anchored dialog listing five fixed activity-type labels in a vertical RecyclerView.
 * Tapping a row passes that label and its index to the ItemListener given at construction, and the
 * cancel button only dismisses.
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

class ActivityTypeDialog(context: Context, layout: Int, listener: ItemListener) : BaseDialog1(context, layout) {
    private lateinit var mAdapter: BottomAdapter
    var item=0
    private val mList = mutableListOf<String>()
    private var mListener: ItemListener = listener

    init {
        setGravity(Gravity.BOTTOM)
        mList.add("限时秒杀")
        mList.add("拼团打折")
        mList.add("精选好货")
        mList.add("每日推新")
        mList.add("好评回购")
        mAdapter = BottomAdapter(R.layout.adapter_report, mList)
        InitUtils(context, findViewById<RecyclerView>(R.id.rv_list)).setLinearLayoutManager(RecyclerView.VERTICAL).initAdapter(mAdapter, false)
        // The dialog stays open after a pick; dismissing is left to the listener or the cancel
        // button.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            mListener.onListener(mList[i], i)
        }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }


}
