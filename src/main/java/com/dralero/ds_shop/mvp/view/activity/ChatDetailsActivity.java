/*
 * Shows chat settings for a private conversation with the user whose id arrives as the "id" extra.
 * initView asks the IM client for that conversation. From the result it seeds the pin and
 * do-not-disturb switches and attaches their listeners. When no conversation exists yet, it falls
 * back to cached flags keyed by both users. It also wires the clear-history, background,
 * add-friend and profile actions. A server query makes the add-friend entry appear only for a
 * non-friend who is not the current user.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.rongyun.OperationRong;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 聊天设置信息
 */
public class ChatDetailsActivity extends BasicActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.switchTop)
    Switch switchTop;
    @BindView(R.id.switchMsg)
    Switch switchMsg;
    @BindView(R.id.tvSetBack)
    TextView tvSetBack;
    /**
     * Id of the other user, or -1 when no usable extra is present; it is sent to the IM client and
     * the server as it stands.
     */
    int targetId;
    @BindView(R.id.tvAddFriend)
    TextView tvAddFriend;
    @BindView(R.id.tvUserInfo)
    TextView tvUserInfo;
    @BindView(R.id.tvClearMsg)
    TextView tvClearMsg;
    /**
     * Request code used when starting the chat background picker from tvSetBack.
     */
    private int INTENT_GROUPCHATBACK = 1001;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_details;
    }

    @Override
    protected void init() {
        // A missing extras bundle and a bundle without "id" both leave targetId at -1.
        if (getIntent().getExtras() != null) {
            targetId = getIntent().getExtras().getInt("id", -1);
        } else {
            targetId = -1;
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("聊天设置");
        toolBar.setNavigationOnClickListener(view -> finish());

        // The switches get their state and listeners only inside this callback, so until it
        // returns they react to nothing.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, String.valueOf(targetId),
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // The cache key is scoped to both users: targetId 42 and current user 7
                        // give "app_topcache42&7". The checked state is set before the listener is
                        // attached, so seeding the switch does not fire a pin request.
                        switchTop.setChecked(conversation == null ? ACacheHelper.getBoolean("app_topcache" + targetId + "&" + Userinfo.getInstence().getUserId(), false) : conversation.isTop());
                        // Each toggle fetches the conversation again. The cache is written while
                        // the conversation is still missing or cannot be fetched; otherwise the pin
                        // goes through OperationRong.
                        switchTop.setOnCheckedChangeListener((compoundButton, b) ->
                                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, String.valueOf(targetId),
                                        new RongIMClient.ResultCallback<Conversation>() {
                                            @Override
                                            public void onSuccess(Conversation conversation) {
                                                if (conversation == null) {
                                                    ACacheHelper.putBoolean("app_topcache" + targetId + "&" + Userinfo.getInstence().getUserId(), b);
                                                } else {
                                                    OperationRong.setConversationTop(Conversation.ConversationType.PRIVATE, String.valueOf(targetId),
                                                            b);
                                                }
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                ACacheHelper.putBoolean("app_topcache" + targetId + "&" + Userinfo.getInstence().getUserId(), b);
                                            }
                                        }));
                        //消息免打扰
                        switchMsg.setChecked(conversation == null ? ACacheHelper.getBoolean("app_msgcache" + targetId + "&" + Userinfo.getInstence().getUserId(), false)
                                : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == conversation.getNotificationStatus());
                        // Unlike the pin switch, this listener reuses the conversation from the
                        // first fetch instead of fetching again. When that conversation was null,
                        // the flag is also cached, and the notification setting is sent to the IM
                        // client in both branches.
                        switchMsg.setOnCheckedChangeListener((compoundButton, b) -> {
                            if (conversation == null) {
                                ACacheHelper.putBoolean("app_msgcache" + targetId + "&" + Userinfo.getInstence().getUserId(), b);
                                OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.PRIVATE, String.valueOf(targetId),
                                        b);
                            } else {
                                OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.PRIVATE, String.valueOf(targetId),
                                        b);
                            }
                        });

                    }

                    // On failure both switches keep their layout defaults and get no listeners.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });

        setClick();
        isFriend();
    }

    private void setClick() {
        // Both confirm dialogs reuse dialog_delete: they relabel its title, wire btnCancel to
        // dismiss and wire btnComfig to the action.
        tvClearMsg.setOnClickListener(view -> DialogUtils.showDialog(getSupportFragmentManager(),
                R.layout.dialog_delete, (holder, dialog) -> {
                    ((TextView) holder.getView(R.id.tvTitle)).setText("确定清空聊天纪录?");
                    holder.getView(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
                    holder.getView(R.id.btnComfig).setOnClickListener(view1 ->
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, String
                                            .valueOf(targetId),
                                    new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            // The dialog closes only on success; on error it stays
                                            // open, so the user can retry or cancel.
                                            toastShort("清除聊天纪录成功...");
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                            toastShort("清空聊天信息失败...");

                                        }
                                    }));
                }));

        tvSetBack.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "好友聊天背景");
            bundle.putInt("group_id", targetId);
            // Passes the peer id under "group_id", together with the screen title, when starting
            // the background picker.
            startActivityForResult(AlterGroupPicActivity.class,
                    INTENT_GROUPCHATBACK, bundle);
        });

        tvAddFriend.setOnClickListener(view -> {
            DialogUtils.showDialog(getSupportFragmentManager(),
                    R.layout.dialog_delete, (holder, dialog) -> {
                        holder.setText(R.id.tvTitle, "确定添加对方为好友？");
                        holder.getView(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
                        holder.getView(R.id.btnComfig).setOnClickListener(view1 -> {
                            addFriend(targetId);
                            // The dialog is dismissed at once; the outcome of the request is shown
                            // later by addFriend's toasts.
                            dialog.dismiss();
                        });
                    });

        });

        tvUserInfo.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("uid", targetId);
            // The current user's own id opens ServantLogInfoActivity; any other id opens
            // FriendDetailsActivity.
            if (targetId == Userinfo.getInstence().getUserId()) {
                startActivity(ServantLogInfoActivity.class, bundle, false);
            } else {
                startActivity(FriendDetailsActivity.class, bundle, false);
            }
        });


    }

    private void isFriend() {
        // This is the only place that makes the add-friend entry visible, and it never hides it,
        // so its starting visibility comes from the layout.
        MAppModel.friendCircleSendRecord(Userinfo.getInstence().getUserId(), targetId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject value) {
                if (200 == value.get("code").getAsInt()) {
                    JsonElement status = value.get("status");
                    if (status != null && !status.isJsonNull() && status.isJsonObject()) {
                        // Showing the entry needs code 200, a JSON object under "status", an
                        // is_friend value other than 1, and a target other than the current user.
                        // For example, is_friend 0 with target 42 and user 7 shows it.
                        if (1 != status.getAsJsonObject().get("is_friend").getAsInt() &&
                                targetId != Userinfo.getInstence().getUserId()) {
                            tvAddFriend.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                toastShort(errorMsg);
            }
        });
    }


    private void addFriend(int seach_uid) {
        showLoading();
        // The sender id and push text are built before the request, so the success callback can
        // pass them to RongHelper.addFriend.
        String uid = String.valueOf(Userinfo.getInstence().getUserId());
        String pushContent = Userinfo.getInstence().getUserNickName() + "请求加您为好友";
        MAppModel.addFriend(Userinfo.getInstence().getUserId(), seach_uid, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                toastShort("已申请成功，等待对方确认..");
                // The IM friend request is sent only after the server has accepted the
                // application.
                RongHelper.addFriend(uid, String.valueOf(seach_uid), pushContent);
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

}
