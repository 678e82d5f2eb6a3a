/*
 * Shows the child categories of one parent category in a list. newFragment stores the parent id
 * and a title in the arguments Bundle. onActivityCreated binds a HomeAdapter over homeList, reads
 * those arguments and requests the children with the id sent as "pid". A successful reply is
 * appended to homeList, which the adapter shares, and the adapter is then told to redraw.
 */
package com.nw.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.lib_network.okhttp.listener.DisposeDataListener
import com.lib_network.okhttp.request.RequestParams
import com.nw.R
import com.nw.api.RequestCenter
import com.nw.entity.CategoryResponse
import com.nw.ui.category.HomeAdapter
import java.util.ArrayList

class CategoryItemFragment : Fragment() {

    private var title: String = ""
    /**
     * The adapter holds this same list, so rows change only by appending here; each successful
     * reply adds to earlier rows rather than replacing them.
     */
    private val homeList = ArrayList<CategoryResponse.DataBean>()
    private lateinit var rootView : View
    private var homeAdapter: HomeAdapter? = null

    companion object{
        /**
         * The keys "id" and "title" must match the ones read in onActivityCreated.
         */
        fun newFragment(id : Int, title : String) : Fragment{
            val categoryItemFragment = CategoryItemFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putString("title", title)
            categoryItemFragment.arguments = bundle
            return categoryItemFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_category_item,container,false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is created before getChildData runs, so the success callback finds
        // homeAdapter already set.
        homeAdapter = HomeAdapter(activity,homeList)
        rootView.findViewById<ListView>(R.id.lv_home).adapter = homeAdapter
        // toString turns a missing title into the text "null"; the value is only stored.
        title = requireArguments().getString("title").toString()
        // With no "id" argument the request is sent with pid 0.
        val id = requireArguments().getInt("id",0)
        getChildData(id)
    }

    private fun getChildData(pid: Int) {
        val params = RequestParams()
        params.put("pid",pid.toString())
        RequestCenter.shop_goods_type(params,object :DisposeDataListener{
            override fun onSuccess(responseObj: Any) {
                // The cast matches the class passed as the last argument below.
                val categoryResponse = responseObj as CategoryResponse
                // An unsuccessful reply, like onFailure, leaves the list unchanged and shows
                // nothing.
                if (categoryResponse.success){
                    homeList.addAll(categoryResponse.data)
                    homeAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onFailure(reasonObj: Any) {
            }
        },CategoryResponse::class.java)
    }
}
