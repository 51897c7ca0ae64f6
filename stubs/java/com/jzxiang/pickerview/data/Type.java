// Stand-in for the TimePickerDialog library's Type: which date and time wheels the dialog shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** Year, month, day, hour and minute. */
    ALL
}
