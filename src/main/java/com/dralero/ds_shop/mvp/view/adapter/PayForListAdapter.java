/*
 * Binds each cart entry awaiting payment to one of four sections of a shared row layout, chosen by
 * the entry's numeric type, and opens FindDetailsActivity for the entry when that section is
 * tapped. Type-1 entries also let the user pick a visit way or a start–end time, through a menu
 * dialog and a bottom date-picker dialog. Each pick is written both to the entry and to the
 * adapter-wide guige1 field, which getGuige1 returns. showTime builds the picker dialog and hands
 * the chosen times back through DialogListener. showPickedDate handles a tap on the End label of
 * that dialog.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.CartListBean;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.MyDatePicker;

/*
* 付款列表
* */
public class PayForListAdapter extends BaseQuickAdapter<CartListBean.ResBean.DataBean, BaseViewHolder> {
    /**
     * Last visit way or time range picked in any type-1 row, shared by all rows. It starts as the
     * constructor argument and becomes 立即上门, an empty string, or "start~end" as the user picks;
     * getGuige1 reads it back.
     */
    private String guige1;

    public String getGuige1() {
        return guige1;
    }

    public PayForListAdapter(String guige1) {
        super(R.layout.item_recyclerview_paylistitem);
        this.guige1 = guige1;
    }

