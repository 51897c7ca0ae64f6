/*
 * Shows and edits the settings of one chat group whose id and title arrive in the launching
 * intent. initView builds the member grid and the click handlers, then loads the member list and
 * the group details from the server. The details fill the header views and the fields (owner flag,
 * payment values, visibility, images) that later click handlers pass on to editing screens. Edits
 * happen in other activities started for a result, and onActivityResult either writes the returned
 * text into a view or reloads the details. Pin, do-not-disturb and clearing history go through the
 * RongIM SDK. The activity registers with EventBus in init and unregisters in onDestroy, so member
 * refresh events reach getGroupMember in between.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.GroupRefreshBus;
import com.dralero.ds_shop.mvp.bus.GroupInfoRefreshBus;
import com.dralero.ds_shop.mvp.bus.GroupNickRefreshBus;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.rongyun.OperationRong;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.MyRecyclerView;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群聊详情
 */
public class GroupDetailsActivity extends BasicActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    /**
     * Group title from the intent; it is shown in the toolbar and passed on to the member list,
     * comments and QR code screens.
     */
    private String title;
    /**
     * Set to true only by getGroupDetails when the returned uid matches the current user, and
     * never cleared. Until the details arrive, every owner-only handler treats the user as a plain
     * member and shows a toast.
     */
    private boolean isGroupOwner;
    /**
     * Group avatar URL from the details; it keeps its previous value when the server returns null
     * for it.
     */
    private String group_img;
    /**
     * The current user's chat background URL, taken from the details' user_info block and handed
     * to the background editor.
     */
    private String bg_img;
    private String qrImg;
    /**
     * isit, money, ispay and isPublic are copied from the details response, become 0 when the
     * server sends JSON null, and are only forwarded to GroupManagerActivity.
     */
    private int isit;
    private double money;
    private int ispay;
    private int isPublic;

    /**
     * Request codes 101 to 107 let onActivityResult tell which editing screen returned, so each
     * one must stay distinct.
     */
    private final int INTENT_GROUPNAME    = 101;        //群名称
    private final int INTENT_GROUPDESC    = 102;        //群描述
    private final int INTENT_GROUPNICKNAME    = 103;    //群昵称
    private final int INTENT_GROUPPIC    = 104;         //群图片
    private final int INTENT_GROUPCHATBACK    = 105;    //聊天背景
    private final int INTENT_GROUPMANAGER    = 106;     //群管理
    private final int INTENT_GROUPNOTICE    = 107;      //群公告

    /**
     * Holds the raw member JsonElements from groupMember; getGroupMember clears and refills its
     * data list in place.
     */
    private BaseQuickAdapter adapter;
    //群Id
    private int groupId;
    @BindView(R.id.recyclerViewGroup)
    MyRecyclerView recyclerViewGroup;
    @BindView(R.id.relFindChat)
    RelativeLayout relFindChat;
    @BindView(R.id.relChatBack)
    RelativeLayout relChatBack;
    @BindView(R.id.switchGroupNickNameShow)
    Switch switchGroupNickNameShow;
    @BindView(R.id.relDND)
    RelativeLayout relDND;
    @BindView(R.id.relChatTop)
    RelativeLayout relChatTop;
    @BindView(R.id.switchTop)
    Switch switchTop;
    @BindView(R.id.switchDND)
    Switch switchDND;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.ivGroupPic)
    ImageView ivGroupPic;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.btnDelte)
    Button btnDelte;
    @BindView(R.id.relGroupName)
    RelativeLayout relGroupName;
    @BindView(R.id.relGroupPic)
    RelativeLayout relGroupPic;
    @BindView(R.id.relGroupPl)
    RelativeLayout relGroupPl;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.relQrCode)
    RelativeLayout relQrCode;
    @BindView(R.id.relDeleteChat)
    RelativeLayout relDeleteChat;
    @BindView(R.id.relGroupManager)
    RelativeLayout relGroupManager;
    @BindView(R.id.relGroupNotice)
    RelativeLayout relGroupNotice;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.relDesc)
    RelativeLayout relDesc;
    @BindView(R.id.tvGroupNickName)
    TextView tvGroupNickName;
    @BindView(R.id.relGroupNickName)
    RelativeLayout relGroupNickName;
    @BindView(R.id.relGroupNickNameShow)
    RelativeLayout relGroupNickNameShow;

    @Override
    protected int getLayout() {
        return R.layout.activity_group_details;
    }

    /**
     * Registration here is paired with the unregister in onDestroy. groupId falls back to -1 and
     * title to a default label when the extras lack them.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        groupId   = getIntent().getExtras().getInt("id", -1);
        title = getIntent().getExtras().getString("title","群聊详情");
    }

    /**
     * initRecyclerView must run before getGroupMember, because the member callback writes into
     * adapter. setClick runs before the details arrive, so its handlers read isGroupOwner and the
     * other fields at click time, not at the moment they are attached.
     */
    @Override
    protected void initView() {

        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(title);
        toolBar.setNavigationOnClickListener((view) -> {
            finish();
        });
        initRecyclerView();
        setClick();
        getGroupMember(null);
        getGroupDetails();
    }

    /**
     * Builds a five-column grid whose cells come from item_recyclerview_onlyimg_group, with a
     * footer that opens the full member list.
     */
    private void initRecyclerView() {
        adapter = AdapterInit.initRecyclerAdapter(recyclerViewGroup, R.layout.item_recyclerview_onlyimg_group, new GridLayoutManager(mContext, 5), new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int i) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration(R.color.colorGrayF2);
                // i % 5 is the column of position i, e.g. position 7 is column 2. Both branches of
                // each test set the same 10 dp, so every cell gets 10 dp left, right and bottom on
                // a white background, whatever its column.
                int spancount = i % 5;
                if (spancount == 0) {
                    decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                } else {
                    decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                }
                if (spancount == 4) {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                } else {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                }
                decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                //背景白色
                decoration.decorationColor = Color.WHITE;
                return decoration;
            }
        }, (holder, element) -> {
            // Uses the member's nested info object only when it is a non-null object. A null img
            // becomes an empty string passed to Glide, and without info the cell shows the default
            // avatar and a placeholder name.
            if (!element.isJsonNull() && element.isJsonObject() && !element.getAsJsonObject().get("info").isJsonNull() && element.getAsJsonObject().get("info").isJsonObject()) {
                JsonObject  jsonObject = element.getAsJsonObject().get("info").getAsJsonObject();
                GlideUtils.setBackgroudCircular(holder.getView(R.id.iv), !jsonObject.get("img").isJsonNull()?jsonObject.get("img").getAsString():"", 5);
                holder.setText(R.id.tvName, JsonUtils.getString(jsonObject, "nickname"));
            } else {
                GlideUtils.setBackgroudCircular(holder.getView(R.id.iv), R.mipmap.icon_avatar, 5);
                holder.setText(R.id.tvName, "暂无昵称");
            }

        });
        adapter.setFooterView(getFooterView());
    }

    /**
     * The footer is inflated without a parent and attached by setFooterView. Its click reads
     * groupId, title and isGroupOwner at that moment, so the owner flag it passes is correct only
     * after getGroupDetails has answered.
     */
    private View getFooterView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_onlytext, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText("查看全部群成员");
        tv.setBackgroundResource(R.color.colorWhite);
        tv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", groupId);
            bundle.putString("title", title);
            bundle.putBoolean("isGroupOwner", isGroupOwner);
            startActivity(GroupAllInfoActivity.class, bundle, false);
        });
        return view;
    }


    /**
     * Attaches every row handler. Owner-only rows (manager, notice, name, description, avatar)
     * check isGroupOwner first and otherwise only show a toast. Nickname, chat background, QR code
     * and comments are open to all members.
     */
    private void setClick() {
        //群评论
        relGroupPl.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putString("title",title);
            // The group id goes out as a string under the key gourpid, while the other screens get
            // an int under groupid or group_id.
            bundle.putString("gourpid",String.valueOf(groupId));
            bundle.putString("type","GroupDetailsActivity");
            startActivity(GroupCommentsActivity.class,bundle,false);
        });
        relGroupManager.setOnClickListener(view -> {
            if (!isGroupOwner) {
                toastShort("只有群主才能操作！！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("groupid", groupId);
            bundle.putInt("ispay", ispay);
            bundle.putDouble("money", money);
            bundle.putInt("isit", isit);
            bundle.putInt("isPublic",isPublic);
            // The manager screen receives the payment, price, isit and visibility values loaded by
            // getGroupDetails. When it returns without extras, onActivityResult reloads the
            // details so these fields pick up its changes.
            startActivityForResult(GroupManagerActivity.class, INTENT_GROUPMANAGER, bundle);
        });
        relGroupNotice.setOnClickListener(view -> {
            if (isGroupOwner) {
                // A successful notice result is sent as an @all message in onActivityResult, which
                // then closes this screen.
                startActivityForResult(GroupNoticeActivity.class, INTENT_GROUPNOTICE);
            } else {
                toastShort("只有群主才有资格发布群通知！！");
            }
        });
        //修改群名称
        relGroupName.setOnClickListener(view -> {
            if (!isGroupOwner) {
                toastShort("只有群主才能修改群名称！！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", "修改群名称");
            bundle.putString("hint", "群聊名称");
            bundle.putInt("group_id", groupId);
            // AlterGroupActivity is reused for three edits, told apart by type: 1 name, 2
            // description, 3 nickname. The description and nickname edits also pass the current
            // text as content.
            bundle.putInt("type", 1);
            startActivityForResult(AlterGroupActivity.class, INTENT_GROUPNAME, bundle);
        });
        //修改群简介
        relDesc.setOnClickListener(v -> {
            if (!isGroupOwner) {
                toastShort("只有群主才能修改群简介！！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", "修改群简介");
            bundle.putString("hint", "群聊简介");
            bundle.putString("content", tvDesc.getText().toString());
            bundle.putInt("group_id", groupId);
            bundle.putInt("type", 2);
            startActivityForResult(AlterGroupActivity.class, INTENT_GROUPDESC, bundle);
        });
        //修改群昵称
        relGroupNickName.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "我在本群的昵称");
            bundle.putString("hint", "群聊昵称");
            bundle.putString("content", tvGroupNickName.getText().toString());
            bundle.putInt("group_id", groupId);
            bundle.putInt("type", 3);
            startActivityForResult(AlterGroupActivity.class, INTENT_GROUPNICKNAME, bundle);
        });
        //修改群头像
        relGroupPic.setOnClickListener(v -> {
            if (!isGroupOwner) {
                toastShort("只有群主才能修改群头像！！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", "群聊头像");
            bundle.putInt("group_id", groupId);
            bundle.putString("img", group_img);
            startActivityForResult(AlterGroupPicActivity.class, INTENT_GROUPPIC, bundle);
        });
        relChatBack.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "聊天背景");
            bundle.putInt("group_id", groupId);
            bundle.putString("img", bg_img);
            // The avatar and the chat background share AlterGroupPicActivity and differ only by
            // request code and the image passed; both results trigger a details reload.
            startActivityForResult(AlterGroupPicActivity.class, INTENT_GROUPCHATBACK, bundle);
        });
        relQrCode.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "群二维码");
            bundle.putInt("group_id", groupId);
            // qrImg is empty until the details load, and also when the server's group_qr is null.
            bundle.putString("qrImg", qrImg);
            bundle.putString("groupname", title);
            bundle.putString("groupimg", group_img);
            bundle.putString("type", "GroupDetailsActivity");
            startActivity(MyQrCode.class, bundle, false);
        });
        //查找群聊天记录
        relFindChat.setOnClickListener(view -> {
        });
        //清空聊天记录
        relDeleteChat.setOnClickListener(view -> {
            DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_delete, (holder, dialog) -> {
                TextView tv = holder.getView(R.id.tvTitle);
                tv.setText("确定清空聊天纪录？");
                holder.getView(R.id.btnCancel).setOnClickListener((v) -> {
                    dialog.dismiss();
                });
                holder.getView(R.id.btnComfig).setOnClickListener((v) -> {
                    dialog.dismiss();
                    // Local messages are cleared through RongIM, with a toast for either outcome.
                    // Remote history up to the current time is cleaned alongside with no callback,
                    // so its result is not reported.
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, String.valueOf(groupId), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            toastShort("清除成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            toastShort("清除失败");
                        }
                    });
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, String.valueOf(groupId), System.currentTimeMillis(), null);

                });
            });
        });
        // If the SDK has no local conversation for this group yet, the pin and do-not-disturb
        // states are read from and written to per-user cache keys, e.g. group 12 and user 34 give
        // "app_topcache12&34" and "app_msgcache12&34".
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, String.valueOf(groupId), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // The switch is set before its listener is attached, so this first setChecked
                // neither writes to the cache nor calls the SDK. The conversation captured here
                // also decides, on every later toggle, whether the cache or OperationRong receives
                // the change.
                switchTop.setChecked(conversation == null ? ACacheHelper.getBoolean("app_topcache" + groupId + "&" + Userinfo.getInstence().getUserId(), false) : conversation.isTop());
                switchTop.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (conversation == null) {
                        ACacheHelper.putBoolean("app_topcache" + groupId + "&" + Userinfo.getInstence().getUserId(), b);
                        return;
                    }
                    OperationRong.setConversationTop(Conversation.ConversationType.GROUP, String.valueOf(groupId), b);
                });
                // Do-not-disturb shows as on only when the SDK status equals DO_NOT_DISTURB; any
                // other status shows off.
                switchDND.setChecked(conversation == null ? ACacheHelper.getBoolean("app_msgcache" + groupId + "&" + Userinfo.getInstence().getUserId(), false) : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == conversation.getNotificationStatus() ? true : false);
                switchDND.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (conversation == null) {
                        ACacheHelper.putBoolean("app_msgcache" + groupId + "&" + Userinfo.getInstence().getUserId(), b);
                        return;
                    }
                    OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, String.valueOf(groupId), b);
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A lookup failure is treated like a missing conversation, so both switches fall
                // back to the cached values.
                onSuccess(null);
            }
        });

        // This display preference uses one key with no group or user part, unlike the cache keys
        // above. Each toggle is stored and then broadcast as a GroupNickRefreshBus carrying the
        // new state.
        switchGroupNickNameShow.setChecked(ACacheHelper.getBoolean("app_shougroupnick", false));
        switchGroupNickNameShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ACacheHelper.putBoolean("app_shougroupnick", isChecked);
            EventBus.getDefault().post(new GroupNickRefreshBus(true, isChecked));
        });
        btnDelte.setOnClickListener(v -> {
            exitGroupDialog();
        });

    }

    /**
     * Results without extras are ignored, except from the manager screen, which triggers a details
     * reload. With extras, only RESULT_OK is handled and text defaults to empty. Name, description
     * and nickname are written straight into their views with no refetch, while image changes
     * reload the details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getExtras() == null) {
            if (INTENT_GROUPMANAGER == requestCode)
                getGroupDetails();
            return;
        }
        if (Activity.RESULT_OK == resultCode) {
            String text = data.getExtras().getString("text", "");
            switch (requestCode) {
                case INTENT_GROUPNAME:
                    tvGroupName.setText(text);
                    break;
                case INTENT_GROUPNOTICE:
                    // The notice becomes a text message prefixed with an @all mention and
                    // MentionedType.ALL, sent to the group conversation. The callback only logs
                    // the outcome, and finish() runs right after sendMessage returns without
                    // waiting for it.
                    TextMessage tm = TextMessage.obtain("@所有人 " + text);
                    tm.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, null, text));
                    Message mesage = Message.obtain(String.valueOf(groupId), Conversation.ConversationType.GROUP, tm);
                    RongIM.getInstance().sendMessage(mesage, text, text, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Log.e("sendMessage", "onAttached");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            Log.e("sendMessage", "onSuccess");
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Log.e("sendMessage", "onError:" + errorCode.getMessage());
                        }
                    });
                    finish();
                    break;
                case INTENT_GROUPDESC:
                    tvDesc.setText(text);
                    break;
                case INTENT_GROUPNICKNAME:
                    tvGroupNickName.setText(text);
                    break;
                case INTENT_GROUPPIC:
                    getGroupDetails();
                    break;
                case INTENT_GROUPCHATBACK:
                    getGroupDetails();
                    break;


            }
        }
    }

    //获取群成员
    @Subscribe
    public void getGroupMember(GroupInfoRefreshBus bus) {
        // Called directly with null at start and by EventBus whenever a GroupInfoRefreshBus is
        // posted; the bus argument is not read. An array response replaces the adapter list in
        // place and redraws it. Any other response, an empty result or an error leaves the current
        // list as it is.
        MAppModel.groupMember(groupId, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                if (jsonElement.isJsonArray()) {
                    adapter.getData().clear();
                    for (JsonElement jsonElement1 : jsonElement.getAsJsonArray()) {
                        adapter.getData().add(jsonElement1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void empty(String msg) {

            }

            @Override
            public void error() {

            }
        });
    }

    //获取群组详情
    public void getGroupDetails() {
        // The loading indicator shown here is hidden in all three callbacks.
        showLoading();
        MAppModel.groupDetails(groupId, Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                hideLoading();
                if (jsonElement.isJsonObject()) {
                    JsonObject  jsonObject = jsonElement.getAsJsonObject();
                    // A response without uid stops here, leaving every field and view as it was.
                    if (jsonObject.get("uid") == null) return;
                    //群主
                    if (!jsonObject.get("uid").isJsonNull() && Userinfo.getInstence().getUserId() == jsonObject.get("uid").getAsInt()) {
                        // The flag is never reset to false, so a later reload cannot take owner
                        // rights away within this screen.
                        isGroupOwner = true;
                    }
                    JsonElement is_pay=jsonObject.get("is_pay");
                    // For is_pay, money and is_it, only JSON null becomes 0; is_gk also becomes 0
                    // when the key is absent.
                    ispay=is_pay.isJsonNull()?0:is_pay.getAsInt();

                    JsonElement money=jsonObject.get("money");
                    GroupDetailsActivity.this.money=money.isJsonNull()?0:money.getAsDouble();

                    JsonElement is_it=jsonObject.get("is_it");
                    isit=is_it.isJsonNull()?0:is_it.getAsInt();

                    JsonElement is_gk=jsonObject.get("is_gk");
                    isPublic=(is_gk==null||is_gk.isJsonNull())?0:is_gk.getAsInt();


                    // The avatar view and group_img change only when a non-null image comes back,
                    // so a null keeps the old picture.
                    if (!jsonObject.get("group_img").isJsonNull()) {
                        group_img = jsonObject.get("group_img").getAsString();
                        GlideUtils.setBackgroudCircular(ivGroupPic, group_img, 5);
                    }
                    qrImg = !jsonObject.get("group_qr").isJsonNull() ? jsonObject.get("group_qr").getAsString() : "";
                    tvGroupName.setText(jsonObject.get("group_name").getAsString());
                    tvDesc.setText(jsonObject.get("group_abstract").getAsString());
                    //群成员信息
                    JsonElement user_info = jsonObject.get("user_info");
                    // user_info carries the current user's nickname in this group and their chat
                    // background; bg_img keeps its old value when the server returns null.
                    if (!user_info.isJsonNull() && user_info.isJsonObject()) {
                         JsonObject  userObject = user_info.getAsJsonObject();
                        tvGroupNickName.setText(userObject.get("my_nickname").getAsString());
                        if (!userObject.get("bg_img").isJsonNull()) {
                            bg_img = userObject.get("bg_img").getAsString();
                        }
                    }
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

    //弹出退出群聊确认dialog
    private void exitGroupDialog(){
        // Confirming closes the dialog and then runs deleteGroupExit; cancelling only closes it.
        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_addgroup, (holder, dialog) -> {
            TextView tvMsg=holder.getView(R.id.tvMsg);
            tvMsg.setText("确定删除并退出群聊？");
            tvMsg.setGravity(Gravity.CENTER);
            holder.getView(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
            holder.getView(R.id.tvComfig).setOnClickListener(v -> {
                dialog.dismiss();
                deleteGroupExit();
            });

        });
    }

    //删除并退群
    private void deleteGroupExit(){
        showLoading();
        // Only code 200 counts as success. It posts GroupRefreshBus, finishes any open
        // ConversationActivity through ActivityManager and closes this screen. Any other code just
        // hides the loading indicator with no message, while onFail shows the failure text.
        MAppModel.deleteGroup(Userinfo.getInstence().getUserId(),groupId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                hideLoading();
                if (200==response.get("code").getAsInt()){
                    EventBus.getDefault().post(new GroupRefreshBus());
                    ActivityManager.getAppManager().finishActivity(ConversationActivity.class);
                    GroupDetailsActivity.this.finish();
                }
            }

            @Override
            public void onFail(String msg) {
                toastShort(msg);
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in init, so no GroupInfoRefreshBus reaches
        // this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
