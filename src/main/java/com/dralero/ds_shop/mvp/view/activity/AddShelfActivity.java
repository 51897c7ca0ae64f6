/*
 * A screen for choosing a shelf plan from a list and paying to add it. initView asks the presenter
 * for the plans through getHj, and sucess(HjAllListBean) puts them in the adapter. The add button
 * opens a confirm dialog showing the selected plan's price. A zero price applies the plan at once;
 * any other price opens a payment-method sheet that calls payFor. The presenter answers through
 * paySuccess, and results from the external payment come back through the PayResultListener
 * callbacks. A successful apply returns RESULT_OK and closes the screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.AddHjBean;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.mvp.contract.CAddShelf;
import com.dralero.ds_shop.mvp.presenter.PAddShelfImpl;
import com.dralero.ds_shop.mvp.view.adapter.ShelfAdapter;
import com.dralero.ds_shop.pay.PayListenerUtils;
import com.dralero.ds_shop.pay.PayResultListener;
import com.dralero.ds_shop.pay.PayUtils;
import com.dralero.ds_shop.pay.WxPayBean;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.widget.PayPwdDialog;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;

public class AddShelfActivity extends BaseActivity<PAddShelfImpl> implements CAddShelf.IVAddShelf, PayResultListener {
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
    @BindView(R.id.btnAdd)
    Button btnAdd;
    private ShelfAdapter adapter;
    /**
     * Created by showPayPwdDialog with a listener that the presenter supplies.
     */
    private PayPwdDialog payPwdDialog;  //支付弹框
    /**
     * 1, 2 and 3 stand for the zfb, wx and yue choices. It starts at 0, so confirming before any
     * tap sends "yue". It keeps its value between sheets, so the last choice is ticked again.
     */
    private int lsPayType; //收银台支付方式
    /**
     * Saved at confirm time so a later applyHj, possibly after an external payment, uses the
     * chosen plan's id.
     */
    private int classid;

    @Override
    public int setContentViewId() {
        return R.layout.activity_addshelf;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PAddShelfImpl(mContext, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("新增货架");
        toolBar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        // Registers for payment results. onDestroy removes it, so the two calls must stay paired.
        PayListenerUtils.getInstance(mContext).addListener(this);
        initRecyclerView();
        btnAdd.setOnClickListener(view -> {
            DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_payforshelf, (holder, dialog) -> {
                holder.setText(R.id.tvMoney,adapter.getSelectItem().getPrice());
                holder.getView(R.id.ivClose).setOnClickListener(view1 -> {
                    dialog.dismiss();
                });
                holder.getView(R.id.btnComfig).setOnClickListener(view1 -> {
                    dialog.dismiss();
                    String price = adapter.getSelectItem().getPrice();
                    classid = adapter.getSelectItem().getId();
                    // Double.valueOf throws on a non-numeric price. "0.00" equals 0, so that plan
                    // skips payment and goes straight to applyHj.
                    if(0 == Double.valueOf(price)){
                        mPresenter.applyHj(String.valueOf(classid));
                    }else{
                        int content = R.layout.dialog_bottom_tixian;
                        DialogUtils.bottomDialog(mContext, content, dialog1 -> {
                            //选择支付方式
                            TextView tvTop, tvZfb, tvWx, tvYue;
                            ImageView ivClose;
                            Button btnComfig;
                            tvTop = dialog1.findViewById(R.id.tvTop);
                            tvZfb = dialog1.findViewById(R.id.tvZfb);
                            tvWx = dialog1.findViewById(R.id.tvWx);
                            tvYue = dialog1.findViewById(R.id.tvYue);
                            ivClose = dialog1.findViewById(R.id.ivClose);
                            btnComfig = dialog1.findViewById(R.id.btnComfig);
                            tvYue.setVisibility(View.VISIBLE);
                            tvTop.setText("选择支付方式");
                            // The right-hand compound drawable is the tick mark, shown only on the
                            // method chosen last.
                            tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, lsPayType == 1 ? R.mipmap.icon_duihao : 0, 0);
                            tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, lsPayType == 2 ? R.mipmap.icon_duihao : 0, 0);
                            tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee, 0, lsPayType == 3 ? R.mipmap.icon_duihao : 0, 0);

                            ivClose.setOnClickListener(view2 -> {
                                dialog1.dismiss();
                            });
                            tvZfb.setOnClickListener(view2 -> {
                                // Each choice ticks itself and clears the other two, so at most
                                // one method is marked.
                                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, R.mipmap.icon_duihao, 0);
                                tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, 0, 0);
                                tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee, 0, 0, 0);
                                lsPayType = 1;
                            });
                            tvWx.setOnClickListener(view2 -> {
                                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, 0, 0);
                                tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee, 0, 0, 0);
                                tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, R.mipmap.icon_duihao, 0);
                                lsPayType = 2;
                            });
                            tvYue.setOnClickListener(view2 -> {
                                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, 0, 0);
                                tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, 0, 0);
                                tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee, 0, R.mipmap.icon_duihao, 0);
                                lsPayType = 3;
                            });
                            btnComfig.setOnClickListener(view2 -> {
                                // Reads the price from the adapter again at pay time, with the
                                // method code chosen by the nested ternary.
                                mPresenter.payFor(lsPayType == 1 ? "zfb" : (lsPayType == 2 ? "wx" : "yue"), adapter.getSelectItem().getPrice());
                                dialog1.dismiss();
                            });
                        });
                    }
                });
            });

        });
        // First load of the list. The result arrives in sucess(HjAllListBean).
        mPresenter.getHj();
    }

    private void initRecyclerView() {
        adapter = new ShelfAdapter();
        // The adapter makes its own header view, which is set before it is attached to the list.
        adapter.setHeaderView(adapter.getHeaderView(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, 0, 1, R.color.colorGrayF2));
    }

    @Override
    public void sucess(HjAllListBean listBean) {
        // Replaces the whole list with the server's result.
        adapter.setNewData(listBean.getRes());
    }

    @Override
    public void sucess(AddHjBean addHjBean) {
        // The intent only carries RESULT_OK back to the caller.
        setResult(RESULT_OK, new Intent(mContext, ShelfManagerActivity.class));
        finish();
    }

    @Override
    public void showPayPwdDialog(PayPwdDialog.PayForListener listener) {
        payPwdDialog = PayPwdDialog.newInstance(true).setPayforListener(listener);
        payPwdDialog.show(getSupportFragmentManager());
    }

    @Override
    public void paySuccess(int lsPayType, Object data) {
        // The type of data picks the path: a String goes to PayUtils with 2, a WxPayBean goes with
        // 1, and anything else, null included, applies the plan at once.
        if (data instanceof String) {
            PayUtils.pay(this, 2, data.toString(), null);
        } else if (data instanceof WxPayBean) {
            PayUtils.pay(this, 1, "", (WxPayBean) data);
        } else {
            mPresenter.applyHj(String.valueOf(classid));
        }
    }

    @Override
    public void onPaySuccess() {
        // After the external payment succeeds, applies the plan using the saved classid.
        mPresenter.applyHj(String.valueOf(classid));
    }

    @Override
    public void onPayError() {
        toastShort("支付失败");
    }

    @Override
    public void onPayCancel() {
        toastShort("取消支付");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the singleton no longer calls back into this finished activity.
        PayListenerUtils.getInstance(mContext).removeListener(this);
    }
}
