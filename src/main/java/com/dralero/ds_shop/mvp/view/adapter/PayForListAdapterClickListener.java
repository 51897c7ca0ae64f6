/*
 * Holds one row's two text views, value and flag arrays, labels and date picker, captured at
 * construction, and hands them to the adapter on every click. The arrays are kept by reference, so
 * any changes the adapter makes to them are seen on the next click.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.dralero.ds_shop.widget.MyDatePicker;

/**
 * Passes clicks with the captured views, values and picker on to the adapter.
 */
public final class PayForListAdapterClickListener implements View.OnClickListener {
    private final PayForListAdapter adapter;
    private final TextView startText;
    private final TextView endText;
    private final String[] values;
    private final boolean[] flags;
    private final MyDatePicker picker;
    private final String[] labels;

    public PayForListAdapterClickListener(PayForListAdapter adapter, TextView startText, TextView endText, String[] values, boolean[] flags, MyDatePicker picker, String[] labels) {
        this.adapter = adapter;
        this.startText = startText;
        this.endText = endText;
        this.values = values;
        this.flags = flags;
        this.picker = picker;
        this.labels = labels;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view goes last, after the captured references, in the order showPickedDate
        // declares its parameters.
        adapter.showPickedDate(startText,endText, values, flags, picker, labels, it);
    }
}
