/*
 * Lets the user record shipment details for one order: the order comes in as a serialized intent
 * extra, the user picks a carrier from a list shown in a dialog, and types a tracking number
 * before the shipping request is sent. State is shared across the click handlers: resBean from the
 * intent, wuliBean set when a dialog row is tapped, and adapter, which is rebuilt each time the
 * dialog opens and is filled by getWuliuList. When the shipping call returns code 200, the
 * activity hands RESULT_OK and its own intent back to the caller and closes.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.FahuoBean;
import com.dralero.ds_shop.mvp.bean.OrderListBean;
import com.dralero.ds_shop.mvp.bean.WuliuListBean;
import com.dralero.ds_shop.mvp.model.MLogisticsFillInModel;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写物流信息
 */

public class LogisticsFillInActivity extends BasicActivity {


    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvKdName)
    TextView tvKdName;
    @BindView(R.id.linout1)
    LinearLayout linout1;
    @BindView(R.id.editKdNumb)
    EditText editKdNumb;
    @BindView(R.id.btnFh)
    Button btnFh;

    /**
     * Replaced with a new instance each time the dialog builds, and getWuliuList writes into
     * whichever instance this field holds when its response arrives.
     */
    private BaseQuickAdapter<WuliuListBean.ResBean, BaseViewHolder> adapter;
    private MLogisticsFillInModel mModel;
    private OrderListBean.ResBean resBean;
    /**
     * Stays null until a carrier row is tapped, and getFahuo refuses to send while it is null.
     */
    private WuliuListBean.ResBean wuliBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics_fill_in;
    }

    @Override
    protected void init() {
        // With no extras resBean stays null and getFahuo stops before building a request. A value
        // under "bean" that is not an OrderListBean.ResBean makes this cast throw
        // ClassCastException.
        resBean = getIntent().getExtras()==null?null:(OrderListBean.ResBean) getIntent().getExtras().getSerializable("bean");
        mModel = new MLogisticsFillInModel();
    }

    @Override
    protected void initView() {
        tvTitle.setText("填写订单信息");
        toolBar.setNavigationOnClickListener(view -> {
            finish();
        });
        // Tapping the carrier row opens the picker, so a carrier can be changed by opening it
        // again.
        linout1.setOnClickListener(view -> {
            showDialog();
        });
        btnFh.setOnClickListener(view -> {
            getFahuo();
        });

    }


    private void showDialog() {
        // Every opening runs this builder, which creates a fresh adapter and fetches the carrier
        // list again.
        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_changewuliu, (holder, dialog) -> {
            ImageView ivClose = holder.getView(R.id.ivClose);
            ivClose.setOnClickListener(v -> dialog.dismiss());
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            adapter = new BaseQuickAdapter<WuliuListBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_onlytext) {

                @Override
                protected void convert(BaseViewHolder helper, WuliuListBean.ResBean item) {
                    TextView tv = helper.getView(R.id.tv);
                    tv.setBackgroundResource(R.color.colorWhite);
                    tv.setText(item.getFreight_name());
                    tv.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)
                            , DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10));
                    tv.setGravity(Gravity.LEFT);
                    // The single-argument setTextSize uses scaled-pixel units, so 16 follows the
                    // user's font scale.
                    tv.setTextSize(16);
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    mContext, LinearLayoutManager.HORIZONTAL,
                    DensityUtil.dip2px(mContext, 1), R.color.colorGrayF2));
            // A tap closes the dialog, keeps the tapped row's bean as the chosen carrier and shows
            // its name. getItem reads the field, which at that point holds this dialog's adapter.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                dialog.dismiss();
                wuliBean = adapter.getItem(position);
                tvKdName.setText(wuliBean.getFreight_name());
            });
            // Called after adapter is assigned, because onSuccess pushes the list into that field.
            getWuliuList();
        });
    }

    private void getWuliuList() {
        showLoading();
        mModel.getWuliuList(new RxObservable<WuliuListBean>() {
            @Override
            public void onSuccess(WuliuListBean wuliuListBean) {
                hideLoading();
                // Only code 200 fills the list. Any other code shows the server message and leaves
                // the list empty.
                if (200 == wuliuListBean.getCode()) {
                    adapter.setNewData(wuliuListBean.getRes());
                } else {
                    toastShort(wuliuListBean.getMsg());
                }
            }

            @Override
            public void onFail(String err) {
                hideLoading();
                toastShort(err);
            }
        });
    }

    /**
     * Checks the order, then the carrier, then the tracking number. The first missing item shows a
     * toast and returns before the loading indicator appears.
     */
    private void getFahuo() {

        Map<String, String> map = new HashMap<>();
        if (resBean == null) {
            toastShort("");
            return;
        }
        if (wuliBean == null) {
            toastShort("请选择物流公司！！");
            return;
        }
        // TextUtils.isEmpty only rejects zero length, so a number made of spaces passes and is
        // sent as typed.
        if (TextUtils.isEmpty(editKdNumb.getText().toString())) {
            toastShort("请输入物流单号！！");
            return;
        }
        // Numeric fields are turned into strings by concatenating with "". The "express" key
        // carries the carrier's id, while freight_type and freight_name carry its text fields.
        map.put("id", "" + resBean.getId());
        map.put("express", "" + wuliBean.getId());
        map.put("freight_type", wuliBean.getFreight_type());
        map.put("freight_name", wuliBean.getFreight_name());
        map.put("single_number", editKdNumb.getText().toString());
        // uid and put_user come from the signed-in user singleton, and every other value comes
        // from the order.
        map.put("uid", "" + Userinfo.getInstence().getUserId());
        map.put("order_sn", resBean.getOrder_sn());
        map.put("num", "" + resBean.getNum());
        map.put("price", resBean.getPrice());
        map.put("sp_id", "" + resBean.getSp_id());
        map.put("sid", "" + resBean.getSid());
        map.put("put_user", Userinfo.getInstence().getUserNickName());
        map.put("username", resBean.getUsername());
        map.put("type", "" + resBean.getType());

        // Shown only once validation passes, and each of the two callbacks hides it again.
        showLoading();
        mModel.getFahuo(map, new RxObservable<FahuoBean>() {
            @Override
            public void onSuccess(FahuoBean fahuoBean) {
                hideLoading();
                // The server message is shown whatever the code. Only 200 ends the screen, so on
                // other codes the user stays and can retry.
                toastShort(fahuoBean.getMsg());
                if (200 == fahuoBean.getCode()) {
                    // Returns the same intent the activity was started with, including its "bean"
                    // extra.
                    setResult(RESULT_OK,getIntent());
                    finish();
                }
            }

            @Override
            public void onFail(String err) {
                hideLoading();
                toastShort(err);
            }
        });
    }
}
