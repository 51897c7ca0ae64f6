/*
 * Shows one log entry (text, media, likes and comments) and lets the user comment on it, like or
 * unlike it, and delete it if they wrote it. initView reads circleId, uid and the like state from
 * the intent, sets up the comment list and image grid, wires the click handlers, and then loads
 * the entry through MAppModel.circleDetails. That call's success callback fills in the header,
 * counts, comments and media. Posting a comment reloads the whole entry, while a like only adjusts
 * the shown count and icon locally, using dzFlag. Deletion goes through the presenter; its success
 * callback posts a CircleDeleteBus event and closes the screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dralero.ds_shop.mvp.bus.CircleDeleteBus;
import com.dralero.ds_shop.mvp.contract.CServantLogDetails;
import com.dralero.ds_shop.mvp.presenter.PServantLogDetailsImpl;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.FoldTextView;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务日志详情
 */
public class ServantLogDetailsActivity extends BaseActivity<PServantLogDetailsImpl> implements CServantLogDetails.IVServantLogDetails {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;//标题
    @BindView(R.id.tvSeek)
    TextView tvSeek;//删除
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;//头像
    @BindView(R.id.tvNick)
    TextView tvNick;//昵称
    @BindView(R.id.tvTime)
    TextView tvTime;//时间
    @BindView(R.id.tvContent)
    FoldTextView tvContent;//内容
    @BindView(R.id.ivPic)
    ImageView ivPic;//视频预览图
    @BindView(R.id.ivPlay)
    ImageView ivPlay;//播放
    @BindView(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;//视频
    @BindView(R.id.tvAddress)
    TextView tvAddress;//地址
    @BindView(R.id.tvPl)
    TextView tvPl;//评论数量
    @BindView(R.id.tvDz)
    TextView tvDz;//点赞数量
    @BindView(R.id.viewLines)
    View viewLines;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//评论列表
    @BindView(R.id.relVideo)
    RelativeLayout relVideo;
    @BindView(R.id.recyclerViewPic)
    RecyclerView recyclerViewPic;//图片列表
    @BindView(R.id.iv11)
    ImageView iv11;
    @BindView(R.id.btnSendMsg)
    Button btnSendMsg;//评论
    @BindView(R.id.editPl)
    EditText editPl;//评论输入框

    /**
     * Id of the entry, sent with every request; it is -1 when the intent carries no circleId
     * extra.
     */
    private int circleId;//id
    /**
     * Author's user id from the intent, -1 when absent; it is used only to decide whether the
     * delete action shows.
     */
    private int uid;
    /**
     * Media string from the last detail response: a video link, a comma-separated list of image
     * links, or empty. The video click handler reads it.
     */
    private String url;//链接
    private boolean dzFlag = false;//点赞标记
    /**
     * Comment rows, held as raw JSON elements in the reverse of the server's order after each
     * load.
     */
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;
    /**
     * Image links for the grid, one item for each comma-separated part of url.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapterPic;

    @Override
    public void createPresenter() {
        mPresenter = new PServantLogDetailsImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // With no extras bundle, both ids fall back to -1 and the like state to false.
        circleId = getIntent().getExtras() != null ? getIntent().getExtras().getInt("circleId", -1) : -1;
        uid = getIntent().getExtras() != null ? getIntent().getExtras().getInt("uid", -1) : -1;
        // The list row's like state (is_dz), so the first tap here takes a like back.
        dzFlag = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_dz");
        // Only the liked icon is set here; otherwise tvDz keeps the drawable it has from the
        // layout.
        if (dzFlag) {
            tvDz.setCompoundDrawables(AppUtils.getDrawable(R.mipmap.icon_dz_blue), null, null, null);
        }
        tvTitle.setText("详情");
        toolBar.setNavigationOnClickListener(view -> {
            finish();
        });
        // The delete action shows only when the logged-in user's id equals uid. With a missing uid
        // of -1 it stays hidden unless getUserId also returns -1.
        if (Userinfo.getInstence().getUserId() == uid) {
            tvSeek.setVisibility(View.VISIBLE);
        } else {
            tvSeek.setVisibility(View.GONE);
        }
        tvSeek.setText("删除");
        // initRecyclerView must come before setClickListener, which registers a listener on
        // adapterPic and would find it null otherwise. The fetch goes last, so its callback fills
        // adapters that already exist.
        initRecyclerView();
        setClickListener();
        getCircleDetails();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // Comment list with one row per item and a 1dp colorGrayF2 divider; each item is an
        // element of the detail response's pl_content array.
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_servantlogdetails_pl
                , new LinearLayoutManager(mContext)
                , new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL
                        , DensityUtil.dip2px(mContext, 1)
                        , R.color.colorGrayF2)
                , (helper, item) -> {
                    // Null or non-object elements are not bound, so their row keeps whatever the
                    // layout holds.
                    if (!item.isJsonNull() && item.isJsonObject()) {
                        JsonObject jsonObject = item.getAsJsonObject();
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), jsonObject.get("pl_user_img").getAsString(), 5);//头像
                        helper.setText(R.id.tvNick, jsonObject.get("pl_username").getAsString());//昵称
                        // pl_time is in seconds; multiplying by 1000 gives the milliseconds that
                        // formatFriendly takes, e.g. 1500 becomes 1500000.
                        helper.setText(R.id.tvTime, DateTimeUtil.formatFriendly(jsonObject.get("pl_time").getAsLong() * 1000));//时间
                        helper.setText(R.id.tvContent, jsonObject.get("pl_content").getAsString());//内容
                    }
                });

        adapterPic = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_onlyimg_circle) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), item, 5);
            }
        };
        // Three images per row; for example, four links fill one full row plus the first cell of
        // the next.
        recyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewPic.setAdapter(adapterPic);
        // Each cell gets a 3dp white offset on all four sides, so neighbouring images sit 6dp
        // apart.
        recyclerViewPic.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 3);
                decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 3);
                decoration.top = DensityUtil.dip2px(MyApplication.getAppContext(), 3);
                decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 3);
                decoration.decorationColor = Color.WHITE;
                return decoration;
            }
        });
    }


    /**
     * 点击事件
     */
    private void setClickListener() {
        tvSeek.setOnClickListener(v -> {
            // The screen does not close here; it closes only in deletecircleSucess, once the
            // presenter reports success.
            mPresenter.deleteCircle(circleId);
        });
        //评论
        btnSendMsg.setOnClickListener(v -> {
            //发送评论
            sendPlMsg();
            // sendPlMsg only starts the request and returns at once, so the keyboard is hidden
            // immediately, even when the input was rejected as empty.
            AppUtils.hideSoftKeyboard(v);
        });
        //点赞
        tvDz.setOnClickListener(v -> {
            circleDz();
        });
        //图片列表点击
        adapterPic.setOnItemClickListener((adapter, view, position) -> {
            //图片预览
            ImagesBean imagesBean = new ImagesBean();
            // size is the image count, position is the tapped index, and imgs holds each link
            // tagged with its index p. For example, tapping the second of three images gives size
            // 3, position 1 and p values 0 to 2.
            imagesBean.setSize(adapterPic.getData().size());
            imagesBean.setPosition(position);
            imagesBean.setImgs(new ArrayList<>());
            for (int i = 0; i < adapterPic.getData().size(); i++) {
                ImagesBean.DateBean dateBean = new ImagesBean.DateBean();
                dateBean.setP(i);
                dateBean.setUrl(adapterPic.getItem(i));
                imagesBean.getImgs().add(dateBean);
            }
            startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", imagesBean));
        });
        //视频播放
        relVideo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // Passes the url stored by the last detail load to VideoPlayerActivity under the key
            // url.
            startActivity(VideoPlayerActivity.class, bundle, false);
        });
    }

    /**
     * 请求详情
     */
    private void getCircleDetails() {
        // This also runs again after a comment is posted, so every step must cope with views that
        // are already filled.
        showLoading();
        MAppModel.circleDetails(circleId, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement obj) {
                hideLoading();
                // A non-object response only hides the loader; the views keep their earlier
                // content.
                if (obj.isJsonObject()) {
                    JsonObject jsonObject = obj.getAsJsonObject();
                    GlideUtils.setBackgroudCircular(ivAvatar, jsonObject.get("user_img").getAsString(), 5);//头像
                    tvNick.setText(jsonObject.get("username").getAsString());//昵称
                    tvTime.setText(DateTimeUtil.formatFriendly(jsonObject.get("atime").getAsLong() * 1000));//时间
                    tvAddress.setText(jsonObject.get("address").getAsString());//地址
                    tvContent.setText(jsonObject.get("content").getAsString());//内容
                    tvDz.setText(jsonObject.get("dz_num").getAsString());//点赞数量
                    tvPl.setText(jsonObject.get("pl_num").getAsString());//评论
                    url = jsonObject.get("url").getAsString();//视频或图片链接
                    JsonElement arrayPl = jsonObject.get("pl_content");//评论内容
                    // A missing, null or non-array pl_content leaves the current comment list
                    // untouched.
                    if (arrayPl != null && !arrayPl.isJsonNull() && arrayPl.isJsonArray()) {
                        JsonArray jsonArray = arrayPl.getAsJsonArray();
                        //倒序
                        adapter.getData().clear();
                        for (int j = jsonArray.size() - 1; j >= 0; j--) {
                            adapter.getData().add(jsonArray.get(j));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    //展示视频或图片
                    relativeLayout3.setVisibility(View.VISIBLE);
                    // For a video, one preview image with a play icon is shown and the image grid
                    // is hidden.
                    if (AppUtils.isVideo(url)) {//视频
                        ivPic.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.VISIBLE);
                        recyclerViewPic.setVisibility(View.GONE);
                        GlideUtils.setBackgroudCircular(ivPic, url, 5);//图片、视频消息
                    } else {
                        if (TextUtils.isEmpty(url)) {//为空隐藏部分布局
                            relativeLayout3.setVisibility(View.GONE);
                        } else {
                            ivPlay.setVisibility(View.GONE);
                            ivPic.setVisibility(View.GONE);
                            recyclerViewPic.setVisibility(View.VISIBLE);
                            // Comma-separated links become grid items; for example, a.jpg,b.jpg
                            // gives two cells, and setNewData replaces any earlier images.
                            String[] arr = url.split(",");
                            adapterPic.setNewData(Arrays.asList(arr));
                        }
                    }
                }
            }

            @Override
            public void empty(String msg) {
                hideLoading();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendPlMsg() {
        String pl = editPl.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input is rejected the same as empty input,
        // and no request is sent.
        if (TextUtils.isEmpty(pl)) {
            toastShort("内容不能为空");
            return;
        }
        showLoading();
        MAppModel.circlePl(Userinfo.getInstence().getUserId(), circleId, pl, new MAppModel.ModelSeListener() {
            @Override
            public void sucess(JsonElement obj) {
                // The input is cleared and the whole entry is reloaded to show the new comment and
                // counts; the loading indicator is left for that reload to hide.
                editPl.setText("");
                getCircleDetails();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * 点赞
     */
    private void circleDz() {
        showLoading();
        MAppModel.circleDz(Userinfo.getInstence().getUserId(), circleId, new MAppModel.ModelSeListener() {
            @Override
            public void sucess(JsonElement obj) {
                hideLoading();
                // dzFlag starts as the list row's like state and flips with each tap here.
                if (dzFlag) {
                    // The count is changed locally rather than reloaded; an empty tvDz is left as
                    // it is.
                    String a = tvDz.getText().toString().trim();
                    if (!TextUtils.isEmpty(a)) {
                        int i = Integer.valueOf(a);
                        // The decrement stops at zero: 3 becomes 2, and 0 stays 0.
                        i = i - 1 < 0 ? 0 : i - 1;
                        tvDz.setText(String.valueOf(i));
                    }
                    dzFlag = false;
                    tvDz.setCompoundDrawables(AppUtils.getDrawable(R.mipmap.icon_dz), null, null, null);
                } else {
                    String a = tvDz.getText().toString().trim();
                    if (!TextUtils.isEmpty(a)) {
                        int i = Integer.valueOf(a);
                        // The shown count goes up by one, e.g. 3 becomes 4.
                        tvDz.setText(String.valueOf(i + 1));
                    }
                    dzFlag = true;
                    tvDz.setCompoundDrawables(AppUtils.getDrawable(R.mipmap.icon_dz_blue), null, null, null);
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    @Override
    public void deletecircleSucess() {
        // Subscribers to CircleDeleteBus on the default EventBus receive the event before this
        // screen closes.
        EventBus.getDefault().post(new CircleDeleteBus());
        finish();
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_servantlogdetails;
    }
}
