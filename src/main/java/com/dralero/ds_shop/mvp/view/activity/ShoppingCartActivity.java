/*
 * Shows a shopping cart as groups of item rows, where each item holds its own check flag, price
 * and quantity. The user can check items, see their running total, delete the checked items, or
 * send the checked items as JSON to PayForListActivity. A refresh asks the presenter for the cart,
 * which answers through getCartListSucess or isEmpty and then hideLoading. The adapter reports
 * check changes back through refreshAllMoney and cBoxSelectAll. Because selection lives in the
 * item objects, totals, ids and order JSON are all recomputed from the adapter data each time, and
 * an OrderRefreshBus event resets the selection and reloads.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.CartListBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.CShoppingCart;
import com.dralero.ds_shop.mvp.presenter.PShoppingCartImpl;
import com.dralero.ds_shop.mvp.view.adapter.ShoppingCartAdapter;
import com.dralero.ds_shop.mvp.view.adapter.ShoppingCartItemAdapter;
import com.dralero.ds_shop.utils.MyMath;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity<PShoppingCartImpl> implements CShoppingCart.IVShoppingCart, OnRefreshListener, ShoppingCartItemAdapter.ShoppingCartListener {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.cBoxSelectAll)
    CheckBox cBoxSelectAll;
    @BindView(R.id.btnJs)
    Button btnJs;
    @BindView(R.id.tvHejiMoney)
    TextView tvHejiMoney;
    /**
     * Two levels deep: each group row holds a list of items reached through getData().
     */
    private BaseQuickAdapter<CartListBean.ResBean, BaseViewHolder> adapter;
    /**
     * True while in edit mode, where the action button deletes instead of settling.
     */
    private boolean bjFlag = false;

    @Override
    public void createPresenter() {
        mPresenter = new PShoppingCartImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so refreshCart receives OrderRefreshBus
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        tvTitle.setText("购物车");
        tvSeek.setText("编辑");
        tvSeek.setTextColor(Color.WHITE);
        toolBar.setNavigationOnClickListener(v -> finish());
        initRecyclerView();
        setClickListener();
        // Runs before any data arrives, so the total reads zero until the first load.
        refreshAllMoney();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // This activity is passed to the adapter as its listener, so item changes can call
        // refreshAllMoney and cBoxSelectAll.
        adapter = new ShoppingCartAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(0, 0, 0, 0, 0, 50));
    }

    /**
     * 全选
     */
    private boolean selectFlag = false;

    private void setClickListener() {
        tvSeek.setOnClickListener(view -> {
            //编辑或完成
            if (!bjFlag) {
                // Edit mode hides the total and relabels the action button as delete; the else
                // branch restores both.
                bjFlag = true;
                tvSeek.setText("完成");
                tvHejiMoney.setVisibility(View.GONE);
                btnJs.setText("删除");
            } else {
                bjFlag = false;
                tvSeek.setText("编辑");
                tvHejiMoney.setVisibility(View.VISIBLE);
                btnJs.setText("结算");
            }
        });
        //删除或结算
        btnJs.setOnClickListener(v -> {
            Log.e("btnjs", btnJs.getText().toString());
            // The mode is read back from the button label, not from bjFlag, so the labels set in
            // the edit toggle must match these case strings exactly.
            switch (btnJs.getText().toString()) {
                case "删除":
                    //商品移除购物车
                    DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_delete, (holder, dialog) -> {
                        holder.setText(R.id.tvTitle, "确定将当前商品移出购物车？");
                        holder.getView(R.id.btnCancel).setOnClickListener(v1 -> {
                            dialog.dismiss();
                        });
                        holder.getView(R.id.btnComfig).setOnClickListener(v1 -> {
                            dialog.dismiss();
                            // Sends the checked item ids as one comma-separated string; for
                            // example, ids 3 and 7 become "3,7".
                            mPresenter.selectOrder(getOrderids());
                        });
                    });
                    break;
                case "结算":
                    String orders = getOrders();
                    // getOrders returns an empty string when nothing is checked, and the method
                    // stops here with a toast.
                    if (TextUtils.isEmpty(orders)) {
                        toastShort("请选择订单！！");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The checked items go to the next screen as a JSON array under the key
                    // "jsonarray".
                    bundle.putString("jsonarray", orders);
                    startActivity(PayForListActivity.class, bundle, false);
                    break;
            }
        });
        //全选
        cBoxSelectAll.setOnClickListener(v -> {
            // The box's new state is kept in the flag and written back to the box. Every item in
            // every group takes the same value.
            if (!cBoxSelectAll.isChecked()) {
                selectFlag = false;
            } else {
                selectFlag = true;
            }
            cBoxSelectAll.setChecked(selectFlag);
            for (int i = 0; i < adapter.getData().size(); i++) {
                for (int j = 0; j < adapter.getData().get(i).getData().size(); j++) {
                    adapter.getItem(i).getData().get(j).setCheck(selectFlag);
                }
            }
            // The whole list is redrawn because any number of items may have changed, and the
            // total is then recomputed from the new flags.
            adapter.notifyDataSetChanged();
            refreshAllMoney();
        });
    }

    /**
     * 刷新金额
     */
    private double allMoney = 0;

    @Override
    public void refreshAllMoney() {
        // Resets the total, then adds price × num for each checked item through MyMath. For
        // example, checked items priced "2.5" with num 2 and "1" with num 3 give 5 + 3 = 8. The
        // price is a string parsed with Double.valueOf, so a non-numeric price throws
        // NumberFormatException.
        allMoney = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < adapter.getData().get(i).getData().size(); j++) {
                if (adapter.getItem(i).getData().get(j).isCheck()) {
                    double mul = MyMath.mul(Double.valueOf(adapter.getItem(i).getData().get(j).getPrice()), adapter.getItem(i).getData().get(j).getNum());
                    allMoney = MyMath.add(allMoney, mul);
                }
            }
        }
        tvHejiMoney.setText("合计：￥" + allMoney);
    }

    /*
    设置全选框状态
     */
    @Override
    public void cBoxSelectAll(boolean bo) {
        // Only sets the box itself and changes no item flags; it is called from the adapter and
        // from isEmpty.
        cBoxSelectAll.setChecked(bo);
    }

    /**
     * 获取订单id
     */
    private String getOrderids() {
        // Collects the id of every checked item, each followed by a comma.
        String orderIds = "";
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < adapter.getData().get(i).getData().size(); j++) {
                if (adapter.getData().get(i).getData().get(j).isCheck()) {
                    orderIds += (adapter.getData().get(i).getData().get(j).getId() + ",");
                }
            }
        }
        // Strips the trailing comma. With nothing checked the string has no comma, so an empty
        // string is returned.
        if (orderIds.contains(",")) {
            orderIds = orderIds.substring(0, orderIds.length() - 1);
        }
        return orderIds;
    }

    /**
     * 选中商品的订单数组
     */
    private String getOrders() {
        List<CartListBean.ResBean.DataBean> mList = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < adapter.getData().get(i).getData().size(); j++) {
                CartListBean.ResBean.DataBean dataBean = adapter.getData().get(i).getData().get(j);
                if (dataBean.isCheck()) {
                    mList.add(dataBean);
                }
            }
        }
        if (mList.size() > 0) {
            // Passing a typed array makes Gson write a JSON array of item objects.
            return new Gson().toJson(mList.toArray(new CartListBean.ResBean.DataBean[mList.size()]), CartListBean.ResBean.DataBean[].class);
        } else {
            return "";
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_shoppingcart;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getCartList();
    }

    @Override
    public void getCartListSucess(CartListBean bean) {
        // A non-empty result hides the empty view and shows the list again.
        linouEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setNewData(bean.getRes());
        refreshAllMoney();
    }

    @Override
    public void isEmpty(CartListBean bean) {
        // The data is still replaced so rows from the previous load are dropped, and the total is
        // recomputed from what remains.
        adapter.setNewData(bean.getRes());
        cBoxSelectAll(false);
        refreshAllMoney();
        linouEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Ends the spinner from autoRefresh or a pull; refreshCart calls the presenter directly
        // and starts no spinner.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新购物车
     */
    @Subscribe
    public void refreshCart(OrderRefreshBus bus) {
        // The select-all box and the total text are reset before reloading, because the new data
        // brings its own check flags.
        selectFlag = false;
        cBoxSelectAll.setChecked(selectFlag);
        tvHejiMoney.setText("合计：￥0.0");
        mPresenter.getCartList();
    }

}
