/*
 * Shows the signed-in user's own circle feed: a collapsing header with background image, avatar
 * and nickname, and under it a list of the user's posts loaded through MAppModel. initView
 * registers with EventBus, measures header geometry once layout is done, builds the list adapter,
 * wires the listeners and fires both requests (getUserinfo and getMyFriendCircle).
 * Pull-to-refresh, a CircleDeleteBus event and an OK result from the publish or personal-log
 * screens all run those two requests again. The geometry fields filled in initView are read by the
 * app bar offset listener, which moves and resizes the info bar as the header collapses.
 * hideLoading is overridden so that ending a request also ends the refresh animation.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bus.CircleDeleteBus;
import com.dralero.ds_shop.mvp.contract.CServantLog;
import com.dralero.ds_shop.mvp.presenter.PServantLogImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.FoldTextView;
import com.dralero.ds_shop.widget.MyImageView;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：圈子
 */
public class ServantCircleActivity extends BaseActivity<PServantLogImpl> implements CServantLog.IVServantLog,OnRefreshListener {
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.ivAvatar)
    MyImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linoutEmpty)
    LinearLayout linoutEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.iv_book_image)
    ImageView ivBookImage;
    @BindView(R.id.relInfo)
    LinearLayout relInfo;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;
    private String bgImg;
    private String avatar;
    private String nickName;
    private int statusBarHeight;//状态栏的高度
    /**
     * Top margin of the info bar when the header is fully expanded; set in the post block of
     * initView and used as the Y start point of the collapse animation.
     */
    private int relInfomagrinTop;
    /**
     * Measured toolbar height. It stays 0 until the posted layout block in initView runs.
     */
    private int toolbarHeight;
    /**
     * Measured width of the info bar, used to centre it horizontally when the header is collapsed.
     */
    private int relInfoWidth;
    /**
     * Toolbar height plus status bar height. The app bar can scroll through its 251dp height minus
     * this amount, and that distance is what maps to a collapse fraction of 1.
     */
    private int toolbarBottomHeight;

    /**
     * Pixel values of 40dp, 31dp and 10dp, converted once in initView. The info bar and avatar
     * shrink from 31+40dp down to 31dp, and 10dp is the nickname's top margin and the drag
     * distance for the toolbar fade.
     */
    private int density40;
    private int density31;
    private int density10;
    /**
     * Pixel value of 251dp, the resting height of the background image, which grows while the
     * refresh header is dragged.
     */
    private int ivBackHeight;
    /**
     * Left margin of the info bar (15dp) when the header is expanded; the X animation starts from
     * it.
     */
    private int marginStart;

    /**
     * Only onHeaderMoving does anything here. The other callbacks are empty, and the actual reload
     * goes through the activity's own onRefresh.
     */
    private OnMultiPurposeListener onMultiPurposeListener = new OnMultiPurposeListener() {

        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBookImage.getLayoutParams();
            // Stretches the background image by the pull distance. For example, a 60px drag makes
            // it ivBackHeight + 60, so the picture follows the header down.
            layoutParams.height = ivBackHeight + offset;
            ivBookImage.setLayoutParams(layoutParams);
            // Fades the toolbar out as the header is pulled: alpha is 1 at offset 0 and reaches 0
            // at a 10dp drag.
            toolBar.setAlpha(1f - (float) offset / density10);
        }

        @Override
        public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

        }

        @Override
        public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

        }

        @Override
        public void onHeaderFinish(RefreshHeader header, boolean success) {

        }

        @Override
        public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

        }

        @Override
        public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

        }

        @Override
        public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

        }

        @Override
        public void onFooterFinish(RefreshFooter footer, boolean success) {

        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        }
    };

    @Override
    public void createPresenter() {
        mPresenter = new PServantLogImpl(mContext, this);
    }

    /**
     * Fired when a circle post is deleted elsewhere. autoRefresh shows the refresh header and
     * leads into onRefresh, which reloads the profile and the list.
     */
    @Subscribe
    public void refreshCircle(CircleDeleteBus bus) {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        // Registration must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        statusBarHeight = StatusUtils.getStatusBarHeight(mContext);
        ((FrameLayout.LayoutParams) toolBar.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
        toolBar.setNavigationOnClickListener(view -> finish());
        ivBackHeight = DensityUtil.dip2px(mContext, 251);
        density40 = DensityUtil.dip2px(mContext, 40);
        density31 = DensityUtil.dip2px(mContext, 31);
        density10 = DensityUtil.dip2px(mContext, 10);
        marginStart = DensityUtil.dip2px(mContext, 15);
        // Posted so it runs after layout. Only then do getHeight and getWidth return real sizes;
        // until it runs, the geometry fields read by the offset listener are still 0.
        relInfo.post(() -> {
            //信息栏距离顶部的距离：折叠布局的高度-35dp
            relInfomagrinTop = collapsingToolbarLayout.getHeight() - DensityUtil.dip2px(mContext, 35);
            toolbarHeight = toolBar.getHeight();
            toolbarBottomHeight = toolBar.getHeight() + statusBarHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relInfo.getLayoutParams();
            layoutParams.setMargins(marginStart, relInfomagrinTop, 0, 0);
            relInfo.setLayoutParams(layoutParams);
            // Width is read after the margin is applied. Changing the margin does not change the
            // width, so the centring maths uses the laid-out width.
            relInfoWidth = relInfo.getWidth();
        });
        // Fills the header with the locally stored avatar and nickname right away; getUserinfo
        // later replaces them with the server values.
        GlideUtils.setBackgroudCircular(ivAvatar, Userinfo.getInstence().getUserAvatar(), 5);
        tvNickName.setText(Userinfo.getInstence().getUserNickName());
        initRecyclerView();
        setClick();
        // Load-more is off because getMyFriendCircle returns the whole list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Both requests also run on every refresh. Only the list request calls hideLoading, and
        // that is what ends the refresh animation.
        getUserinfo();
        getMyFriendCircle();
    }

    private void initRecyclerView() {
        // Each row binds one post object from the server array. Rows are recycled, so every branch
        // below resets visibility and listeners instead of assuming a fresh view.
        adapter = new BaseQuickAdapter<JsonElement, BaseViewHolder>(R.layout.item_recyclerview_servantlog) {
            @Override
            protected void convert(BaseViewHolder helper, JsonElement jsonElement) {
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                // Listeners and content are bound only for JSON objects; other elements leave the
                // row as it was inflated or recycled.
                if (!jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    helper.getView(R.id.item).setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        // The details screen gets the post id, author uid and a like flag. The
                        // flag is true when "is_dz" is present and not JSON null, the same test
                        // used for the icon below.
                        bundle.putInt("circleId", asJsonObject.get("id").getAsInt());
                        bundle.putInt("uid", asJsonObject.get("uid").getAsInt());
                        bundle.putBoolean("is_dz", asJsonObject.get("is_dz") != null && !asJsonObject.get("is_dz").isJsonNull());
                        startActivity(ServantLogDetailsActivity.class, bundle, false);
                    });
                    helper.getView(R.id.ivAvatar).setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        int uid = asJsonObject.get("uid").getAsInt();
                        bundle.putInt("uid", uid);
                        bundle.putString("name", asJsonObject.get("username").getAsString());
                        bundle.putString("avatar", asJsonObject.get("user_img").getAsString());
                        // A tap on the user's own avatar opens ServantLogInfoActivity with no
                        // bundle. Any other author opens FriendDetailsActivity with uid, username
                        // and avatar.
                        if (uid == Userinfo.getInstence().getUserId()){
                            startActivity(ServantLogInfoActivity.class,false);
                        }else {
                            startActivity(FriendDetailsActivity.class, bundle, false);
                        }
                    });
                    TextView tvDz = helper.getView(R.id.tvDz);
                    FoldTextView foldContent = helper.getView(R.id.tvContent);
                    // Collapses the post text to four lines ending in an ellipsis.
                    foldContent.setShowTipAfterExpand(false);
                    foldContent.setMaxLines(4);
                    foldContent.setEllipsize(TextUtils.TruncateAt.END);
                    foldContent.setText(JsonUtils.getString(asJsonObject, "content"));

                    // A present, non-null "is_dz" means the current user has liked the post, shown
                    // by the blue icon.
                    if (asJsonObject.get("is_dz") != null && !asJsonObject.get("is_dz").isJsonNull()) {
                        tvDz.setCompoundDrawables(AppUtils.getDrawable(R.mipmap.icon_dz_blue), null, null, null);
                    } else {
                        tvDz.setCompoundDrawables(AppUtils.getDrawable(R.mipmap.icon_dz), null, null, null);
                    }
                    // Liking calls circleDz, which reloads the whole list on success so the count
                    // and icon update.
                    tvDz.setOnClickListener(view -> circleDz(asJsonObject.get("id").getAsInt()));
                    //用户头像
                    GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar),
                            asJsonObject.get("user_img").getAsString(), 5);
                    //用户昵称
                    helper.setText(R.id.tvNick, JsonUtils.getString(asJsonObject, "nickname"));
                    //时间
                    helper.setText(R.id.tvTime, DateTimeUtil.formatFriendly(asJsonObject.get("atime").getAsLong() * 1000));
                    //内容
                    helper.setText(R.id.tvContent, asJsonObject.get("content").getAsString());
                    //发布位置
                    helper.setText(R.id.tvAddress, asJsonObject.get("address").getAsString());

                    //点赞数
                    helper.setText(R.id.tvDz, String.valueOf(asJsonObject.get("dz_num").getAsInt()));
                    //评论数
                    helper.setText(R.id.tvPl, String.valueOf(asJsonObject.get("pl_num").getAsInt()));

                    // "url" holds either one video address or a comma-separated list of image
                    // addresses; it picks which media layout the row shows.
                    String asString = asJsonObject.get("url").getAsString();
                    GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), asString, 5);
                    ImageView ivPic = helper.getView(R.id.ivPic);
                    ImageView ivPlay = helper.getView(R.id.ivPlay);
                    RecyclerView recyclerViewPic = helper.getView(R.id.recyclerViewPic);
                    // Made visible first because a recycled row may have been hidden by the
                    // empty-url branch.
                    helper.getView(R.id.relativeLayout3).setVisibility(View.VISIBLE);
                    // Video: a single preview with a play overlay, and a tap opens
                    // VideoPlayerActivity with the url. The image grid is hidden.
                    if (AppUtils.isVideo(asString)) {
                        ivPic.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.VISIBLE);
                        recyclerViewPic.setVisibility(View.GONE);
                        GlideUtils.setBackgroudCircular(ivPic, asString, 5);
                        helper.getView(R.id.relVideo).setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", asString);
                            startActivity(VideoPlayerActivity.class, bundle, false);
                        });
                    } else {
                        ivPlay.setVisibility(View.GONE);
                        ivPic.setVisibility(View.GONE);
                        // An empty url means no media, so the whole media block is hidden. The
                        // early return skips only the image-grid setup.
                        if (TextUtils.isEmpty(asString)) {
                            helper.getView(R.id.relativeLayout3).setVisibility(View.GONE);
                            return;
                        }
                        recyclerViewPic.setVisibility(View.VISIBLE);
                        // For example, "a.jpg,b.jpg,c.jpg,d.jpg" gives four cells, laid out as
                        // three in the first row and one in the second by the grid manager.
                        String[] strings = asString.split(",");
                        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_img, Arrays.asList(strings)) {
                            @Override
                            protected void convert(BaseViewHolder helper, String s) {
                                GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), s, 5);
                            }
                        };
                        recyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 3));
                        recyclerViewPic.setAdapter(baseQuickAdapter);
                        recyclerViewPic.setNestedScrollingEnabled(false);
                        // The grid view is reused with recycled rows and convert runs again on
                        // each bind. Without this check a new decoration would be added every
                        // time, and the 3dp gaps would keep growing.
                        if (recyclerViewPic.getItemDecorationCount() <= 0) {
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

                        // Opens the full-screen viewer with every image of this post. Position is
                        // the tapped cell, and each entry records its index and url.
                        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
                            ImagesBean imagesBean = new ImagesBean();
                            imagesBean.setSize(adapter.getData().size());
                            imagesBean.setPosition(position);
                            imagesBean.setImgs(new ArrayList<>());
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                ImagesBean.DateBean bean = new ImagesBean.DateBean();
                                bean.setP(i);
                                bean.setUrl(adapter.getItem(i).toString());
                                imagesBean.getImgs().add(bean);
                            }
                            // ImagesBean is passed as an intent extra under "imgs".
                            startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", imagesBean));
                        });
                    }
                }
            }
        };
        // The outer list is vertical, with a fixed item decoration for the spacing between posts.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(0,0,0,0,45,10));
    }

    private void setClick() {
        // Same 251dp as ivBackHeight: the header's full height, used to turn the scroll offset
        // into a fraction.
        int appBarHeight = DensityUtil.dip2px(mContext, 251);
        int screenWidth = AppUtils.getPhoneDm()[0];
        int colorText33 = ContextCompat.getColor(mContext, R.color.colorText33);
        //滚动
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Collapse fraction. verticalOffset is 0 when expanded and grows negative when
            // scrolling up. With a 753px header and a 240px toolbar-plus-status-bar it runs from 0
            // at offset 0 to 1 at offset -513.
            float maxOffset = (float) Math.abs(verticalOffset) / (appBarHeight - toolbarBottomHeight);
            //和居中的比较起来,x轴负移动的距离
            float relInfomagrinMoveX = marginStart + (screenWidth / 2 - marginStart - relInfoWidth / 2) * maxOffset;
            //Y轴的位置：在初始位置和toolbar中间之间按滚动比例过渡
            float relInfomagrinMoveY = toolbarHeight / 2 - density31 / 2 + statusBarHeight + (relInfomagrinTop - (toolbarHeight / 2 - density31 / 2 + statusBarHeight)) * (1f - maxOffset);
            //背景图
            RelativeLayout.LayoutParams layoutParamsAppbar = (RelativeLayout.LayoutParams) ivBookImage.getLayoutParams();
            // Moves the background image up by the same offset as the app bar, so it scrolls with
            // the header.
            layoutParamsAppbar.setMargins(0, verticalOffset, 0, 0);
            ivBookImage.setLayoutParams(layoutParamsAppbar);
            //信息栏动画
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relInfo.getLayoutParams();
            // At fraction 0 the bar sits at (marginStart, relInfomagrinTop). At fraction 1 it is
            // centred horizontally at screenWidth/2 - relInfoWidth/2, and vertically centred in
            // the toolbar as a 31dp-high bar under the status bar. Integer halves truncate, so
            // positions can be off by one pixel.
            layoutParams.setMargins((int) relInfomagrinMoveX, (int) relInfomagrinMoveY, 0, 0);
            // Height shrinks linearly from 71dp when expanded to 31dp when collapsed. For example,
            // at fraction 0.5 it is 31 + 20 = 51dp.
            layoutParams.height = density31 + (int) (density40 * (1f - maxOffset));
            relInfo.setLayoutParams(layoutParams);
            //头像动画
            LinearLayout.LayoutParams ivAvatarlayoutParams = (LinearLayout.LayoutParams) ivAvatar.getLayoutParams();
            // The avatar follows the same 71dp-to-31dp square size as the info bar.
            ivAvatarlayoutParams.height = density31 + (int) (density40 * (1f - maxOffset));
            ivAvatarlayoutParams.width = density31 + (int) (density40 * (1f - maxOffset));
            //nickName动画
            LinearLayout.LayoutParams nicknamelayoutParams = (LinearLayout.LayoutParams) tvNickName.getLayoutParams();
            nicknamelayoutParams.setMargins(0, (int) (density10 * (1f - maxOffset)), 0, 0);

            tvNickName.setLayoutParams(nicknamelayoutParams);
            // Text turns white once the header is at least 70% collapsed; below that it uses the
            // dark text colour.
            tvNickName.setTextColor(maxOffset >= 0.7 ? Color.WHITE : colorText33);
            // Text size grows from 15 to 18 as the header collapses, so at fraction 0.5 it is
            // 16.5.
            tvNickName.setTextSize(15 + maxOffset * (18 - 15));
        });
        //刷新
        refreshLayout.setOnMultiPurposeListener(onMultiPurposeListener);
        //发布
        ivCamera.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Tells ReleaseMessageActivity which screen opened it. Request code 101 triggers a
            // reload in onActivityResult.
            bundle.putString("type", "ServantCircleActivity");
            startActivityForResult(ReleaseMessageActivity.class, bundle, 101);
        });

        ivAvatar.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Opens the user's own log with their uid; request code 102 also triggers a reload.
            bundle.putInt("uid", Userinfo.getInstence().getUserId());
            bundle.putString("type", "ServantCircleActivity");
            startActivityForResult(ServantLogActivity.class, bundle, 102);
        });

        // Opens the background image full-screen. bgImg stays null until getUserinfo succeeds, and
        // becomes "" if the server sent no circle image.
        appBar.setOnClickListener(v -> startActivity(new Intent(mContext, BigImageActivity.class)
                .putExtra("img", bgImg)));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads profile and list together; the list request ends the refresh animation through
        // hideLoading.
        getUserinfo();
        getMyFriendCircle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the publish screen (101) or personal log (102) reloads; a
        // cancelled return keeps the current data.
        if (Activity.RESULT_OK == resultCode) {
            if (101 == requestCode || 102 == requestCode) {
                onRefresh(refreshLayout);
            }
        }
    }

    /**
     * 个人信息和背景图
     */
    private void getUserinfo() {
        // The user's own id is passed twice, so the circle info fetched is for the signed-in user.
        MAppModel.friendCircleInfo(Userinfo.getInstence().getUserId(), Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                if (jsonElement.isJsonObject()) {
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    avatar = asJsonObject.get("img").getAsString();
                    nickName = asJsonObject.get("nickname").getAsString();
                    // A missing or JSON-null "circle_img" becomes "", and the background load then
                    // gets the default drawable resource as its other argument.
                    bgImg = asJsonObject.get("circle_img") != null && !asJsonObject.get("circle_img").isJsonNull() ?
                            asJsonObject.get("circle_img").getAsString() : "";
                    GlideUtils.setBackgroudCircular(ivAvatar, avatar, 5);
                    GlideUtils.setBackgroudCircular(ivBookImage, bgImg, 5, R.mipmap.icon_circleback_default);
                    tvNickName.setText(nickName);
                }
            }

            @Override
            public void empty(String msg) {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 点赞
     */
    private void circleDz(int id) {
        showLoading();
        // Sends a like for post id as the signed-in user. The loading indicator covers the
        // request, and on success the list is fetched again to show the new state.
        MAppModel.circleDz(Userinfo.getInstence().getUserId(), id, new MAppModel.ModelSeListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                hideLoading();
                // hideLoading runs before the reload. The reload's own callbacks call it again, so
                // the indicator is hidden twice.
                getMyFriendCircle();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * 获取个人发布的动态
     */
    public void getMyFriendCircle() {
        MAppModel.myFriendCircle(Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                // Every outcome calls hideLoading, which is what stops the pull-to-refresh
                // animation for this screen.
                hideLoading();
                // The list is shown whenever the request succeeds, even if the payload is not an
                // array; only the empty callback shows the placeholder.
                showEmptyView(false);
                if (jsonElement.isJsonArray()) {
                    // Clearing first keeps a reload from appending duplicates of posts already
                    // shown.
                    adapter.getData().clear();
                    // Adds items in reverse server order: a server array [a, b, c] appears as c,
                    // b, a.
                    for (int i = jsonElement.getAsJsonArray().size() - 1; i >= 0; i--) {
                        adapter.getData().add(jsonElement.getAsJsonArray().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                showEmptyView(true);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * Switches between the empty placeholder and the list. Showing the placeholder also drops the
     * old rows, so nothing left over from an earlier load remains in the adapter.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            linoutEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            adapter.getData().clear();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            linoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Every hideLoading also finishes the pull-to-refresh, so one call ends both the dialog
        // and the header animation.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events are not delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected boolean isUseThemestatusBarColor() {
        // Returns false to opt out of the base class's theme status bar colour.
        return false;
    }
    @Override
    public int setContentViewId() {
        return R.layout.activity_servantlog;
    }
}
