/*
 * Shows one screen that either pays from the user's balance (type 2) or collects money from
 * another user (type 5), driven by a JSON string passed in the intent. init reads the type and
 * JSON. initView fills name and avatar from the JSON's "res" object, picks the target id and phone
 * for the type, and shows either a fixed or an editable amount. For type 2 the button opens a
 * dialog with a six-cell password display and an in-dialog keypad, and the sixth digit triggers
 * yuePay. Type 5 calls yuePay directly. pwdNumb, pwdList and the display adapter are shared by the
 * dialog, the keypad handler and yuePay.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**支付*/
public class PayMentActivity extends BasicActivity{

    @BindView(R.id.toolBar)
    Toolbar  toolBar;
    @BindView(R.id.textview1)
    TextView textview1;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.editMoney)
    EditText editMoney;
    @BindView(R.id.btnPay)
    Button btnPay;
    
    //显示支付页面的类型   2：通用支付  5：收款

    private int type;
    /**
     * Raw JSON from the intent. initView needs a "res" object with "username" and "img", plus "id"
     * for type 2 or "phone" for type 5. A top-level "money" field is optional.
     */
    private String json;
    private int payId;//放的ID ： 商家ID 或者 用户ID
    private String phone;
    /**
     * Digits typed so far, never more than six. It is replaced by an empty buffer each time the
     * password dialog opens.
     */
    private StringBuffer pwdNumb;//密码
    /**
     * Six display slots, each empty or holding one typed digit. This list backs the adapter below.
     */
    private List<String> pwdList;
    /**
     * Adapter of the password display cells, rebuilt with each dialog. The keypad uses its own
     * local adapter instead.
     */
    private BaseQuickAdapter<String,BaseViewHolder> adapter;

    @Override
    protected void init() {
        // Without extras, type stays 0 and json stays null, which initView reports as a load
        // failure. With extras but no "type" key, type is -1, so neither type branch applies.
        if(getIntent().getExtras() != null){
            type = getIntent().getExtras().getInt("type",-1);
            json = getIntent().getExtras().getString("json");
        }
        // String.valueOf logs "null" instead of failing when no JSON was passed.
        Log.e("saoma",String.valueOf(json));
    }

    @Override
    protected void initView() {
        // Set before the JSON check so the back arrow still works when the screen fails to load.
        toolBar.setNavigationOnClickListener(v -> {
           finish();
        });
        if(json == null){
            toastShort("支付页面加载失败。。。");
            return;
        }
        JsonObject jsonObject = new Gson().fromJson(json,JsonObject.class);
        JsonObject res = jsonObject.get("res").getAsJsonObject();
        tvNickName.setText(res.get("username").getAsString());
        GlideUtils.setBackgroudCircular(ivAvatar,res.get("img").getAsString(),5);
        if(2 == type){
            //通用支付
            //id  或者用户id
            payId = res.get("id").getAsInt();
            phone = Userinfo.getInstence().getUser().getPhone();
            JsonElement jsonElement = jsonObject.get("money");
            // A "money" field that is present, not JSON null and not empty fixes the amount, shown
            // read-only. Otherwise the user types it. For example, {"money":"12.5"} shows 12.5 in
            // tvMoney and hides the edit box.
            if(jsonElement != null && !jsonElement.isJsonNull() && !TextUtils.isEmpty(jsonElement.getAsString())){
                //金额
                tvMoney.setVisibility(View.VISIBLE);
                editMoney.setVisibility(View.GONE);
                tvMoney.setText(jsonElement.getAsString());
            }else{
                tvMoney.setVisibility(View.GONE);
                editMoney.setVisibility(View.VISIBLE);
            }
        }else if(5 == type){
            //收款
            toolBar.setTitle("收款");
            textview1.setText("向个人收款");
            btnPay.setText("收款");
            // For collecting, the roles swap: payId is the current user's own id and phone comes
            // from the JSON's "res".
            payId = Userinfo.getInstence().getUserId();
            tvMoney.setVisibility(View.GONE);
            editMoney.setVisibility(View.VISIBLE);
            phone = res.get("phone").getAsString();
        }

        // Paying needs the six-digit password first. Collecting calls yuePay straight away and
        // never reads pwdNumb.
        btnPay.setOnClickListener(v -> {
            //支付  输入密码
            if(2 == type){
                showPwdDialog();
            }else if(5 == type){
                yuePay();
            }
        });
    }

    private void showPwdDialog(){
        // A fresh buffer per dialog, so digits from a dismissed dialog are not carried over.
        pwdNumb = new StringBuffer();
        DialogUtils.showDialog(true, getSupportFragmentManager(), R.layout.dialog_inputpassword, (holder, dialog) -> {
            LinearLayout myKeybord = holder.getView(R.id.myKeybord);
            ImageView ivXiala = holder.getView(R.id.ivXiala);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            RecyclerView recyclerViewKeybord = holder.getView(R.id.recyclerViewKeybord);
            initRecyclerView(recyclerView,myKeybord);
            initRecyclerViewKeyBord(recyclerViewKeybord);
            // The arrow only hides the keyboard. It is shown again by tapping a password cell.
            ivXiala.setOnClickListener(v -> {
                if(View.VISIBLE == myKeybord.getVisibility()){
                    showKeybordDialog(myKeybord);
                }
            });
        });
    }

    /**
     * The list is reused when it exists, and it ends with exactly six empty strings either way.
     */
    private void initList() {
        if (pwdList == null) {
            pwdList = new ArrayList<>();
        } else {
            pwdList.clear();
        }
        for (int i = 0; i < 6; i++) {
            pwdList.add("");
        }
    }

    private void initRecyclerView(RecyclerView recyclerView,View v){
        initList();
        // Items are digits as strings. A non-empty item is drawn as a dot, so the digit itself
        // never appears; an empty item is drawn blank.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_onlytext,pwdList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv = helper.getView(R.id.tv);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext,50);
                tv.setBackgroundResource(R.color.colorWhite);
                if (!TextUtils.isEmpty(item)) {
                    tv.setText("●");
                } else {
                    tv.setText("");
                }
            }
        };
        // Six columns put the six cells in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,6);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        UniversalItemDecoration universalItemDecoration = new UniversalItemDecoration() {

            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                // Position 5 is the last cell, so it gets no right divider; each other cell gets a
                // 1dp one.
                if (position != 5) {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                }
                return decoration;
            }
        };
        recyclerView.addItemDecoration(universalItemDecoration);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // 8 is View.GONE, so tapping a cell brings the keyboard back only after it has been
            // hidden.
            if(8 == v.getVisibility()){
                showKeybordDialog(v);
            }
        });
    }

    private void initRecyclerViewKeyBord(RecyclerView recyclerView){
        // Builds [1,2,3,4,5,6,7,8,9,10,0,12], a 3×4 keypad. Here 10 at position 9 and 12 at
        // position 11 stand for the blank key and the backspace key.
        List<Integer> list = new ArrayList<>();
        for(int i =0;i<12;i++){
            if(i == 10){
                list.add(0);
            }else{
                list.add(i+1);
            }
        }
        BaseQuickAdapter<Integer,BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_recyclerview_keybordpwd,list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                TextView tv = helper.getView(R.id.tv);
                RelativeLayout rel = helper.getView(R.id.rel);
                // Value 10 is drawn as an empty grey key and 12 as the backspace icon. Every other
                // value is shown as its digit on white.
                if(item == 10){
                    tv.setText("");
                    rel.setBackgroundResource(R.color.colorGrayF2);
                }else if(item == 12){
                    tv.setText("");
                    rel.setBackgroundResource(R.color.colorGrayF2);
                    tv.setBackgroundResource(R.mipmap.icon_huitui);
                }else{
                    tv.setText(item + "");
                    rel.setBackgroundResource(R.color.colorWhite);
                }

            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        UniversalItemDecoration universalItemDecoration = new UniversalItemDecoration() {

            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                // Keys in the first two columns get a right divider.
                if ((position+1) % 3 != 0) {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                }
                // Positions 0 to 8 form the first three rows and get a bottom divider, while the
                // last row has none. Only the first row (0 to 2) also gets a top divider.
                if(position < 9){
                    decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(),1);
                }
                if(position < 3){
                    decoration.top = DensityUtil.dip2px(MyApplication.getAppContext(),1);
                }
                return decoration;
            }
        };
        recyclerView.addItemDecoration(universalItemDecoration);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Here adapter is the local keypad adapter, which hides the field, so getItem returns
            // the key's value. pwdNumb picks the special keys by position, not by value.
            pwdNumb(position,adapter.getItem(position));
        });
    }

    /**
     * Applies one key press to pwdNumb and mirrors the result into the six display cells through
     * the field adapter.
     */
    private void pwdNumb(int position,int number){
        // Position 9 is the blank key and does nothing.
        if (9 == position) {
            return;
        } else if (11 == position) {
//            回退
            if (pwdNumb.length() == 0) return;
            pwdNumb.deleteCharAt(pwdNumb.length() - 1);
            // All six cells are redrawn, so the cell of the deleted digit turns blank. For
            // example, "123" becomes "12" and cell 2 is emptied.
            for (int i = 0; i < 6; i++) {
                if (adapter == null) continue;
                if (pwdNumb.length() > i) {
                    adapter.setData(i, String.valueOf(pwdNumb.charAt(i)));
                } else {
                    adapter.setData(i, "");
                }
            }

        } else {
            // A seventh digit is ignored.
            if (pwdNumb.length() >= 6)
                return;
            pwdNumb.append(String.valueOf(number));
            // Only filled cells are rewritten, because cells past the buffer length are already
            // blank.
            for (int i = 0; i < pwdNumb.length(); i++) {
                if(adapter != null) {
                    adapter.setData(i, String.valueOf(pwdNumb.charAt(i)));
                }
            }
            // The sixth digit submits at once, with no confirm button. For example, typing
            // 1,2,3,4,5,6 sends "123456".
            if (pwdNumb.length() == 6) {
                yuePay();
            }
        }
    }

    private void showKeybordDialog(View rootView){
        // Visibility is read before the animation starts. pingyi flips it only when the animation
        // ends.
        if(8 == rootView.getVisibility()){
            //显示虚拟键盘
            //平移动画
            pingyi(rootView, R.anim.pushwindow_bottom_in);
        }else{
            //隐藏虚拟键盘
            pingyi(rootView, R.anim.pushwindow_bottom_out);
        }

    }

    private void pingyi(View rootView,int anim){
        Animation animation = AnimationUtils.loadAnimation(this,anim);
        rootView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The toggle uses the state at the end: a GONE view becomes VISIBLE and any other
                // becomes GONE. So the keyboard shows after the slide-in and hides after the
                // slide-out.
                if(8 == rootView.getVisibility()){
                    rootView.setVisibility(View.VISIBLE);
                }else{
                    rootView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**余额支付*/
    private void yuePay(){
        // Reads whichever amount view initView left visible. If neither is visible, money stays
        // empty and is rejected below.
        String money = "";
        if(tvMoney.getVisibility() == View.VISIBLE){
            money = tvMoney.getText().toString();
        }else if(editMoney.getVisibility() == View.VISIBLE){
            money = editMoney.getText().toString();
        }
        // An empty or zero amount is rejected. Text that is not a number is rejected the same
        // way.
        double amount;
        try {
            amount = TextUtils.isEmpty(money) ? 0 : Double.valueOf(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if(0 == amount){
            toastShort("金额不能为空！");
            return;
        }
        if(2 == type){
            showLoading();
            // The raw amount text is sent together with the typed password, not the parsed number.
            // For example, "12.50" goes out as "12.50".
            MAppModel.yuePay(payId, phone, pwdNumb.toString(), money, new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideLoading();
                    // Code 200 means success: a UserInfoBus event is posted for subscribers, a
                    // message is shown and the screen closes. Any other code only shows the
                    // server's message.
                    if (200 == jsonObject.get("code").getAsInt()) {
                        EventBus.getDefault().post(new UserInfoBus());
                        toastShort(jsonObject.get("msg").getAsString());
                        finish();
                    } else {
                        toastShort(jsonObject.get("msg").getAsString());
                    }
                }

                @Override
                public void onFail(String msg) {
                    // The loading indicator is hidden in both callbacks, so it does not stay up
                    // after a failure.
                    hideLoading();
                    toastShort(msg);
                }
            });
        }else if(5 == type){
            showLoading();
            // Collecting sends the current user's id, the other party's phone and the amount, with
            // no password. The response is handled the same way as for paying.
            MAppModel.yuePayMent(payId, phone, money, new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideLoading();
                    if (200 == jsonObject.get("code").getAsInt()) {
                        EventBus.getDefault().post(new UserInfoBus());
                        toastShort(jsonObject.get("msg").getAsString());
                        finish();
                    } else {
                        toastShort(jsonObject.get("msg").getAsString());
                    }
                }

                @Override
                public void onFail(String msg) {
                    hideLoading();
                    toastShort(msg);
                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_ment;
    }

}
