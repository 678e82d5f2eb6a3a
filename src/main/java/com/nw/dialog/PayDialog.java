/*
 * Lets the user pick a payment method in a bottom dialog: siv_wx reports index 1 and siv_zhifubao
 * index 2 to the listener. Neither tap closes the dialog, so the caller has to dismiss it.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;

import com.nw.R;
import com.nw.interfaces.ItemClickListener;
import com.nw.widget.ShowInfoView;

public class PayDialog extends BaseDialog {

    private ItemClickListener clickListener;

    /**
     * These initializers run after the BaseDialog constructor returns, which is why getView() can
     * already be called here.
     */
    private ShowInfoView sivWx = getView().findViewById(R.id.siv_wx);
    private ShowInfoView sivAli = getView().findViewById(R.id.siv_zhifubao);

    public PayDialog(Context context) {
        super(context, R.layout.dialog_pay, Gravity.BOTTOM);
        sivWx.setOnClickListener(view -> {
            clickListener.onItemClick("", 1, sivWx);
        });
        sivAli.setOnClickListener(view -> {
            clickListener.onItemClick("", 2, sivAli);
        });
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

}
