/*
 * Binds one order that is in a refund or complaint state, given as a Gson JsonObject, to a row of
 * item_orderform_new. convert turns the string "order_status" into a label and reads the shared
 * fields. It then uses the string "type" to show one of four sections (service, goods, meeting,
 * lodging) and fills it, building a nested list from "order_list" for goods. Both buttons hand the
 * whole bound JsonObject to ItemBtnClickListener, and the right button is hidden while the status
 * is 5 or 7. setListener must be called before the buttons do anything.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderWaitRefundAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    public OrderWaitRefundAdapter() {
        super(R.layout.item_orderform_new);
    }

    /**
     * Stays null until setListener is called. The click lambdas check it when a tap happens, so
     * taps are ignored while it is null.
     */
    private ItemBtnClickListener listener;

    /**
     * Both callbacks receive the same JsonObject reference that convert bound to the row, so the
     * listener can read any field from it, such as the id or the status.
     */
    public interface ItemBtnClickListener {
        void onLeftClick(JsonObject obj);

        void onRightClick(JsonObject obj);
    }

    public void setListener(ItemBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        String payTypeStr = "";
        String orderStatus = JsonUtils.getString(item, "order_status");
        // Only "5", "6" and "7" get a label. Any other status leaves the label empty.
        switch (orderStatus) {
            case "5"://申请退款
                payTypeStr = "申请退款";
                break;
            case "6"://拒绝退款
                payTypeStr = "拒绝退款";
                break;
            case "7"://平台申诉
                payTypeStr = "平台申诉";
                break;
        }

        String shopName = JsonUtils.getString(item, "shop_name");
        String img = JsonUtils.getString(item, "img");
        String name = JsonUtils.getString(item, "name");
        String sj_fwzz = JsonUtils.getString(item, "sj_fwzz");
        // atime is treated as seconds and scaled to milliseconds before formatting, so 1600000000
        // becomes 1600000000000.
        String downOrderTime = DateTimeUtil.formatDateTime(JsonUtils.getLong(item, "atime") * 1000);

        // Price strings are shown exactly as the JSON gives them. Only the total below is
        // reformatted to two decimals.
        String strPrice = "￥" + JsonUtils.getString(item, "price");
        String strYPrice = "￥" + JsonUtils.getString(item, "y_price");
        String guige1 = JsonUtils.getString(item, "guige1");
        String guige2 = JsonUtils.getString(item, "guige2");
        //规格
        String stGuige = guige1 + "~" + guige2;
        int num = JsonUtils.getInt(item, "num");
        String strNum = "共" + num + "件商品";
        // The total is price times num shown with two decimals, so 12.5 × 3 shows as "￥37.50". A num
        // of 0 gives "￥0.00".
        String strHeJi = String.format("￥%.2f", JsonUtils.getDouble(item, "price") * num);

        helper.setText(R.id.tvDownOrderTime, downOrderTime);
        ConstraintLayout item_shangpin = helper.getView(R.id.item_shangpin);
        ConstraintLayout item_fuwu = helper.getView(R.id.item_fuwu);
        ConstraintLayout item_huiyi = helper.getView(R.id.item_huiyi);
        ConstraintLayout item_zhusu = helper.getView(R.id.item_zhusu);
        Button btnLeft = helper.getView(R.id.btnLeft);
        Button btnRight = helper.getView(R.id.btnRight);

        // The type is compared as a string, so "1", "2", "3" and "5" match, while a value such as
        // "01" or "4" matches no case and sets no section.
        switch (JsonUtils.getString(item, "type")) {
            case "1"://服务
                item_shangpin.setVisibility(View.GONE);
                item_huiyi.setVisibility(View.GONE);
                item_zhusu.setVisibility(View.GONE);
                item_fuwu.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvFwNickName, shopName);
                helper.setText(R.id.tvFwPayType, payTypeStr);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivFwAvatar), img, 5);
                helper.setText(R.id.tvFwName, name);
                helper.setText(R.id.tvFwMoney, strPrice);
                TextView tv_fw_un_money = helper.getView(R.id.tvFwUnMoney);
                // setFlags replaces every paint flag with strike-through alone, so the next line
                // sets anti-aliasing again.
                tv_fw_un_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                tv_fw_un_money.getPaint().setAntiAlias(true);// 取消锯齿
                helper.setText(R.id.tvFwUnMoney, strYPrice);
                // guige1 is read again from item rather than reusing the local variable. Service
                // rows put the first spec value in the time field.
                helper.setText(R.id.tvFwTime, JsonUtils.getString(item, "guige1"));
                helper.setText(R.id.tvFwNumb, strNum);
                helper.setText(R.id.tvFwHejiMoney, strHeJi);
                break;
            case "2"://商品
                item_shangpin.setVisibility(View.VISIBLE);
                item_huiyi.setVisibility(View.GONE);
                item_zhusu.setVisibility(View.GONE);
                item_fuwu.setVisibility(View.GONE);
                helper.setText(R.id.tvNickName, shopName);
                helper.setText(R.id.tvType, payTypeStr);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), img, 5);
                helper.setText(R.id.tvName, name);
                helper.setText(R.id.tvDesc, sj_fwzz);
                helper.setText(R.id.tvMoney, strPrice);
                TextView tv_UnMoney = helper.getView(R.id.tvUnMoney);
                tv_UnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                tv_UnMoney.getPaint().setAntiAlias(true);// 取消锯齿
                helper.setText(R.id.tvUnMoney, strYPrice);
                helper.setText(R.id.tvNumb, strNum);
                helper.setText(R.id.tvHejiMoney, strHeJi);

                RecyclerView myRecycle = helper.getView(R.id.myRecycle);
                // A fresh LinearLayoutManager is set on each bind, so the nested list starts
                // without leftover layout state.
                myRecycle.setLayoutManager(new LinearLayoutManager(mContext));
                // A missing key or a JSON null gives null. A value that is present but not an
                // array makes getAsJsonArray throw.
                JsonArray order_list = item.get("order_list") == null || item.get("order_list").isJsonNull() ? null : item.get("order_list").getAsJsonArray();
                View viewLayout = helper.getView(R.id.layout);
                // The placeholder is visible for a missing or empty list and hidden when the list
                // has at least one entry.
                viewLayout.setVisibility(order_list == null ? View.VISIBLE : (order_list.size() == 0 ? View.VISIBLE : View.GONE));
                if (order_list != null) {
                    List<WaitPayBean.ResBean.OrderListBean> orderListBeans = new ArrayList<>();
                    Gson gson = new Gson();
                    // Only JSON object entries become beans. Nulls and primitives in the array are
                    // dropped without notice.
                    for (JsonElement jsonElement : order_list) {
                        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                            WaitPayBean.ResBean.OrderListBean listBean = gson.fromJson(jsonElement.getAsJsonObject(), WaitPayBean.ResBean.OrderListBean.class);
                            orderListBeans.add(listBean);
                        }
                    }
                    // Built again on every bind. Each nested row shows an image, the name, the
                    // description, the price, "X" plus the quantity, and the struck-through
                    // original price.
                    BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder> adapter =
                            new BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder>(R.layout.item_item_orderlist, orderListBeans) {
                                @Override
                                protected void convert(BaseViewHolder helper, WaitPayBean.ResBean.OrderListBean item) {
                                    GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                                    helper.setText(R.id.tvName, item.getName());
                                    helper.setText(R.id.tvDesc, item.getSj_fwzz());
                                    helper.setText(R.id.tvMoney, String.format("￥%s", item.getPrice()));
                                    helper.setText(R.id.tvShopNumb, String.format("X%s", item.getNum()));
                                    TextView tv_ = helper.getView(R.id.tvUnMoney);
                                    tv_.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                                    tv_.getPaint().setAntiAlias(true);// 取消锯齿
                                    tv_.setText(String.format("￥%s", item.getY_price()));
                                }
                            };
                    myRecycle.setAdapter(adapter);
                } else {
                    // Setting a null adapter clears nested rows that a recycled view kept from an
                    // earlier goods order.
                    myRecycle.setAdapter(null);
                }
                break;
            case "3"://会议
                item_shangpin.setVisibility(View.GONE);
                item_huiyi.setVisibility(View.VISIBLE);
                item_zhusu.setVisibility(View.GONE);
                item_fuwu.setVisibility(View.GONE);
                helper.setText(R.id.tvHyNickName, shopName);
                helper.setText(R.id.tvHyPayType, payTypeStr);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivHyAvatar), img, 5);
                helper.setText(R.id.tvHyName, name);
                // The meeting address reads "jh_address", the same key the lodging case uses.
                helper.setText(R.id.tvHyAddress, "会议地点：" + JsonUtils.getString(item, "jh_address"));
                helper.setText(R.id.tvhyTime, JsonUtils.getString(item, "hy_time"));
                helper.setText(R.id.tvHyMoney, strPrice);
                TextView tv_hy_un_money = helper.getView(R.id.tvHyUnMoney);
                tv_hy_un_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                tv_hy_un_money.getPaint().setAntiAlias(true);// 取消锯齿
                helper.setText(R.id.tvHyUnMoney, strYPrice);
                helper.setText(R.id.tvHyNumb, strNum);
                helper.setText(R.id.tvHyHejiMoney, strHeJi);
                break;
            case "5"://住宿
                item_shangpin.setVisibility(View.GONE);
                item_huiyi.setVisibility(View.GONE);
                item_zhusu.setVisibility(View.VISIBLE);
                item_fuwu.setVisibility(View.GONE);
                helper.setText(R.id.tvJdTitle, shopName);
                helper.setText(R.id.tvJdPayType, payTypeStr);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivJdAvatar), img, 5);
                helper.setText(R.id.tvJdName, name);
                helper.setText(R.id.tvJdAddress, "酒店地点：" + JsonUtils.getString(item, "jh_address"));
                helper.setText(R.id.tvJdMoney, strPrice);
                TextView tv_jd_un_money = helper.getView(R.id.tvJdUnMoney);
                tv_jd_un_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                tv_jd_un_money.getPaint().setAntiAlias(true);// 取消锯齿
                helper.setText(R.id.tvJdUnMoney, strYPrice);
                helper.setText(R.id.tvJdRzTime, JsonUtils.getString(item, "guige1"));
                // For lodging, num is shown as a number of days, while strHeJi still multiplies
                // price by num.
                helper.setText(R.id.tvJdNumb, "共" + num + "天");
                helper.setText(R.id.tvJdHejiMoney, strHeJi);
                break;
        }

        // The listeners are set again on every bind and capture this row's item, so a tap on a
        // recycled view reports the order bound most recently.
        btnLeft.setOnClickListener(v-> {
            if (null != listener) {
                listener.onLeftClick(item);
            }
        });
        btnRight.setOnClickListener(v -> {
            if (null != listener) {
                listener.onRightClick(item);
            }
        });
        //申请退款或平台申诉状态下隐藏申诉按钮
        btnRight.setVisibility(JsonUtils.getInt(item, "order_status") == 7 || JsonUtils.getInt(item, "order_status") == 5 ? View.GONE : View.VISIBLE);
        // Both labels are fixed for every status. Only the right button's visibility changes with
        // order_status.
        btnLeft.setText("查看详情");
        btnRight.setText("平台申诉");
    }
}
