package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.bus.UserInfoRefreshBus;
import com.dralero.ds_shop.mvp.contract.CWallet;
import com.dralero.ds_shop.mvp.presenter.PWalletImpl;
import com.dralero.ds_shop.user.Userinfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * "钱包": the balance and the way to top up, withdraw, the bank cards, the bills and the real-name
 * check. The balance is the user's money from the server: each time the screen comes to the front
 * it asks for fresh user info (UserInfoBus) and shows it when it arrives (UserInfoRefreshBus).
 */
public class WalletActivity extends BaseActivity<PWalletImpl> implements CWallet.IVWallet {

    private TextView tvMoney;

    @Override
    public void createPresenter() {
        mPresenter = new PWalletImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        Toolbar toolBar = findViewById(R.id.toolBar);
        toolBar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("钱包");
        tvMoney = findViewById(R.id.tvMoney);
        findViewById(R.id.tvTopUp).setOnClickListener(v -> startActivity(TopUpActivity.class, false));
        findViewById(R.id.tvTixian).setOnClickListener(v -> startActivity(TixianActivity.class, false));
        findViewById(R.id.tvCard).setOnClickListener(v -> startActivity(SelectBankCardActivity.class, false));
        findViewById(R.id.tvBill).setOnClickListener(v -> startActivity(BillActivity.class, false));
        findViewById(R.id.tvRealName).setOnClickListener(v -> startActivity(RealNameAuthenticationActivity.class, false));
        EventBus.getDefault().register(this);
        refreshMoney(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new UserInfoBus());
    }

    /**
     * Everything comes from Userinfo, so null is a valid argument.
     */
    @Subscribe
    public void refreshMoney(UserInfoRefreshBus userInfoRefreshBus) {
        String money = Userinfo.getInstence().getUser().getMoney();
        tvMoney.setText(TextUtils.isEmpty(money) ? "0.00" : money);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
