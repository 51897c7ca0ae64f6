// Stand-in for the WheelView library's IPickerViewData: an item that gives its own text for a picker wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
