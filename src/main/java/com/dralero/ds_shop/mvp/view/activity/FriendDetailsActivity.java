/*
 * Shows another user's profile and lets the current user add or delete that user as a friend, open
 * a private chat, start a video call, edit a remark, and browse that user's images. init reads the
 * target's uid, name and avatar from the intent extras, and initView wires the views and then
 * calls getUserInfo. When getUserInfo gets a profile object, it fills the header and chains to
 * getCircle. getCircle decides the friend state and fills the horizontal image strip. The send
 * button's label acts as shared state: getCircle writes it and the button's click handler reads it
 * to choose between adding a friend and opening a chat.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class FriendDetailsActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.constraintLayout10)
    ConstraintLayout constraintLayout10;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.linout7)
    LinearLayout linout7;
    @BindView(R.id.tvAddress1)
    TextView tvAddress;
    @BindView(R.id.tvPic)
    TextView tvPic;
    @BindView(R.id.recyclerViewPic)
    RecyclerView recyclerViewPic;
    @BindView(R.id.ivIntent)
    ImageView ivIntent;
    @BindView(R.id.relPic)
    RelativeLayout relPic;
    @BindView(R.id.btnSendMsg)
    Button btnSendMsg;
    @BindView(R.id.btnVideo)
    Button btnVideo;
    /**
     * Target user's id, taken from the "uid" extra or 0 when there are no extras; every server
     * request, chat and call on this screen uses it.
     */
    private int userid;
    private String name;
    private String avatar;
    /**
     * Avatar URL returned by the server. It stays null until getUserInfo succeeds, and it is the
     * one the full-screen viewer opens, while avatar from the intent is only shown first.
     */
    private String avatarUrl;

    @Override
    protected void init() {
        // Each field falls back to 0 or "" when the intent carries no extras bundle; the getString
        // defaults only cover a missing key inside an existing bundle.
        userid = getIntent().getExtras()!=null?getIntent().getExtras().getInt("uid"):0;
        name = getIntent().getExtras()!=null?getIntent().getExtras().getString("name",""):"";
        avatar = getIntent().getExtras()!=null?getIntent().getExtras().getString("avatar",""):"";

    }

    @Override
    protected void initView() {
        tvTitle.setText("详情资料");
        // When the screen was started with the action "MyFriendListActivity", back returns
        // RESULT_OK with the launching intent so the caller can react; otherwise it just finishes.
        toolBar.setNavigationOnClickListener(v -> {
            if ("MyFriendListActivity".equals(getIntent().getAction())) {
                setResult(RESULT_OK, getIntent());
            }
            finish();
        });
        // The adapter must exist before getUserInfo runs, because its success path reaches
        // getCircle, which writes into the adapter's data.
        initRecyclerView();
        setClick();
        getUserInfo();
    }

    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    private void initRecyclerView() {

        // A one-row horizontal staggered grid makes the images scroll sideways, and each item gets
        // a 5dp white gap on its left and right.
        adapter = AdapterInit.initRecyclerAdapter(recyclerViewPic, R.layout.item_recyclerview_onlyimg
                , new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL), new UniversalItemDecoration() {
                    @Override
                    public Decoration getItemOffsets(int position) {
                        ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                        decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 5);
                        decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 5);
                        decoration.decorationColor = Color.WHITE;
                        return decoration;
                    }
                }
                , (helper, item) -> {
                    JsonObject object = item.getAsJsonObject();
                    // A missing or JSON-null bg_img loads an empty path instead of throwing.
                    GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), null != object.get("bg_img") && !object.get("bg_img").isJsonNull() ? object.get("bg_img").getAsString() : "", 5);
                });

        // Shows the avatar passed in the intent right away; getUserInfo later replaces it with the
        // server's image.
        GlideUtils.setBackgroudCircular(ivAvatar, avatar, 5);
        // Hands every loaded image URL in order, plus the tapped index, to the viewer. For
        // example, tapping the third of four items gives size 4, position 2 and entries p = 0 to
        // 3.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ImagesBean bean = new ImagesBean();
            bean.setSize(adapter.getData().size());
            bean.setPosition(position);
            bean.setImgs(new ArrayList<>());
            for (int i = 0; i < adapter.getData().size(); i++) {
                ImagesBean.DateBean dateBean = new ImagesBean.DateBean();
                dateBean.setP(i);
                // getCircle only keeps items whose bg_img is present and non-empty, so every item
                // here has a string to read. this.adapter is the same adapter as the lambda
                // parameter it shadows.
                dateBean.setUrl(Objects.requireNonNull(this.adapter.getItem(i)).getAsJsonObject().get("bg_img").getAsString());
                bean.getImgs().add(dateBean);
            }
            startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", bean));
        });
    }

    private void setClick() {
        btnSendMsg.setOnClickListener(v -> {
            // The label decides the action: getCircle sets "发消息" for a friend and "添加好友"
            // otherwise. Any other text, such as the layout's own text before getCircle answers,
            // makes the click do nothing.
            String charSequence = btnSendMsg.getText().toString();

            if ("添加好友".equals(charSequence)) {
                addFriend(userid);
            } else if ("发消息".equals(charSequence)) {
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, String.valueOf(userid), name);
            }
        });

        btnVideo.setOnClickListener(v -> {
            // A session with a start time above 0 means a call is already running, so a new one is
            // refused, with a message chosen by that call's media type.
            RongCallSession profile = RongCallClient.getInstance().getCallSession();
            if (profile != null && profile.getStartTime() > 0) {
                Toast.makeText(mContext,
                        profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ?
                                mContext.getString(R.string.rc_voip_call_audio_start_fail) :
                                mContext.getString(R.string.rc_voip_call_video_start_fail),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // No active network, or one that is not connected or not available, stops the call
            // with a toast.
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected() || !info.isAvailable()) {
                Toast.makeText(mContext, mContext.getString(R.string
                        .rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // Opens the call library's single video call screen through an action intent limited
            // to this app's package. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
            // started from the application context.
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", String.valueOf(userid));
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(mContext.getPackageName());
            mContext.getApplicationContext().startActivity(intent);

        });

        relPic.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("uid", userid);
            startActivity(ServantLogActivity.class, bundle, false);
        });

        // The remark editor is AlterGroupActivity, given the user id under "group_id" and type
        // 101. Request code 101 is what onActivityResult matches to read the new remark.
        tvRemark.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("group_id", userid);
            bundle.putInt("type", 101);
            bundle.putString("title", "修改备注");
            bundle.putString("hint", "修改你的备注");
            startActivityForResult(AlterGroupActivity.class, 101, bundle);
        });

        // Passes avatarUrl, which is still null if the profile has not loaded.
        ivAvatar.setOnClickListener(v -> {
            startActivity(new Intent(mContext, BigImageActivity.class).putExtra("img", avatarUrl));

        });
    }

    /**
     * Fetches the relationship and image list for the target. Only a code of 200 applies the
     * friend state and images. Any other code, or a failure, leaves the views as they are except
     * that the button is set to the add-friend label.
     */
    private void getCircle() {
        MAppModel.friendCircleSendRecord(Userinfo.getInstence().getUserId(), userid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (200 == jsonObject.get("code").getAsInt()) {
                    JsonElement status = jsonObject.get("status");
                    if (null != status && !status.isJsonNull() && status.isJsonObject()) {
                        // is_friend equal to 1 is the only value treated as friends; every other
                        // value takes the add-friend branch.
                        int is_friend = status.getAsJsonObject().get("is_friend").getAsInt();
                        String beizhu = "";
                        if (1 == is_friend) {
                            tvSeek.setText("删除");
                            tvSeek.setTextColor(Color.WHITE);
                            btnVideo.setVisibility(View.VISIBLE);
                            btnSendMsg.setText("发消息");
                            // The delete action is attached only in the friend branch and asks for
                            // confirmation first; confirming calls deleteFriend.
                            tvSeek.setOnClickListener(v -> {
                                DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_delete, (holder, dialog) -> {
                                    holder.setText(R.id.tvTitle, "确认删除改好友？");
                                    holder.getView(R.id.btnCancel).setOnClickListener(v1 -> dialog.dismiss());
                                    holder.getView(R.id.btnComfig).setOnClickListener(v1 -> {
                                        dialog.dismiss();
                                        deleteFriend(userid);
                                    });
                                });
                            });

                        } else {
                            //添加好友
                            btnVideo.setVisibility(View.GONE);
                            btnSendMsg.setText("添加好友");
                            tvSeek.setText("");
                        }
                        // A non-empty remark overrides the name shown by getUserInfo; an absent,
                        // null or empty remark leaves that name in place.
                        if ((status.getAsJsonObject().has("beizhu")) && !status.getAsJsonObject().get("beizhu").isJsonNull()) {
                            beizhu = status.getAsJsonObject().get("beizhu").getAsString();
                        }
                        if (null != beizhu && !TextUtils.isEmpty(beizhu)) {
                            tvNickName.setText(beizhu);
                        }
                    }
                    JsonElement four = jsonObject.get("four");
                    if (null != four && !four.isJsonNull() && four.isJsonArray()) {
                        JsonArray asJsonArray = four.getAsJsonArray();
                        // Refills the adapter's own list in place and then notifies it. Entries
                        // that are null, are not objects, or whose bg_img is missing, null or
                        // empty are dropped; for example, [{bg_img:"a"},{bg_img:""},null] leaves
                        // one item.
                        adapter.getData().clear();
                        for (JsonElement element : asJsonArray) {
                            if (!element.isJsonNull() && element.isJsonObject() && null != element.getAsJsonObject().get("bg_img") && !element.getAsJsonObject().get("bg_img").isJsonNull()) {
                                if (!TextUtils.isEmpty(element.getAsJsonObject().get("bg_img").getAsString())) {
                                    adapter.getData().add(element);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    btnSendMsg.setText("添加好友");
                }
            }

            @Override
            public void onFail(String error) {
                toastShort(error);
                btnSendMsg.setText("添加好友");
            }
        });
    }

    /**
     * Shows the loading state and requests the profile. Only an object response fills the views
     * and goes on to getCircle. On empty or error the code just hides loading, so getCircle never
     * runs and the buttons keep their layout state.
     */
    private void getUserInfo() {
        showLoading();
        MAppModel.friendCircleInfo(userid, Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                if (element.isJsonObject()) {
                    JsonObject asJsonObject = element.getAsJsonObject();
                    // Each optional field falls back to "" when it is absent or JSON null.
                    avatarUrl = null != asJsonObject.get("img") && !asJsonObject.get("img").isJsonNull() ? asJsonObject.get("img").getAsString() : "";
                    GlideUtils.setBackgroudCircular(ivAvatar, avatarUrl, 5);
                    tvID.setText("账号：" + (null != asJsonObject.get("username") && !asJsonObject.get("username").isJsonNull() ? asJsonObject.get("username").getAsString() : ""));
                    tvAddress.setText(null != asJsonObject.get("fw_address") && !asJsonObject.get("fw_address").isJsonNull() ? asJsonObject.get("fw_address").getAsString() : "");
                    String beizhu = null;
                    if ((null != asJsonObject.get("bz")) && !asJsonObject.get("bz").isJsonNull()) {
                        beizhu = asJsonObject.get("bz").getAsString();
                    }
                    // Name priority: the "bz" remark, then "nickname", then the fixed fallback
                    // "信我app".
                    tvNickName.setText(null != beizhu ? beizhu : (null != asJsonObject.get("nickname") && !asJsonObject.get("nickname").isJsonNull() ? asJsonObject.get("nickname").getAsString() : "信我app"));
                    //获取圈子
                    getCircle();
                }
            }

            @Override
            public void empty(String msg) {
                hideLoading();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * The current user's id and nickname text are captured before the request. On success, the
     * friend request is also sent through RongHelper. The button label is not changed, so it still
     * reads as add-friend.
     */
    private void addFriend(int userid) {
        showLoading();
        String rcUid = String.valueOf(Userinfo.getInstence().getUserId());
        String pushContent = Userinfo.getInstence().getUserNickName() + "请求加您为好友";
        MAppModel.addFriend(Userinfo.getInstence().getUserId(), userid, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                toastShort("已申请成功，等待对方确认..");
                RongHelper.addFriend(rcUid, String.valueOf(userid), pushContent);
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                toastShort(msg);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * After a successful delete, getCircle runs again; it sets the add-friend state once is_friend
     * is no longer 1.
     */
    private void deleteFriend(int userid) {
        showLoading();
        MAppModel.deleteFriend(Userinfo.getInstence().getUserId(), userid, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                getCircle();
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                toastShort(msg);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the remark request (101) changes the name, and a result
        // without a "beizhu" extra sets it to empty text.
        if (RESULT_OK == resultCode && 101 == requestCode) {
            if (null != data && null != data.getExtras()) {
                tvNickName.setText(data.getExtras().getString("beizhu", ""));
            }
        }
    }
}
