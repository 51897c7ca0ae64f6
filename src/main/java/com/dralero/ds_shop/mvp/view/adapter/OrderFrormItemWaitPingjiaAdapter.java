/*
 * Binds one order, given as a Gson JsonObject, to a row of item_recyclerview_orderformitem in a
 * list of orders that wait for a review. convert reads the shared order fields first. It then uses
 * the integer "type" to show one of four sections (1, 2, 3 or 5) and hide the other three, and
 * fills the shown section. Type 2 also builds a nested list from "order_list". Both buttons are
 * wired again on every bind: the left one passes the order id to
 * AdapterClickListener.tuikuanClick, and the right one passes a Bundle to pingjiaClick. Taps reach
 * no one until setListener has been called.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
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
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFrormItemWaitPingjiaAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    public OrderFrormItemWaitPingjiaAdapter() {
        super(R.layout.item_recyclerview_orderformitem);
    }

    /**
     * Callback for the two row buttons. tuikuanClick receives the order "id" read when the row was
     * bound. pingjiaClick receives a Bundle keyed "orderid", "gid" and "type".
     */
    public interface AdapterClickListener{
        void tuikuanClick(int orderid);
        void pingjiaClick(Bundle bundle);
    }

    /**
     * Stays null until setListener is called. The click lambdas read this field when a tap
     * happens, not when the row is bound, so a listener set after binding still receives later
     * taps.
     */
    private AdapterClickListener listener;

    public void setListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        // Chooses which of the four sections to show. A value other than 1, 2, 3 or 5 matches no
        // case below, so convert then sets no section visibility or section text for that row.
        int type = JsonUtils.getInt(item, "type");
        JsonUtils.getInt(item, "is_type");
        String payStatus = JsonUtils.getString(item, "pay_status");
        String shopName = JsonUtils.getString(item, "shop_name");
        String payTypeStr = "";
        // Maps the status strings "1", "2" and "3" to labels. Any other string leaves payTypeStr
        // empty, so the status field shows blank.
        switch (payStatus) {
            case "1"://已下单
                payTypeStr = "已下单";
                break;
            case "2"://待支付
                payTypeStr = "待支付";
                break;
            case "3"://已付款
                payTypeStr = "已付款";
                break;
        }
        JsonObject class_info = JsonUtils.getJsonObject(item, "class_info");
        int orderid = JsonUtils.getInt(item, "id");
        // The id inside class_info, as distinct from the order's own "id". It is captured here and
        // later sent as "gid" in the review Bundle.
        int gid = JsonUtils.getInt(class_info, "id");
        String img = JsonUtils.getString(item, "img");
        String name = JsonUtils.getString(item, "name");
        String sj_fwzz = JsonUtils.getString(item, "sj_fwzz");
        String downOrderTime = DateTimeUtil.formatDateTime(JsonUtils.getLong(item, "atime"));
        String hyTime = JsonUtils.getString(item, "hy_time");

        double price = JsonUtils.getDouble(item, "price");
        double y_price = JsonUtils.getDouble(item, "y_price");

        // The doubles are joined as they are, with no fixed decimals, so a price of 12.5 shows
        // "￥12.5" and 12.0 shows "￥12.0".
        String strPrice = "￥" + price;
        String strYPrice = "￥" + y_price;
        String guige1 = JsonUtils.getString(item, "guige1");
        String guige2 = JsonUtils.getString(item, "guige2");
        //规格
        String stGuige = guige1 + "~" + guige2;
        int num = JsonUtils.getInt(item, "num");
        String strNum = "共" + num + "件商品";
        // The total label gets the same text as the unit price. num appears only in strNum, so
        // price 12.5 with num 3 still shows "￥12.5" here.
        String strHeJi = "￥" + price;

        helper.setText(R.id.tvDownOrderTime, downOrderTime);
        ConstraintLayout item_shangpin = helper.getView(R.id.item_shangpin);
        ConstraintLayout item_fuwu = helper.getView(R.id.item_fuwu);
        ConstraintLayout item_huiyi = helper.getView(R.id.item_huiyi);
        ConstraintLayout item_zhusu = helper.getView(R.id.item_zhusu);
        // Each case sets all four visibilities, because a recycled row can still hold the section
        // shown by an earlier order.
        switch (type) {
            case 1://服务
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
                // setFlags replaces the paint's whole flag set with only strike-through, which is
                // why anti-aliasing is switched back on in the next line.
                tv_fw_un_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                tv_fw_un_money.getPaint().setAntiAlias(true);// 取消锯齿

                helper.setText(R.id.tvFwUnMoney, strYPrice);
                // For services the first spec value, guige1, fills the time field.
                helper.setText(R.id.tvFwTime, guige1);
                helper.setText(R.id.tvFwNumb, strNum);
                helper.setText(R.id.tvFwHejiMoney, strHeJi);
                break;
            case 2://商品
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
                // A new LinearLayoutManager is created on every bind, so the nested list never
                // keeps layout state from a recycled row.
                myRecycle.setLayoutManager(new LinearLayoutManager(mContext));
                // A missing key or a JSON null gives null here. A value that is present but not an
                // array makes getAsJsonArray throw.
                JsonArray order_list = item.get("order_list") == null || item.get("order_list").isJsonNull() ? null : item.get("order_list").getAsJsonArray();
                View viewLayout = helper.getView(R.id.layout);
                // The placeholder layout shows when there is no list or an empty list, and hides
                // otherwise. For example, a list of two entries sets it to GONE.
                viewLayout.setVisibility(order_list == null ? View.VISIBLE : (order_list.size() == 0 ? View.VISIBLE : View.GONE));
                if (order_list != null) {
                    List<WaitPayBean.ResBean.OrderListBean> orderListBeans = new ArrayList<>();
                    Gson gson = new Gson();
                    // Entries that are not JSON objects are skipped, so the array [{...}, null, 5]
                    // yields one bean.
                    for (JsonElement jsonElement : order_list) {
                        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                            WaitPayBean.ResBean.OrderListBean listBean = gson.fromJson(jsonElement.getAsJsonObject(), WaitPayBean.ResBean.OrderListBean.class);
                            orderListBeans.add(listBean);
                        }
                    }
                    // A new anonymous adapter is built for each bind. Each nested row shows an
                    // image, the name, the description, the price, the quantity as "X" plus num,
                    // and the struck-through original price.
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
                    // Clearing the adapter removes nested rows left over from the order this
                    // recycled view showed before.
                    myRecycle.setAdapter(null);
                }
                break;
            case 3://会议
                item_shangpin.setVisibility(View.GONE);
                item_huiyi.setVisibility(View.VISIBLE);
                item_zhusu.setVisibility(View.GONE);
                item_fuwu.setVisibility(View.GONE);
                helper.setText(R.id.tvHyNickName, shopName);
                helper.setText(R.id.tvHyPayType, payTypeStr);
                String hyImg = "";
                // The meeting image comes from class_info["hy_img"], not from the order's "img".
                // When class_info or the key is absent, an empty string goes to Glide.
                if (class_info != null && (class_info.get("hy_img") != null && !class_info.get("hy_img").isJsonNull())) {
                    hyImg = class_info.get("hy_img").getAsString();
                }
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivHyAvatar), hyImg, 5);

                helper.setText(R.id.tvHyName, name);
                // A missing or null "address" becomes an empty string, so the label shows only its
                // prefix.
                String address = item.get("address") == null || item.get("address").isJsonNull() ? "" : item.get("address").getAsString();
                helper.setText(R.id.tvHyAddress, "会议地点：" + address);
                helper.setText(R.id.tvhyTime, hyTime);
                helper.setText(R.id.tvHyMoney, strPrice);
                TextView tv_hy_un_money = helper.getView(R.id.tvHyUnMoney);
                tv_hy_un_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                tv_hy_un_money.getPaint().setAntiAlias(true);// 取消锯齿

                helper.setText(R.id.tvHyUnMoney, strYPrice);
                helper.setText(R.id.tvHyNumb, strNum);
                helper.setText(R.id.tvHyHejiMoney, strHeJi);
                break;
            case 5://住宿
                item_shangpin.setVisibility(View.GONE);
                item_huiyi.setVisibility(View.GONE);
                item_zhusu.setVisibility(View.VISIBLE);
                item_fuwu.setVisibility(View.GONE);
                helper.setText(R.id.tvJdTitle, shopName);
                helper.setText(R.id.tvJdPayType, payTypeStr);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivJdAvatar), img, 5);
                helper.setText(R.id.tvJdName, name);
                // Hotel rows read "jh_address" instead of "address", with the same fallback to an
                // empty string.
                String address2 = item.get("jh_address") == null || item.get("jh_address").isJsonNull() ? "" : item.get("jh_address").getAsString();
                helper.setText(R.id.tvJdAddress, "酒店地点：" + address2);
                helper.setText(R.id.tvJdMoney, strPrice);
                TextView tv_jd_un_money = helper.getView(R.id.tvJdUnMoney);
                tv_jd_un_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                tv_jd_un_money.getPaint().setAntiAlias(true);// 取消锯齿

                helper.setText(R.id.tvJdUnMoney, strYPrice);
                helper.setText(R.id.tvJdRzTime, guige1);
                // For lodging, num is shown as a count of days instead of a count of items.
                helper.setText(R.id.tvJdNumb, "共" + num + "天");
                helper.setText(R.id.tvJdHejiMoney, strHeJi);
                break;
        }

        // The views are found by the ids btnSeeWl and btnPingjia, but this adapter relabels them
        // as refund and review buttons.
        Button tvLeft = helper.getView(R.id.btnSeeWl);
        Button tvRight = helper.getView(R.id.btnPingjia);
        tvLeft.setText("申请退款");
        tvLeft.setTextColor(ContextCompat.getColor(mContext, R.color.colorHint99));
        tvLeft.setBackgroundResource(R.drawable.shape_circle_stroke_gray99_dp5);
        // The lambda captures the orderid read at bind time, so a tap reports the order this row
        // showed when it was last bound.
        tvLeft.setOnClickListener(v -> {
            if (listener != null) listener.tuikuanClick(orderid);
        });

        tvRight.setOnClickListener(v -> {
            // Without class_info there is no gid to send, so the tap shows a toast and never
            // reaches pingjiaClick.
            if (class_info == null) {
                ToastUtils.show("返回数据有误，缺少数据 class_info");
                return;
            }
            Bundle bundle = new Bundle();
            // The order id is read again from item, and 0 is used when "id" is absent or null.
            bundle.putInt("orderid", item.get("id") == null || item.get("id").isJsonNull() ? 0 : item.get("id").getAsInt());
            bundle.putInt("gid", gid);
            bundle.putInt("type", type);
            if (listener != null) listener.pingjiaClick(bundle);
        });
        tvRight.setText("立即评价");
    }
}
