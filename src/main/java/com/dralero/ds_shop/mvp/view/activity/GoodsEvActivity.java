/*
 * Lists the reviews of one product, identified by the spid intent extra, in a pull-to-refresh
 * list. initView configures the list and starts a refresh, and each refresh asks the presenter for
 * the reviews of spid. The presenter answers with getGoodsEvSucess or getGoodsEvEmpty, which
 * switch between the list and the empty view. hideLoading is overridden so that the refresh
 * animation stops whenever the base loading state ends. Each review row shows avatar, name, time,
 * star rating, spec, text and up to two photos in a two-column grid that opens a full-screen
 * viewer when tapped.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CGoodsEv;
import com.dralero.ds_shop.mvp.presenter.PGoodsEvImpl;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvActivity extends BaseActivity<PGoodsEvImpl> implements CGoodsEv.IVGoodsEv, OnRefreshListener {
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
    @BindView(R.id.linoutEmpty)
    LinearLayout linoutEmpty;
    @BindView(R.id.refreshLayouth)
    SmartRefreshLayout refreshLayouth;
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    @Override
    protected void initView() {
        // Falls back to an empty spid when the intent has no extras.
        this.spid = getIntent().getExtras() != null ? getIntent().getExtras().getString("spid", "") : "";
        tvTitle.setText("商品评价");
        toolBar.setNavigationOnClickListener(view -> finish());


        initRecycylerView();
        linoutEmpty.setVisibility(View.GONE);
        refreshLayouth.setOnRefreshListener(this);
        // Load-more is off, so each refresh replaces the whole list in one request.
        refreshLayouth.setEnableLoadMore(false);
        // Starts a refresh at once, which triggers onRefresh and so the first presenter request.
        refreshLayouth.autoRefresh();
    }

    private void initRecycylerView() {
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_finddetails_sppj,
                new LinearLayoutManager(mContext), (holder, bean) -> {
                    // JSON null entries and non-object elements leave the row unbound.
                    if (!bean.isJsonNull() && bean.isJsonObject()) {
                        JsonObject object = bean.getAsJsonObject();
                        GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), JsonUtils.getString(object, "user_img"), 5);
                        holder.setText(R.id.tvName, JsonUtils.getString(object, "username"));
                        // atime is in seconds and is scaled to milliseconds, for example
                        // 1500000000 becomes 1500000000000 before formatting.
                        long time = JsonUtils.getLong(object, "atime") * 1000L;
                        holder.setText(R.id.tvTime, DateTimeUtil.formatDateTime(time));
                        RatingBar ratingBar = holder.getView(R.id.ratingBar);
                        ratingBar.setRating(JsonUtils.getInt(object, "pjxj"));
                        holder.setText(R.id.tvGoodsIntro, String.format("规格：%s", JsonUtils.getString(object, "guige")));
                        holder.setText(R.id.tvGoodsDesc, JsonUtils.getString(object, "content"));
                        //显示图片
                        RecyclerView recyclerImg = holder.getView(R.id.recyclerView);

                        // Holds at most two URLs, pj_img then pj_img2, each skipped when null or
                        // empty.
                        List<String> datas = new ArrayList<>();
                        String pj_img = JsonUtils.getString(object, "pj_img");
                        String pj_img2 = JsonUtils.getString(object, "pj_img2");
                        if (pj_img != null && !"".equals(pj_img)) {
                            datas.add(pj_img);
                        }
                        if (pj_img2 != null && !"".equals(pj_img2)) {
                            datas.add(pj_img2);
                        }
                        //初始化图片
                        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_onlyimg_wh, datas) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), item, 5);
                            }
                        };
                        // Builds the viewer payload: the total count, the tapped position and one
                        // entry per photo with its index and URL, in grid order.
                        adapter.setOnItemClickListener((adapter1, view, position) -> {
                            ImagesBean imgs = new ImagesBean();
                            imgs.setSize(adapter1.getData().size());
                            imgs.setPosition(position);
                            List<ImagesBean.DateBean> listdate = new ArrayList<>();
                            imgs.setImgs(listdate);

                            for (int i = 0; i < adapter1.getData().size(); i++) {
                                ImagesBean.DateBean beans = new ImagesBean.DateBean();
                                beans.setP(i);
                                beans.setUrl(adapter1.getItem(i).toString());
                                listdate.add(beans);
                            }
                            Intent intent = new Intent(mContext, BigImageActivity.class);
                            startActivity(intent.putExtra("imgs", imgs));
                        });
                        int imgsize = datas.size();

                        recyclerImg.setLayoutManager(new GridLayoutManager(mContext, 2));
                        recyclerImg.setAdapter(adapter);

                        // A row's RecyclerView is reused when rows are recycled, so the tag marks
                        // that it already has its decoration; without it, every rebind would stack
                        // another decoration and grow the gaps.
                        if (recyclerImg.getTag(R.id.recyclerView) == null) {
                        recyclerImg.setTag(R.id.recyclerView, Boolean.TRUE);
                        recyclerImg.addItemDecoration(new UniversalItemDecoration() {
                            @Override
                            public Decoration getItemOffsets(int position) {
                                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                                // Even positions are the left column and get right and bottom
                                // gaps, while odd positions are the right column and get left and
                                // bottom gaps. Every item except those in the first row also gets
                                // a top gap, so position 2 gets top, right and bottom gaps of 5
                                // dp, and position 1 gets only left and bottom.
                                if (position % 2 == 0) {
                                    if (position != 0) {
                                        decoration.top = DensityUtil.dip2px(mContext, 5);
                                    }
                                    decoration.right = DensityUtil.dip2px(mContext, 5);
                                    decoration.bottom = DensityUtil.dip2px(mContext, 5);
                                } else {
                                    if (position != 1) {
                                        decoration.top = DensityUtil.dip2px(mContext, 5);
                                    }
                                    decoration.left = DensityUtil.dip2px(mContext, 5);
                                    decoration.bottom = DensityUtil.dip2px(mContext, 5);
                                }


                                return decoration;
                            }
                        });
                        }
                    }
                });
    }


    /**
     * Product id that each refresh sends to the presenter.
     */
    private String spid;

    @Override
    public void createPresenter() {
        mPresenter = new PGoodsEvImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_goodsev;
    }


    @Override
    public void getGoodsEvSucess(JsonArray array) {
        // The list is shown even when array is empty, in which case it simply has no rows.
        isEmpty(false);
        // Clears the old rows before adding the new ones, so repeated refreshes do not duplicate
        // reviews.
        adapter.getData().clear();
        for (JsonElement element : array) {
            adapter.getData().add(element);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getGoodsEvEmpty() {
        isEmpty(true);
    }

    private void isEmpty(boolean isEmpty) {
        if (isEmpty) {
            linoutEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            linoutEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ending the refresh here stops the pull-to-refresh animation after both the success and
        // the empty callbacks.
        refreshLayouth.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.getGoodsEv(spid);
    }
}
