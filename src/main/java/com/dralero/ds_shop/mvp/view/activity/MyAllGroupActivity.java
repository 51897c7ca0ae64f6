/*
 * Loads the user's groups from the server into groups, then reads the chat SDK's group
 * conversations and merges the two. Each server group becomes one row, using its matching
 * conversation or a blank placeholder, with the name and image taken from the server. A pull or
 * any return to the screen after the first reloads both; a received or recalled group message only
 * re-reads conversations against the groups already held. The loading state and pull spinner end
 * in the conversation callbacks or when the group request returns empty or fails.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.RongMsgBus;
import com.dralero.ds_shop.mvp.bus.RongMsgRecallBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.PacketComparator;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All my group chats: the groups the server says I am in, each shown with its chat conversation
 * (latest message, time, unread count; a group without messages yet gets an empty row). Tapping a
 * row opens the group chat; "新建群聊" opens NewGroupActivity and "群通知" the join requests and
 * paid-group invitations (GroupApplyListActivity).
 */
public class MyAllGroupActivity extends BasicActivity implements OnRefreshListener {

    private RecyclerView recyclerView;
    private LinearLayout linouEmpty;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<Conversation, BaseViewHolder> adapter;
    /**
     * The server's groups: group_id, group_name, group_img.
     */
    private List<JsonObject> groups = new ArrayList<>();
    /**
     * Skips the first onResume, because initView already starts a refresh and a second request
     * would run twice.
     */
    private boolean firstIn = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_all_group;
    }

    @Override
    protected void initView() {
        Toolbar toolBar = findViewById(R.id.toolBar);
        toolBar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("我的群聊");
        TextView tvSeek = findViewById(R.id.tvSeek);
        tvSeek.setText("新建群聊");
        tvSeek.setOnClickListener(view -> startActivity(NewGroupActivity.class, false));
        findViewById(R.id.tvGroupApply).setOnClickListener(view -> startActivity(GroupApplyListActivity.class, false));
        recyclerView = findViewById(R.id.recyclerView);
        linouEmpty = findViewById(R.id.linouEmpty);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Registered here and unregistered in onDestroy, so the message events only rebuild rows
        // while the activity exists.
        EventBus.getDefault().register(this);
        initRecyclerView();
        // All groups come in one request, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Shows the spinner and calls onRefresh through the listener set above.
        refreshLayout.autoRefresh();
    }

    /**
     * Coming back from a chat or a new group: the groups and their counts are loaded again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (firstIn) {
            firstIn = false;
        } else {
            // Calls onRefresh directly, without the pull animation; hideLoading still finishes the
            // refresh afterwards.
            onRefresh(refreshLayout);
        }
    }

    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_recyclerview_mygroup) {
            @Override
            protected void convert(BaseViewHolder helper, Conversation conversation) {
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), conversation.getPortraitUrl(), 5);
                // The sender name holds the server's group_name, written in setConversationList.
                helper.setText(R.id.tvName, conversation.getSenderUserName());
                // Placeholder rows for groups without messages have no latest message, so time and
                // text are cleared rather than left from a recycled row.
                if (conversation.getLatestMessage() == null) {
                    helper.getView(R.id.tvTime).setVisibility(View.GONE);
                    helper.setText(R.id.tvMsg, "");
                } else {
                    helper.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvTime, DateTimeUtil.formatChatDateTime(conversation.getReceivedTime()));
                    // Only text shows its content; images and voice get a label, and other message
                    // types show nothing.
                    if (conversation.getLatestMessage() instanceof TextMessage) {
                        helper.setText(R.id.tvMsg, ((TextMessage) conversation.getLatestMessage()).getContent());
                    } else if (conversation.getLatestMessage() instanceof ImageMessage) {
                        helper.setText(R.id.tvMsg, "图片");
                    } else if (conversation.getLatestMessage() instanceof VoiceMessage) {
                        helper.setText(R.id.tvMsg, "语音");
                    } else {
                        helper.setText(R.id.tvMsg, "");
                    }
                }
                TextView tvUnreadNumb = helper.getView(R.id.tvUnreadNumb);
                int unNumb = conversation.getUnreadMessageCount();
                if (unNumb > 0) {
                    // For example, 7 unread shows "7" and 150 shows "99+"; zero or fewer hides the
                    // badge.
                    tvUnreadNumb.setText(unNumb > 99 ? "99+" : String.valueOf(unNumb));
                    tvUnreadNumb.setVisibility(View.VISIBLE);
                } else {
                    tvUnreadNumb.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own adapter parameter shadows the field, so the field is named with
            // this.
            Conversation conversation = this.adapter.getItem(position);
            if (conversation == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // Integer.valueOf throws NumberFormatException if the target id is not numeric.
            bundle.putInt("group_id", Integer.valueOf(conversation.getTargetId()));
            bundle.putString("title", conversation.getSenderUserName());
            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,
                    conversation.getTargetId(), conversation.getSenderUserName(), bundle);
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        MAppModel.getAllGroup(Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                // Replaces the held groups entirely; array entries that are not JSON objects are
                // skipped, and a non-array reply leaves the list empty.
                groups.clear();
                if (element.isJsonArray()) {
                    for (JsonElement e : element.getAsJsonArray()) {
                        if (e.isJsonObject()) {
                            groups.add(e.getAsJsonObject());
                        }
                    }
                }
                showEmptyView(groups.isEmpty());
                // Loading is ended by setConversationList's callbacks, not here.
                setConversationList();
            }

            @Override
            public void empty(String msg) {
                // An empty reply clears both the held groups and the shown rows, so no stale group
                // stays visible.
                groups.clear();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmptyView(true);
                hideLoading();
            }

            @Override
            public void error() {
                // On failure the previous groups and rows remain on screen.
                hideLoading();
            }
        });
    }

    @Subscribe
    public void refreshRongIMMsg(RongMsgBus msgBus) {
        // Only group conversations matter here; each such event re-reads the whole conversation
        // list.
        if (Conversation.ConversationType.GROUP == msgBus.getMessage().getConversationType()) {
            setConversationList();
        }
    }

    @Subscribe
    public void refreshRongIMMsg(RongMsgRecallBus msgBus) {
        // Same as above for recalls, so a recalled latest message is replaced in its row.
        if (Conversation.ConversationType.GROUP == msgBus.getMessage().getConversationType()) {
            setConversationList();
        }
    }

    /**
     * One row per server group, carrying its chat conversation; pinned first, then the latest
     * message first.
     */
    private void setConversationList() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                List<Conversation> rows = new ArrayList<>();
                for (JsonObject group : groups) {
                    String groupId = JsonUtils.getString(group, "group_id");
                    // Groups without a group_id cannot be matched or opened, so they are left out.
                    if (TextUtils.isEmpty(groupId)) {
                        continue;
                    }
                    Conversation conversation = null;
                    if (conversationList != null) {
                        for (Conversation c : conversationList) {
                            // Without a break, if several conversations share the id, the last one
                            // wins.
                            if (TextUtils.equals(groupId, c.getTargetId())) {
                                conversation = c;
                            }
                        }
                    }
                    if (conversation == null) {
                        conversation = Conversation.obtain(Conversation.ConversationType.GROUP, groupId, "");
                        conversation.setUnreadMessageCount(0);
                        conversation.setTop(false);
                    }
                    // Name and image always come from the server, overriding whatever the
                    // conversation carried.
                    conversation.setSenderUserName(JsonUtils.getString(group, "group_name"));
                    conversation.setPortraitUrl(JsonUtils.getString(group, "group_img"));
                    rows.add(conversation);
                }
                Collections.sort(rows, new PacketComparator());
                // Replaces the adapter's rows with the new merged list.
                adapter.setNewData(rows);
                hideLoading();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the current rows stay as they were.
                hideLoading();
            }
        }, Conversation.ConversationType.GROUP);
    }

    private void showEmptyView(boolean isEmpty) {
        linouEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Also stops the pull spinner.
     */
    @Override
    public synchronized void hideLoading() {
        super.hideLoading();
        // Finishing the refresh here lets every path that ends loading also stop the pull spinner.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
