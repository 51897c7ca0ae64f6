/*
 * A date-and-time wheel selector built from five MyNumbPicker wheels: year, month, day, hour and
 * minute. Each wheel shows suffixed labels and holds a 1-based value that indexes its label array.
 * init reads the year range and wheel visibility from XML, fills every label array, selects the
 * current time and only then attaches the change listeners. A year or month change rebuilds the
 * day labels to fit the month. Every change reads all five wheels, strips the suffixes, stores the
 * results in the string fields and reports them when a listener is set.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.dralero.ds_shop.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 自定义滚轮选择日期控件
 */

public class MyDatePicker extends RelativeLayout {
    private MyNumbPicker numbPickerY, numbPickerM, numbPickerD, numbPickerH, numbPickerMM;
    /**
     * Wheel value n shows months[n - 1], so value 1 is the first month, and the stripped text is
     * zero-padded, such as 03.
     */
    private final String[] months = new String[]{"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
    private MyOnValueChangedListener listener;
    private Context mContext;
    private int minyear;
    private int maxyear;

    /**
     * init overwrites these defaults, and each flag defaults to true there when its attribute is
     * absent.
     */
    private boolean showYear = false;
    private boolean showMonth = false;
    private boolean showDay = false;
    private boolean showHour = false;
    private boolean showMinute = false;

    /**
     * Last reported selection, each label with its suffix removed. They stay null until a non-null
     * listener is set, because only the listener paths fill them.
     */
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;

    public MyDatePicker(Context context) {
        this(context, null);
    }

    public MyDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        // Attributes are read before inflation because the year range sizes the year labels and
        // the flags decide which wheels are hidden.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.MyDatepickerView, 0, 0);
        minyear = ta.getInteger(R.styleable.MyDatepickerView_mdp_minYear, 1900);
        // With no maxYear attribute the range ends at the current year; minYear defaults to 1900.
        maxyear = ta.getInteger(R.styleable.MyDatepickerView_mdp_maxYear, c.get(Calendar.YEAR));
        showYear = ta.getBoolean(R.styleable.MyDatepickerView_mdp_showYear, true);
        showMonth = ta.getBoolean(R.styleable.MyDatepickerView_mdp_showMonth, true);
        showDay = ta.getBoolean(R.styleable.MyDatepickerView_mdp_showDay, true);
        showHour = ta.getBoolean(R.styleable.MyDatepickerView_mdp_showHour, true);
        showMinute = ta.getBoolean(R.styleable.MyDatepickerView_mdp_showMinute, true);
        ta.recycle();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.widget_mydatepicker, null);
        numbPickerY = view.findViewById(R.id.numbPickerY);
        numbPickerM = view.findViewById(R.id.numbPickerM);
        numbPickerD = view.findViewById(R.id.numbPickerD);
        numbPickerH = view.findViewById(R.id.numbPickerH);
        numbPickerMM = view.findViewById(R.id.numbPickerMM);

        // A hidden wheel is still configured below and still read in every callback, so its value
        // is reported even though it is not shown.
        if (!showYear) {
            numbPickerY.setVisibility(GONE);
        }
        numbPickerY.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止弹开输入键盘
        // The picker is passed to its own method, which swaps the divider drawable of its
        // argument.
        numbPickerY.setNumberPickerDividerColor(numbPickerY);
        // One label per year, counting both ends: minYear Y and maxYear Y + 10 give size 11 and
        // labels Y through Y + 10. maxYear must not be below minYear, or size is zero or negative.
        int size = maxyear + 1 - minyear;
        String[] yearStrings = new String[size];
        for (int i = 0; i < size; i++) {
            yearStrings[i] = (minyear + i) + "年";
        }
        numbPickerY.setDisplayedValues(yearStrings);
        numbPickerY.setMinValue(1);
        numbPickerY.setMaxValue(yearStrings.length);
        // Value size points at the last label, so the wheel starts on maxYear, not necessarily on
        // the current year.
        numbPickerY.setValue(size);

        if (!showMonth) {
            numbPickerM.setVisibility(GONE);
        }
        numbPickerM.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止弹开输入键盘
        numbPickerM.setNumberPickerDividerColor(numbPickerM);
        numbPickerM.setDisplayedValues(months);
        numbPickerM.setMinValue(1);
        numbPickerM.setMaxValue(months.length);
        // Calendar.MONTH counts from 0, so adding 1 maps it onto the 1-based wheel value.
        numbPickerM.setValue(c.get(Calendar.MONTH) + 1);

        if (!showDay) {
            numbPickerD.setVisibility(GONE);
        }
        numbPickerD.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止弹开输入键盘
        numbPickerD.setNumberPickerDividerColor(numbPickerD);
        // For February this reads the year wheel, which already holds its value, so the first day
        // count matches the selected year.
        int daySize = getDaySize(numbPickerM.getValue());
        String[] days = new String[daySize];
        for (int i = 1; i <= daySize; i++) {
            if (i >= 10) {
                days[i - 1] = i + "日";
            } else {
                days[i - 1] = "0" + i + "日";
            }
        }
        numbPickerD.setDisplayedValues(days);
        numbPickerD.setMinValue(1);
        numbPickerD.setMaxValue(days.length);
        // Calendar.DATE counts from 1, so day d is wheel value d and label index d - 1.
        numbPickerD.setValue(c.get(Calendar.DATE));

