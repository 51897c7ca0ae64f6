/*
 * Hosts one chat conversation described by the launching intent's data URI: the target id, the
 * title and the conversation type from the last path segment. initView parses that URI, loads
 * group members and the group's shop when the chat is a group, embeds ConversationFragmentEx, then
 * wires the clicks and a typing listener. Member names are written into maps reached through
 * RongUserInfoEngine, keyed by target id, and a RefreshConversationUiBus event tells other
 * subscribers to redraw. The activity stays registered on EventBus until onDestroy and reloads
 * members when a nickname-switch or group-info event arrives.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.GroupInfoRefreshBus;
import com.dralero.ds_shop.mvp.bus.GroupNickRefreshBus;
import com.dralero.ds_shop.mvp.bus.RefreshConversationUiBus;
import com.dralero.ds_shop.mvp.view.fragment.ConversationFragmentEx;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationActivity extends BasicActivity {

    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivShop)
    ImageView ivShop;

    /**
     * Holds the targetId query value; group, detail and member calls parse it with
     * Integer.valueOf, so it must be numeric text or they throw NumberFormatException.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    /**
     * When true, a member's group nickname is preferred over the plain nickname.
     */
    private boolean showNick;
    private String title;
    /**
     * Stays null until getGroupShops gets a 200 reply, so shop-icon taps do nothing before then.
     */
    private JsonObject groupGoodsObj;
    private ConversationFragmentEx conversationFragmentEx;
    /**
     * Typing texts that the typing listener puts in Message.obj.
     */
    private final String SET_TEXT_TYPING_TITLE = "对方正在输入...";
    private final String SET_VOICE_TYPING_TITLE = "对方正在讲话...";

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * showNick changes only when isSeeOpen is true, but members are reloaded on every event;
     * getGroupMember itself returns early for non-group chats.
     */
    @Subscribe
    public void selectNickswitch(GroupNickRefreshBus bean) {
        if (bean.isSeeOpen()) {
            showNick = bean.isOpen();
        }
        getGroupMember(null);//根据昵称刷新
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolBar);
        Intent i = getIntent();
        // Without a data URI nothing below runs, so the type, target and listeners stay unset.
        if (i == null || i.getData() == null)
            return;
        mTargetId = i.getData().getQueryParameter("targetId");
        // Upper-casing with Locale.US keeps the mapping stable on any device locale, so a segment
        // of "group" gives GROUP; an unknown segment makes valueOf throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(i.getData().getLastPathSegment().toUpperCase(Locale.US));
        title = i.getData().getQueryParameter("title");
        getSupportActionBar().setTitle(title);
        toolBar.setNavigationOnClickListener(view -> finish());
        tvSeek.setBackgroundResource(R.mipmap.icon_topsetting);

        // The cached switch defaults to false, and later GroupNickRefreshBus events can override
        // it.
        showNick = ACacheHelper.getBoolean("app_shougroupnick", false);
        // These calls read mConversationType and mTargetId, so they must run after the URI is
        // parsed.
        getGroupMember(null);
        getGroupShops();
        enterFragment(mConversationType, mTargetId);
        setClick();
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        conversationFragmentEx = new ConversationFragmentEx();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId)
                .appendQueryParameter("type", mConversationType == Conversation.ConversationType.PRIVATE ? "private" : "group").build();
        conversationFragmentEx.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentEx, conversationFragmentEx);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    private void setClick() {
        ivShop.setOnClickListener(v -> {
            // Copies id, uid, img, shop_name, fwzz and mobile from the loaded shop into the sj_id,
            // sj_uid, avatar, goodsName, goodsDesc and goodsPhone extras.
            if (groupGoodsObj != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("sj_id", groupGoodsObj.get("id").getAsInt());
                bundle.putInt("sj_uid", groupGoodsObj.get("uid").getAsInt());
                bundle.putString("avatar", groupGoodsObj.get("img").getAsString());
                bundle.putString("goodsName", groupGoodsObj.get("shop_name").getAsString());
                bundle.putString("goodsDesc", groupGoodsObj.get("fwzz").getAsString());
                bundle.putString("goodsPhone", groupGoodsObj.get("mobile").getAsString());
                startActivity(MerchantShopActivity.class, bundle, false);
            }
        });
        tvSeek.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.valueOf(mTargetId));
            bundle.putString("title", title);
            // Groups open GroupDetailsActivity; private, public-service, app-public-service and
            // discussion chats open ChatDetailsActivity; any other type does nothing.
            if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                startActivity(GroupDetailsActivity.class, bundle, false);
            } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)
                    || mConversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)
                    || mConversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                    || mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                startActivity(ChatDetailsActivity.class, bundle, false);
            }
        });

        // The listener is set on RongIMClient itself rather than on this screen. It reacts only to
        // private chats with this target; a non-empty set is read through its first status, and an
        // empty set sends the plain title back.
        RongIMClient.setTypingStatusListener((type, targetId, typingStatusSet) -> {
            if (type.equals(Conversation.ConversationType.PRIVATE) && targetId.equals(mTargetId)) {
                int count = typingStatusSet.size();// 当前会话中正在输入的用户数量
                Message message = mHandler.obtainMessage();
                if (count > 0) {
                    TypingStatus typingStatus = typingStatusSet.iterator().next();
                    String objectName = typingStatus.getTypingContentType();
                    // The typing content type is matched against the MessageTag values of
                    // TextMessage and VoiceMessage. Any other content type sends no message.
                    MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                    MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                    if (objectName.equals(textTag.value())) {
                        message.obj = SET_TEXT_TYPING_TITLE;
                        mHandler.sendMessage(message);
                    } else if (objectName.equals(voiceTag.value())) {
                        message.obj = SET_VOICE_TYPING_TITLE;
                        mHandler.sendMessage(message);
                    }
                } else {
                    message.obj = title;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void getGroupShops() {
        // Only group chats show the shop icon and request the shop. A failure, or a code other
        // than 200, leaves groupGoodsObj null.
        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            ivShop.setVisibility(View.VISIBLE);
            MAppModel.getGroupShops(mTargetId, new RxObservable<JsonObject>() {
                @Override
                public void onFail(String toastMsg) {
                }

                @Override
                public void onSuccess(JsonObject jsonObject) {
                    if (200 == jsonObject.get("code").getAsInt())
                        groupGoodsObj = jsonObject.get("res").getAsJsonObject();
                }
            });
        }
    }

    @Subscribe
    public void getGroupMember(GroupInfoRefreshBus bus) {
        if (mConversationType != Conversation.ConversationType.GROUP)
            return;
        // This clears the whole nickname map, entries of other groups included, before the request
        // returns. If the request fails or is empty, the map stays empty.
        RongUserInfoEngine.getUserInfoNickMap().clear();
        MAppModel.groupMember(Integer.valueOf(mTargetId), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                if (jsonElement.isJsonArray()) {
                    JsonArray array = jsonElement.getAsJsonArray();
                    // The count covers every array element, even ones that are not objects, so a
                    // 3-element array with title "Sales" shows "Sales(3)".
                    getSupportActionBar().setTitle(title + "(" + array.size() + ")");
                    ArrayList<String> videoList = new ArrayList<>();
                    List<UserInfo> userInfoList = new ArrayList<>();
                    for (JsonElement j : array) {
                        if (j.isJsonObject()) {
                            JsonObject object = j.getAsJsonObject();
                            String uid = object.get("uid").getAsString();
                            videoList.add(uid);
                            // A JSON null my_nickname becomes Java null so the showNick branch can
                            // fall back to the plain nickname.
                            String my_nickname = object.get("my_nickname").isJsonNull() == true ? null : object.get("my_nickname").getAsString();
                            JsonObject info = object.get("info") == null || object.get("info").isJsonNull() ? null : object.get("info").getAsJsonObject();
                            String nickname = JsonUtils.getString(info, "nickname");
                            // With no info object the avatar URI is built from an empty string.
                            String img = info == null ? "" : info.get("img").getAsString();
                            GroupUserInfo groupUserInfo;
                            if (showNick) {
                                if (my_nickname == null) my_nickname = nickname;
                                //有群昵称的显示群昵称，否则显示昵称
                                groupUserInfo = new GroupUserInfo(mTargetId, uid, my_nickname);
                            } else {
                                //无论是否有群昵称都显示昵称
                                groupUserInfo = new GroupUserInfo(mTargetId, uid, nickname);
                            }
                            // Keys take the form "targetId&uid", for example "15&42", and a later
                            // member with the same uid overwrites the earlier one.
                            RongUserInfoEngine.getUserInfoNickMap().put(mTargetId + "&" + uid, groupUserInfo);
                            // The mention list always uses the plain nickname, whatever showNick
                            // says.
                            userInfoList.add(new UserInfo(uid, nickname, Uri.parse(img)));
                        }
                    }
                    // Both lists replace any earlier ones for this group; the event is posted
                    // after they are stored so subscribers read fresh data.
                    RongUserInfoEngine.getAimAtUserInfoMap().put(mTargetId, userInfoList);
                    RongUserInfoEngine.getVideoMap().put(mTargetId, videoList);
                    EventBus.getDefault().post(new RefreshConversationUiBus());
                }
            }

            @Override
            public void error() {
            }

            @Override
            public void empty(String msg) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the client-wide listener stops typing callbacks into this finished activity.
        RongIMClient.setTypingStatusListener(null);
        EventBus.getDefault().unregister(this);
    }
}
