/*
 * Lists one kind of shop goods (service, retail, meeting or hotel, chosen by the integer "type"
 * extra) so they can be managed in bulk. type fixes the row bean, layout and adapter once in
 * initRecyclerView, and each later branch switches on it again to cast rows. Every onResume asks
 * the presenter to reload; refreshSucess parses the JsonObject with Gson and replaces the rows,
 * and loadMOreSucess appends. Rows carry a check flag set by taps or the select-all box, and
 * getIds joins the checked ids for the presenter's on-shelf, off-shelf or delete call. The top
 * switch sends its own on/off request and is set back only through switchButtonOn and
 * switchButtonOff.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.StoreFwBean;
import com.dralero.ds_shop.mvp.bean.StoreHyBean;
import com.dralero.ds_shop.mvp.bean.StoreJdBean;
import com.dralero.ds_shop.mvp.bean.StoreLsBean;
import com.dralero.ds_shop.mvp.contract.CGoodsShelfClassify;
import com.dralero.ds_shop.mvp.presenter.PGoodsShelfClassifyImpl;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

/**
 * 商品管理 -- 商品分类
 */
public class GoodsShelfClassifyActivity extends BaseActivity<PGoodsShelfClassifyImpl> implements CGoodsShelfClassify.IVGoodsShelfClassify, OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.switchOn)
    Switch switchOn;
    @BindView(R.id.tvManager)
    TextView tvManager;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.checkAllSelect)
    CheckBox checkAllSelect;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvUp)
    TextView tvUp;
    @BindView(R.id.tvDown)
    TextView tvDown;

    @Override
    public int setContentViewId() {
        return R.layout.activity_goodsshelfclassify;
    }

    @Override
    public void createPresenter() {
        // class_id and type are both passed to the presenter and reused in every refresh,
        // load-more and edit intent. initRecyclerView reads type, so this method has to have run
        // before initView.
        class_id = getIntent().getStringExtra("class_id");
        type = getIntent().getIntExtra("type", -1);
        mPresenter = new PGoodsShelfClassifyImpl(mContext, this, class_id, type);
    }

    /**
     * Only 1, 2, 3 and 5 have branches in the switches below. Any other value, including the -1
     * default, matches no case.
     */
    private int type = -1;      //  1服务  2零售   3会议  5酒店

    @Override
    protected void initView() {
        // A missing extra (0) is treated as on. Only 2 starts the switch off.
        int status = getIntent().getIntExtra("status", 0);      //商品管理的上下架开关 [ 1上架  2下架 ]
        if (2 == status) {      //下架
            switchOn.setChecked(false);
            btnSwitch = false;
        } else {                //上架
            btnSwitch = true;
            switchOn.setChecked(true);
        }
        // The adapter has to exist before setClickListener, which attaches the item-click listener
        // to it.
        initRecyclerView();
        setClickListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is off, so the refresh result is the whole list shown.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made in AddCommodityActivity as soon as the user
        // returns.
        refreshLayout.autoRefresh();
    }

    /**
     * Raw type because the row bean class depends on type. Every read of its data casts to the
     * bean that matches the current type.
     */
    private BaseQuickAdapter adapter;

    private String class_id;

    private void initRecyclerView() {
        switch (type) {
            case 1:
                // Service rows: rounded image, name, price and struck-through original price.
                adapter = new BaseQuickAdapter<StoreFwBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_goodsshelfclassify_fw) {
                    @Override
                    protected void convert(BaseViewHolder helper, StoreFwBean.ResBean item) {
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                        helper.setText(R.id.tvName, item.getJz_name());
                        helper.setText(R.id.tvMoney, "￥" + item.getJz_price());
                        TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                        // setFlags replaces every paint flag with strike-through alone, which
                        // drops anti-aliasing, so the next line turns anti-aliasing back on.
                        tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvUnMoney.getPaint().setAntiAlias(true);
                        tvUnMoney.setText("￥" + item.getJz_y_price());
                        // Status 2 marks an off-shelf item, and only then is the ivOut badge
                        // shown.
                        if (2 == item.getStatus()) {
                            helper.getView(R.id.ivOut).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ivOut).setVisibility(View.GONE);
                        }
                        CheckBox checkBox = helper.getView(R.id.rbtn);
                        // Rows are recycled, so the checkbox is set from the bean on every bind.
                        // Otherwise a reused view would keep the previous row's tick.
                        if (item.isCheck()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        // Opens AddCommodityActivity prefilled with this row's values. The image
                        // passed is getLunbo, not the getImg shown in the list.
                        helper.getView(R.id.tvEdit).setOnClickListener(v -> {   //编辑
                            Intent intent = new Intent(mContext, AddCommodityActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("img", item.getLunbo());
                            intent.putExtra("name", item.getJz_name());
                            intent.putExtra("money", item.getJz_price());
                            intent.putExtra("unmoney", item.getJz_y_price());
                            intent.putExtra("numb", item.getJz_stock());
                            startActivity(intent);
                        });
                    }
                };
                break;
            case 2:
                // Retail rows add a stock line, for example stock 8 shows "库存：8件".
                adapter = new BaseQuickAdapter<StoreLsBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_goodsshelfclassify_sp) {
                    @Override
                    protected void convert(BaseViewHolder helper, StoreLsBean.ResBean item) {
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                        helper.setText(R.id.tvName, item.getName());
                        helper.setText(R.id.tvStock, "库存：" + item.getStock() + "件");
                        helper.setText(R.id.tvMoney, "￥" + item.getPrice());
                        TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                        tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvUnMoney.getPaint().setAntiAlias(true);
                        tvUnMoney.setText("￥" + item.getY_price());
                        if (2 == item.getStatus()) {
                            helper.getView(R.id.ivOut).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ivOut).setVisibility(View.GONE);
                        }
                        CheckBox checkBox = helper.getView(R.id.rbtn);
                        if (item.isCheck()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        helper.getView(R.id.tvEdit).setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, AddCommodityActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("img", item.getImg());
                            intent.putExtra("name", item.getName());
                            intent.putExtra("money", item.getPrice());
                            intent.putExtra("unmoney", item.getY_price());
                            intent.putExtra("numb", item.getStock());
                            startActivity(intent);
                        });
                    }
                };
                break;
            case 3:
                adapter = new BaseQuickAdapter<StoreHyBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_goodsshelfclassify_hy) {
                    @Override
                    protected void convert(BaseViewHolder helper, StoreHyBean.ResBean item) {
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getHy_img(), 5);
                        helper.setText(R.id.tvName, item.getHy_name());
                        // Stock arrives as a string. null, the literal "null" and "0" all show the
                        // full message, and any other value is inserted as is, so "12" gives
                        // "会议仅余12席".
                        helper.setText(R.id.tvStock, item.getHy_stock() == null || "null".equals(item.getHy_stock()) || "0".equals(item.getHy_stock()) ? "会议席位已满" : "会议仅余" + item.getHy_stock() + "席");
                        // A null meeting time shows as empty text instead of the word "null".
                        helper.setText(R.id.tvHuiyiTime, item.getHy_time() != null ? item.getHy_time() : "");
                        helper.setText(R.id.tvAddress, "会议地点：" + item.getHy_address());
                        helper.setText(R.id.tvMoney, "￥" + item.getHy_price());
                        TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                        tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvUnMoney.getPaint().setAntiAlias(true);
                        tvUnMoney.setText("￥" + item.getHy_y_price());
                        if (2 == item.getStatus()) {
                            helper.getView(R.id.ivOut).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ivOut).setVisibility(View.GONE);
                        }
                        CheckBox checkBox = helper.getView(R.id.rbtn);
                        if (item.isCheck()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }

                        helper.getView(R.id.tvEdit).setOnClickListener(v -> {   //编辑
                            Intent intent = new Intent(mContext, AddCommodityActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("img", item.getLunbo());
                            intent.putExtra("name", item.getHy_name());
                            intent.putExtra("money", item.getHy_price());
                            intent.putExtra("unmoney", item.getHy_y_price());
                            intent.putExtra("numb", item.getHy_stock());
                            startActivity(intent);
                        });
                    }
                };
                break;
            case 5:
                // Hotel rows show an address and label the two prices 现价 and 原价.
                adapter = new BaseQuickAdapter<StoreJdBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_goodsshelfclassify_zs) {
                    @Override
                    protected void convert(BaseViewHolder helper, StoreJdBean.ResBean item) {
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                        helper.setText(R.id.tvName, item.getJd_name());
                        helper.setText(R.id.tvAddress, "酒店地点：" + item.getJd_address());
                        helper.setText(R.id.tvMoney, "现价￥ " + item.getJd_price());
                        TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                        tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvUnMoney.getPaint().setAntiAlias(true);
                        tvUnMoney.setText("原价￥ " + item.getJd_y_price());
                        if (2 == item.getStatus()) {
                            helper.getView(R.id.ivOut).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ivOut).setVisibility(View.GONE);
                        }
                        CheckBox checkBox = helper.getView(R.id.rbtn);
                        if (item.isCheck()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        // No "numb" extra is sent for hotels, since this branch reads no stock
                        // value.
                        helper.getView(R.id.tvEdit).setOnClickListener(v -> {  //编辑
                            Intent intent = new Intent(mContext, AddCommodityActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("img", item.getImg());
                            intent.putExtra("name", item.getJd_name());
                            intent.putExtra("money", item.getJd_price());
                            intent.putExtra("unmoney", item.getJd_y_price());
                            startActivity(intent);
                        });
                    }
                };
                break;
        }
        // Layout, adapter and divider are attached once, after the switch has chosen the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 1), R.color.colorGrayF2));
    }

    /**
     * 总 店铺 的上下架开关状态
     */
    private boolean btnSwitch;      //false 下架

    private void setClickListener() {
        // Status "2" when currently on and "1" when currently off. The switch widget toggles
        // itself on click, but btnSwitch stays unchanged until the presenter reports back.
        switchOn.setOnClickListener(v -> {      //上下架商家
            if (btnSwitch) {   //下架
                mPresenter.productSwitch(String.valueOf(type), "2");
            } else {        //上架
                mPresenter.productSwitch(String.valueOf(type), "1");
            }
        });
        // Opens AddCommodityActivity with only type and class_id, with no row values, unlike the
        // per-row edit buttons.
        tvManager.setOnClickListener(v -> startActivity(new Intent(mContext, AddCommodityActivity.class)
                .putExtra("type", type)
                .putExtra("class_id", class_id)));
        // Sets every loaded row's flag, then redraws all rows, because any number of them may have
        // changed.
        checkAllSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {   //全选或反全选
            selectAll(isChecked);
            adapter.notifyDataSetChanged();
        });
        // The lambda's adapter parameter hides the field, so this.adapter is used for the typed
        // getItem. Tapping a row flips its check flag, and only that row is then redrawn.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (type) {
                case 1:
                    StoreFwBean.ResBean fw = (StoreFwBean.ResBean) this.adapter.getItem(position);
                    if (fw.isCheck()) {
                        fw.setCheck(false);
                    } else {
                        fw.setCheck(true);
                    }
                    break;
                case 2:
                    StoreLsBean.ResBean ls = (StoreLsBean.ResBean) this.adapter.getItem(position);
                    if (ls.isCheck()) {
                        ls.setCheck(false);
                    } else {
                        ls.setCheck(true);
                    }
                    break;
                case 3:
                    StoreHyBean.ResBean hs = (StoreHyBean.ResBean) this.adapter.getItem(position);
                    if (hs.isCheck()) {
                        hs.setCheck(false);
                    } else {
                        hs.setCheck(true);
                    }
                    break;
                case 5:
                    StoreJdBean.ResBean jd = (StoreJdBean.ResBean) this.adapter.getItem(position);
                    if (jd.isCheck()) {
                        jd.setCheck(false);
                    } else {
                        jd.setCheck(true);
                    }
                    break;
            }
            adapter.notifyItemChanged(position);
        });

        // The three buttons share productOn and differ only in the operation code: 1 up, 2 down, 3
        // delete. That same code filters the ids.
        tvUp.setOnClickListener(v -> {      //上架
            mPresenter.productOn(getIds(1), 1, type);
        });
        tvDown.setOnClickListener(v -> {    //下架
            mPresenter.productOn(getIds(2), 2, type);
        });
        tvDelete.setOnClickListener(v -> {  //删除
            mPresenter.productOn(getIds(3), 3, type);
        });
    }

    /**
     * 获取选中的项 用 “，”拼接
     * <p>
     * 操作  1 上架   2下架   3 删除
     */
    private String getIds(int operation) {
        // Ids are appended in list order with a trailing comma, which is removed at the end. With
        // nothing matched the result stays "".
        String ids = "";
        switch (type) {
            case 1:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreFwBean.ResBean fw = (StoreFwBean.ResBean) adapter.getData().get(i);
                    if (fw.isCheck()) {
                        // Delete takes every checked row.
                        if (3 == operation) {     //删除可以无限次
                            ids += fw.getId() + ",";
                        } else {        //上下架 只能执行一次，
                            // On and off take only checked rows whose status differs from the
                            // operation. Checked ids 7 (status 1) and 9 (status 2) give "9" for
                            // operation 1, "7" for operation 2 and "7,9" for delete.
                            if (operation != fw.getStatus()) {      //当前操作同当前项状态，则不覆盖执行当前操作，
                                ids += fw.getId() + ",";
                            }
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreLsBean.ResBean ls = (StoreLsBean.ResBean) adapter.getData().get(i);
                    if (ls.isCheck()) {
                        if (3 == operation) {
                            ids += ls.getId() + ",";
                        } else {
                            if (operation != ls.getStatus()) {
                                ids += ls.getId() + ",";
                            }
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreHyBean.ResBean hs = (StoreHyBean.ResBean) adapter.getData().get(i);
                    if (hs.isCheck()) {
                        if (3 == operation) {
                            ids += hs.getId() + ",";
                        } else {
                            if (operation != hs.getStatus()) {
                                ids += hs.getId() + ",";
                            }
                        }
                    }
                }
                break;
            case 5:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreJdBean.ResBean jd = (StoreJdBean.ResBean) adapter.getData().get(i);
                    if (jd.isCheck()) {
                        if (3 == operation) {
                            ids += jd.getId() + ",";
                        } else {
                            if (operation != jd.getStatus()) {
                                ids += jd.getId() + ",";
                            }
                        }
                    }
                }
                break;
        }
        // Removes the one trailing comma. "7,9," becomes "7,9".
        if (ids.contains(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * 全选，反全选
     */
    private void selectAll(boolean isAllSlect) {
        // Changes only the bean flags. The caller has to call notifyDataSetChanged to redraw.
        switch (type) {
            case 1:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreFwBean.ResBean fw = (StoreFwBean.ResBean) adapter.getData().get(i);
                    fw.setCheck(isAllSlect);
                }
                break;
            case 2:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreLsBean.ResBean ls = (StoreLsBean.ResBean) adapter.getData().get(i);
                    ls.setCheck(isAllSlect);
                }
                break;
            case 3:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreHyBean.ResBean hs = (StoreHyBean.ResBean) adapter.getData().get(i);
                    hs.setCheck(isAllSlect);
                }
                break;
            case 5:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    StoreJdBean.ResBean fw = (StoreJdBean.ResBean) adapter.getData().get(i);
                    fw.setCheck(isAllSlect);
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both calls send class_id and type as a string, for example type 3 goes as "3".
        mPresenter.refresh(class_id, String.valueOf(type));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadMOre(class_id, String.valueOf(type));
    }

    @Override
    public void refreshSucess(JsonObject result) {
        switch (type) {
            case 1:
                StoreFwBean fw = new Gson().fromJson(result, StoreFwBean.class);
                // A null res list empties the visible list and returns before setNewData.
                if (fw.getRes() == null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < fw.getRes().size(); i++) {
                    // New rows start with the select-all box's current state, so a ticked box
                    // keeps every reloaded row checked.
                    fw.getRes().get(i).setCheck(checkAllSelect.isChecked());
                }
                // setNewData replaces the rows, so earlier per-row ticks are lost on each refresh.
                adapter.setNewData(fw.getRes());
                break;
            case 2:
                StoreLsBean ls = new Gson().fromJson(result, StoreLsBean.class);
                if (ls.getRes() == null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < ls.getRes().size(); i++) {
                    ls.getRes().get(i).setCheck(checkAllSelect.isChecked());
                }
                adapter.setNewData(ls.getRes());
                break;
            case 3:
                StoreHyBean hs = new Gson().fromJson(result, StoreHyBean.class);
                if (hs.getRes() == null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < hs.getRes().size(); i++) {
                    hs.getRes().get(i).setCheck(checkAllSelect.isChecked());
                }
                adapter.setNewData(hs.getRes());
                break;
            case 5:
                StoreJdBean jd = new Gson().fromJson(result, StoreJdBean.class);
                if (jd.getRes() == null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < jd.getRes().size(); i++) {
                    jd.getRes().get(i).setCheck(checkAllSelect.isChecked());
                }
                adapter.setNewData(jd.getRes());
                break;
        }
    }

    @Override
    public void loadMOreSucess(JsonObject result) {
        switch (type) {
            case 1:
                StoreFwBean fw = new Gson().fromJson(result, StoreFwBean.class);
                adapter.addData(fw.getRes());
                break;
            case 2:
                StoreLsBean ls = new Gson().fromJson(result, StoreLsBean.class);
                adapter.addData(ls.getRes());
                break;
            case 3:
                StoreHyBean hs = new Gson().fromJson(result, StoreHyBean.class);
                adapter.addData(hs.getRes());
                break;
            case 5:
                StoreJdBean jd = new Gson().fromJson(result, StoreJdBean.class);
                adapter.addData(jd.getRes());
                break;
        }
    }

    @Override
    public void switchButtonOn() {      //上架
        btnSwitch = true;
        switchOn.setChecked(true);
    }

    @Override
    public void switchButtonOff() {     //下架
        // After this, the next switch click sends "1" (on).
        btnSwitch = false;
        switchOn.setChecked(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both are finished because one hide path serves refresh and load-more, whichever started
        // the spinner.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
