/*
 * Test screen with one button that shows a "hello" toast. The companion's startActivity opens it
 * from a Context. Only initViews does work; initVariables and loadData are left empty.
 */
package com.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.lib_common_ui.base.BaseActivity
import com.lib_common_ui.utils.ToastUtil
import com.nw.R

class TestMainActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            // No new-task flag is added, so callers should pass an Activity context.
            val intent = Intent(context, TestMainActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 初始化View的代码写在该方法中
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // The layout must be set before findViewById, or btn1 cannot be found.
        setContentView(R.layout.activity_test_main)
        val btn1 = findViewById<Button>(R.id.btn1)
        btn1.setOnClickListener {
            ToastUtil.showTextToast(this, "hello")
        }
    }

    /**
     * 初始化变量
     */
    override fun initVariables() {

    }

    /**
     * 加载页面数据
     */
    override fun loadData() {

    }
}
