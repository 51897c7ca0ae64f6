/*
 * Shows the user's bank cards in a pull-to-refresh list and, when opened with a recognised "type"
 * extra, returns the tapped card to the caller. Loading goes through the presenter: onResume
 * starts autoRefresh, onRefresh asks the presenter for cards, getCardListSucess fills the adapter,
 * and hideLoading ends the refresh. A CardRefreshBus event also reloads the list. A footer row
 * opens the add-card screen. initView registers with the event bus and onDestroy unregisters, so
 * the two must stay paired.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;
import com.dralero.ds_shop.mvp.bus.CardRefreshBus;
import com.dralero.ds_shop.mvp.contract.CSelectBankCard;
import com.dralero.ds_shop.mvp.presenter.PSelectBankCardImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.BankCardUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择银行卡
 */

public class SelectBankCardActivity extends BaseActivity<PSelectBankCardImpl> implements CSelectBankCard.IVSelectBankCard, OnRefreshListener {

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
    private BaseQuickAdapter<BankCardListBean.ResBean, BaseViewHolder> adapter;
    /**
     * Caller-supplied mode. "realname" or "TopUpActivity" makes a row tap return the card; null or
     * any other value makes taps do nothing.
     */
    private String type;

    @Override
    public void createPresenter() {
        mPresenter = new PSelectBankCardImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_selectbankcard;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        tvTitle.setText("银行卡");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        initRecycler();
        refreshLayout.setOnRefreshListener(this);
        // The presenter delivers the whole card list at once, so load-more paging is turned off.
        refreshLayout.setEnableLoadMore(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means cards added on the add-card screen appear when the user
        // comes back.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void refresh(CardRefreshBus refreshBus) {
        // Reloads without the pull animation; hideLoading still calls finishRefresh afterwards.
        mPresenter.getCardList();
    }

    private void initRecycler() {
        adapter = new BaseQuickAdapter<BankCardListBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_addcord) {
            @Override
            protected void convert(BaseViewHolder helper, BankCardListBean.ResBean item) {
                String bank_num = item.getBank_num();
                helper.setText(R.id.tvName, item.getBank_name());
                // Keeps only the text after the first middle dot, so a detail name of the form
                // "A·B" shows as "B"; a name without a dot is shown unchanged.
                String bank = BankCardUtils.getDetailNameOfBank(item.getBank_num());
                if (bank.contains("·")) {
                    bank = bank.split("·")[1];
                }
                helper.setText(R.id.tvType, bank);
                // A 16-digit number shows its last 4 digits (index 12 onward). A longer number
                // shows everything from index 16, e.g. a 19-digit number shows its last 3. A
                // shorter number shows its last 4 digits (or all, if fewer than 4).
                helper.setText(R.id.tvNumb, bank_num.length() == 16 ? "**** **** **** " + bank_num.substring(12, bank_num.length())
                        : bank_num.length() > 16 ? "**** **** **** **** " + bank_num.substring(16, bank_num.length())
                        : "**** **** **** " + bank_num.substring(Math.max(0, bank_num.length() - 4), bank_num.length()));
            }
        };
        // The footer is held by the adapter apart from the data, so setNewData replaces the cards
        // without removing the add-card row.
        adapter.setFooterView(getFooterView());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Puts a 15 dp divider in colorGrayF2 between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, 0,
                DensityUtil.dip2px(mContext, 15), R.color.colorGrayF2));
        // Both branches put the tapped card into the result as a Serializable under "card", set
        // RESULT_OK and close, so the activity that started this one receives the card in
        // onActivityResult.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != type) {
                if ("realname".equals(type)) {
                    Intent intent = new Intent(mContext, RealNameAuthenticationActivity.class);
                    Bundle bundle = new Bundle();
                    // this.adapter refers to the field, because the lambda parameter named adapter
                    // hides it.
                    bundle.putSerializable("card", this.adapter.getItem(position));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if ("TopUpActivity".equals(type)) {
                    Intent intent = new Intent(mContext, TopUpActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("card", this.adapter.getItem(position));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private View getFooterView() {
        // Reuses the shelf row layout as a footer: its text view is set to 50 dp tall and given a
        // 19 dp plus icon on the left.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_shelf, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.getLayoutParams().height = DensityUtil.dip2px(mContext, 50);

        Drawable icon = AppUtils.getDrawable(R.mipmap.icon_jia);
        // setCompoundDrawables draws the icon using bounds that are already set, so without this
        // line the icon would not appear.
        icon.setBounds(0, 0, DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 19));
        tv.setCompoundDrawables(icon, null, null, null);

        tv.setText("添加银行卡");
        tv.setTextSize(16);
        tv.setOnClickListener(v -> startActivity(AddBankCardActivity.class, false));
        return view;
    }

    @Override
    public void getCardListSucess(BankCardListBean bean) {
        // Replaces the whole list with the response's cards.
        adapter.setNewData(bean.getRes());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getCardList();
    }

    @Override
    public void hideLoading() {
        // Stops the refresh indicator, whether the refresh began with a pull, with onResume or
        // with a bus event.
        refreshLayout.finishRefresh();
    }
}
