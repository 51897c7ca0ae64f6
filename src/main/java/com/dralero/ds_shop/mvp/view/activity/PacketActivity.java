/*
 * Shows one group's members as a list of private chat conversations by merging the member records
 * from the server with the RongIM client's local private conversation list. A pull-to-refresh,
 * started automatically once from initView, fetches the group detail into list and the
 * followed-merchant records into keepMap. setConversationList then pairs each member with an
 * existing conversation or a fresh empty one, sorts the rows and redraws them. EventBus message
 * and recall events, and every return to the screen after the first, re-run only that merge
 * against the cached list. Swipe-menu actions pin a member, remove it, or open a chat-group
 * picker, and membership changes re-fetch the group and post ChatGroupRefreshBus.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.ChatGroupRefreshBus;
import com.dralero.ds_shop.mvp.bus.RongMsgBus;
import com.dralero.ds_shop.mvp.bus.RongMsgRecallBus;
import com.dralero.ds_shop.mvp.view.adapter.DuoUserAdapter;
import com.dralero.ds_shop.rongyun.OperationRong;
import com.dralero.ds_shop.rongyun.coupon.CouponMessage;
import com.dralero.ds_shop.rongyun.personalcard.PersonalCardMessage;
import com.dralero.ds_shop.rongyun.share.ShareMessage;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.PacketComparator;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.SlideRecyclerView;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 部落
 */
