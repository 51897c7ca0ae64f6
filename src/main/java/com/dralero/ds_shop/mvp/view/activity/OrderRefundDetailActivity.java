package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.COrderFormItemRefundDetail;
import com.dralero.ds_shop.mvp.presenter.POrderFormItemRefundDetailImpl;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.MyMath;
import com.dralero.ds_shop.utils.glide.GlideUtils;

/**
 * Screen showing the refund details of one order. The type extra picks both the reason label and
 * the JSON key the reason is read from: 1 is a refund, 2 is a refusal, and any other value is an
 * appeal.
 */
public class OrderRefundDetailActivity extends BaseActivity<POrderFormItemRefundDetailImpl> implements COrderFormItemRefundDetail.IVOrderFormItemRefundDetail {
    private static final String INTENT_ORDERID = "order_id";
    private static final String INTENT_TYPE = "type";
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvOrderNumb)
    TextView tvOrderNumb;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvJuli)
    TextView tvJuli;
    @BindView(R.id.tvShopDesc)
    TextView tvShopDesc;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvYPrice)
    TextView tvYPrice;
    @BindView(R.id.tvShopNumb)
    TextView tvShopNumb;
    @BindView(R.id.tvGong)
    TextView tvGong;
    @BindView(R.id.tvHeji)
    TextView tvHeji;
    @BindView(R.id.layout2)
    ConstraintLayout layout2;
    @BindView(R.id.tvYuanyin)
    TextView tvYuanyin;
    @BindView(R.id.tvTkYuanyin)
    TextView tvTkYuanyin;
    @BindView(R.id.tvTkJine)
    TextView tvTkJine;
    @BindView(R.id.tvTkNumb)
    TextView tvTkNumb;
    @BindView(R.id.tvTkTime)
    TextView tvTkTime;
    @BindView(R.id.tvTkBianhao)
    TextView tvTkBianhao;

    private int orderId;
    private int type;

    /**
     * Starts from the application context, not an Activity, so Android requires
     * FLAG_ACTIVITY_NEW_TASK here.
     */
    public static void toIntent(int orderId, int type) {
        Intent intent = new Intent(MyApplication.getAppContext(), OrderRefundDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_ORDERID, orderId);
        bundle.putInt(INTENT_TYPE, type);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }

    @Override
    public void createPresenter() {
        mPresenter = new POrderFormItemRefundDetailImpl(this.mContext, this);
    }


    @Override
    protected void initView() {
        tvTitle.setText("详情");
        super.setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // With no extras, orderId and type keep their current values, which are 0 on a fresh
        // instance, and the request goes out for order 0.
        orderId = getIntent().getExtras() == null ? orderId : getIntent().getExtras().getInt(INTENT_ORDERID);
        type = getIntent().getExtras() == null ? type : getIntent().getExtras().getInt(INTENT_TYPE);
        tvYuanyin.setText(type == 1 ? "退款原因：" : (type == 2 ? "拒绝原因：" : "申诉原因："));
        // Sent only after orderId is read from the intent; the response arrives in onSuccess.
        mPresenter.orderRefundDetail(orderId);
    }


    @Override
    public void onSuccess(JsonObject object) {
        tvOrderNumb.setText("订单编号：" + JsonUtils.getString(object, "order_sn"));
        tvOrderTime.setText("订单时间：" + JsonUtils.getString(object, "atime"));

        GlideUtils.setBackgroudCircular(ivPic, JsonUtils.getString(object, "img"), 5);
        tvShopName.setText(JsonUtils.getString(object, "name"));
        tvShopDesc.setText(JsonUtils.getString(object, "tag_name"));
        double price = JsonUtils.getDouble(object, "price");
        int num = JsonUtils.getInt(object, "num");
        // The double is concatenated directly, so a price of 12 shows as "12.0".
        tvPrice.setText("￥" + price);
        tvYPrice.setText("原价：￥" + JsonUtils.getString(object, "y_price"));
        tvShopNumb.setText("x" + num);
        tvGong.setText("共" + num + "件商品");
        tvHeji.setText(String.format("￥%s", MyMath.mul(price, num)));
        // Reads the reason from drawback_case, refuse_case or appeal_case, matching the label set
        // in initView.
        tvTkYuanyin.setText(JsonUtils.getString(object, type == 1 ? "drawback_case" : (type == 2 ? "refuse_case" : "appeal_case")));
        tvTkJine.setText(String.format("￥%s", MyMath.mul(price, num)));
        tvTkNumb.setText(String.valueOf(num));
        tvTkTime.setText(JsonUtils.getString(object, "drawback_time"));
        tvTkBianhao.setText(JsonUtils.getString(object, "back_order_sn"));
    }


    @Override
    public int setContentViewId() {
        return R.layout.activity_order_refund_detail;
    }
}
