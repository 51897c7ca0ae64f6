// Stand-in for the WheelView library's OnItemSelectedListener: the wheel stopped on a new item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
