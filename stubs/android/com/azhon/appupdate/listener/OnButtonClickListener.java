// Stand-in for com.azhon:appupdate (not served): told which button of the update dialog was hit.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
