/*
 * Binds merchant-side order rows in a list, one row per order, choosing which of four card
 * sections (goods, service, meeting, homestay) to show from the order's type string. convert first
 * fills the chosen section's text and images through setRecyclerViewItemUi, then sets section
 * visibility, button labels and address. It then applies the mode given by flag at construction:
 * plain actions (0), a status-only view (1) or a refund view (2). Button taps are forwarded to the
 * optional OrderFormManagerAdapterListener. Goods orders also embed a nested list of their line
 * items.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.OrderListBean;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;

public class OrderFormManagerAdapter extends BaseQuickAdapter<OrderListBean.ResBean, BaseViewHolder> {
    /**
     * List mode fixed per adapter instance; convert treats 1 as status-only and 2 as refund
     * handling, and gives 0 extra meaning in the right-button handler.
     */
    private int flag;
    /**
     * Receiver for button taps; may stay null, and the left button and the first right-button
     * branch check for that before calling it.
     */
    private OrderFormManagerAdapterListener listener;

    public OrderFormManagerAdapter(int flag) {
        super(R.layout.item_recyclerview_orderformitem);
        this.flag = flag;
    }

    public void setListener(OrderFormManagerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Runs for every bind of a recycled row. Each branch therefore sets every section's visibility
     * and the button state again, so nothing from the row's previous order carries over. A null
     * type or pay_status string makes the string switches throw.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ResBean item) {
        setRecyclerViewItemUi(helper, item);
        ConstraintLayout layoutShangpin = helper.getView(R.id.item_shangpin);
        ConstraintLayout layoutFuwu = helper.getView(R.id.item_fuwu);
        ConstraintLayout layoutHuiyi = helper.getView(R.id.item_huiyi);
        ConstraintLayout layoutZhusu = helper.getView(R.id.item_zhusu);
        TextView tvTel = helper.getView(R.id.tvTel);
        tvTel.setVisibility(View.VISIBLE);
        tvTel.setText("电话：" + item.getUsername() + "  " + item.getPhone());
        Button btnLeft = helper.getView(R.id.btnSeeWl);
        Button btnRight = helper.getView(R.id.btnPingjia);
        // The type codes are mapped to indices in a different order here than in
        // setRecyclerViewItemUi: goods is 0 here but 1 there. Edit both switches together.
        String type = item.getType();
        int num = -1;
        switch (type) {
            case "2"://商品订单
                num = 0;
                break;
            case "1"://服务订单
                num = 1;
                break;
            case "3"://会议订单
                num = 2;
                break;
            case "5"://民宿订单
                num = 3;
                break;
        }
        switch (num) {
            case 0://商品订单
                layoutShangpin.setVisibility(View.VISIBLE);
                layoutHuiyi.setVisibility(View.GONE);
                layoutZhusu.setVisibility(View.GONE);
                layoutFuwu.setVisibility(View.GONE);
                btnLeft.setText("接单配送");
                btnRight.setText("接单发货");
                btnLeft.setBackground(AppUtils.getDrawable(R.drawable.shape_circle_stroke_appcolor_dp5));
                btnRight.setBackground(AppUtils.getDrawable(R.drawable.shape_circle_stroke_red_dp5));
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                helper.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvAddress, "地址：" + item.getAddress());
                // The layout view is visible only when the goods order has no line items, whether
                // the list is null or empty.
                helper.getView(R.id.layout).setVisibility(item.getOrder_list() == null || item.getOrder_list().size() == 0 ? View.VISIBLE : View.GONE);
                RecyclerView recyclerView = helper.getView(R.id.myRecycle);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A new nested adapter is created on every bind, so the inner list always shows
                // this order's items even when the outer row is recycled.
                recyclerView.setAdapter(new BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder>
                        (R.layout.item_item_orderlist, item.getOrder_list()) {
                    @Override
                    protected void convert(BaseViewHolder helper, WaitPayBean.ResBean.OrderListBean item) {
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                        helper.setText(R.id.tvName, item.getName());
                        helper.setText(R.id.tvDesc, item.getSj_fwzz());
                        helper.setText(R.id.tvMoney, String.format("￥%s", item.getPrice()));
                        helper.setText(R.id.tvShopNumb, String.format("X%s", item.getNum()));
                        TextView v = helper.getView(R.id.tvUnMoney);
                        // setFlags replaces every paint flag, including anti-aliasing, so
                        // setAntiAlias must come after it to smooth the struck-through original
                        // price again.
                        v.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        v.getPaint().setAntiAlias(true);
                        v.setText(String.format("￥%s", item.getY_price()));
                    }
                });
                // The nested list would otherwise consume taps on the goods card. On ACTION_UP the
                // touch is forwarded as a click on the goods section. Returning false still lets
                // the RecyclerView handle scrolling.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_UP) {
                            layoutShangpin.performClick();
                        }
                        return false;
                    }
                });
                break;
            case 1://服务订单
                layoutShangpin.setVisibility(View.GONE);
                layoutHuiyi.setVisibility(View.GONE);
                layoutZhusu.setVisibility(View.GONE);
                layoutFuwu.setVisibility(View.VISIBLE);
                // With flag 0 the left button is hidden for service orders. This visibility later
                // decides what the right button does.
                btnLeft.setVisibility(2 == flag ? View.VISIBLE : View.GONE);
                btnRight.setText("接单");
                btnRight.setBackground(AppUtils.getDrawable(R.drawable.shape_circle_stroke_red_dp5));
                btnRight.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                helper.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvAddress, "地址：" + item.getAddress());
                break;
            case 2://会议订单
                layoutShangpin.setVisibility(View.GONE);
                layoutHuiyi.setVisibility(View.VISIBLE);
                layoutZhusu.setVisibility(View.GONE);
                layoutFuwu.setVisibility(View.GONE);
                btnLeft.setVisibility(2 == flag ? View.VISIBLE : View.GONE);
                btnRight.setText("接单");
                btnRight.setBackground(AppUtils.getDrawable(R.drawable.shape_circle_stroke_red_dp5));
                btnRight.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                helper.getView(R.id.tvAddress).setVisibility(View.GONE);
                break;
            case 3://住宿
                layoutShangpin.setVisibility(View.GONE);
                layoutHuiyi.setVisibility(View.GONE);
                layoutZhusu.setVisibility(View.VISIBLE);
                layoutFuwu.setVisibility(View.GONE);
                // Homestay orders never show the left button, whatever the mode. Their
                // right-button taps therefore fall into the branch that only acts for types "1"
                // and "3", so they trigger no callback.
                btnLeft.setVisibility(View.GONE);
                btnRight.setText("待处理");
                btnRight.setBackground(AppUtils.getDrawable(R.drawable.shape_circle_stroke_red_dp5));
                btnRight.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                helper.getView(R.id.tvAddress).setVisibility(View.GONE);
                break;
        }
        helper.setText(R.id.tvDownOrderTime, String.valueOf(DateTimeUtil.formatDateTime(item.getAtime())));
        // Mode 1 hides the action bar and returns before any click listener is attached, so the
        // row has no button actions.
        if (flag == 1) {
            helper.getView(R.id.bottomItem).setVisibility(View.GONE);
            helper.getView(R.id.tvShzt).setVisibility(View.VISIBLE);
            return;
        } else if (flag == 2) {
            helper.getView(R.id.layoutTk).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTkYy, "退款原因：" + item.getAppeal().getDrawback_case());
            helper.setText(R.id.tvTkTime, "退款时间：" + DateTimeUtil.formatDateTime(item.getAppeal().getDrawback_time(), "yyyy-MM-dd"));
            if (item.getOrder_status().equals("6")) {
                helper.getView(R.id.bottomItem).setVisibility(View.GONE);
                helper.getView(R.id.tvShzt).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvShzt, "已拒绝退款");
                return;
            } else if (item.getOrder_status().equals("7")) {
                helper.getView(R.id.bottomItem).setVisibility(View.GONE);
                helper.getView(R.id.tvShzt).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvShzt, "已提交平台申诉");
                return;
            } else {
                helper.getView(R.id.bottomItem).setVisibility(View.VISIBLE);
                helper.getView(R.id.tvShzt).setVisibility(View.GONE);
                // Any other refund status reuses the two action buttons as reject and accept. For
                // a homestay order the left button stays hidden from the type branch above.
                btnLeft.setText("拒绝退款");
                btnRight.setText("同意退款");
            }
        }
        // The order type is always passed as "2" here, whatever the order's own type.
        btnLeft.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(String.valueOf(item.getId()), "2");
            }
        });
        // The branch follows the left button's visibility as set above. Traced cases: flag 0 with
        // a goods order has it visible, so the order goes as a Serializable "bean" to
        // intentActivity. Flag 0 with a service or meeting order has it hidden and calls
        // onRightClick. Flag 2 with goods, service or meeting has it visible and calls
        // onRightClick.
        btnRight.setOnClickListener(v -> {
            if (btnLeft.getVisibility() == View.VISIBLE) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", item);
                if (listener != null) {
                    if (flag != 0) {
                        listener.onRightClick(String.valueOf(item.getId()), "2");
                    } else {
                        listener.intentActivity(bundle);
                    }
                }
            } else {
                if (flag == 0) {
                    if ("1".equals(item.getType()) || "3".equals(item.getType())) {
                        listener.onRightClick(String.valueOf(item.getId()), "2");
                    }
                }
            }
        });
    }

    /**
     * Fills only the views of the section that matches the order type; the other sections' views
     * are left as they were. An unknown pay_status leaves the status label empty.
     */
    private void setRecyclerViewItemUi(BaseViewHolder helper, OrderListBean.ResBean item) {
        String payState = "";
        String nickName, avatar, name, time = "", money, unMoney, day, numb, allHjMoney;
        String pay_status = item.getPay_status();
        int type = -1;
        switch (pay_status) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
        }
        switch (type) {
            case 0://已下单
                payState = "已下单";
                break;
            case 1://待支付
                payState = "待支付";
                break;
            case 2://已付款
                payState = "已付款";
                break;
        }
        // The order number fills the nickname or title view in every section.
        nickName = item.getOrder_sn();
        avatar = item.getImg();
        name = item.getName();
        time = item.getSj_fwzz();
        DateTimeUtil.formatDateTime(item.getAtime() * 1000);
        money = "￥" + item.getPrice();
        unMoney = "￥" + item.getY_price();
        // The two spec fields are joined as a range, for example "A" and "B" give "A~B". Only the
        // service card shows it.
        day = item.getGuige1() + "~" + item.getGuige2();
        // The count label wraps the raw num string, so "3" gives "共3件商品".
        numb = "共" + item.getNum() + "件商品";
        // Double.valueOf and Integer.valueOf throw when the strings are null or not numeric, so
        // price and num must be numeric for every order. The total is price times quantity printed
        // with two decimals: price "12.5" and num "3" give "￥37.50", and "10" with
        // "2" gives "￥20.00".
        double price = Double.valueOf(item.getPrice());
        int num = Integer.valueOf(item.getNum());
        allHjMoney = String.format("￥%.2f", price * num);
        String type2 = item.getType();
        int num2 = -1;
        switch (type2) {
            case "1"://服务订单
                num2 = 0;
                break;
            case "2"://商品订单
                num2 = 1;
                break;
            case "3"://会议订单
                num2 = 2;
                break;
            case "5"://民宿订单
                num2 = 3;
                break;
        }
        switch (num2) {
            case 0://服务订单
                helper.setText(R.id.tvFwNickName, nickName);
                helper.setText(R.id.tvFwPayType, payState);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivFwAvatar), avatar, 5);
                helper.setText(R.id.tvFwName, name);
                helper.setText(R.id.tvFwMoney, money);
                TextView tvFwUnMoney = helper.getView(R.id.tvFwUnMoney);
                tvFwUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvFwUnMoney.getPaint().setAntiAlias(true);
                helper.setText(R.id.tvFwUnMoney, unMoney);
                helper.setText(R.id.tvFwTime, day);
                helper.setText(R.id.tvFwNumb, numb);
                helper.setText(R.id.tvFwHejiMoney, allHjMoney);
                break;
            case 1://商品订单
                helper.setText(R.id.tvNickName, nickName);
                helper.setText(R.id.tvType, payState);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), avatar, 5);
                helper.setText(R.id.tvName, name);
                helper.setText(R.id.tvDesc, time);
                helper.setText(R.id.tvMoney, money);
                TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoney.getPaint().setAntiAlias(true);
                tvUnMoney.setText(unMoney);
                helper.setText(R.id.tvNumb, numb);
                helper.setText(R.id.tvHejiMoney, allHjMoney);
                break;
            case 2://会议订单
                helper.setText(R.id.tvHyNickName, nickName);
                helper.setText(R.id.tvHyPayType, payState);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivHyAvatar), avatar, 5);
                helper.setText(R.id.tvHyName, name);
                // Meeting cards show the meeting's own time string instead of the spec range.
                String hy_time = item.getHy_time();
                helper.setText(R.id.tvhyTime, hy_time);
                helper.setText(R.id.tvHyMoney, money);
                TextView tvHyUnMoney = helper.getView(R.id.tvHyUnMoney);
                tvHyUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvHyUnMoney.getPaint().setAntiAlias(true);
                tvHyUnMoney.setText(unMoney);
                helper.setText(R.id.tvHyNumb, numb);
                helper.setText(R.id.tvHyHejiMoney, allHjMoney);
                break;
            case 3://住宿
                helper.setText(R.id.tvJdTitle, nickName);
                helper.setText(R.id.tvJdPayType, payState);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivJdAvatar), avatar, 5);
                helper.setText(R.id.tvJdName, name);
                helper.setText(R.id.tvJdMoney, money);
                TextView tvJdUnMoney = helper.getView(R.id.tvJdUnMoney);
                tvJdUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvJdUnMoney.getPaint().setAntiAlias(true);
                tvJdUnMoney.setText(unMoney);
                // Homestay cards show only the first spec field as the stay time.
                helper.setText(R.id.tvJdRzTime, item.getGuige1());
                helper.setText(R.id.tvJdNumb, numb);
                helper.setText(R.id.tvJdHejiMoney, allHjMoney);
                break;
        }
    }

    /**
     * Callbacks that carry the order id as a string made from getId(). Each orderType argument in
     * the shown calls is "2".
     */
    public interface OrderFormManagerAdapterListener {
        /**
         * Receives a Bundle holding the whole order under the key "bean". It is reached only from
         * the right button with flag 0 when the left button is visible.
         */
        void intentActivity(Bundle bundle);

        void onLeftClick(String orderId, String orderType);

        void onRightClick(String orderId, String orderType);
    }
}
