/*
 * Wraps one inflated layout and remembers each view it has found by id, so repeated lookups skip
 * findViewById.
 */
package com.dralero.ds_shop.widget.dialogfragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds and caches the views of a dialog's layout.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View view) {
        convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // Fails if the id does not name a TextView.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
