/*
 * Shows the details of one red envelope: a summary line and a note from the res object, an avatar
 * and a name from the user object, and a list built from the more_user array. init reads red_id
 * and direction from the intent extras, and initView sets up the RecyclerView adapter and then
 * calls getRedDetails, which fills the header views and the adapter's data from a single
 * MAppModel.redDetails response. The loading indicator is shown for the request and hidden on both
 * success and failure.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

public class RedEnvelopeDetailsActivity extends BasicActivity {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvContent)
    TextView tvContent;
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
    @BindView(R.id.tvContent1)
    TextView tvContent1;

    /**
     * Defaults to "-1" when the intent has no extras or no red_id key; that value is still sent to
     * the server.
     */
    private String red_id;
    private String direction;

    @Override
    protected int getLayout() {
        return R.layout.activity_red_envelope_details;
    }

    @Override
    protected void init() {
        // initView uses red_id, so this must have run before it.
        red_id = getIntent().getExtras() != null ? getIntent().getExtras().getString("red_id", "-1") : "-1";
        direction = getIntent().getExtras() != null ? getIntent().getExtras().getString("direction", "") : "";
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText("红包详情");
        initRecyclerView();
        getRedDetails(red_id);
    }

    /**
     * Created in initRecyclerView; its data list is cleared and refilled in place by
     * getRedDetails.
     */
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    private void initRecyclerView() {
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_redenveloperecord,
                new LinearLayoutManager(mContext), new UniversalItemDecoration() {
                    @Override
                    public Decoration getItemOffsets(int position) {
                        // Every row gets the same 1dp top gap, converted to pixels for the screen,
                        // drawn in the colorGrayeb color.
                        ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                        decoration.top = DensityUtil.dip2px(MyApplication.getAppContext(), 1f);
                        decoration.decorationColor = ContextCompat.getColor(mContext, R.color.colorGrayeb);
                        return decoration;
                    }
                }, (holder, item) -> {
                    // Entries that are JSON null or not objects are skipped, so their row keeps
                    // whatever its views already show.
                    if (item.isJsonNull() || !item.isJsonObject()) return;
                    JsonObject object = item.getAsJsonObject();
                    String username = JsonUtils.getString(object, "username");
                    String nickname = JsonUtils.getString(object, "nickname");
                    // An empty nickname falls back to the username.
                    holder.setText(R.id.tvNickName, TextUtils.isEmpty(nickname) ? username : nickname);
                    holder.setText(R.id.tvMoney, JsonUtils.getString(object, "money") + "元");
                    // atime is in seconds; multiplying by the long 1000L gives milliseconds
                    // without int overflow, so 90 becomes 90000.
                    holder.setText(R.id.tvTime, DateTimeUtil.formatDateTime(JsonUtils.getLong(object, "atime") * 1000L));
                });
    }

    //请求红包详情
    private void getRedDetails(String red_id) {
        showLoading();
        MAppModel.redDetails(Userinfo.getInstence().getUserId(), red_id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                // Any code other than 200 hides the loader and changes nothing else.
                if (200 == jsonObject.get("code").getAsInt()) {
                    // The three parts res, more_user and user are each checked for presence, null
                    // and type on their own, so one missing part does not block the others.
                    if (jsonObject.has("res") && !jsonObject.get("res").isJsonNull() && jsonObject.get("res").isJsonObject()) {
                        JsonObject object = jsonObject.get("res").getAsJsonObject();
                        // For num 3 and total 10 this reads "3个红包，共10元".
                        tvContent1.setText(object.get("num").getAsString() + "个红包，共" + object.get("total").getAsString() + "元");
                        tvContent.setText(object.get("beizhu").getAsString());
                    }
                    if (jsonObject.has("more_user") && !jsonObject.get("more_user").isJsonNull() && jsonObject.get("more_user").isJsonArray()) {
                        // The old rows are cleared before adding, so a repeated call replaces the
                        // list rather than appending to it; a single notifyDataSetChanged then
                        // redraws it.
                        adapter.getData().clear();
                        for (JsonElement item : jsonObject.get("more_user").getAsJsonArray()) {
                            adapter.getData().add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (jsonObject.has("user") && !jsonObject.get("user").isJsonNull() && jsonObject.get("user").isJsonObject()) {
                        JsonObject object = jsonObject.get("user").getAsJsonObject();
                        GlideUtils.setBackgroudCircular(ivAvatar, object.get("img").getAsString(), 5);
                        String nickName = JsonUtils.getString(object, "nickname");
                        String userName = JsonUtils.getString(object, "username");
                        tvNickName.setText(TextUtils.isEmpty(nickName) ? userName : nickName);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                // The failure message is shown as a toast after the loader is hidden.
                toastShort(msg);
            }
        });
    }



}
