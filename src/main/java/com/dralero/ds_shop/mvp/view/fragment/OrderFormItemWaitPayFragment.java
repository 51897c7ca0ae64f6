/*
 * Shows the list of unpaid orders in a pull-to-refresh RecyclerView and lets the user open, pay
 * for or delete each order. initView registers with EventBus, builds the adapter and starts an
 * automatic refresh. onRefresh and matching OrderRefreshBus events both call mPresenter.waitPay;
 * results come back through waitPaySucess or isEmpty, and hideLoading ends the refresh. setItem
 * binds one order row in one of four layouts chosen by the order's type. getBundle packs the order
 * into the extras for the detail and payment screens. The EventBus registration made in initView
 * is released in onDestroy.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.manager.DialogManager;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.COrderFormItemFw;
import com.dralero.ds_shop.mvp.presenter.POrderFormItemFwImpl;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.PayNowActivity;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待支付
 */

public class OrderFormItemWaitPayFragment extends BaseFragment<POrderFormItemFwImpl>
        implements COrderFormItemFw.IVOrderFormItemFw, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Filled by the generated binding before initView runs. linouEmpty is the placeholder that
     * waitPaySucess and isEmpty toggle against recyclerView.
     */
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads arguments.
     */
    public static OrderFormItemWaitPayFragment newInstance() {
        OrderFormItemWaitPayFragment fragment = new OrderFormItemWaitPayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createPresenter() {
        // Passes this fragment to the presenter as its view, which is how the view callbacks
        // further down get reached.
        mPresenter = new POrderFormItemFwImpl(mContext, this);
    }

    /**
     * Receives order-refresh events only while registered, between initView and onDestroy. A null
     * text is ignored; "all" or "pay" reloads this list, and any other value does nothing here.
     */
    @Subscribe
    public void refreshOrderList(OrderRefreshBus bus) {
        if (bus.getText() == null)
            return;
        if ("all".equals(bus.getText()) || "pay".equals(bus.getText())) {
            mPresenter.waitPay();
        }
    }

    @Override
    protected void initView() {

        // Pairs with the unregister in onDestroy; without this call refreshOrderList never
        // receives events.
        EventBus.getDefault().register(this);

        initRecyclerView();

        // Load-more is disabled, so the list is only refilled by a pull, by autoRefresh or by an
        // OrderRefreshBus event.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // The listener has to be set first, because autoRefresh triggers onRefresh, which issues
        // the first waitPay request.
        refreshLayout.autoRefresh();
    }

    /**
     * Assigned in initRecyclerView during initView. waitPaySucess and isEmpty use it, so they
     * depend on initView having run.
     */
    private BaseQuickAdapter<WaitPayBean.ResBean, BaseViewHolder> adapter;

    private void initRecyclerView() {
        // Each row is bound through setItem, which resets every view and listener because rows are
        // recycled across orders.
        adapter = new BaseQuickAdapter<WaitPayBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_orderformitem2) {

            @Override
            protected void convert(BaseViewHolder helper, WaitPayBean.ResBean item) {
                setItem(helper, item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        MyItemDecoration myItemDecoration = new MyItemDecoration(1);
        recyclerView.addItemDecoration(myItemDecoration);

    }


    /**
     * Fills one recycled row. Every type branch sets the visibility of all four containers and
     * reattaches its click listeners, so nothing from a previously bound order stays on the row.
     */
    private void setItem(BaseViewHolder helper, WaitPayBean.ResBean item) {
        // The R.id.layout view is hidden when the order has a non-empty order_list, and shown when
        // that list is null or empty.
        if (item.getOrder_list() != null && item.getOrder_list().size() != 0)
            helper.getView(R.id.layout).setVisibility(View.GONE);
        else
            helper.getView(R.id.layout).setVisibility(View.VISIBLE);

        String statusText = "";
        // Maps pay_status codes "1", "2" and "3" to their labels; any other code leaves the label
        // empty. A null pay_status makes this String switch throw NullPointerException.
        switch (item.getPay_status()) {
            case "1":
                statusText = "已下单";
                break;
            case "2":
                statusText = "待支付";
                break;
            case "3":
                statusText = "已付款";
                break;
            default:
                break;
        }
        String shopName = item.getShop_name();
        String img = item.getImg();
        String goodsName = item.getName();
        String desc = item.getSj_fwzz();
        // atime is treated as seconds and scaled to milliseconds for formatting, e.g. 1500000000
        // becomes 1500000000000.
        String downOrderTime = DateTimeUtil.formatDateTime(Long.valueOf(item.getAtime()) * 1000);

        String moneyText = "￥" + item.getPrice();
        String unMoneyText = "￥" + item.getY_price();
        String timeText = item.getGuige1() + "~" + item.getGuige2();

        String numbText = "共" + item.getNum() + "件商品";

        String hejiText;
        // Total is price times quantity with two decimals, e.g. "10" × "2" gives the text
        // "￥20.00". num must parse as an integer here or Integer.valueOf throws. A null or
        // non-numeric price shows "￥<null>".
        if (item.getNum() != null && item.getPrice() != null) {
            if (AppUtils.isNumberAll(item.getPrice())) {
                double aDouble = Double.valueOf(item.getPrice());
                String heji = String.format("%.2f", aDouble * Integer.valueOf(item.getNum()));
                hejiText = "￥" + heji;
            } else {
                hejiText = "￥<null>";
            }
        } else {
            hejiText = "￥<null>";
        }
        /*商品*/
        ConstraintLayout item1 = helper.getView(R.id.item_shangpin);
        /*服务*/
        ConstraintLayout item2 = helper.getView(R.id.item_fuwu);
        /*会议*/
        ConstraintLayout item3 = helper.getView(R.id.item_huiyi);
        /*住宿*/
        ConstraintLayout item4 = helper.getView(R.id.item_zhusu);
        helper.setText(R.id.tvDownOrderTime, downOrderTime);
        // These two buttons are reused for other actions: btnSeeWl deletes and btnPingjia pays.
        // Their labels are set after the switch.
        Button btnDelete = helper.getView(R.id.btnSeeWl);
        Button btnPay = helper.getView(R.id.btnPingjia);
        // Chooses which of the four containers is shown. A type of "5" or any unlisted value gets
        // the lodging layout. "2" is still matched by its own case even though it comes after
        // default. A null type throws NullPointerException.
        switch (item.getType()) {
            case "1":
                /*服务*/
                item1.setVisibility(View.GONE);
                item3.setVisibility(View.GONE);
                item4.setVisibility(View.GONE);
                item2.setVisibility(View.VISIBLE);
                // The detail and pay clicks both check class_info first, because getBundle reads
                // class_info's id without a check and would throw on null.
                item2.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(FindDetailsActivity.class, getBundle(item));
                });

                btnDelete.setOnClickListener(v -> {
                    // Asks for confirmation and only then calls deleteOrder with the order id and
                    // its is_cart value. The adapter's rows are not changed here.
                    DialogManager.showOnlyText(getChildFragmentManager(), "确定删除订单？", () -> mPresenter.deleteOrder(item.getId(), item.getIs_cart()));
                });

                btnPay.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(PayNowActivity.class, getBundle(item));
                });
                helper.setText(R.id.tvFwNickName, shopName);
                helper.setText(R.id.tvFwPayType, statusText);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivFwAvatar), img, 5);
                helper.setText(R.id.tvFwName, goodsName);
                helper.setText(R.id.tvFwMoney, moneyText);
                TextView tvFwUnMoney = helper.getView(R.id.tvFwUnMoney);
                // setFlags replaces every paint flag with strike-through, which drops
                // anti-aliasing. The next line turns it back on, so these two calls must stay in
                // this order.
                tvFwUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvFwUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                helper.setText(R.id.tvFwUnMoney, unMoneyText);
                helper.setText(R.id.tvFwTime, item.getGuige1());
                helper.setText(R.id.tvFwNumb, numbText);
                helper.setText(R.id.tvFwHejiMoney, hejiText);


                break;
            case "3":
                /*会议*/
                item1.setVisibility(View.GONE);
                item3.setVisibility(View.VISIBLE);
                item4.setVisibility(View.GONE);
                item2.setVisibility(View.GONE);

                item3.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(FindDetailsActivity.class, getBundle(item));
                });

                btnDelete.setOnClickListener(v -> {
                    DialogManager.showOnlyText(getChildFragmentManager(), "确定删除订单？", () -> mPresenter.deleteOrder(item.getId(), item.getIs_cart()));
                });

                btnPay.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(PayNowActivity.class, getBundle(item));
                });
                helper.setText(R.id.tvHyNickName, shopName);
                helper.setText(R.id.tvHyPayType, statusText);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivHyAvatar), img, 5);
                helper.setText(R.id.tvHyName, goodsName);
                // The meeting layout adds the address and hy_time to the shared name, price and
                // total fields.
                helper.setText(R.id.tvHyAddress, "会议地点：" + item.getJh_address());
                helper.setText(R.id.tvhyTime, item.getHy_time());
                helper.setText(R.id.tvHyMoney, moneyText);
                TextView tvHyUnMoney = helper.getView(R.id.tvHyUnMoney);
                tvHyUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvHyUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                helper.setText(R.id.tvHyUnMoney, unMoneyText);

                helper.setText(R.id.tvHyNumb, numbText);
                helper.setText(R.id.tvHyHejiMoney, hejiText);

                break;
            case "5":
            default:
                /*住宿*/
                item1.setVisibility(View.GONE);
                item3.setVisibility(View.GONE);
                item4.setVisibility(View.VISIBLE);
                item2.setVisibility(View.GONE);
                item4.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(FindDetailsActivity.class, getBundle(item));
                });

                btnDelete.setOnClickListener(v -> {
                    DialogManager.showOnlyText(getChildFragmentManager(), "确定删除订单？", () -> mPresenter.deleteOrder(item.getId(), item.getIs_cart()));
                });

                btnPay.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(PayNowActivity.class, getBundle(item));
                });

                helper.setText(R.id.tvJdTitle, shopName);
                helper.setText(R.id.tvJdPayType, statusText);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivJdAvatar), img, 5);
                helper.setText(R.id.tvJdName, goodsName);
                helper.setText(R.id.tvJdAddress, "酒店地点：" + item.getJh_address());
                helper.setText(R.id.tvJdMoney, moneyText);
                TextView tvJdUnMoney2 = helper.getView(R.id.tvJdUnMoney);
                tvJdUnMoney2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvJdUnMoney2.getPaint().setAntiAlias(true);//抗锯齿
                helper.setText(R.id.tvJdUnMoney, unMoneyText);

                helper.setText(R.id.tvJdRzTime, item.getGuige1());
                // For lodging, num is shown as a count of days, and hejiText still multiplies the
                // price by that same num.
                helper.setText(R.id.tvJdNumb, "共" + item.getNum() + "天");
                helper.setText(R.id.tvJdHejiMoney, hejiText);


                break;
            case "2":
                /*商品*/
                item1.setVisibility(View.VISIBLE);
                item3.setVisibility(View.GONE);
                item4.setVisibility(View.GONE);
                item2.setVisibility(View.GONE);
                item1.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(FindDetailsActivity.class, getBundle(item));
                });

                btnDelete.setOnClickListener(v -> {
                    DialogManager.showOnlyText(getChildFragmentManager(), "确定删除订单？", () -> mPresenter.deleteOrder(item.getId(), item.getIs_cart()));
                });

                btnPay.setOnClickListener(v -> {
                    if (item.getClass_info() == null) {
                        ToastUtils.show("参数返回有误！！");
                        return;
                    }
                    startActivity(PayNowActivity.class, getBundle(item));
                });

                helper.setText(R.id.tvNickName, shopName);
                helper.setText(R.id.tvType, statusText);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), img, 5);
                helper.setText(R.id.tvName, goodsName);
                helper.setText(R.id.tvDesc, desc);
                helper.setText(R.id.tvMoney, moneyText);

                TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                helper.setText(R.id.tvUnMoney, unMoneyText);
                helper.setText(R.id.tvNumb, numbText);
                helper.setText(R.id.tvHejiMoney, hejiText);

                // The nested list gets a new layout manager and adapter over this order's
                // order_list on every bind, so a recycled row never shows another order's entries.
                RecyclerView myRecycle = helper.getView(R.id.myRecycle);
                myRecycle.setLayoutManager(new LinearLayoutManager(mContext));
                // Inside convert, helper and item shadow the outer names and refer to one
                // order_list entry. Price and quantity are shown as they come, e.g. price "9.9"
                // and num "2" give "￥9.9" and "X2".
                myRecycle.setAdapter(new BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder>(R.layout.item_item_orderlist, item.getOrder_list()) {
                    @Override
                    protected void convert(BaseViewHolder helper, WaitPayBean.ResBean.OrderListBean item) {
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                        helper.setText(R.id.tvName, item.getName());
                        helper.setText(R.id.tvDesc, item.getSj_fwzz());
                        helper.setText(R.id.tvMoney, String.format("￥%s", item.getPrice()));
                        helper.setText(R.id.tvShopNumb, String.format("X%s", item.getNum()));
                        TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                        tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        tvUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                        helper.setText(R.id.tvUnMoney, String.format("￥%s", item.getY_price()));
                    }
                });

                /* 内部列表抬手时转发为外层条目的点击 */
                myRecycle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves the touch to the nested RecyclerView as well, so
                        // it keeps its own handling while the lift still reaches item1's detail
                        // click.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            item1.performClick();
                        }
                        return false;
                    }
                });
                break;
        }
        // The same two button views are fetched again and labelled delete and pay for every row
        // type.
        btnDelete = helper.getView(R.id.btnSeeWl);
        btnPay = helper.getView(R.id.btnPingjia);
        btnDelete.setText("删除");
        btnPay.setText("去付款");

    }


    /**
     * Packs the order for FindDetailsActivity and PayNowActivity. Callers must check that
     * class_info is non-null, since gid reads its id directly. num must parse as an int, or
     * Integer.valueOf throws. The name is stored under body, subject and title, and numeric ids
     * are stored as strings.
     */
    private Bundle getBundle(WaitPayBean.ResBean item) {
        Bundle bundle = new Bundle();
        bundle.putLong("aTime", item.getAtime());
        bundle.putString("hy_time", item.getHy_time());
        bundle.putString("body", item.getName());
        bundle.putString("subject", item.getName());
        bundle.putString("total_amount", item.getPrice());
        bundle.putString("y_price", item.getY_price());

        bundle.putString("sid", String.valueOf(item.getSid()));
        bundle.putString("gid", String.valueOf(item.getClass_info().getId()));
        bundle.putString("img", item.getImg());
        bundle.putString("jh_address", item.getJh_address());

        bundle.putString("shopName", item.getShop_name());
        bundle.putString("desc", item.getSj_fwzz());
        bundle.putString("guige1", item.getGuige1());
        bundle.putString("guige2", item.getGuige2());
        bundle.putString("orderid", String.valueOf(item.getId()));
        bundle.putInt("numb", Integer.valueOf(item.getNum()));
        // A digits-only type such as "3" is stored as 3; anything else, such as "a1", is stored as
        // -1.
        if (TextUtils.isDigitsOnly(item.getType())) {
            bundle.putInt("type", Integer.valueOf(item.getType()));
        } else {
            bundle.putInt("type", -1);
        }
        bundle.putInt("id", item.getClass_info() != null ? item.getClass_info().getId() : 0);
        bundle.putString("title", item.getName());
        return bundle;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_waitpay_orderformitemfw;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads from the presenter. The refresh spinner is stopped in hideLoading, not here.
        mPresenter.waitPay();
    }

    /*待支付*/
    @Override
    public void waitPaySucess(WaitPayBean data) {
        // Replaces the adapter's rows with the loaded orders and shows the list instead of the
        // empty placeholder.
        adapter.setNewData(data.getRes());
        recyclerView.setVisibility(View.VISIBLE);
        linouEmpty.setVisibility(View.GONE);
    }

    @Override
    public void isEmpty(WaitPayBean baen) {
        // Still hands the result to the adapter, so rows from an earlier load are cleared before
        // the placeholder is shown.
        adapter.setNewData(baen.getRes());
        recyclerView.setVisibility(View.GONE);
        linouEmpty.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation started by a pull or by autoRefresh.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initView, so refreshOrderList stops receiving
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
