/*
 * Lets the user choose a home-visit time and returns it to the caller through setResult. Tapping
 * tvJk returns a fixed "尽快上门" start with a null end. Tapping tvYy opens a bottom dialog in which a
 * MyDatePicker fills the start and end strings, and confirming passes them back through
 * DialogListener. Both paths put "start" and "end" string arrays into the same Intent and then
 * finish the activity.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CVisitTime;
import com.dralero.ds_shop.mvp.presenter.PVisitTimeImpl;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.widget.MyDatePicker;

/**
 * 上门时间
 */
public class VisitTimeActivity extends BaseActivity<PVisitTimeImpl> implements CVisitTime.IVVisitTime {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.tvJk)
    TextView tvJk;
    @BindView(R.id.tvYy)
    TextView tvYy;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @Override
    public void createPresenter() {
        mPresenter = new PVisitTimeImpl(mContext, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("上门时间");
        toolBar.setNavigationOnClickListener(v -> finish());
        // One Intent object is reused by both buttons, and each putExtras writes the same "start"
        // and "end" keys.
        Intent intent = new Intent(mContext, FindDetailsActivity.class);
        tvJk.setOnClickListener(v -> {
            //即刻上门
            Bundle bd = new Bundle();
            // Here start has length 1 and end is null, unlike the two-element arrays that come
            // back from the dialog.
            bd.putStringArray("start", new String[]{"尽快上门"});
            bd.putStringArray("end", null);
            intent.putExtras(bd);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        tvYy.setOnClickListener(v -> {
            //预约上门
            showTime((start, end) -> {
                Bundle bd = new Bundle();
                bd.putStringArray("start", start);
                bd.putStringArray("end", end);
                intent.putExtras(bd);
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        });
    }

    /**
     * Builds the time dialog. One-element and two-element arrays act as mutable holders because
     * the lambdas can capture only effectively final locals. startOrEnd picks which field picker
     * changes write to, and b makes the first tap on end copy the picker's current value.
     */
    private void showTime(DialogListener listener) {
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom_fwtime, dg -> {
            // Stays true until the end label is tapped for the first time.
            boolean[] b = {true};
            MyDatePicker myDatePicker = dg.findViewById(R.id.myDatePicker);
            TextView tvStart = dg.findViewById(R.id.tvStart);
            TextView tvEnd = dg.findViewById(R.id.tvEnd);
            TextView tvCancel = dg.findViewById(R.id.tvCancel);
            TextView tvComfig = dg.findViewById(R.id.tvComfig);
            // Index 0 holds the displayed "month-day hour:minute" form and index 1 adds the year
            // in front. Picker values month 3, day 5, hour 14 and minute 30 give "3-5 14:30", with
            // each value joined as the picker returns it.
            String[] start = {"", ""};
            String[] end = {"", ""};
            String[] startOrEnd = {"start"};

            tvStart.setOnClickListener(v -> {
                tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                startOrEnd[0] = "start";
            });

            tvEnd.setOnClickListener(v -> {
                tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                startOrEnd[0] = "end";
                // The first tap on end fills it from the picker's current value, because otherwise
                // end would stay empty until the picker moved. Later taps only switch the target.
                if (b[0]) {
                    b[0] = false;
                    tvEnd.setText("结束时间：" + myDatePicker.getMonth() + "-" + myDatePicker.getDay() + " " + myDatePicker.getHour() + ":" + myDatePicker.getMinute());
                    end[0] = myDatePicker.getMonth() + "-" + myDatePicker.getDay() + " " + myDatePicker.getHour() + ":" + myDatePicker.getMinute();
                    end[1] = myDatePicker.getYear() + "-" + myDatePicker.getMonth() + "-" + myDatePicker.getDay() + " " + myDatePicker.getHour() + ":" + myDatePicker.getMinute();
                }
            });

            myDatePicker.setMyOnValueChangedListener((year, month, day, hour, minute) -> {
                // Each picker change updates only the selected field. start is selected when the
                // dialog opens, so early changes go to start.
                if ("start".equals(startOrEnd[0])) {
                    tvStart.setText("开始时间：" + month + "-" + day + " " + hour + ":" + minute);
                    start[0] = month + "-" + day + " " + hour + ":" + minute;
                    start[1] = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                } else if ("end".equals(startOrEnd[0])) {
                    tvEnd.setText("结束时间：" + month + "-" + day + " " + hour + ":" + minute);
                    end[0] = month + "-" + day + " " + hour + ":" + minute;
                    end[1] = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                }
                String time = "年" + year + "月" + month + "日" + day + "时" + hour + "分" + minute;
                Log.e("时间", time);
            });

            tvCancel.setOnClickListener(v -> dg.dismiss());

            // Confirm hands over the arrays as they are, so a field that was never set still holds
            // its two empty strings.
            tvComfig.setOnClickListener(v -> {
                dg.dismiss();
                listener.select(start, end);
            });
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_visittime;
    }

    interface DialogListener {
        void select(String[] start, String[] end);
    }

    interface DialogListenerJd {
        void select(String[] start, String[] end, int jd);
    }
}
