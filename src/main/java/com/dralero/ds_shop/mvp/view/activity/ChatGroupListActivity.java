/*
 * Lists the current user's groups and adds the item given by the "b_id" extra to whichever group
 * the user taps. initView builds the adapter and then loads the group list from the server. A tap
 * posts the add request, and on success the screen returns RESULT_OK to its caller and closes.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.mvp.view.adapter.DuoUserAdapter;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

/***
 * 加入群聊
 */
public class ChatGroupListActivity extends BasicActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSeek)

    TextView tvSeek;
    /**
     * Holds the group rows; each successful list load replaces its data wholesale.
     */
    DuoUserAdapter<MainOneListBean.ResBean> adapter;
    private int b_id;


    @Override
    protected int getLayout() {
        return R.layout.activity_chat_group_list;
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return true;
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // b_id stays 0 when no extras are passed or the key is absent.
            b_id = bundle.getInt("b_id", 0);
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("加入群组");
        toolBar.setNavigationOnClickListener(view -> finish());

        initAdapter();

        getMainList();
    }

    private void initAdapter() {
        adapter = new DuoUserAdapter<MainOneListBean.ResBean>(mContext, R.layout.item_recyclerview_home) {
            @Override
            public void convert(DuoUserAdapter.ViewHolder holder, int position, MainOneListBean.ResBean item) {
                TextView view = holder.getView(R.id.tvName);
                // Pinned groups show the top marker; the time column is always hidden in this
                // list.
                holder.getView(R.id.ivTop).setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
                view.setText(item.getName());
                holder.getView(R.id.tvTime).setVisibility(View.GONE);
                Log.e("分组" + holder.getAdapterPosition(), "" + (item.getNumb()));
                // A zero count hides the badge, and counts above 99 are shown as "99": 5 shows "5"
                // and 150 shows "99".
                if (item.getNumb() == 0) {
                    holder.getView(R.id.tvNumb).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tvNumb).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvNumb, item.getNumb() <= 99 ? String.valueOf(item.getNumb()) : "99");
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(1));

        // The lambda's first parameter shadows the field named adapter, so the field is reached
        // through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) ->
                addChatGroup(this.adapter.getItem(position).getId()));

    }

    private void getMainList() {
        MAppModel.getGroupList(Userinfo.getInstence().getUserId(), new RxObservable<MainOneListBean>() {
            @Override
            public void onSuccess(MainOneListBean value) {
                // Any other code, and any request failure, leaves the list unchanged without
                // telling the user.
                if (200 == value.getCode()) {
                    adapter.setNewData(value.getRes());
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    public void addChatGroup(int groupId) {
        showLoading();
        MAppModel.addInfoToGroup(Userinfo.getInstence().getUserId(), b_id, groupId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject value) {
                hideLoading();
                if (200 == value.get("code").getAsInt()) {
                    // The launching intent is returned unchanged as the result data.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    // The server's msg text is shown and the screen stays open, so the user can
                    // choose another group.
                    toastShort(value.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                hideLoading();
                toastShort(errorMsg);
            }
        });
    }


}
