/*
 * Shows share text in a centered dialog with one button, which hands that same text to the
 * listener with index 1 and then closes.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.nw.R;
import com.nw.interfaces.ItemClickListener;

public class InvitePinTuanDialog extends BaseDialog {

    private TextView tvContent;
    private TextView tvCopy;
    private ItemClickListener clickListener;

    public InvitePinTuanDialog(Context context, String content) {
        super(context, R.layout.dialog_share_text, Gravity.CENTER);
        init(content);
    }

    public  void setBtnText(String text){
        tvCopy.setText(text);
    }

    private void init(String content) {
        tvCopy = getView().findViewById(R.id.tvCopy);
        tvContent = getView().findViewById(R.id.tv_content);

        tvContent.setText(content);

        // The handler captures the constructor's content, so the listener gets the original text
        // even if tvContent is changed later.
        tvCopy.setOnClickListener(view -> {
            clickListener.onItemClick(content, 1, tvCopy);
            dismiss();
        });
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

}
