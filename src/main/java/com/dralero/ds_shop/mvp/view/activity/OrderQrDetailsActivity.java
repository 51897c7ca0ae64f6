/*
 * Shows one order's details. initView reads the order id from the launching intent, sets the title
 * and back action, and asks the presenter to load that order. getOrderSucess receives the result,
 * formats status, prices and count once, and then fills one of two parallel view groups chosen by
 * the order's type, making that group visible. The Hy views serve type 3 and the Jd views serve
 * type 5.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.OrderDetailsBean;
import com.dralero.ds_shop.mvp.contract.COrderQrDetails;
import com.dralero.ds_shop.mvp.presenter.POrderQrDetailsImpl;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;

public class OrderQrDetailsActivity extends BaseActivity<POrderQrDetailsImpl> implements COrderQrDetails.IVOrderQrDetails{

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvHyNickName)
    TextView tvHyNickName;
    @BindView(R.id.tvHyPayType)
    TextView tvHyPayType;
    @BindView(R.id.linearLayoutHy)
    LinearLayout linearLayoutHy;
    @BindView(R.id.ivHyAvatar)
    ImageView ivHyAvatar;
    @BindView(R.id.tvHyName)
    TextView tvHyName;
    @BindView(R.id.tvHyDis)
    TextView tvHyDis;
    @BindView(R.id.tvHyAddress)
    TextView tvHyAddress;
    @BindView(R.id.tvhy)
    TextView tvhy;
    @BindView(R.id.tvhyTime)
    TextView tvhyTime;
    @BindView(R.id.tvHyMoney)
    TextView tvHyMoney;
    @BindView(R.id.tvHyUnMoney)
    TextView tvHyUnMoney;
    @BindView(R.id.tvHyShopNumb)
    TextView tvHyShopNumb;
    @BindView(R.id.layoutHy)
    ConstraintLayout layoutHy;
    @BindView(R.id.tvHyNumb)
    TextView tvHyNumb;
    @BindView(R.id.tvHyHejiMoney)
    TextView tvHyHejiMoney;
    @BindView(R.id.constraintLayout7)
    ConstraintLayout constraintLayout7;
    @BindView(R.id.layoutHuiyi)
    ConstraintLayout layoutHuiyi;
    @BindView(R.id.tvJdTitle)
    TextView tvJdTitle;
    @BindView(R.id.tvJdPayType)
    TextView tvJdPayType;
    @BindView(R.id.linearLayoutJd)
    LinearLayout linearLayoutJd;
    @BindView(R.id.ivJdAvatar)
    ImageView ivJdAvatar;
    @BindView(R.id.tvJdName)
    TextView tvJdName;
    @BindView(R.id.tvJdDis)
    TextView tvJdDis;
    @BindView(R.id.tvJdAddress)
    TextView tvJdAddress;
    @BindView(R.id.tvJdMoney)
    TextView tvJdMoney;
    @BindView(R.id.tvJdUnMoney)
    TextView tvJdUnMoney;
    @BindView(R.id.tvJdShopNumb)
    TextView tvJdShopNumb;
    @BindView(R.id.layoutJdOrder)
    ConstraintLayout layoutJdOrder;
    @BindView(R.id.viewLines2)
    View viewLines2;
    @BindView(R.id.tvJdRzTime)
    TextView tvJdRzTime;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.tvJdNumb)
    TextView tvJdNumb;
    @BindView(R.id.tvJdHejiMoney)
    TextView tvJdHejiMoney;
    @BindView(R.id.constraintLayout6)
    ConstraintLayout constraintLayout6;
    @BindView(R.id.layoutZhusu)
    ConstraintLayout layoutZhusu;
    @BindView(R.id.tvBuyer)
    TextView tvBuyer;
    @BindView(R.id.tvQrCode)
    TextView tvQrCode;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tvDdbh)
    TextView tvDdbh;
    @BindView(R.id.tvDownOrderTime)
    TextView tvDownOrderTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;

    /**
     * Id of the order to show, or -1 when the intent has no orderid extra.
     */
    private int order_id;
    /**
     * Latest result passed to getOrderSucess.
     */
    private OrderDetailsBean orderDetailsBean;

    @Override
    public void createPresenter() {
        mPresenter = new POrderQrDetailsImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with at least one extra. A missing orderid key alone falls back to -1, which is
        // still sent to the presenter.
        order_id = getIntent().getExtras().getInt("orderid", -1);
        tvTitle.setText("订单详情");
        toolBar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
        mPresenter.getOrderDetails(order_id);
    }

    /**
     * Derives every display string before choosing a layout, so a bad price fails the whole
     * update, even for types that show nothing.
     */
    @Override
    public void getOrderSucess(OrderDetailsBean orderDetailsBean) {
        this.orderDetailsBean = orderDetailsBean;
        // Maps pay_type to a status label. The values 1, 2 and 3 each get their own label and any
        // other value gives an empty string; for example, pay_type 2 selects the second label.
        String type = orderDetailsBean.getRes().getPay_type() == 1 ? "已下单" :
                    orderDetailsBean.getRes().getPay_type() == 2 ? "待支付" :
                            orderDetailsBean.getRes().getPay_type() == 3 ? "已付款" : "";

        String name = orderDetailsBean.getRes().getShop_name();
        String avatar = orderDetailsBean.getRes().getImg();//头像
        String nickname = orderDetailsBean.getRes().getName();
        orderDetailsBean.getRes().getSj_fwzz();
        // Both amounts are shown as returned, with only the currency sign put in front. Only the
        // total below is reformatted to two decimals.
        String jd_money = "￥" + orderDetailsBean.getRes().getPrice();//金额
        String un_money = "￥" + orderDetailsBean.getRes().getY_price();
        String count = "共" + orderDetailsBean.getRes().getNum() + "件商品";
        // The total is unit price times quantity, shown with two decimals. For example, price
        // "12.5" and num 2 give "￥25.00". The price must be numeric text, or parseDouble throws
        // NumberFormatException before any view is set.
        String heji_money = String.format("￥%.2f", Double.parseDouble(orderDetailsBean.getRes().getPrice()) * orderDetailsBean.getRes().getNum());
        // Only types 3 and 5 change the screen. For any other type no group is made visible and no
        // field is set, although the strings above were still computed.
        switch (orderDetailsBean.getRes().getType()){
            case 3:
                // Makes the Hy group visible and fills it. The address gets a fixed label prefix,
                // and atime goes through DateTimeUtil.formatDateTime.
                layoutHuiyi.setVisibility(View.VISIBLE);
                tvHyNickName.setText(name);
                tvHyPayType.setText(type);
                // The img URL is loaded as a circular avatar, with the same third argument in both
                // groups.
                GlideUtils.setBackgroudCircular(ivHyAvatar,avatar,5);
                tvHyName.setText(nickname);
                tvHyAddress.setText("会议地点：" + orderDetailsBean.getRes().getJh_address());
                tvhyTime.setText(DateTimeUtil.formatDateTime(orderDetailsBean.getRes().getAtime()));
                tvHyMoney.setText(jd_money);
                tvHyUnMoney.setText(un_money);
                tvHyNumb.setText(count);
                tvHyHejiMoney.setText(heji_money);
                break;
            case 5:
                // Places the same data as case 3 into the Jd group, with its own address prefix;
                // here atime fills tvJdRzTime.
                layoutZhusu.setVisibility(View.VISIBLE);
                tvJdTitle.setText(name);
                tvJdPayType.setText(type);
                GlideUtils.setBackgroudCircular(ivJdAvatar,avatar,5);
                tvJdName.setText(nickname);
                tvJdAddress.setText("酒店地点：" + orderDetailsBean.getRes().getJh_address());
                tvJdMoney.setText(jd_money);
                tvJdUnMoney.setText(un_money);
                tvJdRzTime.setText(DateTimeUtil.formatDateTime(orderDetailsBean.getRes().getAtime()));
                tvJdNumb.setText(count);
                tvJdHejiMoney.setText(heji_money);
                break;
        }
    }

    /**
     * Supplies the layout, which must contain every id bound for this screen, or binding fails.
     */
    @Override
    public int setContentViewId() {
        return R.layout.activity_orderqrdetails;
    }

}
