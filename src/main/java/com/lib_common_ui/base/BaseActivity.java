package com.lib_common_ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Template of the app's screens: onCreate runs initVariables, initViews and loadData in that order.
 * Screens set their layout in initViews; the layout's @BindView/@OnClick members are bound as soon
 * as it is set, so initViews can use them. Also holds one plain loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /** Reads the intent and sets fields, before any view exists. */
    protected abstract void initVariables();

    /** Sets the layout and sets up the views. */
    protected abstract void initViews(Bundle savedInstanceState);

    /** Requests the screen's data. */
    protected abstract void loadData();

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
