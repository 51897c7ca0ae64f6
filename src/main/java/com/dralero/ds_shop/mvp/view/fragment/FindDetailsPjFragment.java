/*
 * Shows a product's review list from a JSON string passed in the fragment arguments. It reports
 * its root view and type to a host activity that must implement OnFragmentInteractionListener.
 * onAttach reads the arguments and captures the listener. initView reports the root view first and
 * then builds the list. The JSON is parsed into review beans, and each row shows the reviewer, the
 * time, a rating, the spec, the text, and up to two images in a nested two-column grid. Tapping an
 * image opens a full-screen viewer. After layout, the host is asked to update its height for this
 * fragment's type.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicFragment;
import com.dralero.ds_shop.mvp.bean.PingjiaListBean;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FindDetailsPjFragment extends BasicFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * A JSON array of reviews. It is null when the fragment has no arguments, and then Gson
     * returns null and the empty view is shown.
     */
    private String json;
    private BaseQuickAdapter<PingjiaListBean.PingjiaBean, BaseViewHolder> adapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Defaults to -1 when the key is absent and to 0 when there are no arguments. The same value
     * is passed back in both host callbacks.
     */
    private int type;
    private String sp_id;

    public FindDetailsPjFragment() {
    }

    /**
     * Creates the fragment without arguments, so type is 0 and json is null.
     */
    public static FindDetailsPjFragment getInstence() {
        return new FindDetailsPjFragment();
    }

    public static FindDetailsPjFragment getInstence(Bundle bundle) {
        FindDetailsPjFragment fragment = new FindDetailsPjFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host that does not implement the listener fails as soon as the fragment is
            // attached.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", -1);
            json = args.getString("json", "");
            sp_id = args.getString("sp_id", "");
        }
    }

    @Override
    public void initView() {
        if (mListener != null) {
            mListener.setViewPosition(mRootView, type);
        }
        initAdapter();
    }

    private void initAdapter() {
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_finddetails_sppj, new LinearLayoutManager(mContext), (holder, item) -> {
            GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), item.getUser_img(), 5);
            holder.setText(R.id.tvName, item.getUsername());
            // atime is in seconds and is multiplied by 1000L into milliseconds before formatting.
            holder.setText(R.id.tvTime, DateTimeUtil.formatDateTime(item.getAtime() * 1000L));
            RatingBar ratingBar = holder.getView(R.id.ratingBar);
            ratingBar.setRating(item.getPjxj());
            holder.setText(R.id.tvGoodsIntro, "规格：" + item.getGuige());
            holder.setText(R.id.tvGoodsDesc, item.getContent());
            RecyclerView recyclerViewTemp = holder.getView(R.id.recyclerView);
            // Only non-empty image URLs are added, so the grid has 0, 1 or 2 cells.
            List<String> reImgList = new ArrayList<>();
            if (item.getPj_img() != null && !"".equals(item.getPj_img())) {
                reImgList.add(item.getPj_img());
            }
            if (item.getPj_img2() != null && !"".equals(item.getPj_img2())) {
                reImgList.add(item.getPj_img2());
            }
            AdapterInit.initRecyclerAdapterT(recyclerViewTemp, R.layout.item_recyclerview_onlyimg_wh, new GridLayoutManager(mContext, 2), reImgList, (holder5, item1) -> {
                GlideUtils.setBackgroudCircular(holder5.getView(R.id.iv), item1, 5);
            }, (adapter1, view, i) -> {
                // The viewer gets every image URL with its index, plus the tapped position, so it
                // can open on that image.
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.setSize(adapter1.getData().size());
                imagesBean.setPosition(i);
                imagesBean.setImgs(new ArrayList<>());
                for (int j = 0; j < adapter1.getData().size(); j++) {
                    ImagesBean.DateBean dateBean = new ImagesBean.DateBean();
                    dateBean.setP(j);
                    dateBean.setUrl(adapter1.getItem(j).toString());
                    imagesBean.getImgs().add(dateBean);
                }
                startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", imagesBean));
            }, new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                    // Cell 0 gets a 5 dp right gap and cell 1 a 5 dp left gap, which leaves 10 dp
                    // between the two columns. Other cells get no offsets.
                    if (position == 0) {
                        decoration.right = DensityUtil.dip2px(mContext, 5.0F);
                    } else if (position == 1) {
                        decoration.left = DensityUtil.dip2px(mContext, 5.0F);
                    }
                    return decoration;
                }
            });
        });
        Gson gson = new Gson();
        List<PingjiaListBean.PingjiaBean> list = gson.fromJson(json, new TypeToken<List<PingjiaListBean.PingjiaBean>>() {
        }.getType());
        // The footer is added only when there are reviews, and an empty or null list shows the
        // empty view instead.
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            linouEmpty.setVisibility(View.GONE);
            adapter.setNewData(list);
            adapter.setFooterView(getSpPjFootView());
        } else {
            recyclerView.setVisibility(View.GONE);
            linouEmpty.setVisibility(View.VISIBLE);
        }
        // Posting defers the height update until after the list has been laid out with its new
        // rows.
        recyclerView.post(() -> {
            if (mListener != null) {
                mListener.updataHeight(type);
            }
        });
    }

    private View getSpPjFootView() {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_search, null);
        TextView tvMore = footerView.findViewById(R.id.tv);
        tvMore.setText("加载更多");
        tvMore.setOnClickListener(v -> {
        });

        return footerView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both host calls check for null, so clearing the listener stops callbacks after detach,
        // including a pending post.
        mListener = null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_finddetails_pj;
    }

    public interface OnFragmentInteractionListener {
        void setViewPosition(View view, int flag);

        void updataHeight(int flag);
    }
}
