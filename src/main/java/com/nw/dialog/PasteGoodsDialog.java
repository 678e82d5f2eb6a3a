/*
 * Passes its layout and gravity straight to BaseDialog and adds no views or handlers of its own.
 */
package com.nw.dialog;

import android.content.Context;

public class PasteGoodsDialog extends BaseDialog {
    public PasteGoodsDialog(Context context, int layout, int gravity) {
        super(context, layout, gravity);
    }

    private void setData() {

    }
}
