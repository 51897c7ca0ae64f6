package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.GroupInformComparator;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群处理申请
 */
public class GroupApplyListActivity extends BasicActivity implements OnRefreshListener {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Latest results of the two list requests. Each stays null until its first usable response,
     * and disposeData merges whatever both hold at that moment.
     */
    private JsonArray arrayApply, arrayInvite;
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;
    private int group_id;
    private String title;
    /**
     * Request code for PayforInGroupActivity. onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    private final int INTENT_TYPE = 101;

    @Override
    protected void initView() {
        tvTitle.setText("群通知");

        toolBar.setNavigationOnClickListener((v) -> finish());
        initRecyclerView();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is disabled because both lists arrive whole. autoRefresh calls onRefresh,
        // which sends both requests.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        // Rows are JsonObjects tagged with obj_flag by disposeData. "apply" rows are join
        // requests; every other value is handled as an invitation.
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_disposegroupapply, new LinearLayoutManager(mContext), (viewholder, element) -> {
                //对于申请和被邀请需要处理两种数据
                String obj_flag = element.get("obj_flag").getAsString();
                TextView tvNowName = viewholder.getView(R.id.tvNowName);
                TextView tvComfig = viewholder.getView(R.id.tvComfig);
                TextView tvCancel = viewholder.getView(R.id.tvCancel);
                String u_img = "";
                String username = "";
                if ("apply".equals(obj_flag)) {
                    u_img = element.get("u_img").getAsString();
                    username = element.get("username").getAsString();
                    int uid = element.get("uid").getAsInt();
                    int group_id = element.get("group_id").getAsInt();
                    // The server status is shifted by one to pick a case: 0 gives 1 (pending, both
                    // buttons), 1 gives 2 (added) and 2 gives 3 (refused). Any other value matches
                    // no case.
                    int status = element.get("status").getAsInt() + 1;
                    tvNowName.setVisibility(View.GONE);
                    switch (status) {
                        case 1:
                            tvCancel.setVisibility(View.VISIBLE);
                            tvComfig.setText("同意");
                            tvCancel.setClickable(true);
                            tvComfig.setClickable(true);
                            // username is reassigned above, so the lambda needs a final copy.
                            final String finalUsername = username;
                            tvComfig.setOnClickListener((v) -> {
                                // Accepting passes the user name so a group message can be sent
                                // once the server confirms.
                                disposeGroupApply(group_id, uid, true, finalUsername);
                            });
                            break;
                        case 2:
                            tvCancel.setVisibility(View.GONE);
                            tvComfig.setText("已添加");
                            tvComfig.setBackgroundResource(R.color.colorWhite);
                            tvComfig.setClickable(false);
                            break;
                        case 3:
                            tvCancel.setVisibility(View.GONE);
                            tvComfig.setText("已拒绝");
                            tvComfig.setBackgroundResource(R.color.colorWhite);
                            tvComfig.setClickable(false);
                            break;
                    }
                    tvCancel.setOnClickListener((v) -> {
                        // Refusing passes no name. disposeGroupApply reads uName[0] only when
                        // inFlag is true, so the empty varargs are never indexed.
                        disposeGroupApply(group_id, uid, false);
                    });
                } else {
                    u_img = element.get("group_img").getAsString();
                    // now_uname and group_name may be absent or JSON null. Either case falls back
                    // to "", since getAsString would throw on them.
                    if (element.get("now_uname") == null || element.get("now_uname").isJsonNull()) {
                        username = "";
                    } else {
                        username = element.get("now_uname").getAsString();
                    }
                    // This writes the activity fields group_id and title, not locals. They are
                    // copied to finals below so each row's click keeps its own values.
                    group_id = element.get("group_id").getAsInt();
                    if (element.get("group_name") == null || element.get("group_name").isJsonNull()) {
                        title = "";
                    } else {
                        title = element.get("group_name").getAsString();
                    }
                    tvNowName.setText("邀请你加入" + title);
                    tvNowName.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    int status = element.get("status").getAsInt();
                    // Status 0 or 2 offers paid joining; any other status shows the group as
                    // already joined.
                    if(status == 0 || 2==status){
                        tvComfig.setText("付费加群");
                        final String finalUsername = username;
                        final String finalImg = u_img;
                        final int finalGroupId = group_id;
                        final String finalTitle = title;
                        tvComfig.setOnClickListener((v) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("group_id", finalGroupId);
                            // money is read from the row when the click happens. A missing or
                            // JSON-null value sends 0.
                            bundle.putDouble("money", element.get("money") == null || element.get("money").isJsonNull() ? 0 : element.get("money").getAsDouble());
                            bundle.putString("group_name", finalTitle);
                            bundle.putString("group_uname", finalUsername);
                            bundle.putString("group_uimg", finalImg);
                            startActivityForResult(PayforInGroupActivity.class, INTENT_TYPE, bundle);
                        });
                    }else {
                        tvComfig.setText("已付费入群");
                    }
                }
                GlideUtils.setBackgroudCircular(viewholder.getView(R.id.ivAvatar), u_img, 5);
                viewholder.setText(R.id.tvName, username);
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The two requests are independent. Each success re-merges both arrays, so one refresh can
        // rebuild the list twice, in either order.
        getGroupApply();
        getGroupAlter();
    }

    /**
     * Rebuilds the full list from both arrays. addProperty tags the response objects in place with
     * the obj_flag the row binder reads.
     */
    private synchronized void disposeData() {
        List<JsonObject> list = new ArrayList<>();
        //这里并发进行转换对象后再进行排序
        if (arrayApply != null) {
            for (JsonElement element : arrayApply) {
                // Skips null, JSON-null and non-object entries.
                if (element != null && !element.isJsonNull() && element.isJsonObject()) {
                    JsonObject asJsonObject = element.getAsJsonObject();
                    asJsonObject.addProperty("obj_flag", "apply");
                    list.add(asJsonObject);
                }
            }
        }

        if (arrayInvite != null) {
            for (JsonElement element : arrayInvite) {
                if (element != null && !element.isJsonNull() && element.isJsonObject()) {
                    JsonObject asJsonObject = element.getAsJsonObject();
                    asJsonObject.addProperty("obj_flag", "invite");
                    list.add(asJsonObject);
                }
            }
        }

        // Both arrays are empty or hold no objects, so the old rows are cleared and the empty view
        // is shown.
        if (list.size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            uiEmpty(true);
        } else {
            // One sort over both kinds, so requests and invitations interleave in
            // GroupInformComparator order.
            Collections.sort(list, new GroupInformComparator());
            adapter.setNewData(list);
        }
    }

