/*
 * Shows the current user's promoted users or promoted merchants in a pull-to-refresh list, chosen
 * by a "type" extra that toActivity puts in the launch intent. initView reads the type, sets the
 * title, builds the adapter and starts an automatic refresh. onRefresh and onLoadMore then call
 * spreadUser or spreadSj with a page number. Both request methods share the page field and the
 * adapter: page 1 replaces the rows, and a later page appends its rows and records itself as the
 * current page.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.List;

/**
 *
 * 推广用户列表
 *
 * */
public class SeoUserListActivity extends BasicActivity implements OnRefreshLoadMoreListener{

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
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

    /*推广用户*/
    public static final String TYPE_USER="type_user";
    /*推广商家*/
    public static final String TYPE_MERCHANT="type_merchant";

    /**
     * Stays null when the activity starts without extras. Only an exact TYPE_USER match picks the
     * user branch, so null gives the merchant title and the spreadSj request.
     */
    private String type;
    /**
     * Pass TYPE_USER or TYPE_MERCHANT. Any other value, including null, behaves as the merchant
     * list.
     */
    public static void toActivity(Context mContext,String type){
        Intent mIntent=new Intent(mContext,SeoUserListActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_seo_yong_jin_list;
    }

    @Override
    protected void initView() {
        // getExtras() returns null when no bundle was attached, so it is checked first; in that
        // case the field keeps its current value.
        type=getIntent().getExtras()!=null?getIntent().getExtras().getString("type"):type;
        String title="推广商家";
        if(TYPE_USER.equals(type)){
            title="推广用户";
        }
        tvTitle.setText(title);
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(v -> finish());
        initAdapter();
        // With auto load-more off, a next page is requested only by an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The listener is registered just above, so this automatic refresh loads the first page
        // through onRefresh.
        refreshLayout.autoRefresh();
    }
    /*
    * 初始化列表适配器
    * */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter;

    private void initAdapter() {
        // The row layout is shared with the commission list, so the avatar is shown and the money
        // text hidden here. Each row binds the img, nickname and atime fields of one JSON object.
        mAdapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_seoyongjinlist, new LinearLayoutManager(mContext), (holder, object) -> {
            holder.getView(R.id.ivAvatar).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvMoney).setVisibility(View.GONE);
            GlideUtils.setBackgroudCircle(holder.getView(R.id.ivAvatar), JsonUtils.getString(object, "img"));
            holder.setText(R.id.tvTitle, JsonUtils.getString(object, "nickname"));
            holder.setText(R.id.tvTime, "注册时间："+JsonUtils.getString(object, "atime"));
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page to 1 before the request makes the callback's page-1 branch replace all
        // rows instead of appending.
        if(TYPE_USER.equals(type)){
            page = 1;
            spreadUser(1);
        }else{
            page = 1;
            spreadSj(1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if(TYPE_USER.equals(type)){
            // The page is advanced only once that page has loaded, so a failed pull-up asks for
            // the same page again.
            spreadUser(page + 1);
        }else{
            spreadSj(page + 1);
        }
    }
    /**
     * Last page that loaded: 1 after a refresh, and the loaded page after each later success. The
     * next pull-up therefore asks for page + 1, e.g. page 3 once pages 1 and 2 have come in.
     */
    private int page;
    /**
     * The parameter shadows the field. The callback reads the parameter to choose between
     * replacing and appending, and writes the field through SeoUserListActivity.this.
     */
    private void spreadUser(int page) {
        MAppModel.spreadUser(Userinfo.getInstence().getUserId(), page, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The same callback serves both refresh and load-more, so both indicators are
                // ended whichever one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only a code of 200 counts as success. Any other code leaves the rows and the
                // page unchanged and shows the response's msg as a toast.
                if(200==JsonUtils.getInt(jsonObject,"code")){
                    JsonObject res=JsonUtils.getJsonObject(jsonObject,"res");
                    // The rows are read from the data array inside res.
                    List<JsonObject>jsons=JsonUtils.getArrayList(res,"data");
                    if(page==1){
                        mAdapter.setNewData(jsons);
                    }else{
                        SeoUserListActivity.this.page = page;
                        mAdapter.addData(jsons);
                    }
                }else{
                    toastShort(JsonUtils.getString(jsonObject,"msg"));
                }
            }

            @Override
            public void onFail(String error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
    /**
     * Same flow as spreadUser, but for the merchant request. It updates the same adapter and page
     * field.
     */
    private void spreadSj(int page) {
        MAppModel.spreadSj(Userinfo.getInstence().getUserId(), page, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(200==JsonUtils.getInt(jsonObject,"code")){
                    JsonObject res=JsonUtils.getJsonObject(jsonObject,"res");
                    List<JsonObject>jsons=JsonUtils.getArrayList(res,"data");
                    if(page==1){
                        mAdapter.setNewData(jsons);
                    }else{
                        SeoUserListActivity.this.page = page;
                        mAdapter.addData(jsons);
                    }
                }else{
                    toastShort(JsonUtils.getString(jsonObject,"msg"));
                }
            }

            @Override
            public void onFail(String error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
