/*
 * Shows the details of one order and lets the user confirm receipt, open a review, or view
 * logistics. initView reads the order id and a status string from the intent extras, asks the
 * presenter for the details and sets up the bottom button for that status. The response arrives as
 * a JsonObject in getOrderSucess, which parses it and shows exactly one section layout, chosen by
 * the order's type. getOrderSucess also caches several values in fields (type, sp_id, wuliu, img,
 * name, fwzz, price, y_price, num). The click handlers set up earlier read these fields, so they
 * carry real data only once a response has been handled.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.mvp.contract.COrderDetailsWl;
import com.dralero.ds_shop.mvp.presenter.POrderDetailsWlImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the base activity to POrderDetailsWlImpl, so mPresenter is typed as that presenter; the
 * class also serves as the presenter's view through the IVOrderDetailsWl callbacks.
 */
public class OrderDetailsWlActivity extends BaseActivity<POrderDetailsWlImpl> implements COrderDetailsWl.IVOrderDetailsWl {


    /**
     * Each view field below is filled by ButterKnife from the matching id in the layout named by
     * setContentViewId; a required binding whose id is missing makes binding fail.
     */
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvOrderNumb)
    TextView tvOrderNumb;
    @BindView(R.id.tvPayFlag)
    TextView tvPayFlag;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvUnMoney)
    TextView tvUnMoney;
    @BindView(R.id.tvNumb)
    TextView tvNumb;
    @BindView(R.id.tvHejiMoney)
    TextView tvHejiMoney;
    @BindView(R.id.tvShAddress)
    TextView tvShAddress;
    @BindView(R.id.tvWlTime)
    TextView tvWlTime;
    @BindView(R.id.tvWlType)
    TextView tvWlType;
    @BindView(R.id.tvYzm)
    TextView tvYzm;
    @BindView(R.id.ivYzm)
    ImageView ivYzm;
    @BindView(R.id.tvInfoTel)
    TextView tvInfoTel;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    @BindView(R.id.layoutWl)
    LinearLayout layoutWl;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.layoutShangpin)
    ConstraintLayout layoutShangpin;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvDis)
    TextView tvDis;
    @BindView(R.id.tvShopNumb)
    TextView tvShopNumb;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvhy)
    TextView tvhy;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.layoutHy)
    ConstraintLayout layoutHy;
    @BindView(R.id.ivHyAvatar)
    ImageView ivHyAvatar;
    @BindView(R.id.tvHyNickName)
    TextView tvHyNickName;
    @BindView(R.id.tvHyName)
    TextView tvHyName;
    @BindView(R.id.tvhyTime)
    TextView tvhyTime;
    @BindView(R.id.tvHyAddress)
    TextView tvHyAddress;
    @BindView(R.id.linearLayoutHy)
    LinearLayout linearLayoutHy;
    @BindView(R.id.tvHyMoney)
    TextView tvHyMoney;
    @BindView(R.id.tvHyUnMoney)
    TextView tvHyUnMoney;
    @BindView(R.id.tvHyDis)
    TextView tvHyDis;
    @BindView(R.id.tvHyShopNumb)
    TextView tvHyShopNumb;
    @BindView(R.id.tvHyHejiMoney)
    TextView tvHyHejiMoney;
    @BindView(R.id.tvHyNumb)
    TextView tvHyNumb;
    @BindView(R.id.tvHyPayType)
    TextView tvHyPayType;
    @BindView(R.id.layoutHuiyi)
    ConstraintLayout layoutHuiyi;
    @BindView(R.id.tvFwHejiMoney)
    TextView tvFwHejiMoney;
    @BindView(R.id.tvFwNumb)
    TextView tvFwNumb;
    @BindView(R.id.tvFwTime)
    TextView tvFwTime;
    @BindView(R.id.linearLayoutFw)
    LinearLayout linearLayoutFw;
    @BindView(R.id.tvFwUnMoney)
    TextView tvFwUnMoney;
    @BindView(R.id.tvFwMoney)
    TextView tvFwMoney;
    @BindView(R.id.tvFwName)
    TextView tvFwName;
    @BindView(R.id.tvFwNickName)
    TextView tvFwNickName;
    @BindView(R.id.layoutFw)
    ConstraintLayout layoutFw;
    @BindView(R.id.tvFwPayType)
    TextView tvFwPayType;
    @BindView(R.id.layoutFuwu)
    ConstraintLayout layoutFuwu;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.viewLines2)
    View viewLines2;
    @BindView(R.id.tvFwDis)
    TextView tvFwDis;
    @BindView(R.id.tvFwShopNumb)
    TextView tvFwShopNumb;
    @BindView(R.id.ivFwAvatar)
    ImageView ivFwAvatar;
    @BindView(R.id.layoutZhusu)
    ConstraintLayout layoutZhusu;
    @BindView(R.id.tvJdTitle)
    TextView tvJdTitle;
    @BindView(R.id.ivJdAvatar)
    ImageView ivJdAvatar;
    @BindView(R.id.tvJdName)
    TextView tvJdName;
    @BindView(R.id.tvJdRzTime)
    TextView tvJdRzTime;
    @BindView(R.id.tvJdAddress)
    TextView tvJdAddress;
    @BindView(R.id.linearLayoutJd)
    LinearLayout linearLayoutJd;
    @BindView(R.id.tvJdMoney)
    TextView tvJdMoney;
    @BindView(R.id.tvJdUnMoney)
    TextView tvJdUnMoney;
    @BindView(R.id.tvJdDis)
    TextView tvJdDis;
    @BindView(R.id.tvJdShopNumb)
    TextView tvJdShopNumb;
    @BindView(R.id.tvJdHejiMoney)
    TextView tvJdHejiMoney;
    @BindView(R.id.tvJdNumb)
    TextView tvJdNumb;
    @BindView(R.id.tvJdPayType)
    TextView tvJdPayType;
    @BindView(R.id.layoutJdOrder)
    ConstraintLayout layoutJdOrder;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.constraintLayout6)
    ConstraintLayout constraintLayout6;
    @BindView(R.id.constraintLayout7)
    ConstraintLayout constraintLayout7;
    @BindView(R.id.constraintLayout8)
    ConstraintLayout constraintLayout8;
    /**
     * Order id from the intent extra "orderid"; it is -1 when that extra is absent and is passed
     * to every presenter call and child screen.
     */
    private int order_id;
    /**
     * Set only in getOrderSucess, to -1 when the response has no type. Until a response arrives it
     * keeps the int default 0, which is what the review screen receives if the button is tapped
     * early.
     */
    private int type;
    /**
     * Like type, this is assigned only from the response and is otherwise 0; it is sent as "gid"
     * to the review screen.
     */
    private int sp_id;
    /**
     * The logistics value from the response, sent as "ordernumb" to the logistics screen; it stays
     * null until a response is parsed.
     */
    private String wuliu;
    private String fwzz;
    private double price;
    private int num;
    private double y_price;
    private String single_number;
    private String name;
    private String img;
    /**
     * Decides the button's behaviour in initView: "1" shows a disabled-looking label, "2" enables
     * confirm/review, and any other value, including the default "0", leaves the button as the
     * layout defines it.
     */
    private String sj_order_status;

    @Override
    public int setContentViewId() {
        return R.layout.activity_orderdetailswl;
    }

    @Override
    public void createPresenter() {
        // Hands the presenter the context and this activity as its view, so its results come back
        // through getOrderSucess and orderEditSucess.
        mPresenter = new POrderDetailsWlImpl(mContext,this);
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the intent carries no extras, so callers must always put
        // at least one extra.
        order_id = getIntent().getExtras().getInt("orderid",-1);
        sj_order_status = getIntent().getExtras().getString("sj_order_status","0");
        tvTitle.setText("订单详情");
        toolBar.setNavigationOnClickListener(v->onBackPressed());
        // The request is sent before the button is configured; the response may arrive later, and
        // the handlers below read the cached fields only when clicked.
        mPresenter.getOrderDetails(order_id);
        // Status "1" only restyles and relabels the button and attaches no listener, so tapping it
        // does nothing here.
        if ("1".equals(sj_order_status)){
            btnComfig.setBackgroundResource(R.drawable.shape_circle_solid_gray99_dp5);
            btnComfig.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
            btnComfig.setText("待收货");
        }else if ("2".equals(sj_order_status)){
            btnComfig.setText("确认收货");
            // One listener serves two steps by reading the current label: it confirms receipt
            // first, and after orderEditSucess changes the text, the same button opens the review
            // screen.
            btnComfig.setOnClickListener(v->{
                if ("确认收货".equals(btnComfig.getText().toString())){
                    mPresenter.orderEdit(order_id);
                }else if ("去评价".equals(btnComfig.getText().toString())){
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid",order_id);
                    bundle.putInt("gid",sp_id);
                    bundle.putInt("type",type);
                    // sp_id and type come from the last parsed response; a tap before any response
                    // sends 0 for both.
                    startActivity(EvaluateActivity.class,bundle,false);
                }
            });
        }
        // The logistics row forwards the order data cached by getOrderSucess. Before a response
        // these are null strings, prices "0.0" and num 0.
        layoutWl.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putInt("orderid",order_id);
            bundle.putString("ordernumb",wuliu);
            bundle.putString("img",img);
            bundle.putString("name",name);
            bundle.putString("desc",fwzz);
            // String.valueOf on a double keeps its decimal form, for example 12.5 becomes "12.5"
            // and 12 becomes "12.0".
            bundle.putString("money",String.valueOf(price));
            bundle.putString("unmoney",String.valueOf(y_price));
            bundle.putInt("numb",num);
            startActivity(LogisticsActivity.class,bundle,false);
        });
    }

    /**
     * Every key is read only when present and not JSON null; otherwise its default stays. Strings
     * default to "", prices to 0, num to 1, and atime to 0. A present value of the wrong JSON kind
     * still makes the getAs call throw.
     */
    @Override
    public void getOrderSucess(JsonObject res) {
        // atime is treated as seconds since the epoch and multiplied by 1000 for the formatter
        // below.
        long atime = 0;
        if (res.get("atime") != null && !res.get("atime").isJsonNull()) {
            atime = res.get("atime").getAsLong();
        }
        int pay_type = -1;
        if (res.get("pay_type") != null && !res.get("pay_type").isJsonNull()) {
            pay_type = res.get("pay_type").getAsInt();
        }
        // Reset to -1 so that a response without a type matches no case of the switch and shows no
        // section.
        type = -1;
        if (res.get("type") != null && !res.get("type").isJsonNull()) {
            type = res.get("type").getAsInt();
        }
        sp_id = -1;
        if (res.get("sp_id") != null && !res.get("sp_id").isJsonNull()) {
            sp_id = res.get("sp_id").getAsInt();
        }
        String shop_name = "";
        if (res.get("shop_name") != null && !res.get("shop_name").isJsonNull()) {
            shop_name = res.get("shop_name").getAsString();
        }
        img = "";
        if (res.get("img") != null && !res.get("img").isJsonNull()) {
            img = res.get("img").getAsString();
        }
        single_number = "";
        if (res.get("single_number") != null && !res.get("single_number").isJsonNull()) {
            single_number = res.get("single_number").getAsString();
        }
        name = "";
        if (res.get("name") != null && !res.get("name").isJsonNull()) {
            name = res.get("name").getAsString();
        }
        wuliu = "";
        if (res.get("wuliu") != null && !res.get("wuliu").isJsonNull()) {
            wuliu = res.get("wuliu").getAsString();
        }
        String username = "";
        if (res.get("username") != null && !res.get("username").isJsonNull()) {
            username = res.get("username").getAsString();
        }
        String address = "";
        if (res.get("address") != null && !res.get("address").isJsonNull()) {
            address = res.get("address").getAsString();
        }
        fwzz = "";
        if (res.get("sj_fwzz") != null && !res.get("sj_fwzz").isJsonNull()) {
            fwzz = res.get("sj_fwzz").getAsString();
        }
        price = 0;
        if (res.get("price") != null && !res.get("price").isJsonNull()) {
            price = res.get("price").getAsDouble();
        }
        y_price = 0;
        if (res.get("y_price") != null && !res.get("y_price").isJsonNull()) {
            y_price = res.get("y_price").getAsDouble();
        }
        // num defaults to 1 rather than 0, so a missing count still gives a total equal to the
        // unit price.
        num = 1;
        if (res.get("num") != null && !res.get("num").isJsonNull()) {
            num = res.get("num").getAsInt();
        }
        String phone = "";
        if (res.get("phone") != null && !res.get("phone").isJsonNull()) {
            phone = res.get("phone").getAsString();
        }
        String order_sn = "";
        if (res.get("order_sn") != null && !res.get("order_sn").isJsonNull()) {
            order_sn = res.get("order_sn").getAsString();
        }
        String guige1 = "";
        if (res.get("guige1") != null && !res.get("guige1").isJsonNull()) {
            guige1 = res.get("guige1").getAsString();
        }
        String guige2 = "";
        if (res.get("guige2") != null && !res.get("guige2").isJsonNull()) {
            guige2 = res.get("guige2").getAsString();
        }
        String jh_address = "";
        if (res.get("jh_address") != null && !res.get("jh_address").isJsonNull()) {
            jh_address = res.get("jh_address").getAsString();
        }
        String hy_time = "";
        if (res.get("hy_time") != null && !res.get("hy_time").isJsonNull()) {
            hy_time = res.get("hy_time").getAsString();
        }
        String yzm = "";
        if (res.get("yzm") != null && !res.get("yzm").isJsonNull()) {
            yzm = res.get("yzm").getAsString();
        }
        // Double concatenation always prints a decimal part. For example, price 12.5 gives
        // "￥12.5", and with num 2 the total is formatted to two decimals as "￥25.00". A missing
        // price gives "￥0.0".
        String priceString = "￥"+price;
        String unpriceString = "￥"+y_price;
        String numString = "共"+num+"件商品";
        // String.format uses the default locale, so in some locales the decimal separator is a
        // comma, for example "￥29,97" for price 9.99 and num 3.
        String hejiString = String.format("￥%.2f", price*num);
        tvOrderNumb.setText(order_sn);
        // Seconds become milliseconds; for example atime 1 becomes 1000. The same timestamp fills
        // both the order time and the logistics time.
        tvOrderTime.setText(DateTimeUtil.formatDateTime(atime*1000));
        tvWlTime.setText(DateTimeUtil.formatDateTime(atime*1000));
        tvYzm.setText("验证码："+yzm);
        // The verification code is drawn as a QR bitmap of 256dp on each side, converted to pixels
        // for the screen density. Types 1 and 2 hide both the code text and this image.
        ivYzm.setImageBitmap(AppUtils.getQrCodeWidthBitMap(yzm, DensityUtil.dip2px(mContext,256),DensityUtil.dip2px(mContext,256)));
        // A full-width space separates the phone number from the user name on the contact line.
        StringBuffer buffer = new StringBuffer("电话：").append(phone).append("　").append(username);
        tvInfoTel.setText(buffer);
        // Only pay_type 1 and 2 get their own labels; every other value, including the -1 default,
        // shows the third label.
        tvPayFlag.setText(1 == pay_type ? "支付宝" : 2 == pay_type ? "微信" : "余额");
        // Each case makes its own section visible. Cases 3 and 5 also hide the logistics row and
        // shipping address. Type 4, -1 and any other value change nothing, so no section shows.
        switch (type) {
            case 1:
                layoutFuwu.setVisibility(View.VISIBLE);
                tvYzm.setVisibility(View.GONE);
                ivYzm.setVisibility(View.GONE);
                tvFwNickName.setText(shop_name);
                GlideUtils.setBackgroudCircular(ivFwAvatar, img, 5);
                tvFwName.setText(name);
                tvFwMoney.setText(priceString);
                tvFwUnMoney.setText(unpriceString);
                tvFwTime.setText(guige1);
                tvFwNumb.setText(numString);
                tvFwHejiMoney.setText(hejiString);
                tvShAddress.setText(address);
                break;
            case 2:
                layoutShangpin.setVisibility(View.VISIBLE);
                tvYzm.setVisibility(View.GONE);
                ivYzm.setVisibility(View.GONE);
                tvNickName.setText(shop_name);
                GlideUtils.setBackgroudCircular(ivAvatar, img, 5);
                tvName.setText(name);
                tvDesc.setText(fwzz);
                tvMoney.setText(priceString);
                tvUnMoney.setText(unpriceString);
                tvNumb.setText(numString);
                tvHejiMoney.setText(hejiString);
                tvShAddress.setText(address);
                // A new layout manager is set on each response; the list below is filled only for
                // type 2.
                myRecycle.setLayoutManager(new LinearLayoutManager(mContext));
                JsonArray jsonArray = null;
                if (res.get("order_list") != null && !res.get("order_list").isJsonNull()) {
                    jsonArray = res.get("order_list").getAsJsonArray();
                }
                // layout is shown only when order_list is missing or has no elements, and hidden
                // when the array has any entry, even if every entry is skipped below.
                layout.setVisibility(jsonArray == null || jsonArray.size() == 0 ? View.VISIBLE : View.GONE);
                if (jsonArray != null) {
                    List<WaitPayBean.ResBean.OrderListBean> list = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonArray) {
                        // Skips null and non-object entries so Gson converts only JSON objects;
                        // such entries are dropped silently and do not appear in the list.
                        if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                            continue;
                        }
                        // Gson fills the bean by matching JSON keys to its field names; keys
                        // without a matching field are ignored.
                        WaitPayBean.ResBean.OrderListBean outItem = gson.fromJson(jsonElement.getAsJsonObject(), WaitPayBean.ResBean.OrderListBean.class);
                        list.add(outItem);
                    }
                    BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder> adapter = new BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder>(R.layout.item_item_orderlist, list) {
                        @Override
                        protected void convert(BaseViewHolder holder, WaitPayBean.ResBean.OrderListBean item) {
                            GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), item.getImg(), 5);
                            holder.setText(R.id.tvName, item.getName());
                            holder.setText(R.id.tvDesc, item.getSj_fwzz());
                            // %s prints whatever string form getPrice returns, unlike the header
                            // prices, which use double concatenation or two-decimal formatting.
                            holder.setText(R.id.tvMoney, String.format("￥%s", item.getPrice()));
                            holder.setText(R.id.tvShopNumb, String.format("X%s", item.getNum()));
                            TextView unPrice = holder.getView(R.id.tvUnMoney);
                            // setFlags replaces all paint flags with strike-through alone, which
                            // also clears anti-aliasing; that is why the next line turns
                            // anti-aliasing back on.
                            unPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            unPrice.getPaint().setAntiAlias(true);
                            unPrice.setText(String.format("￥%s", item.getY_price()));
                        }
                    };
                    myRecycle.setAdapter(adapter);
                }
                break;
            // hy_time is shown as the raw string from the response, not formatted like atime.
            case 3:
                layoutWl.setVisibility(View.GONE);
                tvShAddress.setVisibility(View.GONE);
                layoutHuiyi.setVisibility(View.VISIBLE);
                tvHyNickName.setText(shop_name);
                GlideUtils.setBackgroudCircular(ivHyAvatar, img, 5);
                tvHyName.setText(name);
                tvHyAddress.setText("会议地点："+jh_address);
                tvhyTime.setText(hy_time);
                tvHyMoney.setText(priceString);
                tvHyUnMoney.setText(unpriceString);
                tvHyNumb.setText(numString);
                tvHyHejiMoney.setText(hejiString);
                break;
            // guige1 fills the check-in time here, just as case 1 uses it for its time field.
            case 5:
                layoutWl.setVisibility(View.GONE);
                tvShAddress.setVisibility(View.GONE);
                layoutZhusu.setVisibility(View.VISIBLE);
                tvJdTitle.setText(shop_name);
                GlideUtils.setBackgroudCircular(ivJdAvatar, img, 5);
                tvJdName.setText(name);
                tvJdAddress.setText("酒店地点："+jh_address);
                tvJdMoney.setText(priceString);
                tvJdUnMoney.setText(unpriceString);
                tvJdRzTime.setText(guige1);
                tvJdNumb.setText(numString);
                tvJdHejiMoney.setText(hejiString);
                break;
        }
    }

    @Override
    public void orderEditSucess() {
          // Only changes the label. The listener attached in initView for status "2" then opens
          // the review screen on the next tap; for other statuses no listener exists, so the new
          // label has no action.
          btnComfig.setText("去评价");
    }
}
