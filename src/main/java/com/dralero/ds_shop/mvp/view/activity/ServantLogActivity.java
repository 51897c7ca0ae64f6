/*
 * Shows the log entries posted by the user whose uid arrives in the intent, under a collapsing
 * header that holds a cover image, an avatar and a nickname. initView reads the extras, measures
 * the header once layout is done, builds the list adapter and its listeners, then sends two
 * requests: one for the profile and one for the entries. While the app bar scrolls, its offset
 * drives the position and size of the avatar-and-name block, sliding it between the expanded
 * header and the toolbar. If the shown uid is the signed-in user, the screen offers posting and
 * cover changes; any CircleDeleteBus event between initView and onDestroy reloads everything.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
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
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.CircleDeleteBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.MyImageView;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的私奴日记
 */
public class ServantLogActivity extends BasicActivity implements OnRefreshListener {

    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_book_image)
    ImageView ivBookImage;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.ivAvatar)
    MyImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.relInfo)
    LinearLayout relInfo;//背景信息管理（底部）
    @BindView(R.id.linoutEmpty)
    LinearLayout linoutEmpty;
    /**
     * Set to -1 when there are no extras or no "uid" key. It is compared with the signed-in user
     * id to switch on owner mode: the camera icon, and the cover-change dialog on app bar click.
     */
    private int uid;//传过来的uid
    /**
     * The cover image's base height in pixels (251dp); onHeaderMoving adds the pull-down offset to
     * it.
     */
    private int ivBackHeight;
    /**
     * density10, density31 and density40 are 10dp, 31dp and 40dp converted to pixels once in
     * initView and reused on every scroll frame.
     */
    private int density10;
    private int density31;
    private int density40;
    /**
     * Stays 0 until onWindowFocusChanged reports focus. Before that, the centering in the offset
     * listener treats the block as if it had no width.
     */
    private int relInfoWidth;
    private int marginStart;
    /**
     * relInfomagrinTop, toolbarHeight and toolbarBottomHeight are only set inside relInfo.post, so
     * offset events that fire before that runnable see zeros.
     */
    private int relInfomagrinTop;
    private int toolbarHeight;
    private int toolbarBottomHeight;
    private int statusBarHeight;
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;
    private String bgImg;
    private String nickName;
    private String avatar;
    private String filePath;
    /**
     * An empty string when the extra is absent; only the value "ServantCircleActivity" changes
     * behavior, making a successful cover change set RESULT_OK.
     */
    private String type;//判断是从哪里进来的

    @Subscribe()
    public void refreshCircle(CircleDeleteBus bus) {
        // autoRefresh runs the refresh header animation and then calls the registered onRefresh,
        // which reloads the profile and the entries.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key gives -1, which never matches a real user id, so owner-only
        // controls stay hidden.
        uid = bundle == null ? -1 : bundle.getInt("uid", -1);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_servantlog;
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        type = bundle == null ? "" : bundle.getString("type", "");
        statusBarHeight = StatusUtils.getStatusBarHeight(mContext);
        //设置与状态栏的距离
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolBar.getLayoutParams();
        // Adds a top margin of the status bar height so the toolbar is drawn below the status bar
        // and not behind it.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        toolBar.setNavigationOnClickListener(v -> finish());//监听返回
        ivBackHeight = DensityUtil.dip2px(mContext, 251);
        density40 = DensityUtil.dip2px(mContext, 40);
        density31 = DensityUtil.dip2px(mContext, 31);
        density10 = DensityUtil.dip2px(mContext, 10);
        marginStart = DensityUtil.dip2px(mContext, 15);//内容的开始边距
        // Runs after the first layout pass, when getHeight returns real values; relInfo is placed
        // 35dp above the bottom of the collapsing layout, and the toolbar heights are saved for
        // the scroll math.
        relInfo.post(() -> {
            relInfomagrinTop = (collapsingToolbarLayout.getHeight() - DensityUtil.dip2px(mContext, 35));//距离顶部的距离
            toolbarHeight = toolBar.getHeight();//toolBar高度
            toolbarBottomHeight = toolBar.getHeight() + statusBarHeight;//toolbar底部高度加状态栏高度
            RelativeLayout.LayoutParams llparams = (RelativeLayout.LayoutParams) relInfo.getLayoutParams();
            llparams.setMargins(marginStart, relInfomagrinTop, 0, 0);          //设置整个布局距离顶部距离
            relInfo.setLayoutParams(llparams);
        });
        //相册管理显示与否
        if (uid == Userinfo.getInstence().getUserId()) {
            ivCamera.setVisibility(View.VISIBLE);
        } else {
            ivCamera.setVisibility(View.GONE);
        }
        initRecyclerView();
        setClick();
        refreshLayout.setEnableLoadMore(false);//不需要加载更多
        refreshLayout.setOnRefreshListener(this);
        // The two requests run independently; the refresh indicator is stopped only through
        // getMyFriendCircle's callbacks, because they call hideLoading.
        getUserinfo();
        getMyFriendCircle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //布局完成后记录头像名称区域的宽度
        if (hasFocus) {
            // The width is only valid after layout, and it is needed to center the block
            // horizontally when the header is fully collapsed.
            relInfoWidth = relInfo.getWidth();
        }
    }

    private void initRecyclerView() {
        // Each item is a raw JSON element from the entries response, bound directly without a
        // model class.
        adapter = new BaseQuickAdapter<JsonElement, BaseViewHolder>(R.layout.item_recyclerview_servantlogmyself) {
            @Override
            protected void convert(BaseViewHolder helper, JsonElement item) {
                // Elements that are not JSON objects are left unbound, keeping whatever the
                // recycled view showed before.
                if (!item.isJsonNull() && item.isJsonObject()) {
                    JsonObject itemObject = item.getAsJsonObject();
                    helper.setText(R.id.tvTime, DateTimeUtil.formatDayForThisApp(itemObject.get("atime").getAsLong()));
                    helper.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                    // The date label is shown only on the first entry of each day. For example, if
                    // entries 0 and 1 share a day, entry 1 gets INVISIBLE, which keeps its space
                    // so rows stay aligned. Position 0 always shows its date.
                    if (helper.getAdapterPosition() > 0) {
                        JsonObject lastObject = adapter.getData().get(helper.getAdapterPosition() - 1).getAsJsonObject();
                        boolean isSameDay = DateTimeUtil.isSameDay(JsonUtils.getLong(itemObject, "atime"), JsonUtils.getLong(lastObject, "atime"));
                        helper.getView(R.id.tvTime).setVisibility(isSameDay ? View.INVISIBLE : View.VISIBLE);
                    }
                    TextView tvContent = helper.getView(R.id.tvContent);
                    tvContent.setText(itemObject.get("content").getAsString());
                    ImageView iv = helper.getView(R.id.ivPhoto);
                    final ImageView ivPlay = helper.getView(R.id.ivPlay);
                    // "url" may be missing, a JSON array or a comma-separated string; the first
                    // two cases become "". With "a.jpg,b.jpg", only a.jpg is loaded as the
                    // thumbnail.
                    String url = itemObject.get("url") == null || itemObject.get("url").isJsonArray() ? "" : itemObject.get("url").getAsString();
                    GlideUtils.setBackgroudCircular(iv, url.contains(",") ? url.split(",")[0] : url, 5);
                    final String urlFinal = url;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                    // Resets the margin on every bind because views are recycled; otherwise the
                    // 20dp margin from an earlier text-only row would carry over to a row with a
                    // photo.
                    layoutParams.leftMargin = DensityUtil.dip2px(mContext, 0);
                    if (TextUtils.isEmpty(url)) {
                        helper.getView(R.id.relPhoto).setVisibility(View.GONE);
                        layoutParams.leftMargin = DensityUtil.dip2px(mContext, 20);
                        tvContent.setLayoutParams(layoutParams);
                    } else {
                        helper.getView(R.id.relPhoto).setVisibility(View.VISIBLE);
                        tvContent.setLayoutParams(layoutParams);
                        // For a video the thumbnail is loaded again from the full url, a play icon
                        // is shown, and a tap opens the player with that url.
                        if (AppUtils.isVideo(urlFinal)) {
                            GlideUtils.setBackgroudCircular(iv, urlFinal, 5);
                            ivPlay.setVisibility(View.VISIBLE);
                            iv.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", urlFinal);
                                startActivity(VideoPlayerActivity.class, bundle, false);
                            });
                        } else {
                            ivPlay.setVisibility(View.GONE);
                            iv.setOnClickListener(v -> {
                                ImagesBean imagesBean = new ImagesBean();
                                // Every comma-separated URL becomes one page in the image viewer,
                                // numbered from 0, and viewing starts at the first one.
                                List<String> uriList = Arrays.asList(urlFinal.split(","));
                                imagesBean.setSize(uriList.size());
                                imagesBean.setPosition(0);
                                imagesBean.setImgs(new ArrayList<>());
                                for (int i = 0; i < uriList.size(); i++) {
                                    ImagesBean.DateBean imgBean = new ImagesBean.DateBean();
                                    imgBean.setP(i);
                                    imgBean.setUrl(uriList.get(i));
                                    imagesBean.getImgs().add(imgBean);
                                }
                                startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", imagesBean));
                            });
                        }
                    }
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(0, 0, 0, 0, 45, 10));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Opens the detail page with the entry's own id, uid and like state taken from the item
            // JSON.
            JsonObject itemObject = Objects.requireNonNull(this.adapter.getItem(position)).getAsJsonObject();
            bundle.putInt("circleId", itemObject.get("id").getAsInt());
            bundle.putInt("uid", itemObject.get("uid").getAsInt());
            // True whenever the field is present and not JSON null, so any stored value, 0
            // included, passes true.
            bundle.putBoolean("is_dz", itemObject.get("is_dz") != null && !itemObject.get("is_dz").isJsonNull());
            startActivity(ServantLogDetailsActivity.class, bundle, false);
        });
    }

    private void setClick() {
        // The same 251dp as ivBackHeight; it is the expanded height used as the base for the
        // scroll ratio.
        int initHeight = DensityUtil.dip2px(mContext, 251);
        // Element 0 of the returned array is used as the screen width in pixels.
        int[] wm = AppUtils.getPhoneDm();
        int windowWidth = wm[0];
        int defaultColor = ContextCompat.getColor(mContext, R.color.colorText33);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // i is 0 or negative as the bar collapses, so rate goes from 0 (expanded) to 1 when
            // |i| equals initHeight minus toolbarBottomHeight. For example, 753 and 240 px with i
            // = -256 give rate about 0.5.
            float rate = (Math.abs(i) / (float) (initHeight - toolbarBottomHeight));//当前偏移量/view本来的高度（title中背景图片的高度减去标题栏高度）
            /**设置头像与名称的左边距**/
            float left = (marginStart + (windowWidth / 2 - marginStart - relInfoWidth / 2) * rate);
            Log.e("huadong", "servantLog: i=" + i + "initHeight=" + initHeight + "toolbarBottomHeight=" + toolbarBottomHeight + "rate = " + rate + "left=" + left);
            Log.e("huadong", "servantCircle: marginStart=" + marginStart + ",windowWidth=" + windowWidth + ",relInfoWidth=" + relInfoWidth);
            /**设置头像名称整个布局距顶部边距**/
            float infoMarginTopRate = (relInfomagrinTop - (toolbarHeight / 2 - density31 / 2 + statusBarHeight)) * (1 - rate) + (toolbarHeight / 2 - density31 / 2 + statusBarHeight);
            /*-----------------------------修饰相关--------------------------------*/
            /**背景图片修饰**/
            RelativeLayout.LayoutParams childparams = (RelativeLayout.LayoutParams) ivBookImage.getLayoutParams();
            // The negative offset, used as a top margin, makes the cover image scroll up together
            // with the bar.
            childparams.setMargins(0, i, 0, 0);
            ivBookImage.setLayoutParams(childparams);
            /**头像和名称箱修饰**/
            RelativeLayout.LayoutParams rllayoutParams = (RelativeLayout.LayoutParams) relInfo.getLayoutParams();
            rllayoutParams.setMargins((int) left, (int) infoMarginTopRate, 0, 0);
            // The block height and the avatar size both shrink from 71dp at rate 0 to 31dp at rate
            // 1.
            rllayoutParams.height = (int) (density40 * (1 - rate)) + density31;
            relInfo.setLayoutParams(rllayoutParams);
            /**头像图片重写**/
            LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) ivAvatar.getLayoutParams();
            ll_params.width = ll_params.height = (int) (density40 * (1 - rate)) + density31;
            /**名称重写**/
            LinearLayout.LayoutParams namell_params = (LinearLayout.LayoutParams) tvNickName.getLayoutParams();
            namell_params.setMargins(0, (int) (density10 * (1 - rate)), 0, 0);
            tvNickName.setLayoutParams(namell_params);
            // The name switches to white once the header is at least 70% collapsed; below that it
            // uses the default dark text color.
            tvNickName.setTextColor((rate >= 0.7) ? Color.WHITE : defaultColor);
            // The text size grows from 15 at rate 0 to 18 at rate 1.
            tvNickName.setTextSize(15 + rate * 3);
        });
        // The owner gets a bottom sheet to change the cover; anyone else opens the current cover
        // image, bgImg, full-size.
        appBar.setOnClickListener(v -> {
            if (uid == Userinfo.getInstence().getUserId()) {
                DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom, dialog -> {
                    TextView tvExit = dialog.findViewById(R.id.tvExit);
                    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                    if (tvExit != null) {
                        tvExit.setText("更换相册封面");
                        tvExit.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                        tvExit.setOnClickListener(v2 -> {
                            dialog.dismiss();
                            // The picked file is kept in filePath and passed on to the
                            // upload-then-save chain in setCircleBackGround.
                            AppUtils.getPhoto(this, file -> {
                                filePath = file.getPath();
                                setCircleBackGround(file);
                            });
                        });
                    }
                    if (tvCancel != null) {
                        tvCancel.setOnClickListener(v2 -> dialog.dismiss());
                    }
                });
            } else {
                startActivity(new Intent(mContext, BigImageActivity.class).putExtra("img", bgImg));
            }
        });
        refreshLayout.setOnMultiPurposeListener(onMultiPurposeListener);
        ivCamera.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "ServantLogActivity");
            // Request code 101 is matched in onActivityResult, so a successful post reloads the
            // screen.
            startActivityForResult(ReleaseMessageActivity.class, 101, bundle);
        });
        ivAvatar.setOnClickListener(v -> startActivity(new Intent(mContext, BigImageActivity.class).putExtra("img", avatar)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when opening ReleaseMessageActivity from the camera icon.
        if (RESULT_OK == resultCode && 101 == requestCode) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Both requests run again so that edits to the profile, the cover or the entries made
        // elsewhere show up.
        getUserinfo();
        getMyFriendCircle();
    }

    /**
     * Of all the callbacks, only onHeaderMoving does anything; the rest are empty because the
     * interface requires them.
     */
    private OnMultiPurposeListener onMultiPurposeListener = new OnMultiPurposeListener() {
        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            /**为了让内容下拉不显示空白**/
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBookImage.getLayoutParams();
            // The cover grows by the pull distance, so pulling down past the header stretches the
            // image and leaves no blank gap above the list.
            layoutParams.height = ivBackHeight + offset;
            ivBookImage.setLayoutParams(layoutParams);
            // The toolbar fades out over the first 10dp of pull. For example, with density10 at
            // 30px, an offset of 15 gives alpha 0.5.
            toolBar.setAlpha(1 - offset / (float) density10);
        }

        @Override
        public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

        }

        @Override
        public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

        }

        @Override
        public void onHeaderFinish(RefreshHeader header, boolean success) {

        }

        @Override
        public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

        }

        @Override
        public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

        }

        @Override
        public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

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

    private void getUserinfo() {
        // Passes the shown uid first and the signed-in id second. Only an object response is used;
        // the empty and error cases leave the header as it was.
        MAppModel.friendCircleInfo(uid, Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement res) {
                if (res.isJsonObject()) {
                    JsonObject resObject = res.getAsJsonObject();
                    avatar = resObject.get("img").getAsString();
                    nickName = resObject.get("nickname").getAsString();
                    // A missing or null "circle_img" becomes "", so the default cover placeholder
                    // is shown.
                    bgImg = resObject.get("circle_img") == null || resObject.get("circle_img").isJsonNull() ? "" : resObject.get("circle_img").getAsString();
                    GlideUtils.setBackgroudCircular(ivAvatar, avatar, 5);
                    GlideUtils.setBackgroudCircular(ivBookImage, bgImg, 5, R.mipmap.icon_circleback_default);
                    tvNickName.setText(nickName);
                }
            }

            @Override
            public void empty(String errMsg) {

            }

            @Override
            public void error() {

            }
        });
    }

    private void setCircleBackGround(File file) {
        // Two requests run in a chain: first the image is uploaded, then the returned URL is saved
        // as the cover. Every failure branch calls hideLoading so the spinner never stays on.
        showLoading();
        MAppModel.sendOnlyOneImage(file, new MAppModel.PicSendListener() {
            @Override
            public void sucess(String url) {
                MAppModel.editCircleBackGround(Userinfo.getInstence().getUserId(), url, new MAppModel.ModelListener() {
                    @Override
                    public void sucess(JsonElement res) {
                        hideLoading();
                        // On success the local file is shown right away, so the new cover appears
                        // without another download.
                        GlideUtils.setBackgroud(ivBookImage, file.getPath());
                        // Only when the screen was opened with type "ServantCircleActivity" does
                        // the caller get RESULT_OK to react to the change.
                        if ("ServantCircleActivity".equals(type)) {
                            Intent intent = new Intent(mContext, ServantCircleActivity.class);
                            setResult(RESULT_OK, intent);
                        }
                    }

                    @Override
                    public void empty(String errMsg) {
                        hideLoading();
                    }

                    @Override
                    public void error() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    private void getMyFriendCircle() {
        // This call takes the signed-in id first and the shown uid second, the reverse of
        // friendCircleInfo.
        MAppModel.friendCircleSendRecord(Userinfo.getInstence().getUserId(), uid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                // Because of the override below, this also ends the pull-to-refresh animation, on
                // both the success path and the failure path.
                hideLoading();
                int code = object.get("code").getAsInt();
                String msg = object.get("msg").getAsString();
                // Code 200 shows the list, 201 means there are no entries, and any other code
                // shows the server's msg as a toast.
                switch (code) {
                    case 200:
                        showEmptyView(false);
                        JsonElement res = object.get("res");
                        if (res != null && !res.isJsonNull() && res.isJsonArray()) {
                            // The list is rebuilt with the response reversed, so the last array
                            // element is shown first: [a, b, c] is displayed as c, b, a. If "res"
                            // is not an array, the old rows stay.
                            adapter.getData().clear();
                            JsonArray resArray = res.getAsJsonArray();
                            for (int i = resArray.size() - 1; i >= 0; i--) {
                                JsonElement resItem = resArray.get(i);
                                adapter.getData().add(resItem);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 201:
                        showEmptyView(true);
                        break;
                    default:
                        toastShort(msg);
                        break;
                }
            }

            @Override
            public void onFail(String errMsg) {
                hideLoading();
                toastShort(errMsg);
            }
        });
    }

    private void showEmptyView(boolean show) {
        if (show) {
            linoutEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The backing list is emptied while the list view is hidden, so the next 200 response
            // starts from an empty list.
            adapter.getData().clear();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            linoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // This override makes every path that hides the loading dialog also stop the refresh
        // header.
        super.hideLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView, so CircleDeleteBus events stop reaching this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
