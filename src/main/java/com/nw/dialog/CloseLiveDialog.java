/*
 * Asks the user to confirm closing a live stream in a centered dialog six sevenths of the screen
 * wide. Both buttons dismiss first and then report to the listener given to the constructor: index
 * 1 for btn_go_on and 0 for btn_close.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.nw.R;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.PxUtils;

/**
 * 确认关闭直播弹窗
 */
public class CloseLiveDialog extends BaseDialog1 {

    private TextView tvTitle;
    private TextView tvCancle;
    private TextView tvGoOn;

    public CloseLiveDialog(Context context, ItemClickListener clickListener) {
        super(context, R.layout.dialog_close_live);
        setGravity(Gravity.CENTER);
        setWidth(PxUtils.getScreenWidth(context)*6/7);
        tvTitle = getView().findViewById(R.id.tv_title);
        tvGoOn = getView().findViewById(R.id.btn_go_on);
        tvCancle = getView().findViewById(R.id.btn_close);

        tvGoOn.setOnClickListener(view -> {
            dismiss();
            clickListener.onItemClick("", 1, tvGoOn);
        });

        tvCancle.setOnClickListener(view -> {
            dismiss();
            clickListener.onItemClick("", 0, tvCancle);
        });

    }

    /**
     * These setters only change texts, and each reported index stays tied to its view, so
     * setLeftBtn relabels the button that reports 0.
     */
    public void setTitle(String title){
        this.tvTitle.setText(title);
    }

    public void setLeftBtn(String text){
        this.tvCancle.setText(text);
    }

    public void setRightBtn(String text){
        this.tvGoOn.setText(text);
    }

}