    /**
     * Called on every row bind. Holders are reused, so each matched case sets the visibility of
     * all four sections and re-attaches its click listeners, replacing those left from the
     * previous entry. Types other than 1, 2, 3 and 5 match no case, so nothing is bound for them.
     */
    @Override
    protected void convert(BaseViewHolder helper, CartListBean.ResBean.DataBean item) {
        int type = item.getType();
        String shop_name = item.getShop_name();
        String img = item.getClass_info() != null ? item.getClass_info().getImg() : "";
        String name = item.getName();
        String desc = item.getSj_fwzz();
        String time = item.getAtime();
        // atime is parsed as seconds and scaled to milliseconds for formatting, e.g. "60" becomes
        // 60000L. A non-numeric or null atime makes Long.valueOf throw.
        String timeText = DateTimeUtil.formatDateTime(Long.valueOf(time) * 1000L);
        String price = "￥" + item.getPrice();
        String union_price = "￥" + item.getY_price();
        String guige = item.getGuige1() + "~" + item.getGuige2();
        String shop_numb = "X" + item.getNum();
        ConstraintLayout itemSp = helper.getView(R.id.item_shangpin);
        ConstraintLayout itemFw = helper.getView(R.id.item_fuwu);
        ConstraintLayout itemHy = helper.getView(R.id.item_huiyi);
        ConstraintLayout itemJd = helper.getView(R.id.item_zhusu);
        switch (type) {
            case 2:
                itemSp.setVisibility(View.VISIBLE);
                itemHy.setVisibility(View.GONE);
                itemJd.setVisibility(View.GONE);
                itemFw.setVisibility(View.GONE);
                // The details page opens only when class_info is present, because getBundle takes
                // the id from it; otherwise a toast is shown and nothing starts.
                itemSp.setOnClickListener(view -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    mContext.startActivity(getBundle(item));
                });
                helper.setText(R.id.tvNickName, shop_name);
                helper.setText(R.id.tvType, "待支付");
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivAvatar), img, 5);
                helper.setText(R.id.tvName, name);
                helper.setText(R.id.tvDesc, desc);
                helper.setText(R.id.tvMoney, price);
                helper.getView(R.id.tvShopNumb).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvShopNumb, shop_numb);
                TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                // setFlags replaces the whole paint flag set with strike-through alone, so
                // anti-aliasing has to be switched back on right after.
                tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                tvUnMoney.setText(union_price);
                break;
            case 1:
                itemSp.setVisibility(View.GONE);
                itemHy.setVisibility(View.GONE);
                itemJd.setVisibility(View.GONE);
                itemFw.setVisibility(View.VISIBLE);
                // The visit-time row is forced visible for type-1 entries. The time-picker row
                // inside it is shown or hidden according to the chosen way.
                helper.getView(R.id.relShangmenTime).setVisibility(View.VISIBLE);
                RelativeLayout relSelectTime = helper.getView(R.id.relSelectTime);

                TextView tvTimeWay = helper.getView(R.id.tvTimeWay);
                TextView tvShangmenTime = helper.getView(R.id.tvShangmenTime);
                // The layout's own visit-way state is kept on the first bind so that a reused holder
                // can go back to it for an item with no visit way chosen.
                if (tvTimeWay.getTag() == null) {
                    tvTimeWay.setTag(new Object[]{tvTimeWay.getText(), relSelectTime.getVisibility(), tvShangmenTime.getText()});
                }
                Object[] initialWay = (Object[]) tvTimeWay.getTag();
                // Restores the entry's saved choice. 立即上门 hides the time-picker row. A value
                // containing "~" shows the row with the part before the tilde, e.g. "3-5 9:30~3-5
                // 11:0" shows "3-5 9:30". Anything else, including null or an empty string, falls
                // back to the layout state saved in the tag.
                String way = item.getGuige1();
                if ("立即上门".equals(way)) {
                    tvTimeWay.setText("立即上门");
                    relSelectTime.setVisibility(View.GONE);
                    tvShangmenTime.setText((CharSequence) initialWay[2]);
                } else if (way != null && way.contains("~")) {
                    tvTimeWay.setText("预约时间");
                    relSelectTime.setVisibility(View.VISIBLE);
                    tvShangmenTime.setText(way.substring(0, way.indexOf("~")));
                } else {
                    tvTimeWay.setText((CharSequence) initialWay[0]);
                    relSelectTime.setVisibility((Integer) initialWay[1]);
                    tvShangmenTime.setText((CharSequence) initialWay[2]);
                }
                // Both menu choices update the row, the entry and the shared guige1 together.
                // Choosing 预约时间 sets the value to an empty string until a time is confirmed, so on
                // rebind the entry falls back to the layout's initial state.
                tvTimeWay.setOnClickListener(view1 -> {
                    DialogUtils.menuDialog(tvTimeWay, mContext, R.layout.dialog_selecttime, (tvMenu, menuDialog) -> {
                        TextView tvLiji = menuDialog.findViewById(R.id.tvLiji);
                        TextView tvYuyue = menuDialog.findViewById(R.id.tvYuyue);
                        tvLiji.setOnClickListener(itemView -> {
                            tvTimeWay.setText("立即上门");
                            relSelectTime.setVisibility(View.GONE);
                            guige1 = "立即上门";
                            item.setGuige1(guige1);
                            menuDialog.dismiss();
                        });
                        tvYuyue.setOnClickListener(itemView -> {
                            tvTimeWay.setText("预约时间");
                            guige1 = "";
                            item.setGuige1(guige1);
                            relSelectTime.setVisibility(View.VISIBLE);
                            menuDialog.dismiss();
                        });
                    });
                });
                // A confirmation with no start time (the picker never moved while Start was
                // active) is refused with a toast. Otherwise the entry stores "start~end", where
                // end may be empty, e.g. "3-5 9:30~", and the row shows only the start.
                relSelectTime.setOnClickListener(view12 -> showTime((start, end) -> {
                    if (start == null || TextUtils.isEmpty(start[0])) {
                        ToastUtils.show("请选择开始时间");
                        return;
                    }
                    guige1 = start[0] + "~" + end[0];
                    item.setGuige1(guige1);
                    tvShangmenTime.setText(start[0]);
                }));
                itemFw.setOnClickListener(view -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    mContext.startActivity(getBundle(item));
                });
                helper.setText(R.id.tvFwNickName, shop_name);
                helper.setText(R.id.tvFwPayType, "待支付");
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivFwAvatar), img, 5);
                helper.setText(R.id.tvFwName, name);
                helper.setText(R.id.tvFwMoney, price);
                helper.getView(R.id.tvFwShopNumb).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvFwShopNumb, shop_numb);
                TextView tvFwUnMoney = helper.getView(R.id.tvFwUnMoney);
                tvFwUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvFwUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                helper.setText(R.id.tvFwUnMoney, union_price);
                // Shows the entry's stored way or time range as is, e.g. "3-5 9:30~3-5 11:0". It
                // is read only at bind time, so a pick made afterwards appears here once the row
                // is bound again.
                helper.setText(R.id.tvFwTime, item.getGuige1());

                break;
            case 3:
                itemSp.setVisibility(View.GONE);
                itemHy.setVisibility(View.VISIBLE);
                itemJd.setVisibility(View.GONE);
                itemFw.setVisibility(View.GONE);
                itemHy.setOnClickListener(view -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    mContext.startActivity(getBundle(item));
                });
                helper.setText(R.id.tvHyNickName, shop_name);
                helper.setText(R.id.tvHyPayType, "待支付");
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivHyAvatar), img, 5);
                helper.setText(R.id.tvHyName, name);
                // The type-3 address gets a label prefix. The time shown beneath it is the
                // formatted atime.
                helper.setText(R.id.tvHyAddress, "会议地点：" + item.getJh_address());
                helper.setText(R.id.tvhyTime, timeText);
                helper.setText(R.id.tvHyMoney, price);
                helper.getView(R.id.tvHyShopNumb).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvHyShopNumb, shop_numb);
                TextView tvHyUnMoney = helper.getView(R.id.tvHyUnMoney);
                tvHyUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvHyUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                tvHyUnMoney.setText(union_price);
                break;
            case 5:
                itemSp.setVisibility(View.GONE);
                itemHy.setVisibility(View.GONE);
                itemJd.setVisibility(View.VISIBLE);
                itemFw.setVisibility(View.GONE);
                itemJd.setOnClickListener(view -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    mContext.startActivity(getBundle(item));
                });
                helper.setText(R.id.tvJdTitle, shop_name);
                helper.setText(R.id.tvJdPayType, "待支付");
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivJdAvatar), img, 5);
                helper.setText(R.id.tvJdName, name);
                helper.setText(R.id.tvJdAddress, "酒店地点：" + item.getJh_address());
                helper.setText(R.id.tvJdMoney, price);
                helper.getView(R.id.tvJdShopNumb).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvJdShopNumb, shop_numb);
                TextView tvJdUnMoney = helper.getView(R.id.tvJdUnMoney);
                tvJdUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvJdUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                tvJdUnMoney.setText(union_price);
                // The type-5 section shows guige1 as is for its time text. Nothing in this adapter
                // changes it for these entries, so it shows what the entry arrived with.
                helper.setText(R.id.tvJdRzTime, item.getGuige1());
                break;
        }

    }

    /**
     * Packs the class_info id, the entry type and its name as extras for FindDetailsActivity.
     * Every caller in this adapter checks class_info for null first.
     */
    private Intent getBundle(CartListBean.ResBean.DataBean item) {
        Intent intent = new Intent(mContext, FindDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.getClass_info() != null ? item.getClass_info().getId() : 0);
        bundle.putInt("type", item.getType());
        bundle.putString("title", item.getName());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Receives the dialog's start and end arrays on confirm. Index 0 holds "month-day hour:minute"
     * and index 1 the same with the year in front; both stay empty for a side that was never set.
     */
    interface DialogListener {
        void select(String[] startTime, String[] endTime);
    }

    /**
     * A tap on End in the time dialog (through PayForListAdapterClickListener): End becomes the
     * side that the picker's changes go to.
     */
    void showPickedDate(TextView tvStart, TextView tvEnd, String[] endTime, boolean[] first, MyDatePicker pickerView, String[] type, View view) {
        // The active side is marked green, the other gets the plain text colour.
        tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
        tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        type[0] = "end";
        // Only the first tap on End copies the picker's current values into the end time, so End
        // is filled even if the picker is never moved afterwards. Later taps just switch the
        // active side.
        if (first[0]) {
            first[0] = false;
            tvEnd.setText("结束时间：" + pickerView.getMonth() + "-" + pickerView.getDay() + " " + pickerView.getHour() + ":" + pickerView.getMinute());
            endTime[0] = pickerView.getMonth() + "-" + pickerView.getDay() + " " + pickerView.getHour() + ":" + pickerView.getMinute();
            endTime[1] = pickerView.getYear() + "-" + pickerView.getMonth() + "-" + pickerView.getDay() + " " + pickerView.getHour() + ":" + pickerView.getMinute();
        }
    }

    /**
     * Builds the bottom time dialog. All its state lives in one-element arrays created per dialog,
     * so the lambdas can change it and each opening starts fresh.
     */
    private void showTime(DialogListener listener) {
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom_fwtime, dialog -> {
            boolean[] first = {true};
            MyDatePicker pickerView = dialog.findViewById(R.id.myDatePicker);
            TextView tvStart = dialog.findViewById(R.id.tvStart);
            TextView tvEnd = dialog.findViewById(R.id.tvEnd);
            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvConfirm = dialog.findViewById(R.id.tvComfig);
            String[] startTime = {"", ""};
            String[] endTime = {"", ""};
            // Names the side that picker changes go to. Start is active until End is tapped.
            String[] type = {"start"};
            tvStart.setOnClickListener(view1 -> {
                tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                type[0] = "start";
            });
            // The End tap is handed to a listener object holding the same arrays, which calls back
            // into showPickedDate.
            tvEnd.setOnClickListener(new PayForListAdapterClickListener(this, tvStart, tvEnd, endTime, first, pickerView, type));
            // Each picker change writes only to the active side. For example, month 3, day 5, 9:30
            // with Start active gives startTime {"3-5 9:30", "<year>-3-5 9:30"}.
            pickerView.setMyOnValueChangedListener((year, month, day, hour, minute) -> {
                if ("start".equals(type[0])) {
                    tvStart.setText("开始时间：" + month + "-" + day + " " + hour + ":" + minute);
                    startTime[0] = month + "-" + day + " " + hour + ":" + minute;
                    startTime[1] = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                } else if ("end".equals(type[0])) {
                    tvEnd.setText("结束时间：" + month + "-" + day + " " + hour + ":" + minute);
                    endTime[0] = month + "-" + day + " " + hour + ":" + minute;
                    endTime[1] = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                }
                Log.e("时间", "年" + year + "月" + month + "日" + day + "时" + hour + "分" + minute);
            });
            tvCancel.setOnClickListener(view1 -> dialog.dismiss());
            // Confirm closes the dialog and passes the arrays as they stand. Cancel closes it
            // without calling the listener.
            tvConfirm.setOnClickListener(view13 -> {
                dialog.dismiss();
                listener.select(startTime, endTime);
            });
        });
    }
}
