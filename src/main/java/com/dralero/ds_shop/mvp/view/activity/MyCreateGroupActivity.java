/*
 * Lists the groups the server returns for the uid and phone passed in the intent extras, and opens
 * one when it is tapped. Opening the screen fires one automatic pull-to-refresh, so the first load
 * and every later pull go through onRefresh, which replaces the adapter rows or switches to the
 * empty view. Tapping a row asks the server whether the logged-in user belongs to that group.
 * Members go to a RongIM group conversation, and everyone else goes to AddGroupActivity with the
 * group's JSON. The hideLoading override also ends the refresh animation, so each server callback
 * stops both indicators.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

/**
 * The activity is its own OnRefreshListener, so the refresh layout calls onRefresh here both for
 * the opening auto-refresh and for each manual pull.
 */
public class MyCreateGroupActivity extends BasicActivity implements OnRefreshListener {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the server's JSON elements unchanged; each row reads its fields in convert.
     */
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    /**
     * Is -1 when there are no extras or no "uid" key, and is passed to getCreateGroup unchanged.
     */
    private int uid;
    private String phone;

    @Override
    protected void init() {
        // Both reads fall back (-1 and "") when the activity was started without extras.
        uid = getIntent().getExtras() != null ? getIntent().getExtras().getInt("uid", -1) : -1;
        phone = getIntent().getExtras() != null ? getIntent().getExtras().getString("phone", "") : "";
    }

    @Override
    protected void initView() {
        tvTitle.setText("群聊");
        toolBar.setNavigationOnClickListener(view -> finish());
        initRecyclerViewAdapter();
        // Only full reloads are possible; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh, which performs the first data load.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerViewAdapter() {
        adapter = new BaseQuickAdapter<JsonElement, BaseViewHolder>(R.layout.item_recyclerview_homechat) {
            @Override
            protected void convert(BaseViewHolder helper, JsonElement item) {
                // Rows that are not JSON objects are left unbound.
                if (item.isJsonObject()) {
                    // The shared row layout has a shop label that group rows never show.
                    helper.getView(R.id.tvShop).setVisibility(View.GONE);
                    JsonObject object = item.getAsJsonObject();
                    GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), object.get("group_img").getAsString(),5);
                    // atime is in seconds and is multiplied by 1000 for milliseconds, so
                    // 1500000000 becomes 1500000000000 before formatting.
                    helper.setText(R.id.tvTime, DateTimeUtil.formatDateTime(object.get("atime").getAsLong() * 1000, "yyyy-MM-dd HH:mm"));
                    helper.setText(R.id.tvName, object.get("group_name").getAsString());
                    helper.setText(R.id.tvMsg, object.get("group_abstract").getAsString());
                }

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(1));
        // The lambda's own adapter parameter shadows the field, so the row is read through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            JsonElement element = this.adapter.getItem(position);
            if (element == null || !element.isJsonObject()) {
                toastShort("获取群详情失败！！");
                return;
            }
            isInGroup(element.getAsJsonObject());
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Success, empty and error all call hideLoading, so the refresh spinner stops whatever the
        // server answers.
        MAppModel.getCreateGroup(uid, phone, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                isEmpty(false);
                // A success that is not an array hides the empty view but leaves the current rows
                // in place.
                if (element.isJsonArray()) {
                    // Clearing first makes a refresh replace the rows rather than append to them,
                    // and JSON nulls are skipped, so [a, null, b] gives two rows.
                    adapter.getData().clear();
                    for (JsonElement e : element.getAsJsonArray()) {
                        if (e.isJsonNull())
                            continue;
                        adapter.getData().add(e);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                isEmpty(true);
            }

            @Override
            public void error() {
                // On error the existing rows and visibility stay as they were.
                hideLoading();
            }
        });
    }

    /**
     * True clears the adapter data and shows the empty layout instead of the list; false only
     * swaps the visibility back.
     */
    private void isEmpty(boolean isEmpty) {
        if (isEmpty) {
            adapter.getData().clear();
            linouEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            linouEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void isInGroup(JsonObject object) {
        showLoading();
        // A JSON null id becomes 0 and a null name becomes "", and both are captured by the
        // callbacks below.
        int group_id = object.get("group_id").isJsonNull() ? 0 : object.get("group_id").getAsInt();
        String group_name = object.get("group_name").isJsonNull() ? "" : object.get("group_name").getAsString();
        // The check is made for the logged-in user, not for the uid this screen was opened with.
        MAppModel.isInGroup(Userinfo.getInstence().getUserId(), group_id, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putInt("group_id", group_id);
                bundle.putString("title", group_name);
                // The group id is passed as the string target id, and the bundle carries the id
                // and the name as title to the conversation screen.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, String.valueOf(group_id), group_name, bundle);
                // The result of this lookup is only logged.
                RongIM.getInstance().getDiscussion(String.valueOf(group_id), new RongIMClient.ResultCallback<Discussion>() {
                    @Override
                    public void onSuccess(Discussion discussion) {
                        Log.e("tag", "sucess");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Log.e("tag", "error");
                    }
                });
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                Bundle bundle = new Bundle();
                // Non-members get the whole group object serialized as a JSON string for
                // AddGroupActivity.
                bundle.putString("object", object.toString());
                startActivity(AddGroupActivity.class, bundle, false);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });

    }

    /**
     * Stopping the refresh here means every caller of hideLoading also ends a running
     * pull-to-refresh.
     */
    @Override
    protected void hideLoading() {
        super.hideLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_all_group;
    }
}
