/*
 * Searches the merchant's goods by typed text and lists the raw JSON rows the server returns. The
 * phone extra read in init is sent with every query. search shows the loading state, calls
 * MAppModel.searchAllJson, and on a 200 code replaces the list with the res array. Rows are bound
 * straight from JSON fields chosen by their numeric type. Tapping a row opens FindDetailsActivity
 * with its id, type and a title.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

/**
 * 搜索商家商品
 */
public class SearchCommodityActivity extends BasicActivity {
    @BindView(R.id.ivReturn)
    ImageView ivReturn;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;
    /**
     * Phone number from the launching intent, or an empty string when the intent has no extras or
     * no such key.
     */
    private String phone;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Override
    protected void init() {
        phone = getIntent().getExtras() != null ? getIntent().getExtras().getString("phone", "") : "";
    }

    @Override
    protected void initView() {
        ivReturn.setOnClickListener(view -> finish());
        initRecyclerView();
        tvSearch.setOnClickListener(view ->  search(editSearch.getText().toString()));
    }

    private void initRecyclerView() {
        // Field names depend on type. Type 1 reads the jz_ name and price, type 2 the plain name
        // and price, type 3 the hy_ image, name, price and abstract, and type 5 the jd_ fields.
        // Types 1 and 2 share the plain abstract field.
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_merchantshop, new LinearLayoutManager(mContext), (holder, element) -> {
            switch (element.getAsJsonObject().get("type").getAsInt()) {
                case 5:
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), element.getAsJsonObject().get("img").getAsString(), 5);
                    holder.setText(R.id.tvName, element.getAsJsonObject().get("jd_name").getAsString());
                    holder.setText(R.id.tvMoney, "￥" + element.getAsJsonObject().get("jd_price").getAsString());
                    holder.setText(R.id.tvDesc, element.getAsJsonObject().get("jd_abstract").getAsString());
                    // The sold count is read as an int and placed between the two parts of the
                    // label text.
                    holder.setText(R.id.tvYs, "已售" + element.getAsJsonObject().get("buy_num").getAsInt() + "件");
                    break;
                case 1:
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), element.getAsJsonObject().get("img").getAsString(), 5);
                    holder.setText(R.id.tvName, element.getAsJsonObject().get("jz_name").getAsString());
                    holder.setText(R.id.tvMoney, "￥" + element.getAsJsonObject().get("jz_price").getAsString());
                    holder.setText(R.id.tvDesc, element.getAsJsonObject().get("abstract").getAsString());
                    holder.setText(R.id.tvYs, "已售" + element.getAsJsonObject().get("buy_num").getAsInt() + "件");
                    break;
                case 2:
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), element.getAsJsonObject().get("img").getAsString(), 5);
                    holder.setText(R.id.tvName, element.getAsJsonObject().get("name").getAsString());
                    holder.setText(R.id.tvMoney, "￥" + element.getAsJsonObject().get("price").getAsString());
                    holder.setText(R.id.tvDesc, element.getAsJsonObject().get("abstract").getAsString());
                    holder.setText(R.id.tvYs, "已售" + element.getAsJsonObject().get("buy_num").getAsInt() + "件");
                    break;
                case 3:
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivPic), element.getAsJsonObject().get("hy_img").getAsString(), 5);
                    holder.setText(R.id.tvName, element.getAsJsonObject().get("hy_name").getAsString());
                    holder.setText(R.id.tvMoney, "￥" + element.getAsJsonObject().get("hy_price").getAsString());
                    holder.setText(R.id.tvDesc, element.getAsJsonObject().get("hy_abstract").getAsString());
                    holder.setText(R.id.tvYs, "已售" + element.getAsJsonObject().get("buy_num").getAsInt() + "件");
                    break;
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            JsonElement item = SearchCommodityActivity.this.adapter.getItem(position);
            // Rows that are null, JSON null or not objects are ignored, and nothing opens.
            if (item==null||item.isJsonNull()){
                return;
            }
            if (!item.isJsonObject()){
                return;
            }
            JsonObject asJsonObject = item.getAsJsonObject();
            bundle.putInt("id", asJsonObject.get("id").getAsInt());
            int type = asJsonObject.get("type").getAsInt();
            bundle.putInt("type",type);
            // A type with no case leaves title out of the bundle, while id and type are still
            // sent.
            switch (type){
                case 3:
                    bundle.putString("title", asJsonObject.get("hy_name").getAsString());
                    break;
                case 2:
                    bundle.putString("title", asJsonObject.get("name").getAsString());
                    break;
                case 1:
                    bundle.putString("title", asJsonObject.get("jz_name").getAsString());
                    break;
                case 5:
                    bundle.putString("title", asJsonObject.get("jd_name").getAsString());
                    break;
            }
            startActivity(FindDetailsActivity.class, bundle, false);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_commodity;
    }

    private void search(String str) {
        // Empty input only shows a toast. No loading state starts and no request is sent.
        if (TextUtils.isEmpty(str)){
            toastShort("搜索内容不能为空！！");
            return;
        }
        showLoading();
        MAppModel.searchAllJson(phone, str, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                SearchCommodityActivity.this.hideLoading();
                // The code field decides success. Any other value shows the server's msg text as a
                // toast.
                if (200==jsonObject.get("code").getAsInt()){
                    JsonElement res = jsonObject.get("res");
                    // A missing, null or non-array res returns early and keeps the previous
                    // results on screen.
                    if (res==null||res.isJsonNull()){
                        return;
                    }
                    if (!res.isJsonArray()){
                        return;
                    }
                    JsonArray array = res.getAsJsonArray();
                    // The list is refilled in place, reusing the adapter's own list object, and
                    // one notifyDataSetChanged then redraws all rows.
                    adapter.getData().clear();
                    for (int i = 0;i<array.size();i++){
                        adapter.getData().add(array.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    SearchCommodityActivity.this.toastShort(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String message) {
                // Loading is hidden on both paths, so the indicator does not stay up after a
                // failed request.
                SearchCommodityActivity.this.hideLoading();
                SearchCommodityActivity.this.toastShort(message);
            }
        });
    }
}
