/*
 * Top-up screen where the user types an amount, taps pay and picks one of two channels in a bottom
 * dialog, and the presenter then requests payment data for that channel. payType 0 calls payForCZ,
 * whose string reply goes to AppUtils.aliPay and comes back as a Message to mHandler. payType 1
 * calls payForWx, whose reply is built into a WeChat PayReq. Both success paths set RESULT_OK and
 * finish. The card list is reloaded in onResume and after SelectBankCardActivity returns data for
 * INTENT_QUESTCODE.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;
import com.dralero.ds_shop.mvp.contract.CTopUp;
import com.dralero.ds_shop.mvp.presenter.PTopUpImpl;
import com.dralero.ds_shop.pay.PayListenerUtils;
import com.dralero.ds_shop.pay.PayResultListener;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.Map;

public class TopUpActivity extends BaseActivity<PTopUpImpl> implements CTopUp.IVTopUp {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.textView11)
    TextView textView11;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.editMoney)
    EditText editMoney;
    @BindView(R.id.constraintLayout4)
    ConstraintLayout constraintLayout4;
    @BindView(R.id.btnPay)
    Button btnPay;
    /**
     * Request code that the footer row passes when it opens SelectBankCardActivity, matched again
     * in onActivityResult.
     */
    private final int INTENT_QUESTCODE = 105;
    /**
     * getCardListSucess pushes data into it only when it is non-null.
     */
    private BaseQuickAdapter<BankCardListBean.ResBean, BaseViewHolder> adapter;
    private BankCardListBean bankCardListBean;
    /**
     * Handed to AppUtils.aliPay and matched as msg.what in mHandler.
     */
    private final int HANDLER_FLAG = 101;
    private BankCardListBean.ResBean select;
    /**
     * Registered in initView and removed in onDestroy, so the shared PayListenerUtils instance does
     * not hold a finished activity.
     */
    private PayResultListener payListener;


    @Override
    public void createPresenter() {
        mPresenter = new PTopUpImpl(mContext, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so a fresh list follows any
        // screen that was on top.
        mPresenter.getCardList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(mContext).removeListener(payListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the request code and RESULT_OK both match and the returned intent is
        // non-null. A cancelled selection leaves the list unchanged.
        if (RESULT_OK == resultCode && INTENT_QUESTCODE == requestCode) {
            if (null != data) {
                mPresenter.getCardList();
            }
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("充值");
        toolBar.setNavigationOnClickListener(view -> {
            finish();
        });
        //接收支付结果的监听
        payListener = new PayResultListener() {
            @Override
            public void onPaySuccess() {
                Intent intent = new Intent(mContext, TopUpActivity.class);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPayError() {
            }
        };
        PayListenerUtils.getInstance(mContext).addListener(payListener);
        btnPay.setOnClickListener(view -> {
            // Only emptiness is checked here; the shape of the amount is limited by the input
            // filters set below.
            if (TextUtils.isEmpty(editMoney.getText().toString())) {
                toastShort("请输入充值金额！！");
                return;
            }
            DialogUtils.bottomDialog(mContext, R.layout.dialog_selectyhk, dialog -> {
                TextView tvMoney = dialog.findViewById(R.id.textView14);
                TextView tvzfb = dialog.findViewById(R.id.tvZfb);
                TextView tvWx = dialog.findViewById(R.id.tvWx);
                Button btn = dialog.findViewById(R.id.btnPay);
                tvMoney.setText("￥"+editMoney.getText().toString());
                tvzfb.setOnClickListener(view1 -> {
                    // payType is a field, so it starts at 0 and keeps the last choice across
                    // dialog openings. Confirming without tapping either row therefore takes the
                    // first branch.
                    payType = 0;
                    tvzfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, R.mipmap.icon_duihao, 0);
                    tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, 0, 0);
                });
                tvWx.setOnClickListener(view1 -> {
                    payType = 1;
                    tvzfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, 0, 0);
                    tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, R.mipmap.icon_duihao, 0);
                });
                btn.setOnClickListener(view1 -> {
                        switch (payType) {
                            case 0:
                                dialog.dismiss();
                                mPresenter.payForCZ( editMoney.getText().toString());
                                break;
                            case 1:
                                dialog.dismiss();
                                mPresenter.payForWx(editMoney.getText().toString());
                                break;
                            default:
                                toastShort("暂未开通银行卡充值!!");
                                break;
                        }

                });
            });
        });

        // LengthFilter caps the text at 6 characters, and the second filter then applies decimal
        // rules: returning null accepts the input and "" rejects it. A lone "." in an empty field
        // becomes "0.". Once the text has a dot followed by two characters, further input is
        // refused; for example "12.34" has the tail ".34" of length 3. Input of 6 or more
        // characters at once is also refused.
        editMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), (source, start, end, dest, dstart, dend) -> {
            //source为新输入的内容，dest为输入前文本框的内容
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                String s = dest.toString().substring(index);
                if (s.length() == 3) {
                    return "";
                }
            }
            if (source.length() >= 6) {
                return "";
            }

            return null;
        }});

    }

    /**
     * Builds a list row that opens SelectBankCardActivity for a result with type "TopUpActivity"
     * in its bundle. Paddings of 15 and 12 dp are converted to pixels.
     */
    private View getFooterView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_onlytext, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setText("添加银行卡");
        tv.setTextSize(15);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
        tv.setBackgroundResource(R.color.colorWhite);
        tv.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 12),
                DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 12));
        tv.setCompoundDrawablePadding(10);
        tv.setCompoundDrawables(AppUtils.getDrawable(R.mipmap.icon_yhk), null,
                AppUtils.getDrawable(R.mipmap.icon_intent), null);
        view.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "TopUpActivity");
            startActivityForResult(SelectBankCardActivity.class, bundle, INTENT_QUESTCODE);
        });
        return view;
    }

    private void pingyi(View view, int one) {
        // Loads the animation by resource id and starts it on the view; the attached listener does
        // nothing in any callback.
        Animation animation = AnimationUtils.loadAnimation(this, one);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public int setContentViewId() {
        return R.layout.activity_topup;
    }

    @Override
    public void getCardListSucess(BankCardListBean bean) {
        bankCardListBean = bean;
        // The fetched list is replaced by a new list holding only the two fixed channel entries,
        // so cards from the server are not kept.
        bankCardListBean.setRes(new ArrayList<>());
        String[] bankName = {"支付宝", "微信"};
        // Each entry gets a negative id and a one-based type: i = 0 gives id -10 and type 1, and i
        // = 1 gives id -9 and type 2.
        for (int i = 0; i < bankName.length; i++) {
            BankCardListBean.ResBean bankCardBean = new BankCardListBean.ResBean();
            bankCardBean.setBank_name(bankName[i]);
            bankCardBean.setId(-10 + i);
            bankCardBean.setType(i + 1);
            bankCardListBean.getRes().add(bankCardBean);
        }
        if (adapter != null) {
            adapter.setNewData(bankCardListBean.getRes());
        }
    }

    /**
     * Channel chosen in the pay dialog. The two rows set 0 or 1; any other value falls to the
     * toast in the confirm switch.
     */
    private int payType;

    @Override
    public void payForCzSucess(String msg) {
        // The order string from the presenter goes to the payment helper together with mHandler
        // and HANDLER_FLAG, and the result is read in mHandler.
        AppUtils.aliPay(this, msg, mHandler, HANDLER_FLAG);
    }

    @Override
    public void payForCZWxSucess(WxBaseBean bean) {
        // The app id, partner id, prepay id, package, nonce, timestamp and sign all come from the
        // server reply, and the timestamp is sent as a string. The boolean returned by sendReq is
        // not checked, and no result is handled in this method.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, bean.getRes().getAppid(), false);
        api.registerApp(bean.getRes().getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getRes().getAppid();
        req.partnerId = bean.getRes().getPartnerid();
        req.prepayId = bean.getRes().getPrepayid();
        req.packageValue = bean.getRes().getPackageX();
        req.nonceStr = bean.getRes().getNoncestr();
        req.timeStamp = String.valueOf(bean.getRes().getTimestamp());
        req.sign = bean.getRes().getSign();
        api.sendReq(req);
    }

    interface AnimatorListener {
        void onAnimationUpdate(ValueAnimator animation);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_FLAG:
                    // Anything other than a Map in obj is ignored.
                    if (msg.obj instanceof Map) {
                        @SuppressWarnings("unchecked")
                        Map<String, String> map = (Map<String, String>) msg.obj;
                        String result = map.get("resultStatus");
                        // The null check is needed because switching on a null String throws
                        // NullPointerException. Statuses other than the two listed are ignored
                        // with no message.
                        if (result != null) {
                            switch (result) {
                                case "6001"://取消支付
                                    toastShort("取消充值");
                                    break;
                                case "9000"://支付成功
                                    Intent intent = new Intent(mContext, TopUpActivity.class);
                                    // Same exit as payListener's success: RESULT_OK, then finish.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
