/*
 * Shows one titled list of a merchant's items, built from a JSON string passed in the fragment
 * arguments. The integer type argument picks which of four item kinds the JSON holds, and so which
 * adapter, row binding and detail type are used. onAttach stores the arguments and initView
 * applies them. Tapping a row opens FindDetailsActivity with the item's id, a detail type code and
 * its name as title.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.GoodsListBean;
import com.dralero.ds_shop.mvp.contract.CMerchantShopItem;
import com.dralero.ds_shop.mvp.presenter.PMerchantShopItemImpl;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import java.util.List;

/**
 * 商家商品详情
 */
public class MerchantShopItemFragment extends BaseFragment<PMerchantShopItemImpl> implements CMerchantShopItem.IVMerchantShopItem {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 0 selects ProductBean data, 1 JzBean, 2 JdBean and 3 HyBean; any other value leaves the list
     * without an adapter, and a missing key reads as 0.
     */
    private int type;
    private String title;
    /**
     * Only the adapter for the chosen type is created; each click listener reads the clicked item
     * from its own adapter by position.
     */
    private BaseQuickAdapter<GoodsListBean.ResBean.ProductBean.Data, BaseViewHolder> adapterSp;
    private BaseQuickAdapter<GoodsListBean.ResBean.JzBean.Data, BaseViewHolder> adapterJz;
    private BaseQuickAdapter<GoodsListBean.ResBean.JdBean.Data, BaseViewHolder> adapterJd;
    private BaseQuickAdapter<GoodsListBean.ResBean.HyBean.Data, BaseViewHolder> adapterHy;
    /**
     * JSON array text, parsed into the list for the chosen type.
     */
    private String json;

    public static MerchantShopItemFragment newInstance() {
        // Returns the fragment without arguments, so a caller must set type, title and json before
        // it is attached; otherwise type stays 0 and json null.
        return new MerchantShopItemFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read at attach time so the values are ready when initView runs; a missing title becomes
        // empty and a missing json null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            title = getArguments().getString("title", "");
            json = getArguments().getString("json", null);
        }
    }

    @Override
    public void createPresenter() {
        mPresenter = new PMerchantShopItemImpl(mContext, this);
    }


    @Override
    protected void initView() {
        // Shows the title from the arguments before the list is built.
        tvTitle.setText(title);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The case index and the detail type sent on click differ: 0 sends 2, 1 sends 1, 2 sends 5
        // and 3 sends 3, the same type codes MainTwoFragment uses for these getters.
        switch (type) {
            case 0:
                // The TypeToken lets Gson build elements of this case's data class rather than
                // generic maps.
                adapterSp = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_merchantshop, new LinearLayoutManager(mContext),
                        new Gson().fromJson(json, new TypeToken<List<GoodsListBean.ResBean.ProductBean.Data>>() {
                        }.getType()),
                        (BaseViewHolder helper, GoodsListBean.ResBean.ProductBean.Data data) -> {
                            // Rows bind image, price, name, tag and sales count from this type's
                            // getters; the other cases differ only in the getters used.
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), data.getImg(), 5);
                            helper.setText(R.id.tvMoney, "￥" + data.getPrice());
                            helper.setText(R.id.tvName, data.getName());
                            helper.setText(R.id.tvDesc, data.getTag_name());
                            helper.setText(R.id.tvYs, "已售" + data.getBuy_num() + "件");
                        }, (BaseQuickAdapter adapter, View view, int position) -> {
                            Bundle bundle = new Bundle();
                            // The clicked item comes from adapterSp's data at the tapped position.
                            bundle.putInt("id", adapterSp.getData().get(position).getId());
                            bundle.putInt("type", 2);
                            bundle.putString("title", adapterSp.getData().get(position).getName());
                            startActivity(FindDetailsActivity.class, bundle);
                        });
                break;
            case 1:
                // JzBean items open details with type 1.
                adapterJz = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_merchantshop, new LinearLayoutManager(mContext),
                        new Gson().fromJson(json, new TypeToken<List<GoodsListBean.ResBean.JzBean.Data>>() {
                        }.getType()),
                        (BaseViewHolder helper, GoodsListBean.ResBean.JzBean.Data data) -> {
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), data.getImg(), 5);
                            helper.setText(R.id.tvMoney, "￥" + data.getJz_price());
                            helper.setText(R.id.tvName, data.getJz_name());
                            helper.setText(R.id.tvDesc, data.getTag_name());
                            helper.setText(R.id.tvYs, "已售" + data.getBuy_num() + "件");
                        }, (BaseQuickAdapter adapter, View view, int position) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", adapterJz.getData().get(position).getId());
                            bundle.putInt("type", 1);
                            bundle.putString("title", adapterJz.getData().get(position).getJz_name());
                            startActivity(FindDetailsActivity.class, bundle);
                        });
                break;
            case 2:
                // JdBean items open details with type 5.
                adapterJd = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_merchantshop, new LinearLayoutManager(mContext),
                        new Gson().fromJson(json, new TypeToken<List<GoodsListBean.ResBean.JdBean.Data>>() {
                        }.getType()),
                        (BaseViewHolder helper, GoodsListBean.ResBean.JdBean.Data data) -> {
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), data.getImg(), 5);
                            helper.setText(R.id.tvMoney, "￥" + data.getJd_price());
                            helper.setText(R.id.tvName, data.getJd_name());
                            helper.setText(R.id.tvDesc, data.getTag_name());
                            helper.setText(R.id.tvYs, "已售" + data.getBuy_num() + "件");
                        }, (BaseQuickAdapter adapter, View view, int position) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", adapterJd.getData().get(position).getId());
                            bundle.putInt("type", 5);
                            bundle.putString("title", adapterJd.getData().get(position).getJd_name());
                            startActivity(FindDetailsActivity.class, bundle);
                        });
                break;
            case 3:
                // HyBean items use the hy-prefixed image, price and name getters and open details
                // with type 3.
                adapterHy = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_merchantshop, new LinearLayoutManager(mContext),
                        new Gson().fromJson(json, new TypeToken<List<GoodsListBean.ResBean.HyBean.Data>>() {
                        }.getType()),
                        (BaseViewHolder helper, GoodsListBean.ResBean.HyBean.Data data) -> {
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), data.getHy_img(), 5);
                            helper.setText(R.id.tvMoney, "￥" + data.getHy_price());
                            helper.setText(R.id.tvName, data.getHy_name());
                            helper.setText(R.id.tvDesc, data.getTag_name());
                            helper.setText(R.id.tvYs, "已售" + data.getBuy_num() + "件");
                        }, (BaseQuickAdapter adapter, View view, int position) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", adapterHy.getData().get(position).getId());
                            bundle.putInt("type", 3);
                            bundle.putString("title", adapterHy.getData().get(position).getHy_name());
                            startActivity(FindDetailsActivity.class, bundle);
                        });
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_merchantshopitem;
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }
}
