/*
 * Shows a screen with a toolbar, a tvSeek action that opens QianmingActivity, a list of
 * placeholder rows separated by gray gaps, and two tab labels that only swap highlight colors.
 * initView wires the toolbar and tvSeek first, then builds the list and the tab listeners.
 * createPresenter pairs the screen with a PSmallDealImpl that receives this view.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CSmallDeal;
import com.dralero.ds_shop.mvp.presenter.PSmallDealImpl;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.Arrays;

/*
* 小协议
* */
public class SmallDealActivity extends BaseActivity<PSmallDealImpl> implements CSmallDeal.IVSmallDeal {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvJinxing)
    TextView tvJinxing;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tvYiwancheng)
    TextView tvYiwancheng;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public void createPresenter() {
        mPresenter = new PSmallDealImpl(mContext, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("小协议");
        // The back arrow defers to onBackPressed, so the activity's normal back handling applies.
        toolBar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
        tvSeek.setText("签名");
        tvSeek.setTextColor(Color.WHITE);
        tvSeek.setOnClickListener((v) -> {
            startActivity(QianmingActivity.class, false);
        });

        initRecyclerView();
        setClickListener();

    }

    private void initRecyclerView() {
        // Arrays.asList(new String[5]) gives a fixed-size list of five nulls, and convert binds
        // nothing, so the list always shows five rows of item_recyclerview_smalldeal exactly as
        // inflated.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_smalldeal, Arrays.asList(new String[5])) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Every position gets a 10 dp top gap filled with colorGrayF2, so the first row is also
        // offset from the list top. dip2px turns the density-independent value into pixels for the
        // device.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {

                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                decoration.top = DensityUtil.dip2px(mContext, 10);
                return decoration;
            }
        });
    }

    /**
     * The two labels act as a tab pair: tapping one paints it colorApp and the other colorGray68.
     * Only text colors change; the list and its data stay as they are.
     */
    private void setClickListener() {
        tvJinxing.setOnClickListener((v) -> {
            tvYiwancheng.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray68));
            tvJinxing.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        });
        tvYiwancheng.setOnClickListener((v) -> {
            tvJinxing.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray68));
            tvYiwancheng.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        });

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_smalldeal;
    }
}
