// Stand-in for com.contrarywind:Android-PickerView (not served): a bottom dialog with one to
// three linked WheelViews (the second and third follow the choice in the one before); confirm
// hands the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Unlike the library's OptionsPickerView, this one has no setSelectOptions to preselect items and
 * no setPicker overload taking two lists; only the one-list and three-list forms exist.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1, wheel2, wheel3;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int textSize) {
        super(context);
        this.listener = listener;
        setTitleText(title);
        wheel1 = addWheel(dividerColor, textColorCenter, textSize);
        wheel2 = addWheel(dividerColor, textColorCenter, textSize);
        wheel3 = addWheel(dividerColor, textColorCenter, textSize);
        wheel1.setOnItemSelectedListener(index -> {
            wheel2.setCurrentItem(0);
            fillLinked();
        });
        wheel2.setOnItemSelectedListener(index -> {
            wheel3.setCurrentItem(0);
            fillLinked();
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fillLinked();
    }

    private void fillLinked() {
        int i1 = wheel1.getCurrentItem();
        if (options2 != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(i1 < options2.size() ? options2.get(i1) : null));
        }
        if (options3 != null) {
            List<List<T>> column = i1 < options3.size() ? options3.get(i1) : null;
            int i2 = wheel2.getCurrentItem();
            wheel3.setAdapter(new ArrayWheelAdapter<>(column != null && i2 < column.size() ? column.get(i2) : null));
        }
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), v);
        }
    }
}