public class PacketActivity extends BasicActivity implements OnRefreshListener {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    SlideRecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Group id read from the "id" extra, -1 when absent; it is sent with every group request
     * below.
     */
    private int groupid;
    private String title;
    /**
     * Request codes that let onActivityResult tell the friend-picker result from the chat-group
     * result.
     */
    private final int INTENT_REQUESTTYPE_MYFRIENDLIST = 101;
    private final int INTENT_ADDCHATGROUP = 102;
    private DuoUserAdapter<Conversation> adapter;
    /**
     * Raw member records from the last successful group fetch; setConversationList rebuilds every
     * row from this, so it must be filled before that method has any effect.
     */
    private List<JsonElement> list;
    /**
     * Followed-merchant records keyed by their user_id string, or "" when user_id is missing; a
     * member row shows its shop button only when its target id is a key here.
     */
    private Map<String, JsonObject> keepMap;
    /**
     * Skips the conversation reload on the first onResume, because autoRefresh in initView already
     * loads everything at that point.
     */
    private boolean firstIn = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_packet;
    }

    /**
     * 初始化参数
     */
    @Override
    protected void init() {
        // The extras Bundle is null when the activity is started without one, so both fields fall
        // back to their defaults instead of failing.
        groupid = (getIntent().getExtras() != null) ? getIntent().getExtras().getInt("id", -1) : -1;
        title = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("title", "") : "";
        keepMap = new HashMap<>();
    }

    @Override
    protected void initView() {
        // Must happen before any event can arrive; the two @Subscribe methods rely on it, and
        // onDestroy undoes it.
        EventBus.getDefault().register(PacketActivity.this);
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText(title);
        tvSeek.setText("添加");
        tvSeek.setTextColor(Color.WHITE);
        initRecyclerView();
        // Opens the friend picker tagged with type "PacketActivity"; the picked uid comes back
        // through onActivityResult and is added to the group.
        tvSeek.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MyFriendListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "PacketActivity");
            intent.putExtras(bundle);
            startActivityForResult(intent, INTENT_REQUESTTYPE_MYFRIENDLIST);
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(PacketActivity.this);
        // autoRefresh invokes onRefresh, which starts both network loads.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstIn) {
            firstIn = false;
        } else {
            setConversationList();
        }
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // Binds one member row: swipe-menu actions, the shop button, the last-message preview, the
        // pin marker and the unread badge.
        adapter = new DuoUserAdapter<Conversation>(mContext, R.layout.item_recycerview_packet) {
            @Override
            public void convert(ViewHolder holder, final int position, final Conversation conversation) {
                final TextView tvTop = holder.getView(R.id.tvTop);
                TextView tvDelete = holder.getView(R.id.tvDelete);
                TextView tvAddChatGroup = holder.getView(R.id.tvAddChatGroup);
                tvTop.setText(conversation.isTop() ? "取消置顶" : "置顶");

                tvTop.setOnClickListener(view -> {
                    recyclerView.closeMenu();
                    // The new pin state is cached locally under a key of target id plus current
                    // user id and also sent to the IM client; the row object is flipped too before
                    // setConversationList re-reads the client's list and rebuilds all rows.
                    ACacheHelper.putBoolean("app_topcache" + conversation.getTargetId() + "&" + Userinfo.getInstence().getUserId(), !conversation.isTop());
                    OperationRong.setConversationTop(
                            conversation.getConversationType(),
                            conversation.getTargetId(),
                            !conversation.isTop());
                    conversation.setTop(!conversation.isTop());
                    setConversationList();
                });
                tvDelete.setOnClickListener(view -> {
                    recyclerView.closeMenu();
                    // Target ids here are member ids from the group fetch and are parsed as
                    // integers, so a non-numeric id throws NumberFormatException.
                    removeInfoToGroup(Integer.valueOf(conversation.getTargetId()));
                });
                tvAddChatGroup.setOnClickListener(view -> {
                    recyclerView.closeMenu();
                    Intent intent = new Intent(mContext, ChatGroupListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("b_id", Integer.valueOf(conversation.getTargetId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, INTENT_ADDCHATGROUP);
                });

                TextView tvShop = holder.getView(R.id.tvShop);
                // Recomputed on every bind, so a keepMap refresh followed by notifyDataSetChanged
                // shows or hides shop buttons for all rows.
                if (keepMap.get(conversation.getTargetId()) != null) {
                    tvShop.setVisibility(View.VISIBLE);
                } else {
                    tvShop.setVisibility(View.GONE);
                }
                tvShop.setOnClickListener(v -> {
                    // Looked up again at click time because keepMap may have been rebuilt since
                    // binding; the record must contain s_id, user_id and an sj object with img,
                    // shop_name, fwzz and mobile.
                    JsonObject jsonObject = keepMap.get(conversation.getTargetId());
                    if (jsonObject == null) {
                        toastShort("数据有误");
                        return;
                    }
                    JsonObject sj = jsonObject.getAsJsonObject("sj");
                    Bundle bundle = new Bundle();
                    bundle.putInt("sj_id", jsonObject.get("s_id").getAsInt());
                    bundle.putInt("sj_uid", jsonObject.get("user_id").getAsInt());
                    bundle.putString("avatar", sj.get("img").getAsString());
                    bundle.putString("goodsName", sj.get("shop_name").getAsString());
                    bundle.putString("goodsDesc", sj.get("fwzz").getAsString());
                    bundle.putString("goodsPhone", sj.get("mobile").getAsString());
                    startActivity(MerchantShopActivity.class, bundle, false);
                });
                // A conversation made up for a member with no chat history has no latest message,
                // so the time is hidden and the preview left blank.
                MessageContent latestMessage = conversation.getLatestMessage();
                if (latestMessage == null) {
                    holder.getView(R.id.tvTime).setVisibility(View.GONE);
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), conversation.getPortraitUrl(), 5);
                    holder.setText(R.id.tvName, conversation.getSenderUserName());
                    holder.setText(R.id.tvMsg, "");
                } else {
                    holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvTime, DateTimeUtil.formatChatDateTime(conversation.getReceivedTime()));
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), conversation.getPortraitUrl(), 5);
                    holder.setText(R.id.tvName, conversation.getSenderUserName());
                    // The preview text is picked by message type, checked in this order; for
                    // example a ShareMessage titled "Sale" shows "[链接]Sale", and unknown types
                    // show an empty preview.
                    if (conversation.getLatestMessage() instanceof PersonalCardMessage) {
                        holder.setText(R.id.tvMsg, "[个人名片]：" + ((PersonalCardMessage) conversation.getLatestMessage()).getSearch_name());
                    } else if (conversation.getLatestMessage() instanceof LocationMessage) {
                        holder.setText(R.id.tvMsg, "位置信息");
                    } else if (conversation.getLatestMessage() instanceof ImageMessage) {
                        holder.setText(R.id.tvMsg, "图片");
                    } else if (conversation.getLatestMessage() instanceof VoiceMessage) {
                        holder.setText(R.id.tvMsg, "语音");
                    } else if (conversation.getLatestMessage() instanceof RichContentMessage) {
                        holder.setText(R.id.tvMsg, "图文信息");
                    } else if (conversation.getLatestMessage() instanceof FileMessage) {
                        holder.setText(R.id.tvMsg, "文件");
                    } else if (conversation.getLatestMessage() instanceof TextMessage) {
                        // Text messages preview their first searchable word, or nothing when the
                        // client returns no word list.
                        holder.setText(R.id.tvMsg, conversation.getLatestMessage().getSearchableWord() != null ?
                                conversation.getLatestMessage().getSearchableWord().get(0) : "");
                    } else if (conversation.getLatestMessage() instanceof VoiceMessage) {
                        holder.setText(R.id.tvMsg, "[音视频通话]");
                    } else if (conversation.getLatestMessage() instanceof CallSTerminateMessage) {
                        CallSTerminateMessage callSTerminateMessage = (CallSTerminateMessage) conversation.getLatestMessage();
                        if (RongCallCommon.CallMediaType.AUDIO == callSTerminateMessage.getMediaType()) {
                            holder.setText(R.id.tvMsg, "[音频通话]");
                        } else if (RongCallCommon.CallMediaType.VIDEO == callSTerminateMessage.getMediaType()) {
                            holder.setText(R.id.tvMsg, "[视频通话]");
                        }
                    } else if (conversation.getLatestMessage() instanceof CouponMessage) {
                        holder.setText(R.id.tvMsg, "[优惠券]");
                    } else if (conversation.getLatestMessage() instanceof ShareMessage) {
                        holder.setText(R.id.tvMsg, String.format("[链接]%s", ((ShareMessage) conversation.getLatestMessage()).getMsgTitle()));
                    } else {
                        holder.setText(R.id.tvMsg, "");
                    }
                }
                holder.getView(R.id.ivTop).setVisibility(conversation.isTop() ? View.VISIBLE : View.GONE);
                TextView tvUnreadNumb = holder.getView(R.id.tvUnreadNumb);
                // The badge shows the exact unread count and is hidden at zero.
                int unNumb = conversation.getUnreadMessageCount();
                if (unNumb > 0) {
                    tvUnreadNumb.setText(String.valueOf(unNumb));
                    tvUnreadNumb.setVisibility(View.VISIBLE);
                } else {
                    tvUnreadNumb.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(LinearLayoutManager.VERTICAL));
        // Tapping a row closes any open swipe menu and opens a private chat with that member,
        // titled with the member's username.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            recyclerView.closeMenu();
            Conversation conversation = PacketActivity.this.adapter.getItem(position);
            if (conversation != null) {
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, conversation.getTargetId(), conversation.getSenderUserName());
            }
        });
    }

    /**
     * The two loads run side by side; each completion calls hideLoading, which also ends the
     * refresh animation, so the spinner stops when the first of them finishes.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        getGroupDetails();
        getInterestList();
    }
    /**
        获取我关注的商家列表
    */
    public void getInterestList() {
        // Only a response with code 200 and a JSON array under "res" updates keepMap; any other
        // response or a failure leaves the previous map in place.
        MAppModel.getInterestList(String.valueOf(
                Userinfo.getInstence().getUserId()), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    JsonElement res = jsonObject.get("res");
                    if (res != null && !res.isJsonNull() && res.isJsonArray()) {
                        JsonArray shop_goods = res.getAsJsonArray();
                        getInterestListSucess(shop_goods);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Rebuilds keepMap from scratch: a repeated user_id keeps the last record, and records without
     * user_id share the "" key. The redraw then updates shop buttons on every row.
     */
    public void getInterestListSucess(JsonArray array) {
        keepMap.clear();
        for (int i = 0; i < array.size(); i++) {
            JsonElement el = array.get(i);
            if (!el.isJsonNull() && el.isJsonObject()) {
                JsonObject jsonObject = el.getAsJsonObject();
                String id = (jsonObject.get("user_id") != null && !jsonObject.get("user_id").isJsonNull()) ?
                        jsonObject.get("user_id").getAsString() : "";
                keepMap.put(id, jsonObject);
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Only private-conversation messages trigger a reload, since every row here is a private chat.
     */
    @Subscribe
    public void refreshRongIMMsg(RongMsgBus msgBus) {
        if (Conversation.ConversationType.PRIVATE == msgBus.getMessage().getConversationType()) {
            refreshAdapterItemForMsg(msgBus.getMessage());
        }
    }

    @Subscribe
    public void refreshRongIMMsg(RongMsgRecallBus msgBus) {
        if (Conversation.ConversationType.PRIVATE == msgBus.getMessage().getConversationType()) {
            refreshAdapterItemForMsg(msgBus.getMessage());
        }
    }

    /**
     * 更新会话列表
     */
    private void refreshAdapterItemForMsg(Message message) {
        // On success the whole list is rebuilt through setConversationList instead of updating one
        // row; errors leave the list as it is.
        RongIM.getInstance().getConversation(
                message.getConversationType(),
                message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        setConversationList();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 部落详情
     */
    private void getGroupDetails() {
        showLoading();
        // An array result replaces list completely and rebuilds the rows; a non-array result only
        // hides the loading state, and an empty result swaps the recycler for the empty layout.
        MAppModel.getGroupInfoList(Userinfo.getInstence().getUserId(), groupid, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement res) {
                showEmptyView(false);
                if (res.isJsonArray()) {
                    JsonArray array = res.getAsJsonArray();
                    list.clear();
                    for (JsonElement element : array) {
                        list.add(element);
                    }
                    // hideLoading is not called here, because setConversationList calls it from
                    // its own callbacks.
                    setConversationList();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                showEmptyView(true);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * 获取群成员会话列表
     */
    private void setConversationList() {
        // Does nothing until a group fetch has filled list, so the adapter keeps its current rows
        // until then.
        if (list != null && list.size() > 0) {
            RongIM.getInstance().getConversationList(
                    new RongIMClient.ResultCallback<List<Conversation>>() {
                        @Override
                        public void onSuccess(List<Conversation> conversationList) {
                            // Rows are rebuilt in member order from list, and every member record
                            // must carry id, username and img strings.
                            adapter.getData().clear();
                            for (JsonElement jsonElement : list) {
                                if (!jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                                    String id = jsonObject.get("id").getAsString();
                                    String username = jsonObject.get("username").getAsString();
                                    String image = jsonObject.get("img").getAsString();
                                    Conversation conversation = getConversation(conversationList, id, username, image);
                                    adapter.getData().add(conversation);
                                    if (adapter.getData().size() > 0) {
                                        // The sort runs after every insertion; only the order
                                        // after the last insertion reaches the screen.
                                        Collections.sort(adapter.getData(), new PacketComparator());
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            hideLoading();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            hideLoading();
                        }
                    }, Conversation.ConversationType.PRIVATE);
        }
    }

    /**
     * 封装会话
     */
    private Conversation getConversation(List<Conversation> conversationList, String userId, String username, String portrait) {
        boolean check = false;
        Conversation conversation = null;
        if (conversationList != null) {
            for (int i = 0; i < conversationList.size(); i++) {
                if (TextUtils.equals(userId, conversationList.get(i).getTargetId())) {
                    check = true;
                    conversation = conversationList.get(i);
                }
            }
        }
        if (!check) {
            conversation = Conversation.obtain(Conversation.ConversationType.PRIVATE, userId, "");
            conversation.setUnreadMessageCount(0);
            conversation.setTop(false);
        }
        conversation.setSenderUserName(username);
        conversation.setPortraitUrl(portrait);
        return conversation;
    }

    /**
     * 添加群成员
     */
    private void addUserToGroup(int uid) {
        showLoading();
        // On code 200 the group is fetched again and ChatGroupRefreshBus is posted so other
        // screens reload; otherwise the server's msg is shown as a toast.
        MAppModel.addInfoToGroup(Userinfo.getInstence().getUserId(), uid, groupid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    getGroupDetails();
                    EventBus.getDefault().post(new ChatGroupRefreshBus());
                } else {
                    String msg = jsonObject.get("msg").getAsString();
                    toastShort(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                toastShort(msg);
            }
        });
    }

    /**
     * 删除群成员
     */
    private void removeInfoToGroup(int uid) {
        showLoading();
        // Mirrors addUserToGroup: code 200 re-fetches the group and posts ChatGroupRefreshBus,
        // while any other code or a failure shows the message.
        MAppModel.removeInfoToGroup(Userinfo.getInstence().getUserId(), uid, groupid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    getGroupDetails();
                    EventBus.getDefault().post(new ChatGroupRefreshBus());
                } else {
                    String msg = jsonObject.get("msg").getAsString();
                    toastShort(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                toastShort(msg);
            }
        });
    }

    /**
     * 空布局显示
     */
    private void showEmptyView(boolean show) {
        // Exactly one of the empty layout and the recycler is visible at a time.
        if (show) {
            linouEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            linouEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. A missing "uid" extra reads as 0, and ChatGroupRefreshBus
        // is posted right away, before the add request finishes; addUserToGroup posts it again on
        // success.
        if (RESULT_OK == resultCode) {
            if (INTENT_REQUESTTYPE_MYFRIENDLIST == requestCode) {
                if (data != null && data.getExtras() != null) {
                    int UserId = data.getExtras().getInt("uid");
                    addUserToGroup(UserId);
                    EventBus.getDefault().post(new ChatGroupRefreshBus());
                }
            } else if (INTENT_ADDCHATGROUP == requestCode) {
                getGroupDetails();
                EventBus.getDefault().post(new ChatGroupRefreshBus());
            }
        }
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to the finished activity and delivers no more
        // events to it.
        EventBus.getDefault().unregister(PacketActivity.this);
    }
}