    private void getGroupAlter() {
        MAppModel.getgroupAlter(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {

            @Override
            public void onSuccess(JsonObject bean) {
                // Stops the refresh spinner on every reply, including non-200 codes and a missing
                // or non-array res.
                finishRefresh();
                if (200 == bean.get("code").getAsInt()) {
                    JsonElement res = bean.get("res");
                    // A non-array res leaves arrayInvite at its previous value and the list
                    // untouched.
                    if (res == null || res.isJsonNull() || !res.isJsonArray()) {
                        return;
                    }
                    uiEmpty(false);
                    arrayInvite = res.getAsJsonArray();
                    disposeData();
                }
            }

            @Override
            public void onFail(String e) {
                finishRefresh();
            }
        });
    }

    private void getGroupApply() {
        MAppModel.getGroupApply(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {

            @Override
            public void onSuccess(JsonObject bean) {
                finishRefresh();
                if (200 == bean.get("code").getAsInt()) {
                    JsonElement res = bean.get("res");
                    if (res == null || res.isJsonNull() || !res.isJsonArray()) {
                        return;
                    }
                    uiEmpty(false);
                    // The same rules as getGroupAlter, applied to arrayApply.
                    arrayApply = res.getAsJsonArray();
                    disposeData();
                }
            }

            @Override
            public void onFail(String e) {
                finishRefresh();
            }
        });
    }

    /**
     * uName is needed only when inFlag is true; only its first element is used.
     */
    private void disposeGroupApply(int group_id, int uid, boolean inFlag, String... uName) {
        showLoading();
        MAppModel.disposeGroupApply(Userinfo.getInstence().getUserId(), group_id, uid, inFlag ? 1 : 2, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement data) {
                if (inFlag) {
                    RongHelper.sendInFlatMessageInGroup(String.valueOf(group_id), uName[0], 0);
                }
                // Only the apply list is reloaded after handling; arrayInvite keeps its last value
                // for the merge.
                getGroupApply();
                hideLoading();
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

    private void uiEmpty(boolean flag) {
        if (flag) {
            linouEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("没有好友申请");
            // The empty state also clears the adapter's data list.
            adapter.getData().clear();
            recyclerView.setVisibility(View.GONE);
        } else {
            linouEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (INTENT_TYPE == requestCode) {
                Log.e("ceshi", "刷新页面");
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_apply_list;
    }
}
