// Stand-in for com.contrarywind:wheelview (not served): an item that gives its own text to a
// WheelView / picker row.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
