/*
 * Shows a product search screen with three parts: a distance filter grid built from fixed values,
 * a category grid filled from tags the presenter loads at start, and a result list. Tapping the
 * search button sends the typed text and the current distance and category choices to the
 * presenter. The presenter answers through searchSucess or isEmpty, which switch between the list
 * and the empty view. Each filter grid keeps at most one selected row, tracked both in the row
 * beans and in the dist or hjtype field. Tapping a result opens FindDetailsActivity with the row's
 * id, its numeric type and a title chosen by type.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.DistBean;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.mvp.bean.SearchTagBean;
import com.dralero.ds_shop.mvp.contract.CSearch;
import com.dralero.ds_shop.mvp.presenter.PSearchImpl;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<PSearchImpl> implements CSearch.IVSearch {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Result adapter. The keyboard listener in setClickListener reads its data size, so it must
     * exist before that listener can fire.
     */
    private BaseQuickAdapter<FindListBean.ResBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<DistBean, BaseViewHolder> adapterDis;
    private BaseQuickAdapter<SearchTagBean.ResBean, BaseViewHolder> adapterHj;
    @BindView(R.id.recyclerViewDis)
    RecyclerView recyclerViewDis;
    @BindView(R.id.recyclerViewHj)
    RecyclerView recyclerViewHj;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    /**
     * Values sent as dist, paired by index with disNames for display. initSearchTermView reads
     * disNames with the same index as diss, so both arrays must keep the same length; the last
     * entry uses the same text as value and label.
     */
    private String[] diss = new String[]{"3", "10", "50", "搜全国"};
    private String[] disNames = new String[]{"3公里", "10公里", "50公里", "搜全国"};

    /**
     * Value of the selected distance row, or null when no row is selected; it is passed to the
     * presenter as is.
     */
    private String dist;
    private String searchText;
    @BindView(R.id.linoutTop)
    LinearLayout linoutTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.constrainLayout)
    ConstraintLayout constrainLayout;
    /**
     * Id of the selected category tag as a string, or null when no tag is selected.
     */
    private String hjtype;

    @Override
    public void createPresenter() {
        mPresenter = new PSearchImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // Order matters here. The tag adapter is created before getTag can deliver tags to
        // getTagSucess, and the result adapter exists before setClickListener registers a listener
        // that reads its data.
        initSearchTermView();
        initRecyclerView();
        setClickListener();
        mPresenter.getTag();
        // Pull-to-refresh is turned off, so hideLoading's finishRefresh call has no refresh of its
        // own to end.
        refreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        // Each row picks its image, price and title getters by the bean's type string. Types 1, 2
        // and 5 use the shared image with different price and name fields, and type 3 uses its own
        // image; only these four types fill the text views.
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_find, new LinearLayoutManager(mContext), (holder, bean) -> {
            GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), bean.getImg(), 10);
            switch (bean.getType()) {
                case "1":
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), bean.getImg(), 5);
                    holder.setText(R.id.tvMoney, "￥" + bean.getJz_price());
                    holder.setText(R.id.tvTitle, bean.getJz_name());
                    holder.setText(R.id.tvMsg, bean.getTag_name());
                    holder.setText(R.id.tvNumb, "已售" + bean.getBuy_num() + "件");
                    // A null distance is shown as 0 after the label text.
                    holder.setText(R.id.tvDis, "距您" + (bean.getDistance() != null ? bean.getDistance() : 0));
                    break;
                case "2":
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), bean.getImg(), 5);
                    holder.setText(R.id.tvMoney, "￥" + bean.getPrice());
                    holder.setText(R.id.tvTitle, bean.getName());
                    holder.setText(R.id.tvMsg, bean.getTag_name());
                    holder.setText(R.id.tvNumb, "已售" + bean.getBuy_num() + "件");
                    holder.setText(R.id.tvDis, "距您" + (bean.getDistance() != null ? bean.getDistance() : 0));
                    break;
                case "3":
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), bean.getHy_img(), 5);
                    holder.setText(R.id.tvMoney, "￥" + bean.getHy_price());
                    holder.setText(R.id.tvTitle, bean.getHy_name());
                    holder.setText(R.id.tvMsg, bean.getTag_name());
                    holder.setText(R.id.tvNumb, "已售" + bean.getBuy_num() + "件");
                    holder.setText(R.id.tvDis, "距您" + (bean.getDistance() != null ? bean.getDistance() : 0));
                    break;
                case "5":
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), bean.getImg(), 5);
                    holder.setText(R.id.tvMoney, "￥" + bean.getJd_price());
                    holder.setText(R.id.tvTitle, bean.getJd_name());
                    holder.setText(R.id.tvMsg, bean.getTag_name());
                    holder.setText(R.id.tvNumb, "已售" + bean.getBuy_num() + "件");
                    holder.setText(R.id.tvDis, "距您" + (bean.getDistance() != null ? bean.getDistance() : 0));
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The type string is parsed to an int for the detail screen. Types without a case
                // get an empty title.
                bundle.putInt("id", SearchActivity.this.adapter.getItem(position).getId());
                bundle.putInt("type", Integer.valueOf(SearchActivity.this.adapter.getItem(position).getType()));
                switch (SearchActivity.this.adapter.getItem(position).getType()) {
                    case "1":
                        bundle.putString("title", SearchActivity.this.adapter.getItem(position).getJz_name());
                        break;
                    case "2":
                        bundle.putString("title", SearchActivity.this.adapter.getItem(position).getName());
                        break;
                    case "3":
                        bundle.putString("title", SearchActivity.this.adapter.getItem(position).getHy_name());
                        break;
                    case "5":
                        bundle.putString("title", SearchActivity.this.adapter.getItem(position).getJd_name());
                        break;
                    default:
                        bundle.putString("title", "");
                        break;
                }
                startActivity(FindDetailsActivity.class, bundle, false);
            }
        });
    }

    private void initSearchTermView() {
        // Builds one DistBean per index; for example, index 1 pairs the value 10 with its label.
        List<DistBean> distBeans = new ArrayList<>();
        for (int i = 0; i < diss.length; i++) {
            distBeans.add(new DistBean(diss[i], disNames[i]));
        }

        adapterDis = AdapterInit.initRecyclerAdapterT(recyclerViewDis, R.layout.item_recyclerview_search, new GridLayoutManager(mContext, 3), distBeans, (holder, bean) -> {
            TextView tv = holder.getView(R.id.tv);
            tv.setText(bean.getName());
            // Binding also updates the selection state. A row becomes selected if it was just
            // tapped (selectFirst) or if its value equals dist, and the one-shot selectFirst flag
            // is cleared so later rebinds depend on dist alone. Every other row is marked
            // unselected, which is how the previous choice is dropped.
            if (bean.isSelectFirst() || bean.getDist().equals(dist)) {
                bean.setSelectFirst(false);
                bean.setSelect(true);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
            } else {
                bean.setSelect(false);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DistBean item = (DistBean) adapter.getItem(position);
                if (item != null) {
                    // Tapping the selected row clears dist, and tapping another row makes its
                    // value the new dist. Trace: with nothing chosen, tapping the 10 row sets dist
                    // to 10 and selectFirst to true, and the rebind selects it. Tapping it again
                    // sets dist to null and selectFirst to false, so no row matches and all rows
                    // turn unselected.
                    if (item.isSelect()) {
                        dist = null;
                    } else {
                        dist = item.getDist();
                    }
                    // The flag becomes true only when the row was unselected, marking it for
                    // selection on the coming rebind.
                    item.setSelectFirst(!item.isSelect());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                return new ColorDecoration();
            }
        });

        // The category grid works like the distance grid but matches on the tag id converted to a
        // string. Its data arrives later through getTagSucess.
        adapterHj = AdapterInit.initRecyclerAdapterT(recyclerViewHj, R.layout.item_recyclerview_search, new GridLayoutManager(mContext, 3), (holder, bean) -> {
            TextView tv = holder.getView(R.id.tv);
            tv.setText(bean.getTitle());
            if (bean.isSelectFirst() || String.valueOf(bean.getId()).equals(hjtype)) {
                bean.setSelectFirst(false);
                bean.setSelect(true);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
            } else {
                bean.setSelect(false);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchTagBean.ResBean item = (SearchTagBean.ResBean) adapter.getItem(position);
                if (item != null) {
                    if (item.isSelect()) {
                        hjtype = null;
                    } else {
                        hjtype = String.valueOf(item.getId());
                    }
                    item.setSelectFirst(!item.isSelect());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                return new ColorDecoration();
            }
        });

    }

    private void setClickListener() {
        AppUtils.setOnkeyboardListener(constrainLayout, show -> {
            // The top panel is toggled only once results exist; until then it keeps the visibility
            // the layout gives it.
            if (adapter.getData().size() == 0) {
                return;
            }
            // The panel is shown while the keyboard is up and hidden when the keyboard closes.
            if (show) {
                linoutTop.setVisibility(View.VISIBLE);
            } else {
                linoutTop.setVisibility(View.GONE);
            }
        });

        ivBack.setOnClickListener(view -> finish());
        // The text is sent as typed; dist and hjtype are null when no filter is chosen.
        tvSearch.setOnClickListener(view -> mPresenter.search(editSearch.getText().toString(), dist, hjtype));
    }

    @Override
    public void searchSucess(FindListBean bean) {
        recyclerView.setVisibility(View.VISIBLE);
        linouEmpty.setVisibility(View.GONE);
        // Replaces the whole list with the response rows.
        adapter.setNewData(bean.getRes());
    }

    @Override
    public void isEmpty() {
        // Swaps the list for the empty view. The earlier adapter data stays in place, so the
        // keyboard listener still counts it.
        recyclerView.setVisibility(View.GONE);
        linouEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getTagSucess(SearchTagBean bean) {
        // Fills the category grid. A row shows as selected only if its id matches hjtype.
        adapterHj.setNewData(bean.getRes());
    }


    @Override
    public int setContentViewId() {
        return R.layout.activity_search;
    }

    /**
     * 隐藏加载时同时结束刷新
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.finishRefresh();
    }
}
