/*
 * Shows the activity_qiang_dan_details layout in a plain Dialog stretched to the display size,
 * with a half-strength dim behind it.
 */
package com.nw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.nw.R;

/**
 * 全屏的dialog
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        super(context);
        setContentView(R.layout.activity_qiang_dan_details);
        // Only this constructor sets the content and size; the other two pass straight through to
        // Dialog, leaving content and window size unset.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width and height are the default display size in pixels, so a 1080 x 2340 display gives
        // a 1080 x 2340 window.
        params.width = wm.getDefaultDisplay().getWidth();
        params.height = wm.getDefaultDisplay().getHeight();
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FullScreenDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
