/*
 * A quantity stepper. It inflates a layout with a plus button, a minus button and a number label,
 * and keeps the count in value. Each click changes the count, rewrites the label and tells the
 * optional BtnListener the direction and the new count. setNumb sets the count directly and does
 * not notify the listener.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.ds_shop.R;

/**
 * 修改view
 */

public class ModifiedView extends LinearLayout  {

    /**
     * Starts at 1, but only setNumb or a click writes the label, so until then the label shows the
     * layout's own text.
     */
    private int value = 1;
    private TextView tvNumb;
    private Button btnjia, btnjian;
    private BtnListener btnListener;

    public ModifiedView(Context context) {
        super(context);
        init();
    }

    public ModifiedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModifiedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBtnListener(BtnListener btnListener) {
        this.btnListener = btnListener;
    }

    public void setNumb(int numb) {
        this.value = numb;
        tvNumb.setText(String.valueOf(value));
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent ignores the root's layout_ attributes from XML; the view is
        // then added with default parameters.
        View view = inflater.inflate(R.layout.widget_modified, null);
        btnjia = view.findViewById(R.id.btnJia);
        btnjian = view.findViewById(R.id.btnJian);
        tvNumb = view.findViewById(R.id.tvNumb);
        btnjia.setOnClickListener(clickListener);
        btnjian.setOnClickListener(clickListener);
        addView(view);
    }

    /**
     * Field initializers run after super() and before init() is called, so this is non-null when
     * init attaches it to both buttons.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == btnjia.getId()) {
                value++;
                tvNumb.setText(String.valueOf(value));
                if (null != btnListener) {
                    btnListener.onClick(true, value);
                }
            } else if (v.getId() == btnjian.getId()) {
                // This button never takes the count below 1: at 1 it stays 1, and the listener is
                // still told false, 1.
                value = value > 1 ? --value : value;
                tvNumb.setText(String.valueOf(value));
                if (null != btnListener) {
                    btnListener.onClick(false, value);
                }
            }
        }
    };

    public interface BtnListener {
        void onClick(boolean isAdd, int value);
    }

}
