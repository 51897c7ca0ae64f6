/*
 * Shows one search filter page: a three-column grid of choices and a result list that replaces the
 * grid once a search succeeds. The "type" argument picks the choices: "范围" shows the fixed
 * distance options, and "分类" asks the presenter for categories through getHj and fills the grid in
 * getHjSucess. Each tapped choice sends its text to PSearchItemImpl.search, whose answer arrives
 * in searchSucess. showRecyclerView and hideRecyclerView switch between the grid and the list, and
 * tapping a result opens FindDetailsActivity for that item.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.mvp.bean.SearchAllBean;
import com.dralero.ds_shop.mvp.contract.CSearchItem;
import com.dralero.ds_shop.mvp.presenter.PSearchItemImpl;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchItemFragment extends BaseFragment<PSearchItemImpl> implements CSearchItem.IVSearchItem {
    /**
     * Read from the "type" argument; any value other than the two handled in initView leaves the
     * grid empty.
     */
    private String type;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewSearch)
    RecyclerView recyclerViewSearch;
    private BaseQuickAdapter<String, BaseViewHolder> adapterSearch;
    private BaseQuickAdapter<SearchAllBean.ResBean, BaseViewHolder> adapter;
    /**
     * Distance choices for the 范围 page; the label text itself is what search receives.
     */
    private String[] strings = {"3公里", "10公里", "50公里", "搜全国"};

    public static SearchItemFragment newInstance() {
        // The Bundle holds no "type" key here, so onAttach falls back to "" unless a caller adds
        // one.
        Bundle args = new Bundle();
        SearchItemFragment fragment = new SearchItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // getArguments must not be null here; with the "" default, initView loads neither set of
        // choices.
        type = getArguments().getString("type", "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before createPresenter, so the visibility is forwarded only
        // once the presenter exists.
        if (mPresenter != null) {
            mPresenter.setVisiable(isVisibleToUser);
        }
    }

    @Override
    public void createPresenter() {
        mPresenter = new PSearchItemImpl(mContext, this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_searchitem;
    }

    @Override
    protected void initView() {
        initRecyclerViewSearch();
        initRecyclerView();
        if ("范围".equals(type)) {
            // The 范围 page marks itself visible at once instead of waiting for setUserVisibleHint.
            mPresenter.setVisiable(true);
            adapterSearch.setNewData(Arrays.asList(strings));
        } else if ("分类".equals(type)) {
            mPresenter.getHj();
        }
    }

    private void initRecyclerViewSearch() {
        adapterSearch = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_search) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
            }
        };
        // Three choices per row; the decoration puts 10dp above and 5dp on each side of every
        // cell, colored colorGrayF2.
        recyclerViewSearch.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewSearch.setAdapter(adapterSearch);
        recyclerViewSearch.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                decoration.top = DensityUtil.dip2px(mContext, 10);
                decoration.left = DensityUtil.dip2px(mContext, 5);
                decoration.right = DensityUtil.dip2px(mContext, 5);
                return decoration;
            }
        });
        adapterSearch.setOnItemClickListener((adapter, view, position) -> {
            // Sends the label text, for example "10公里", not its position.
            mPresenter.search(adapterSearch.getItem(position));
        });
    }

    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<SearchAllBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_find) {
            @Override
            protected void convert(BaseViewHolder helper, SearchAllBean.ResBean item) {
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), item.getImg(), 10);
                // The price gets a "￥" prefix, and the sales line reads 已售5件 for a buy_num of 5.
                helper.setText(R.id.tvMoney, "￥" + item.getPrice());
                helper.setText(R.id.tvTitle, item.getName());
                helper.setText(R.id.tvMsg, item.getAbstractX());
                helper.setText(R.id.tvNumb, "已售" + item.getBuy_num() + "件");
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(1));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SearchAllBean.ResBean item = this.adapter.getItem(position);
            Bundle bundle = new Bundle();
            // FindDetailsActivity receives the item's id, type and name under the keys "id",
            // "type" and "title".
            bundle.putInt("id", item.getId());
            bundle.putInt("type", item.getType());
            bundle.putString("title", item.getName());
            startActivity(FindDetailsActivity.class, bundle);
        });
    }


    @Override
    public void getHjSucess(HjAllListBean hjAllListBean) {
        List<String> list = new ArrayList<>();
        // Keeps only each category's title, in the order given, as the grid labels.
        for (int i = 0; i < hjAllListBean.getRes().size(); i++) {
            list.add(hjAllListBean.getRes().get(i).getTitle());
        }
        adapterSearch.setNewData(list);
    }

    @Override
    public void showRecyclerView() {
        recyclerViewSearch.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecyclerView() {
        recyclerViewSearch.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void searchSucess(SearchAllBean searchSuccess) {
        // Hides the grid before showing results; the result list is replaced, not appended.
        showRecyclerView();
        adapter.setNewData(searchSuccess.getRes());

    }
}