        if (!showHour) {
            numbPickerH.setVisibility(GONE);
        }
        numbPickerH.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止弹开输入键盘
        numbPickerH.setNumberPickerDividerColor(numbPickerH);
        String[] hours = new String[24];
        // Labels run from 00 to 23, so value h + 1 shows label h.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours[i] = "0" + i + "时";
            } else {
                hours[i] = i + "时";
            }
        }
        numbPickerH.setDisplayedValues(hours);
        numbPickerH.setMinValue(1);
        numbPickerH.setMaxValue(hours.length);
        numbPickerH.setValue(c.get(Calendar.HOUR_OF_DAY) + 1);

        if (!showMinute) {
            numbPickerMM.setVisibility(GONE);
        }
        numbPickerMM.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置禁止弹开输入键盘
        numbPickerMM.setNumberPickerDividerColor(numbPickerMM);
        String[] minutes = new String[60];
        // Labels run from 00 to 59, so value m + 1 shows label m.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes[i] = "0" + i + "分";
            } else {
                minutes[i] = i + "分";
            }
        }
        numbPickerMM.setDisplayedValues(minutes);
        numbPickerMM.setMinValue(1);
        // 60 equals minutes.length, which keeps every value inside the label array.
        numbPickerMM.setMaxValue(60);
        numbPickerMM.setValue(c.get(Calendar.MINUTE) + 1);
        // Listeners go on only after all five wheels have labels and values, since each callback
        // reads every wheel.
        setClickListener();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    //获取每月的天数
    private int getDaySize(int shotMonth) {
        // Takes a 1-based month. The Calendar supplies the year only when the year wheel is
        // hidden. Months 4, 6, 9 and 11, and any value outside 1 to 12, fall through to 30.
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        int daySize = 30;
        switch (shotMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daySize = 31;
                break;

            case 2:
                //判断是否是闰年
                int year;
                if (showYear) {
                    // Wheel value v maps back to minYear + v - 1, the inverse of the label loop in
                    // init: with minYear Y, value 5 is Y + 4.
                    year = minyear + numbPickerY.getValue() - 1;
                } else {
                    year = c.get(Calendar.YEAR);
                }
                // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400,
                // gets 29. So a year divisible by 100 but not by 400 gets 28.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    daySize = 29;
                } else {
                    daySize = 28;
                }
                break;
        }
        return daySize;
    }

    private void setClickListener() {
        // Only February depends on the year, so the day list is rebuilt only when the new count
        // differs from the current maximum. The selected day is kept, and NumberPicker clamps it
        // when the maximum shrinks, so day 29 becomes 28.
        numbPickerY.setOnValueChangedListener((picker, oldVal, newVal) -> {
            int oldDaySize = numbPickerD.getMaxValue();
            int newDaySize = getDaySize(numbPickerM.getValue());
            if (oldDaySize != newDaySize) {
                String[] days = new String[newDaySize];
                for (int i = 0; i < newDaySize; i++) {
                    days[i] = (i + 1 < 10 ? "0" : "") + (i + 1) + "日";
                }
                // Order matters. When shrinking, the maximum drops before the shorter labels go
                // in; when growing, the longer labels go in before the maximum rises. Either way
                // the label array always covers the value range.
                if (oldDaySize > newDaySize) {
                    numbPickerD.setMaxValue(newDaySize);
                    numbPickerD.setDisplayedValues(days);
                } else {
                    numbPickerD.setDisplayedValues(days);
                    numbPickerD.setMaxValue(newDaySize);
                }
            }
            if (listener != null) {
                // getValue() - 1 turns the 1-based wheel value into a label index, and replace
                // drops the suffix, so the fifth day label yields 05.
                year = numbPickerY.getDisplayedValues()[numbPickerY.getValue() - 1];
                year = year.replace("年", "");

                month = numbPickerM.getDisplayedValues()[numbPickerM.getValue() - 1];
                month = month.replace("月", "");

                day = numbPickerD.getDisplayedValues()[numbPickerD.getValue() - 1];
                day = day.replace("日", "");

                hour = numbPickerH.getDisplayedValues()[numbPickerH.getValue() - 1];
                hour = hour.replace("时", "");

                minute = numbPickerMM.getDisplayedValues()[numbPickerMM.getValue() - 1];
                minute = minute.replace("分", "");

                listener.valueChanged(year, month, day, hour, minute);
            }
        });

        // Unlike the year listener, a month change always rebuilds the day labels and resets the
        // day to 1, even when the count is unchanged.
        numbPickerM.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The old count comes from oldVal under the same year, so it matches the day wheel's
            // current maximum. It only decides the order of setMaxValue and setDisplayedValues.
            int oldDaySize = getDaySize(oldVal);
            int newDaySize = getDaySize(newVal);
            String[] days = new String[newDaySize];
            for (int i = 0; i < newDaySize; i++) {
                days[i] = (i + 1 < 10 ? "0" : "") + (i + 1) + "日";
            }
            if (oldDaySize >= newDaySize) {
                numbPickerD.setMinValue(1);
                numbPickerD.setMaxValue(newDaySize);
                numbPickerD.setDisplayedValues(days);
                numbPickerD.setValue(1);
            } else {
                numbPickerD.setDisplayedValues(days);
                numbPickerD.setMinValue(1);
                numbPickerD.setMaxValue(newDaySize);
                numbPickerD.setValue(1);
            }

            if (listener != null) {
                year = numbPickerY.getDisplayedValues()[numbPickerY.getValue() - 1];
                year = year.replace("年", "");

                month = numbPickerM.getDisplayedValues()[numbPickerM.getValue() - 1];
                month = month.replace("月", "");

                day = numbPickerD.getDisplayedValues()[numbPickerD.getValue() - 1];
                day = day.replace("日", "");

                hour = numbPickerH.getDisplayedValues()[numbPickerH.getValue() - 1];
                hour = hour.replace("时", "");

                minute = numbPickerMM.getDisplayedValues()[numbPickerMM.getValue() - 1];
                minute = minute.replace("分", "");

                listener.valueChanged(year, month, day, hour, minute);
            }
        });

        // Day, hour and minute changes affect no other wheel, so these listeners only report the
        // full selection.
        numbPickerD.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                year = numbPickerY.getDisplayedValues()[numbPickerY.getValue() - 1];
                year = year.replace("年", "");

                month = numbPickerM.getDisplayedValues()[numbPickerM.getValue() - 1];
                month = month.replace("月", "");

                day = numbPickerD.getDisplayedValues()[numbPickerD.getValue() - 1];
                day = day.replace("日", "");

                hour = numbPickerH.getDisplayedValues()[numbPickerH.getValue() - 1];
                hour = hour.replace("时", "");

                minute = numbPickerMM.getDisplayedValues()[numbPickerMM.getValue() - 1];
                minute = minute.replace("分", "");

                listener.valueChanged(year, month, day, hour, minute);
            }
        });

        numbPickerH.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                year = numbPickerY.getDisplayedValues()[numbPickerY.getValue() - 1];
                year = year.replace("年", "");

                month = numbPickerM.getDisplayedValues()[numbPickerM.getValue() - 1];
                month = month.replace("月", "");

                day = numbPickerD.getDisplayedValues()[numbPickerD.getValue() - 1];
                day = day.replace("日", "");

                hour = numbPickerH.getDisplayedValues()[numbPickerH.getValue() - 1];
                hour = hour.replace("时", "");

                minute = numbPickerMM.getDisplayedValues()[numbPickerMM.getValue() - 1];
                minute = minute.replace("分", "");

                listener.valueChanged(year, month, day, hour, minute);
            }
        });

        numbPickerMM.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                year = numbPickerY.getDisplayedValues()[numbPickerY.getValue() - 1];
                year = year.replace("年", "");

                month = numbPickerM.getDisplayedValues()[numbPickerM.getValue() - 1];
                month = month.replace("月", "");

                day = numbPickerD.getDisplayedValues()[numbPickerD.getValue() - 1];
                day = day.replace("日", "");

                hour = numbPickerH.getDisplayedValues()[numbPickerH.getValue() - 1];
                hour = hour.replace("时", "");

                minute = numbPickerMM.getDisplayedValues()[numbPickerMM.getValue() - 1];
                minute = minute.replace("分", "");

                listener.valueChanged(year, month, day, hour, minute);
            }
        });
    }

    /**
     * Getters return the selection stored by the last report. Without a listener they stay null or
     * stale, because changes are recorded only when one is set.
     */
    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    /**
     * Receives stripped label text: the year as written, and month, day, hour and minute
     * zero-padded to two digits.
     */
    public interface MyOnValueChangedListener {
        void valueChanged(String year, String month, String day, String hour, String minute);
    }


    /**
     * A non-null listener gets the current selection at once, so it and the getters start with the
     * initial wheels. Passing null only clears the listener and keeps the stored strings.
     */
    public void setMyOnValueChangedListener(MyOnValueChangedListener listener) {
        this.listener = listener;
        if (listener != null) {
            year = numbPickerY.getDisplayedValues()[numbPickerY.getValue() - 1];
            year = year.replace("年", "");

            month = numbPickerM.getDisplayedValues()[numbPickerM.getValue() - 1];
            month = month.replace("月", "");

            day = numbPickerD.getDisplayedValues()[numbPickerD.getValue() - 1];
            day = day.replace("日", "");

            hour = numbPickerH.getDisplayedValues()[numbPickerH.getValue() - 1];
            hour = hour.replace("时", "");

            minute = numbPickerMM.getDisplayedValues()[numbPickerMM.getValue() - 1];
            minute = minute.replace("分", "");

            listener.valueChanged(year, month, day, hour, minute);
        }
    }
}
