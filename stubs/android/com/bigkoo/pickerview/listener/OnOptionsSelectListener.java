// Stand-in for com.contrarywind:Android-PickerView (not served): gets the chosen index of each
// column when an OptionsPickerView is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
