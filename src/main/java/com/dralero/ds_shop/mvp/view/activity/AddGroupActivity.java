/*
 * Shows a group's details and joins the user to that group. initUi parses the group record from
 * the "object" extra into fields, and the click handlers and payment paths read those fields. The
 * confirm dialog routes on is_pay. When it is 1, a password-checked balance payment runs and a 200
 * code calls addGroup. Otherwise addGroup is called directly. A second path gets an order string
 * from the server, hands it to AppUtils.aliPay, and receives the result on mHandler. addGroup
 * joins on the server, opens the group chat in RongIM, posts a group message through RongHelper
 * and finishes.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.PayPwdDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Map;

/**
 *
 * 加群
 */

public class AddGroupActivity extends BasicActivity {

    @BindView(R.id.ivGroupPic)
    ImageView ivGroupPic;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.ivIntent)
    ImageView ivIntent;
    @BindView(R.id.tvGroupPl)
    TextView tvGroupPl;
    @BindView(R.id.relGroupQrCode)
    RelativeLayout relGroupQrCode;
    @BindView(R.id.tvGroupDesc)
    TextView tvGroupDesc;
    @BindView(R.id.btnAddGroup)
    TextView btnAddGroup;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    /**
     * The group record parsed from the intent. The fields below are cached from it by initUi.
     */
    private JsonObject object;
    private String groupPic;
    private String desc;
    private double money;
    private String title;
    /**
     * A JSON-null group_id becomes -1. addGroup and both payment methods stop with a toast when
     * they see -1.
     */
    private int group_id;
    private String qrImg;
    private int is_it;
    /**
     * 1 routes the join through balance payment. Any other value, -1 included, joins without
     * paying.
     */
    private int is_pay;

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v->{
            finish();
        });
        initUi();
    }
    private void initUi() {
        // With no extras, initUi returns early and every cached field keeps its Java default.
        if(getIntent().getExtras()==null){
            return;
        }
        Gson gson = new Gson();
        // The empty-string default makes Gson return null, which the next check catches.
        object = gson.fromJson(getIntent().getExtras().getString("object",""), JsonObject.class);
        if(object==null){
            return;
        }
        // JSON-null values fall back to defaults: title "群聊", an empty image, a placeholder
        // description, money 0 and ids -1.
        title = object.get("group_name").isJsonNull()?"群聊":object.get("group_name").getAsString();
        groupPic = object.get("group_img").isJsonNull() ? "":object.get("group_img").getAsString();
        desc = object.get("group_abstract").isJsonNull() ? "暂无群简介" : object.get("group_abstract").getAsString();
        money = object.get("money").isJsonNull() ? 0 : object.get("money").getAsDouble();
        group_id = object.get("group_id").isJsonNull() ? -1 : object.get("group_id").getAsInt();
        is_it = object.get("is_it").isJsonNull() ? -1 : object.get("is_it").getAsInt();
        is_pay = object.get("is_pay").isJsonNull() ? -1 : object.get("is_pay").getAsInt();
        qrImg = object.get("group_qr").isJsonNull() ? "" : object.get("group_qr").getAsString();

        tvTitle.setText(title);
        tvGroupName.setText(title);
        GlideUtils.setBackgroudCircular(ivGroupPic, groupPic,5);
        tvGroupDesc.setText(desc);
    }

    @OnClick({R.id.tvGroupPl, R.id.relGroupQrCode, R.id.btnAddGroup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGroupPl:
                Bundle band = new Bundle();
                band.putString("title",title);
                // The id goes as a string under the key "gourpid" here, while the QR page gets it
                // as an int under "group_id".
                band.putString("gourpid",String.valueOf(group_id));
                startActivity(GroupCommentsActivity.class,band,false);
                break;
            case R.id.relGroupQrCode:
                Bundle bundle = new Bundle();
                bundle.putString("title","群二维码");
                bundle.putInt("group_id",group_id);
                bundle.putString("qrImg",qrImg);
                bundle.putString("groupname",title);
                bundle.putString("groupimg",groupPic);
                bundle.putString("type","GroupDetailsActivity");
                startActivity(MyQrCode.class,bundle,false);
                break;
            case R.id.btnAddGroup:
                // The prompt joins nickname, "申请加入", the title and the money. For example, "Tom",
                // "Chat" and 9.9 give "Tom申请加入Chat￥9.9".
                showAddGroupDialog(Userinfo.getInstence().getUserNickName()+"申请加入"+title+"￥"+money);
                break;
        }
    }
    private void showAddGroupDialog(String s) {

        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_addgroup, (holder, dialog) -> {
            TextView tvMsg = holder.getView(R.id.tvMsg);
            tvMsg.setText(s);
            tvMsg.setGravity(Gravity.CENTER);
            holder.getView(R.id.tvCancel).setOnClickListener(v->{
                dialog.dismiss();
            });
            holder.getView(R.id.tvComfig).setOnClickListener(v->{
                dialog.dismiss();
                // The dialog is dismissed first. Then is_pay decides between paying by balance,
                // which joins after payment, and joining at once.
                if(is_pay==1){
                    addGroupPayForYue();
                }else{
                    addGroup();
                }
            });
        });
    }

    /**
     * Starts at 0, so the sheet first shows no check mark. On confirm, 0 acts like balance,
     * because only 1 selects Alipay.
     */
    private int lsPayType;        //支付类型： 1支付宝，2余额
    /**
     * A bottom sheet with Alipay and balance options; the WeChat option is hidden. Tapping an
     * option sets lsPayType and moves the check mark. Confirm runs the matching payment, then
     * dismisses.
     */
    private void payForDialog(){
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom_tixian, dialog -> {
            TextView tvTop = dialog.findViewById(R.id.tvTop);
            TextView tvZfb = dialog.findViewById(R.id.tvZfb);
            TextView tvWx = dialog.findViewById(R.id.tvWx);
            TextView tvYue = dialog.findViewById(R.id.tvYue);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            Button btnComfig = dialog.findViewById(R.id.btnComfig);

            tvTop.setText("选择支付方式");

            tvYue.setVisibility(View.VISIBLE);
            tvWx.setVisibility(View.GONE);

            tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao,0,1==lsPayType?R.mipmap.icon_duihao:0,0);
            tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee,0,2!=lsPayType?0:R.mipmap.icon_duihao,0);
            ivClose.setOnClickListener(view -> {
                dialog.dismiss();
            });
            tvZfb.setOnClickListener(view -> {
                lsPayType = 1;
                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao,0,R.mipmap.icon_duihao,0);
                tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee,0,0,0);
            });
            tvYue.setOnClickListener(view -> {
                lsPayType = 2;
                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao,0,0,0);
                tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee,0,R.mipmap.icon_duihao,0);
            });
            btnComfig.setOnClickListener(view -> {
                if (lsPayType == 1) {
                    addGroupPayForZFB();
                }  else {
                    addGroupPayForYue();
                }
                dialog.dismiss();
            });
        });
    }

    /**
     * 余额支付
     */
    private void addGroupPayForYue() {
        if(-1==group_id){
            toastShort("群id为空！！");
            return;
        }
        // PayPwdDialog collects the password. The request sends user id, password, group id and
        // money as a string, so 9.9 is sent as "9.9". Only code 200 goes on to addGroup; other
        // codes show "msg". onFail only hides loading.
        PayPwdDialog.newInstance(true).setPayforListener(pwd -> {
            showLoading();
            MAppModel.addGroupPayMent(Userinfo.getInstence().getUserId(), pwd, group_id, String.valueOf(money), new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideLoading();
                    int code = JsonUtils.getInt(jsonObject,"code");
                    if(200==code){
                        addGroup();
                    }else{
                        toastShort(JsonUtils.getString(jsonObject,"msg"));
                    }
                }

                @Override
                public void onFail(String error) {
                    hideLoading();
                }
            });
        }).show(getSupportFragmentManager());
    }
    /**
     * 支付宝支付
     */
    private void addGroupPayForZFB() {
        if(-1==group_id){
            toastShort("群id为空！！");
            return;
        }
        showLoading();
        // The server's success payload must be a JSON primitive holding the order string. It goes
        // to AppUtils.aliPay with mHandler and HANDLER_FLAG so the result comes back to mHandler.
        // Any other payload only hides loading.
        MAppModel.addGroupPay(Userinfo.getInstence().getUserId(), group_id, String.valueOf(money), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                hideLoading();
                if(jsonElement.isJsonPrimitive()){
                    AppUtils.aliPay(AddGroupActivity.this, jsonElement.getAsJsonPrimitive().getAsString(), mHandler, HANDLER_FLAG);
                }
            }

            @Override
            public void empty(String data) {
                hideLoading();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * The message code that ties payment results to mHandler.
     */
    private final int HANDLER_FLAG = 1001;
    // 支付宝支付结果回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (HANDLER_FLAG == msg.what && msg.obj instanceof Map) {
                Map<String,String> map = (Map<String, String>) msg.obj;
                String resultStatus = map.get("resultStatus");
                if(resultStatus != null){
                    switch (resultStatus){
                        case "9000":
                            addGroup();
                            break;
                        case "6001":
                            toastShort("支付取消");
                            break;
                    }
                }
            }
        }
    };
    /**
     * Sends the join request with the user id as a string. On success it shows a toast, opens the
     * RongIM group conversation using the group id as target and the title, sends a group message
     * through RongHelper with the nickname and 0, and finishes. empty and error only hide loading.
     */
    final void addGroup(){
        if(-1==group_id){
            toastShort("群id为空！！");
            return;
        }
        showLoading();
        MAppModel.addGroup("" + Userinfo.getInstence().getUserId(), group_id, title, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                hideLoading();
                toastShort("加入群聊成功");
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,
                        String.valueOf(group_id), title);
                RongHelper.sendInFlatMessageInGroup(String.valueOf(group_id),Userinfo.getInstence().getUserNickName(),0);
                finish();
            }

            @Override
            public void empty(String data) {
                hideLoading();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_group;
    }
}
