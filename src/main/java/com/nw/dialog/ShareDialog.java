/*
 * Shows a bottom share sheet and calls show() at the end of the constructor, so callers need not
 * call it. WeChat reports 3 and moments reports 4, each with its label as the text, and both close
 * the sheet; cancel just closes it.
 */
package com.nw.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.nw.R;
import com.nw.interfaces.ItemClickListener;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseNewDialog {

    private TextView btn_cancel;
    private TextView btn_wx;//微信
    private TextView btn_penyouquan;//朋友圈


    public ShareDialog(Context context, int goodsId, ItemClickListener itemClickListener) {
        super(context, R.layout.dialog_more);

        setGravity(Gravity.BOTTOM);
        btn_wx = findViewById(R.id.btn_wx);
        btn_penyouquan = findViewById(R.id.btn_penyouquan);
        btn_cancel = findViewById(R.id.btn_cancel);

        // context must be an Activity, because it is cast here to hide the soft keyboard before
        // the sheet appears.
        KeyboardUtils.hideSoftInput((Activity) context);

        btn_cancel.setOnClickListener(view -> dismiss());
        btn_wx.setOnClickListener(v -> {
            itemClickListener.onItemClick("微信", 3, btn_wx);
            dismiss();
        });
        btn_penyouquan.setOnClickListener(v -> {
            itemClickListener.onItemClick("朋友圈", 4, btn_penyouquan);
            dismiss();
        });


        show();
    }
}
