/*
 * Adapts TextWatcher so each callback also receives the EditText set through setEidtText.
 * Subclasses must implement onTextChanged, while the before and after hooks default to doing
 * nothing.
 */
package com.dralero.ds_shop.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class MyTextWatcher implements TextWatcher {

    private EditText view;

    /**
     * Returns this so the watcher can be built and attached in one chain; if never called, every
     * callback receives a null view.
     */
    public MyTextWatcher setEidtText(EditText view) {
        this.view = view;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextChanged(view, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChanged(view, s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChanged(view, s);
    }

    public void beforeTextChanged(EditText view, CharSequence s, int start, int count, int after) {

    }

    public abstract void onTextChanged(EditText view, CharSequence s, int start, int before, int count);

    public void afterTextChanged(EditText view, CharSequence s) {

    }

}
