/*
 * Shows the current user's friend-circle profile: a header with avatar, nickname and account, plus
 * a single horizontal row of post images. initView wires the toolbar and then the image list,
 * before it starts two independent requests through MAppModel. friendCircleInfo overwrites the
 * header, and friendCircleSendRecord refills the adapter from the "four" array. Avatar and
 * nickname are first filled from the local Userinfo cache, so they show something until the server
 * answers. Tapping an image opens BigImageActivity with the whole list, and tapping relPic opens
 * ServantCircleActivity; both requests pass the same user id as both arguments.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CServantLogInfo;
import com.dralero.ds_shop.mvp.presenter.PServantLogInfoImpl;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 朋友圈详情
 */
public class ServantLogInfoActivity extends BaseActivity<PServantLogInfoImpl> implements CServantLogInfo
        .IVServantLogInfo {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvAddress1)
    TextView tvAddress;
    @BindView(R.id.recyclerViewPic)
    RecyclerView recyclerViewPic;
    @BindView(R.id.relPic)
    RelativeLayout relPic;

    /**
     * Each item is expected to be a JSON object with a string "bg_img". getcircle fills it, and
     * both the item binder and the click listener read that key back.
     */
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    @Override
    public void createPresenter() {
        mPresenter = new PServantLogInfoImpl(mContext, this);
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText("详情资料");
        // initRecyclerView must run before getcircle, because getcircle's callback writes into
        // adapter. It must also run before getInfo, so the cached avatar and nickname are set
        // first and the server values replace them.
        initRecyclerView();
        setClick();
        getInfo();
        getcircle();
    }

    private void initRecyclerView() {
        // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
        adapter = AdapterInit.initRecyclerAdapter(recyclerViewPic, R.layout.item_recyclerview_onlyimg,
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL), new UniversalItemDecoration() {
                    @Override
                    public Decoration getItemOffsets(int position) {
                        // The decoration is built with colorGrayF2 and its color is then set to
                        // white, so every item gets a 5dp white gap on its left and right.
                        ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                        decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 5);
                        decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 5);
                        decoration.decorationColor = Color.WHITE;
                        return decoration;
                    }
                }, (holder, s) -> {
                    // A missing or JSON-null "bg_img" would throw here. Items only reach the
                    // adapter through getcircle, which drops those with a null or empty "bg_img".
                    JsonObject object = s.getAsJsonObject();
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.iv),
                            object.get("bg_img").getAsString(), 5);
                });
        // Placeholder values from the local user cache, replaced when getInfo succeeds.
        GlideUtils.setBackgroudCircular(ivAvatar, Userinfo.getInstence().getUserAvatar(), 5);
        tvNick.setText(Userinfo.getInstence().getUserNickName());
        // Builds an ImagesBean with one DateBean per item, in adapter order, where p is the index
        // and position is the tapped index. For example, tapping the third of four images sends
        // size 4, position 2 and indices 0 to 3.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ImagesBean bean = new ImagesBean();
            bean.setSize(adapter.getData().size());
            bean.setPosition(position);
            bean.setImgs(new ArrayList<>());
            for (int i = 0; i < adapter.getData().size(); i++) {
                ImagesBean.DateBean dateBean = new ImagesBean.DateBean();
                dateBean.setP(i);
                // The lambda parameter is also named adapter and shadows the field, so
                // this.adapter is used to reach the field explicitly.
                dateBean.setUrl(Objects.requireNonNull(this.adapter.getItem(i)).getAsJsonObject().get("bg_img")
                        .getAsString());
                bean.getImgs().add(dateBean);
            }
            startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", bean));
        });
    }

    private void setClick() {
        relPic.setOnClickListener(view ->
                startActivity(ServantCircleActivity.class, false)
        );
    }

    private void getInfo() {
        // Every one of the three callbacks calls hideLoading, so the indicator is dismissed on
        // success, empty and error alike.
        showLoading();
        MAppModel.friendCircleInfo(
                Userinfo.getInstence().getUserId(),
                Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
                    @Override
                    public void sucess(JsonElement jsonElement) {
                        hideLoading();
                        // A non-object response leaves the header with the cached values. Inside
                        // the object, "img" and "username" must be present as strings, or the
                        // get/getAsString calls throw.
                        if (jsonElement.isJsonObject()) {
                            JsonObject object = jsonElement.getAsJsonObject();
                            GlideUtils.setBackgroudCircular(ivAvatar, object.get("img").getAsString(), 5);
                            // When JsonUtils.getString yields an empty nickname, a fixed default
                            // label is shown instead.
                            tvNick.setText(TextUtils.isEmpty(JsonUtils.getString(object, "nickname")) ? "信我app" :
                                    JsonUtils.getString(object, "nickname"));
                            if (!object.get("id").isJsonNull()) {
                                object.get("id").getAsString();
                            }
                            tvContent.setText("账号：" + object.get("username").getAsString());
                        }
                    }

                    @Override
                    public void empty(String s) {
                        hideLoading();
                    }

                    @Override
                    public void error() {
                        hideLoading();
                    }
                });
    }

    private void getcircle() {
        MAppModel.friendCircleSendRecord(Userinfo.getInstence().getUserId(), Userinfo.getInstence().getUserId(),
                new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Only a response whose "code" is 200 updates the list. Any other code is
                        // ignored without a message, while transport failures reach onFail.
                        if (200 == jsonObject.get("code")
                                .getAsInt()) {
                            JsonElement element = jsonObject.get("four");
                            // The null check covers a missing "four" key, and non-array values are
                            // skipped, leaving the current list untouched.
                            if (element != null && !element.isJsonNull() && element.isJsonArray()) {
                                JsonArray array = element.getAsJsonArray();
                                // The backing list is cleared before refilling, so a repeated load
                                // replaces items instead of appending duplicates.
                                adapter.getData().clear();
                                for (JsonElement element1 : array) {
                                    if (!element1.isJsonNull() && element1.isJsonObject()) {
                                        // Keeps only objects whose "bg_img" is a non-empty string,
                                        // which is the precondition the item binder and click
                                        // handler rely on.
                                        if (!element1.getAsJsonObject().get("bg_img").isJsonNull() && !TextUtils.isEmpty
                                                (element1.getAsJsonObject().get("bg_img").getAsString())) {
                                            adapter.getData().add(element1);
                                        }
                                    }
                                }
                                // The list was edited directly through getData, which does not
                                // notify the RecyclerView, so a full refresh is needed.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(String targetError) {
                        // The failure text from RxObservable is shown to the user as a short
                        // toast.
                        toastShort(targetError);
                    }
                });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_servantloginfo;
    }
}
