/*
 * Shows a pull-to-refresh list of one group's comments and, when opened with type
 * GroupDetailsActivity, lets the user post a comment from a bottom dialog. init reads title,
 * gourpid and type from the intent extras. initView wires the toolbar, the optional comment
 * button, the adapter and the refresh layout, then autoRefresh triggers onRefresh, which calls
 * getGroupPl to load the comments into the adapter. A post through pinglun that returns code 200
 * reloads the list the same way. showEmpty switches between the list and the empty panel, and
 * hideLoading also ends the refresh animation.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class GroupCommentsActivity extends BasicActivity implements OnRefreshListener {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.floatBtn)
    FloatingActionButton floatBtn;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;
    /**
     * These stay null when the intent has no extras; when extras exist, each missing key becomes
     * an empty string.
     */
    private String gourpid, title, type;

    @Override
    protected void init() {
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title", "");
            gourpid = getIntent().getExtras().getString("gourpid", "");
            type = getIntent().getExtras().getString("type", "");
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        toolBar.setNavigationOnClickListener((v) -> finish());

        // Only this caller type gives the button a click listener; for any other type, including
        // empty or null, tapping it does nothing.
        if ("GroupDetailsActivity".equals(type)) {
            floatBtn.setOnClickListener((v) -> {
                // Confirming passes the text to pinglun and then dismisses the dialog, even when
                // pinglun rejects empty text and sends nothing.
                DialogUtils.bottomDialog(mContext, R.layout.dialog_grouppl, dialog -> {
                        EditText etContent = dialog.findViewById(R.id.editContent);
                        Button btn = dialog.findViewById(R.id.btnComfig);
                        btn.setOnClickListener((vv) -> {
                            pinglun(etContent.getText().toString());
                            dialog.dismiss();
                        });

                });
            });
        }
        initAdapter();
        // Load-more is off, so data arrives only through refresh; autoRefresh starts the first
        // load by calling onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void initAdapter() {
        // Each row expects a JSON object with string fields user_img, username and content; the
        // avatar is loaded round with 5 as the extra argument, and row clicks do nothing.
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_groupcomments, new LinearLayoutManager(mContext), (viewholder, element) -> {
            GlideUtils.setBackgroudCircular(viewholder.getView(R.id.ivAvatar), element.getAsJsonObject().get("user_img").getAsString(), 5);
            viewholder.setText(R.id.tvNick, element.getAsJsonObject().get("username").getAsString());
            viewholder.setText(R.id.tvContent, element.getAsJsonObject().get("content").getAsString());
        }, (adapter, view, position) -> {

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy, meaning scrolling toward later items, hides the button; any other
                // dy, including 0, shows it again.
                if (dy > 0) {
                    floatBtn.hide();
                } else {
                    floatBtn.show();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getGroupPl();
    }

    private void getGroupPl() {
        // This is paired with hideLoading in both callbacks, which also stops the refresh header.
        showLoading();
        MAppModel.getGroupPl(gourpid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                hideLoading();
                // With code 200 and an array in res, the adapter's list is cleared and refilled in
                // place; an empty array therefore shows the empty panel. If res is missing or not
                // an array, the old rows stay and only the empty check runs.
                if (200 == bean.get("code").getAsInt()) {
                    JsonElement res = bean.get("res");
                    if (res != null && !res.isJsonNull() && res.isJsonArray()) {
                        JsonArray array = res.getAsJsonArray();
                        adapter.getData().clear();
                        for (JsonElement e : array) {
                            adapter.getData().add(e);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (adapter.getData().size() == 0) {
                        showEmpty(true);
                    } else {
                        showEmpty(false);
                    }
                } else if (201 == bean.get("code").getAsInt()) {
                    showEmpty(true);
                } else {
                    // Any other code keeps the current rows, shows the list only if it has any,
                    // and toasts the server's msg.
                    if (adapter.getData().size() == 0) {
                        showEmpty(true);
                    } else {
                        showEmpty(false);
                    }
                    toastShort(bean.get("msg").getAsString());
                }

            }

            @Override
            public void onFail(String e) {
                hideLoading();
                toastShort(e);
                // A failed load keeps the earlier rows visible if there are any, and shows the
                // empty panel only when the list is empty.
                if (adapter.getData().size() == 0) {
                    showEmpty(true);
                } else {
                    showEmpty(false);
                }
            }
        });
    }

    /**
     * true shows the empty panel and hides the list, and false does the reverse, so exactly one of
     * the two is visible.
     */
    private void showEmpty(boolean flag) {
        if (flag) {
            linouEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            linouEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideLoading() {
        // Overridden so that every path that ends a load also stops the refresh header started by
        // autoRefresh or by a pull.
        super.hideLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void pinglun(String content) {
        // Empty text shows a toast and sends nothing to the server.
        if (TextUtils.isEmpty(content)) {
            toastShort("评论不能为空!!");
            return;
        }
        // Posts with the current user id from the Userinfo singleton; code 200 reloads the list
        // through getGroupPl, and any other code toasts the server's msg.
        MAppModel.plGroup(gourpid, String.valueOf(Userinfo.getInstence().getUserId()), content, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                if (200 == bean.get("code").getAsInt()) {
                    getGroupPl();
                } else {
                    toastShort(bean.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String e) {
                hideLoading();
                toastShort(e);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_comments;
    }
}
