/*
 * Bottom sheet that lists the numbers 1 to 100 as strings in a vertical RecyclerView. Tapping a
 * row passes both the row text and its position to the ItemListener, so position 0 arrives with
 * "1". The cancel button dismisses the dialog.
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
import com.nw.utils.PxUtils

class WorkYearDialog(context: Context, layout: Int, listener: ItemListener) :
    BaseDialog1(context, layout) {
    private val mList: MutableList<String>
    private var mListener: ItemListener? = null
    private var mAdapter: BottomAdapter? = null

    var item = 0

    init {
        mListener = listener
        mList = ArrayList()
        setGravity(Gravity.BOTTOM)
        // The height is a third of the screen height reported by PxUtils, using integer division;
        // for example, 2400 gives 800.
        setHeight(PxUtils.getScreenHeight(context)/3)
        for (i in 1..100) mList.add(i.toString())
        mAdapter = BottomAdapter(R.layout.adapter_report, mList)
        InitUtils(context, findViewById(R.id.rv_list))
            .setLinearLayoutManager(RecyclerView.VERTICAL)!!.initAdapter(mAdapter, false)
        mAdapter!!.setOnItemClickListener { adapter, view, position -> mListener!!.onListener(mList[position], position) }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
