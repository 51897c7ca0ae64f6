/*
 * First step of adding a bank card: it collects the holder's name, an ID number, a bank picked
 * from BankListActivity and a card number. The confirm button checks the fields in a fixed order
 * and shows a toast at the first one that fails. If every check passes, it passes the four trimmed
 * values in a Bundle to AddBankCardVerifyActivity. That next screen later closes this one through
 * ActivityManager once the card is added.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.BankListBean;
import com.dralero.ds_shop.mvp.contract.CAddBankCard;
import com.dralero.ds_shop.mvp.presenter.PAddBankCardImpl;
import com.dralero.ds_shop.utils.BankCardUtils;

public class AddBankCardActivity extends BaseActivity<PAddBankCardImpl> implements CAddBankCard.IVAddBankCard{
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.linout1)
    LinearLayout linout1;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.editSfz)
    EditText editSfz;
    @BindView(R.id.linout2)
    LinearLayout linout2;
    @BindView(R.id.tvKhh)
    TextView tvKhh;
    @BindView(R.id.linout3)
    LinearLayout linout3;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.editYhk)
    EditText editYhk;
    @BindView(R.id.linout4)
    LinearLayout linout4;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    /**
     * Request code for the bank-list launch, which onActivityResult matches before it reads the
     * result.
     */
    private final int INTENT_FLAG = 101;
    /**
     * Holds the bank picked most recently. Only its name is copied into tvKhh, and that text is
     * what gets submitted.
     */
    private BankListBean.ResBean bean;
    private int changed, before;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        tvTitle.setText("添加银行卡");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        //选择开户行
        tvKhh.setOnClickListener(view -> {
            // The bank field is chosen only through this list screen, and its result comes back in
            // onActivityResult.
            startActivityForResult(new Intent(mContext, BankListActivity.class), INTENT_FLAG);
        });
        //添加银行卡
        btnComfig.setOnClickListener(view -> {
            // Trimming makes a name that is only spaces count as empty, so "  " is rejected just
            // like "".
            if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                toastShort("请填写持卡人姓名！！");
                return;
            }
            if (TextUtils.isEmpty(editSfz.getText().toString().trim())) {
                toastShort("请填写持卡人身份证号！！");
                return;
            }
            // tvKhh stays empty until a bank is picked, so this check stops submission before any
            // selection has been made.
            if (TextUtils.isEmpty(tvKhh.getText().toString().trim())) {
                toastShort("请选择开户行！！");
                return;
            }
            // The card check runs on the raw text, while the bundle below carries the trimmed
            // value. Empty text skips checkBankCard and falls through to the error toast.
            if (!TextUtils.isEmpty(editYhk.getText().toString()) && BankCardUtils.checkBankCard(editYhk.getText().toString())) {
                // The bundle keys must match the ones AddBankCardVerifyActivity reads: username,
                // bank_name, bank_num and sfz_num.
                Bundle bundle = new Bundle();
                bundle.putString("username", editName.getText().toString().trim());
                bundle.putString("bank_name", tvKhh.getText().toString().trim());
                bundle.putString("bank_num", editYhk.getText().toString().trim());
                bundle.putString("sfz_num",editSfz.getText().toString().trim());
                startActivity(AddBankCardVerifyActivity.class, bundle, false);
            } else {
                toastShort("请输入正确的银行卡号");
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_addbankcard;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PAddBankCardImpl(mContext, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == INTENT_FLAG) {
            // Only RESULT_OK for this request code reaches here, and the chosen item comes back as
            // the serializable "bean" extra.
            bean = (BankListBean.ResBean) data.getExtras().getSerializable("bean");
            tvKhh.setText(bean.getBank_name());
        }
    }
}
