/*
 * Captures all the values a row's click needs when the listener is built, and keeps them final, so
 * each instance is tied to the data of one row.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.view.View;

import com.google.gson.JsonObject;

// Forwards the click to the fragment's item handler together with the captured values.
public final class SetItemClickListener implements View.OnClickListener {

    /**
     * Held strongly for as long as the view keeps this listener.
     */
    private final OrderFormItemWaitGoodsFragment fragment;
    private final int firstInt;
    private final JsonObject jsonObject;
    private final String firstText;
    private final String secondText;
    private final String thirdText;
    private final double firstNumber;
    private final double secondNumber;
    private final int secondInt;


    /**
     * Argument order mirrors startLogisticsActivity; swapping two of the strings, ints or doubles
     * compiles but passes them to the wrong parameter.
     */
    public SetItemClickListener(OrderFormItemWaitGoodsFragment fragment, int firstInt, JsonObject jsonObject, String firstText, String secondText, String thirdText, double firstNumber, double secondNumber, int secondInt) {
        this.fragment = fragment;
        this.firstInt = firstInt;
        this.jsonObject = jsonObject;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.secondInt = secondInt;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after the eight stored values.
        fragment.startLogisticsActivity(this.firstInt, this.jsonObject, this.firstText, this.secondText, this.thirdText, this.firstNumber, this.secondNumber, this.secondInt, view);
    }
}
