/*
 * Shows the detail page for one listing whose kind is an integer type from the launching intent:
 * 1, 2, 3 and 5 each reveal their own price block. initView reads the extras, picks the block and
 * asks the presenter for the full record. getGoodsSucess then fills the merchant, price, spec,
 * deadline and HTML fields, loads reviews and, for a logged-in user, asks for the follow state,
 * whose callbacks restyle the follow button. The click handlers for sharing, chat, cart and buying
 * read those fields, so they act on data only after a load has succeeded. Type 2 routes through a
 * spec picker that resolves the variant price, type 5 through a check-in date range picker, and
 * type 3 through a registration-deadline check and countdown.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.GoodsLsDetailsBean;
import com.dralero.ds_shop.mvp.bean.PingjiaListBean;
import com.dralero.ds_shop.mvp.bus.KeepRefreshBus;
import com.dralero.ds_shop.mvp.contract.CFindDetails;
import com.dralero.ds_shop.mvp.presenter.PFindDetailsImpl;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.mvp.view.adapter.GuigeColorAdapter;
import com.dralero.ds_shop.mvp.view.adapter.GuigeSizeAdapter;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.BannerImageLoader;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.LogUtils;
import com.dralero.ds_shop.utils.TimerUtils;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.MyDatePicker;
import com.dralero.ds_shop.widget.recyclerviewhelper.GridSpacingItemDecoration;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view, receiving load, cart and follow results, and as the share
 * callback target passed to ShareAction in umShare.
 */
public class FindDetailsActivity extends BaseActivity<PFindDetailsImpl> implements CFindDetails.IVFindDetails, UMShareListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerViewPj)
    RecyclerView recyclerViewPj;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.tvKeep)
    TextView tvKeep;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvSeeAll)
    TextView tvSeeAll;
    @BindView(R.id.tvShopDesc)
    TextView tvShopDesc;
    @BindView(R.id.ivShopPic)
    ImageView ivShopPic;
    @BindView(R.id.layoutFuwu)
    LinearLayout layoutFuwu;
    @BindView(R.id.tvFwType)
    TextView tvFwType;
    @BindView(R.id.tvFwMoney)
    TextView tvFwMoney;
    @BindView(R.id.tvFwUnMoney)
    TextView tvFwUnMoney;
    @BindView(R.id.tvFwXiaoLiang)
    TextView tvFwXiaoLiang;
    @BindView(R.id.layoutZhusu)
    LinearLayout layoutZhusu;
    @BindView(R.id.tvZsMoney)
    TextView tvZsMoney;
    @BindView(R.id.tvZsUnMoney)
    TextView tvZsUnMoney;
    @BindView(R.id.tvJdXiaoLiang)
    TextView tvJdXiaoLiang;
    @BindView(R.id.layoutShangpin)
    LinearLayout layoutShangpin;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvUnMoney)
    TextView tvUnMoney;
    @BindView(R.id.tvXiaoLiang)
    TextView tvXiaoLiang;
    @BindView(R.id.layoutHuiyi)
    LinearLayout layoutHuiyi;
    @BindView(R.id.tvHyMoney)
    TextView tvHyMoney;
    @BindView(R.id.tvHyUnMoney)
    TextView tvHyUnMoney;
    @BindView(R.id.tvHyXiaoLiang)
    TextView tvHyXiaoLiang;
    @BindView(R.id.viewLines)
    View viewLines;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvHyAddress)
    TextView tvHyAddress;
    @BindView(R.id.tvHuiyiTime)
    TextView tvHuiyiTime;
    @BindView(R.id.recyclerViewGroupPic)
    RecyclerView recyclerViewGroupPic;
    @BindView(R.id.linoutAddChatGroup)
    LinearLayout linoutAddChatGroup;
    @BindView(R.id.linoutGG)
    LinearLayout linoutGG;
    @BindView(R.id.linoutBz)
    LinearLayout linoutBz;
    @BindView(R.id.tvGG)
    TextView tvGG;
    @BindView(R.id.tvBZ)
    TextView tvBZ;
    @BindView(R.id.tvAddCart)
    TextView tvAddCart;
    @BindView(R.id.tvAsk)
    TextView tvAsk;
    @BindView(R.id.tvPayFor)
    TextView tvPayFor;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvendTime)
    TextView tvendTime;
    @BindView(R.id.linoutPjMore)
    LinearLayout linoutPjMore;
    @BindView(R.id.linoutPj)
    LinearLayout linoutPj;
    @BindView(R.id.linoutSpXq)
    LinearLayout linoutSpXq;
    @BindView(R.id.relSelectTime)
    RelativeLayout relSelectTime;
    @BindView(R.id.tvSelectTime)
    TextView tvSelectTime;
    /**
     * Counts down to the type 3 registration deadline. getGoodsSucess replaces it on each load and
     * onDestroy cancels it, so no timer keeps writing to tvendTime once the page is gone.
     */
    private CountDownTimer downTimer;

    @Override
    public int setContentViewId() {
        return R.layout.activity_finddetails;
    }

    /**
     * Review list adapter, created in initAdapterPj before the request is sent and filled from the
     * "pingjia" array in getGoodsSucess.
     */
    private BaseQuickAdapter<PingjiaListBean.PingjiaBean, BaseViewHolder> adapterPj;
    /**
     * id and type start from the intent extras, defaulting to 0. getGoodsSucess overwrites type
     * with the server's value. sj_uid and sj_id stay 0 until a load, and a zero sj_uid makes the
     * chat button do nothing.
     */
    private int id, type, sj_uid, sj_id;
    private String goodsName;
    /**
     * Merchant fields are set only when the response carries "sj" as a JSON object; otherwise they
     * keep their previous values, null on a first load.
     */
    private String sj_name, sj_Phone, sj_Desc, sj_nick, sj_avatar;
    /**
     * Listing id as a string from the response "id"; it is sent as the share id, the pay screen's
     * gid and the review page's spid.
     */
    private String sp_id;
    private String sp_name;
    private String sp_avatar;
    private String p_name;
    /**
     * Current and original price from the type-specific response keys. For type 2, selectGG
     * replaces sp_price with the chosen variant's price.
     */
    private double sp_price, sp_yprice;
    /**
     * Response "atime", handed unchanged to the pay screen.
     */
    private long aTime;
    private View footView;
    /**
     * Maps "firstValue&secondValue" to {stock, price} for each spec entry. selectGG rebuilds it
     * every time the spec dialog opens.
     */
    private Map<String, String[]> priceMap;
    /**
     * Type 3 meeting time string. It is both shown as the meeting time and checked as the
     * registration deadline.
     */
    private String endTime;

    /**
     * HTML fragments for the spec, guarantee and detail sections, taken from "params", "promise"
     * and "detail".
     */
    private String webTextGG, webTextBZ, webTextXQ;

    /**
     * The four share callbacks only log the outcome; umShare registers them through
     * setCallback(this).
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtils.e("onStart");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        LogUtils.e("onResult");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtils.e("onError");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LogUtils.e("onCancel");
    }

    /**
     * Builds a web share: the thumbnail is the listing image when sp_avatar is non-empty, else the
     * app logo. The link carries id, type and goodsName as query parameters, and the description
     * is a blank string.
     */
    private void umShare(SHARE_MEDIA platform) {
        UMImage thumb;
        if (sp_avatar != null && !TextUtils.isEmpty(sp_avatar)) {
            thumb = new UMImage(this, sp_avatar);
        } else {
            thumb = new UMImage(this, R.mipmap.icon_logo);
        }
        // SCALE compression shrinks the thumbnail by scaling the image.
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb("http://download.example/public/web/download.html?flag=android&id=" + id + "&type=" + type + "&title=" + goodsName);
        web.setTitle(goodsName == null ? "标题" : goodsName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("  ");//描述
        new ShareAction(this)
                .setCallback(this)
                .setPlatform(platform)
                .withMedia(web)
                .share();
    }


    @Override
    public void createPresenter() {
        // The presenter keeps this activity as its view, so every result comes back through the
        // overridden callbacks below.
        mPresenter = new PFindDetailsImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // The extras bundle may be null. Each value then falls back to 0 or "", and a 0 id is
        // still sent to the presenter.
        Bundle bundle = getIntent().getExtras();
        id = bundle != null ? bundle.getInt("id", 0) : 0;
        type = bundle != null ? bundle.getInt("type", 0) : 0;
        goodsName = bundle != null ? bundle.getString("title", "") : "";
        tvTitle.setText("商品详情");
        tvSeek.setBackgroundResource(R.mipmap.icon_share);
        toolBar.setNavigationOnClickListener(v -> finish());
        tvGoodsName.setText(goodsName);
        // Only type 1 relabels the buy button as a deposit payment; only type 3 shows the deadline
        // line, which getGoodsSucess fills later.
        if (1 == type) {
            tvPayFor.setText("支付定金");
        }
        if (3 == type) {
            tvendTime.setVisibility(View.VISIBLE);
        }
        // Order matters: setLayout reads the intent's type, and the review adapter must exist
        // before getGoodsSucess calls setNewData on it, so the request goes last.
        setLayout();
        initAdapterPj();
        setClickListener();
        mPresenter.getGoodsDetailsAll(id, type);
    }

    /**
     * Shows one price block for types 1, 2, 3 and 5; for any other type no block is made visible
     * here. The choice uses the intent's type, not the type the server returns later.
     */
    private void setLayout() {
        switch (type) {
            case 1:
                layoutFuwu.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutShangpin.setVisibility(View.VISIBLE);
                break;
            case 3:
                layoutHuiyi.setVisibility(View.VISIBLE);
                break;
            case 5:
                layoutZhusu.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initAdapterPj() {
        // Turning off nested scrolling lets the review list scroll as part of the outer
        // NestedScrollView.
        recyclerViewPj.setNestedScrollingEnabled(false);
        adapterPj = AdapterInit.initRecyclerAdapterT(recyclerViewPj, R.layout.item_recyclerview_finddetails_sppj,
                new LinearLayoutManager(mContext), (holder, bean) -> {
                    GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), bean.getUser_img(), 5);
                    holder.setText(R.id.tvName, bean.getUsername());
                    // atime is multiplied by 1000L, so seconds become milliseconds in long
                    // arithmetic; for example, 1500 becomes 1500000.
                    holder.setText(R.id.tvTime, DateTimeUtil.formatDateTime(bean.getAtime() * 1000L));
                    RatingBar bar = holder.getView(R.id.ratingBar);
                    bar.setRating(bean.getPjxj());
                    holder.setText(R.id.tvGoodsIntro, "规格：" + bean.getGuige());
                    holder.setText(R.id.tvGoodsDesc, bean.getContent());
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    // Collects at most two review images; a null or empty URL is skipped, so a
                    // review without images gets an empty grid.
                    List<String> imgs = new ArrayList<>();
                    if (bean.getPj_img() != null && !"".equals(bean.getPj_img())) {
                        imgs.add(bean.getPj_img());
                    }
                    if (bean.getPj_img2() != null && !"".equals(bean.getPj_img2())) {
                        imgs.add(bean.getPj_img2());
                    }
                    imgs.size();
                    // Each review gets its own two-column image grid. A tap opens BigImageActivity
                    // with every image of that review and the tapped index.
                    AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_onlyimg_wh, new GridLayoutManager(mContext, 2), imgs, (holder1, s) -> {
                        GlideUtils.setBackgroudCircular(holder1.getView(R.id.iv), s, 5);
                    }, (baseQuickAdapter, view, position) -> {
                        ImagesBean imagesBean = new ImagesBean();
                        imagesBean.setSize(baseQuickAdapter.getData().size());
                        imagesBean.setPosition(position);
                        imagesBean.setImgs(new ArrayList<>());
                        for (int j = 0; j < baseQuickAdapter.getData().size(); j++) {
                            ImagesBean.DateBean dateBean = new ImagesBean.DateBean();
                            dateBean.setP(j);
                            // The items are Strings, so toString() yields the URL itself.
                            dateBean.setUrl(baseQuickAdapter.getItem(j).toString());
                            imagesBean.getImgs().add(dateBean);
                        }
                        startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", imagesBean));
                    }, new UniversalItemDecoration() {

                        @Override
                        public Decoration getItemOffsets(int position) {
                            ColorDecoration colorDecoration = new ColorDecoration(R.color.colorGrayF2);
                            if (position == 0) {
                                colorDecoration.right = DensityUtil.dip2px(mContext, 5);
                            } else if (position == 1) {
                                colorDecoration.left = DensityUtil.dip2px(mContext, 5);
                            }
                            return colorDecoration;
                        }
                    });

                });
    }

    private void setClickListener() {
        // The share sheet has four targets. WeChat chat and WeChat moments go through umShare.
        // Friend and group targets pass the listing id, type, name and image to
        // ShareMemberListActivity, which tells them apart by the "type" key.
        tvSeek.setOnClickListener(view -> DialogUtils.bottomDialog(mContext, R.layout.dialog_share, dialog -> {
            dialog.findViewById(R.id.layoutWx).setOnClickListener(view1 -> {
                //分享图片和文字海报
                dialog.dismiss();
                umShare(SHARE_MEDIA.WEIXIN);
            });
            dialog.findViewById(R.id.layoutCircle).setOnClickListener(view12 -> {
                //分享图片和文字海报
                dialog.dismiss();
                umShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            });
            dialog.findViewById(R.id.layoutFriend).setOnClickListener(view13 -> {
                // shareType is the numeric type as a string, for example "2" for type 2, and
                // sp_id, sp_name and sp_avatar are null before a load.
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_friend");
                bundle.putString("shareId", sp_id);
                bundle.putString("shareType", String.valueOf(type));
                bundle.putString("msgTitle", sp_name);
                bundle.putString("msgContent", "这是分享消息的描述，暂时没有描述字段！！");
                bundle.putString("picUrl", sp_avatar);
                startActivity(ShareMemberListActivity.class, bundle, false);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.layoutGroup).setOnClickListener(view14 -> {
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_group");
                bundle.putString("shareId", sp_id);
                bundle.putString("shareType", String.valueOf(type));
                bundle.putString("msgTitle", sp_name);
                bundle.putString("msgContent", "这是分享消息的描述，暂时没有描述字段！！");
                bundle.putString("picUrl", sp_avatar);
                startActivity(ShareMemberListActivity.class, bundle, false);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.tvCancel).setOnClickListener(view15 -> dialog.dismiss());

        }));
        // 关注
        tvKeep.setOnClickListener(v -> {
            // Login state comes from the cached "app_islogin" flag. A guest gets the login prompt
            // and the follow request is not sent.
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            // The button's own text is the follow state. The follow callbacks set it to "关注" or
            // "已关注", so comparing it picks follow or unfollow.
            if (tvKeep.getText().equals("关注")) {
                mPresenter.interest(String.valueOf(Userinfo.getInstence().getUserId()), String.valueOf(sj_id));
            } else {
                mPresenter.unInterest(String.valueOf(Userinfo.getInstence().getUserId()), String.valueOf(sj_id));
            }
        });
        // Chat needs a loaded merchant, meaning a non-zero sj_uid and a shop name, and is refused
        // with a notice on the user's own listing.
        tvAsk.setOnClickListener(v -> {
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            if (sj_uid == 0 || sj_name == null) {
                return;
            }
            if (sj_uid == Userinfo.getInstence().getUserId()) {
                showDialog();
                return;
            }
            String title = "";
            String userId = String.valueOf(sj_uid);
            // The conversation title prefers the name cached in RongUserInfoEngine for that uid
            // and falls back to the shop name.
            if (RongUserInfoEngine.getUserInfoMap().get(userId) != null) {
                title = ((UserInfo) RongUserInfoEngine.getUserInfoMap().get(userId)).getName();
            } else {
                title = sj_name;
            }
            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, userId, title);
            // Opening a chat also sends a follow request for the shop.
            mPresenter.interest(String.valueOf(Userinfo.getInstence().getUserId()), String.valueOf(sj_id));
        });
        // Passes the merchant's ids, avatar, name, description and phone to MerchantShopActivity
        // under the keys it reads.
        tvSeeAll.setOnClickListener(v -> {
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("sj_id", sj_id);
            bundle.putInt("sj_uid", sj_uid);
            bundle.putString("avatar", sj_avatar);
            bundle.putString("goodsName", sj_name);
            bundle.putString("goodsDesc", sj_Desc);
            bundle.putString("goodsPhone", sj_Phone);
            startActivity(MerchantShopActivity.class, bundle, false);
        });

        tvAddCart.setOnClickListener(v -> {//添加到购物车
            // The own-listing check runs before the login check here, unlike the chat button.
            if (sj_uid == Userinfo.getInstence().getUserId()) {
                showDialog();
                return;
            }
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }

            // Type 2 adds to the cart only after the spec dialog is confirmed, or at once when the
            // listing has no specs. guige1, guige2 and numb are fields, so values left by an
            // earlier selection are sent again.
            if (type == 2) {
                selectGG(null, (bundle) -> {
                    mPresenter.addCart(id, String.valueOf(Userinfo.getInstence().getUserId()), type, guige1, guige2, numb);
                });
            } else {
                boolean isDo = true;
                if (3 == type) {
                    // A remaining time of zero or less means registration has closed, and the cart
                    // request is not sent.
                    long time = DateTimeUtil.getTime(endTime, DateTimeUtil.getFormat(endTime, 0));
                    if (0 >= time) {
                        toastShort("报名已结束");
                        isDo = false;
                    }
                } else if (5 == type) {
                    // Type 5 returns right after opening the date dialog, so the cart request is
                    // sent only from its callback once a valid range is chosen.
                    showRzTime(new VisitTimeActivity.DialogListenerJd() {
                        @Override
                        public void select(String[] starts, String[] ends, int day) {
                            if (!TextUtils.isEmpty(starts[0]) && !TextUtils.isEmpty(ends[0])) {
                                // A range of zero days is rejected, for example in and out on the
                                // same day.
                                if (day <= 0) {
                                    toastShort("入住时间段有误！！");
                                    return;
                                }
                                // For lodging, guige1 holds the range text such as "6-10 ~ 6-13"
                                // and numb holds the day count, 3 in that example.
                                guige1 = starts[0] + " ~ " + ends[0];
                                tvSelectTime.setText(guige1);
                                numb = day;//天数
                            } else {
                                toastShort("请同时选择入住和离开时间");
                                return;
                            }

                            mPresenter.addCart(id, String.valueOf(Userinfo.getInstence().getUserId()), type, guige1, guige2, numb);
                        }
                    });
                    return;
                }
                // Types other than 2, 3 and 5, and type 3 before its deadline, go straight to the
                // cart request.
                if (isDo) {
                    mPresenter.addCart(id, String.valueOf(Userinfo.getInstence().getUserId()), type, guige1, guige2, numb);
                }

            }
        });
        tvPayFor.setOnClickListener(v -> {//立即购买，跳转到下单支付界面
            if (sj_uid == Userinfo.getInstence().getUserId()) {
                showDialog();
                return;
            }
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            // canPay turns true only inside getGoodsSucess, so the pay screen never opens with
            // unloaded price or ids.
            if (!canPay) {//详情未加载成功，点击不能跳转
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("body", sp_name);
            bundle.putString("subject", sp_name);
            // Prices are sent as Double strings, for example 59.0 becomes "59.0".
            bundle.putString("total_amount", String.valueOf(sp_price));
            bundle.putString("y_price", String.valueOf(sp_yprice));
            bundle.putString("sid", String.valueOf(sj_id));
            bundle.putString("gid", sp_id);
            bundle.putString("img", sp_avatar);
            bundle.putLong("aTime", aTime);
            bundle.putInt("numb", numb);
            bundle.putString("guige1", guige1);
            bundle.putString("guige2", guige2);
            // The same address goes under both "jh_address" and "title"; it is null for types
            // other than 3 and 5.
            bundle.putString("jh_address", jh_address);//集合地点
            bundle.putString("title", jh_address);//集合地点
            /*商家名称和商品名称*/
            bundle.putString("shopName", sj_name);
            bundle.putString("p_name", p_name);
            /*商家名称和商品名称*/
            if (type == 2) {
                // selectGG replaces total_amount, guige1 and guige2 in the bundle with the chosen
                // variant's price and spec before the pay screen opens.
                selectGG(bundle, (b) -> {
                    startActivity(PayNowActivity.class, b, false);
                });
            } else {
                boolean isDo = true;
                if (3 == type) {
                    // The bundle gets "hy_time" even when registration has closed, but isDo then
                    // blocks the pay screen.
                    long time = DateTimeUtil.getTime(endTime, DateTimeUtil.getFormat(endTime, 0));
                    if (0 >= time) {
                        toastShort("报名已结束");
                        isDo = false;
                    }
                    bundle.putString("hy_time", endTime);
                } else if (5 == type) {
                    // For lodging, the chosen range and day count overwrite "guige1" and "numb" in
                    // the bundle before the pay screen opens; the method returns so the screen
                    // opens only from the callback.
                    showRzTime(new VisitTimeActivity.DialogListenerJd() {
                        @Override
                        public void select(String[] starts, String[] ends, int day) {
                            if (!TextUtils.isEmpty(starts[0]) && !TextUtils.isEmpty(ends[0])) {
                                if (day <= 0) {
                                    toastShort("入住时间段有误！！");
                                    return;
                                }
                                guige1 = starts[0] + " ~ " + ends[0];
                                tvSelectTime.setText(guige1);
                                numb = day;//天数
                                bundle.putInt("numb", numb);
                                bundle.putString("guige1", guige1);
                            } else {
                                toastShort("请同时选择入住和离开时间");
                                return;
                            }
                            startActivity(PayNowActivity.class, bundle, false);
                        }
                    });
                    return;

                }
                if (isDo) {
                    startActivity(PayNowActivity.class, bundle, false);
                }

            }
        });
        //加群
        linoutAddChatGroup.setOnClickListener(v -> {
            // Group creation needs login and passes the merchant uid and phone.
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("uid", sj_uid);
            bundle.putString("phone", sj_Phone);
            startActivity(MyCreateGroupActivity.class, bundle, false);
        });
        //规格
        linoutGG.setOnClickListener(v -> {
            // Shows the spec HTML in a dialog when "params" is non-empty; otherwise a notice
            // dialog closes itself after 2000 ms.
            if (webTextGG != null && !TextUtils.isEmpty(webTextGG)) {
                DialogUtils.showDialog(getSupportFragmentManager(), true, R.layout.dialog_guige_all, (holder, dialog) -> {
                    holder.setText(R.id.tvTitle, "规格");
                    WebView webView = holder.getView(R.id.webView);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setBlockNetworkImage(false);
                    //设置可以支持缩放
                    webView.getSettings().setSupportZoom(true);
                    //设置出现缩放工具
                    webView.getSettings().setBuiltInZoomControls(true);
                    //扩大比例的缩放
                    webView.getSettings().setUseWideViewPort(true);
                    //自适应屏幕
                    webView.getSettings().setLoadWithOverviewMode(true);
                    // API level 19 is KITKAT, the first level with TEXT_AUTOSIZING; older devices
                    // use NORMAL layout.
                    if (Build.VERSION.SDK_INT >= 19) {
                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    } else {
                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                    }
                    webView.loadDataWithBaseURL(null, AppUtils.getWebTab(webTextGG), "text/html", "utf-8", null);
                });
            } else {
                DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_toast, (holder, dialog) -> {
                    holder.setText(R.id.tvShow, "暂无规格详情!!");
                    Handler handler = new Handler();
                    handler.postDelayed(dialog::dismiss, 2 * 1000);
                });
            }
        });
        //保证
        linoutBz.setOnClickListener(v -> {
            // Same flow as the spec dialog, using the "promise" HTML and its own empty-state
            // notice.
            if (webTextBZ != null && !TextUtils.isEmpty(webTextBZ)) {

                DialogUtils.showDialog(getSupportFragmentManager(), true, R.layout.dialog_guige_all, (holder, dialog) -> {
                    holder.setText(R.id.tvTitle, "保证");
                    WebView webView = holder.getView(R.id.webView);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setBlockNetworkImage(false);
                    //设置可以支持缩放
                    webView.getSettings().setSupportZoom(true);
                    //设置出现缩放工具
                    webView.getSettings().setBuiltInZoomControls(true);
                    //扩大比例的缩放
                    webView.getSettings().setUseWideViewPort(true);
                    //自适应屏幕
                    webView.getSettings().setLoadWithOverviewMode(true);
                    if (Build.VERSION.SDK_INT >= 19) {
                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    } else {
                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                    }
                    webView.loadDataWithBaseURL(null, AppUtils.getWebTab(webTextBZ), "text/html", "utf-8", null);
                });
            } else {
                DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_toast, (holder, dialog) -> {
                    holder.setText(R.id.tvShow, "暂无保证详情!!");
                    Handler handler = new Handler();
                    handler.postDelayed(dialog::dismiss, 2 * 1000);
                });
            }
        });
        //查看更多评价
        linoutPjMore.setOnClickListener(v -> {
            // The review page receives the listing id as a string under "spid"; it is null before
            // a load.
            Bundle bundle = new Bundle();
            bundle.putString("spid", sp_id);
            startActivity(GoodsEvActivity.class, bundle, false);
        });
    }

    /**
     * Meeting or hotel address, set only by the type 3 and type 5 branches of getGoodsSucess.
     */
    private String jh_address;//集合地址

    /**
     * Tells the user the listing is their own; used by chat, cart and buy when sj_uid matches the
     * current user.
     */
    private void showDialog() {
        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_ismine, (holder, dialog) -> holder.getView(R.id.ivDismiss).setOnClickListener(v -> dialog.dismiss()));
    }

    /**
     * Stays false until the first successful detail load, which gates the buy button.
     */
    private boolean canPay = false;

    @Override
    public void getGoodsSucess(JsonObject object) {
        canPay = true;
        // The server's type replaces the intent's type, and every later branch uses it. The
        // visible price block was already chosen from the intent's type in setLayout.
        type = object.get("type").getAsInt();
        p_name = JsonUtils.getString(object, "pname");
        //轮播图
        JsonElement jsonElementLunbo = object.get("lunbo");
        if (jsonElementLunbo != null && !jsonElementLunbo.isJsonNull()) {
            // "lunbo" is one comma-separated string of image URLs; "a.jpg,b.jpg" gives a two-image
            // banner.
            setBanner(Arrays.asList(jsonElementLunbo.getAsString().split(",")));
        }
        JsonElement elementS = object.get("sj");// 商家
        sp_id = JsonUtils.getString(object, "id");
        // Shop id, listing id and atime are read from the top level, outside the merchant object.
        sj_id = JsonUtils.getInt(object, "sid");//店铺id
        aTime = JsonUtils.getLong(object, "atime");
        // The merchant section and its header views are filled only when "sj" is a JSON object.
        if (elementS != null && !elementS.isJsonNull() && elementS.isJsonObject()) {
            JsonObject objectS = elementS.getAsJsonObject();// 商家的数据解析
            sj_uid = JsonUtils.getInt(objectS, "uid");//商家uid
            sj_Phone = JsonUtils.getString(objectS, "phone");//商家的phone
            sj_name = JsonUtils.getString(objectS, "shop_name");
            sj_nick = JsonUtils.getString(objectS, "nickname");
            sj_Desc = JsonUtils.getString(objectS, "fwzz");
            sj_avatar = JsonUtils.getString(objectS, "img");
            tvShopName.setText(sj_name);
            tvShopDesc.setText(sj_Desc);
            GlideUtils.setBackgroudCircular(ivShopPic, sj_avatar, 5);
        }
        int buynum = JsonUtils.getInt(object, "buy_num");//销量
        // Each type reads its name, image and prices from its own keys. These fill sp_name,
        // sp_avatar, sp_price and sp_yprice, which share, cart and pay later read.
        switch (type) {
            case 1://服务
                // 分类
                sp_name = JsonUtils.getString(object, "jz_name");
                sp_avatar = JsonUtils.getString(object, "img");
                sp_price = JsonUtils.getDouble(object, "jz_price");
                sp_yprice = JsonUtils.getDouble(object, "jz_y_price");
                tvFwType.setText(sp_name);
                // 现价
                tvFwMoney.setText("￥" + JsonUtils.getString(object, "jz_price"));
                // 原价
                tvFwUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                tvFwUnMoney.getPaint().setAntiAlias(true);//防止边缘锯齿
                tvFwUnMoney.setText("￥" + JsonUtils.getString(object, "jz_y_price"));
                //销量
                tvFwXiaoLiang.setText("总销量 " + buynum + "件");
                break;
            case 2://商品
                sp_name = JsonUtils.getString(object, "name");
                sp_avatar = JsonUtils.getString(object, "img");
                sp_price = JsonUtils.getDouble(object, "price");
                sp_yprice = JsonUtils.getDouble(object, "y_price");
                //现价
                tvMoney.setText("￥" + sp_price);
                // 原价
                tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoney.getPaint().setAntiAlias(true);//防止边缘锯齿
                tvUnMoney.setText("￥" + sp_yprice);
                // 销量
                tvXiaoLiang.setText("总销量 " + buynum + "件");
                //规格 jsonarray
                JsonElement elementGG = object.get("guige");
                if (elementGG != null && !elementGG.isJsonNull() && elementGG.isJsonArray()) {
                    guigeArray = elementGG.getAsJsonArray();
                } else {
                    guigeArray = null;
                }

                break;
            case 3://会议
                endTime = JsonUtils.getString(object, "hy_time");
                // Without an end time, time stays -1 and the page shows registration as closed.
                // Otherwise any old timer is cancelled first, so two timers never write to the
                // same label.
                long time = -1;
                if (endTime != null && !TextUtils.isEmpty(endTime)) {
                    time = DateTimeUtil.getTime(endTime, DateTimeUtil.getFormat(endTime, 0));
                }
                if (0 >= time) {
                    tvendTime.setText("报名已结束");
                } else {
                    if (downTimer != null) {
                        downTimer.cancel();
                        downTimer = null;
                    }
                    downTimer = TimerUtils.countDown(time, 1000, new TimerUtils.CountDownTimerListener() {
                        @Override
                        public void onTick(long time) {
                            // Each one-second tick gets the remaining milliseconds and formats
                            // them through DateTimeUtil.countDown.
                            tvendTime.setText("报名截止时间 " + DateTimeUtil.countDown(time));
                        }

                        @Override
                        public void onFinish() {
                            tvendTime.setText("报名已结束");
                        }
                    });
                }
                sp_name = JsonUtils.getString(object, "hy_name");
                sp_avatar = JsonUtils.getString(object, "hy_img");
                sp_price = JsonUtils.getDouble(object, "hy_price");
                sp_yprice = JsonUtils.getDouble(object, "hy_y_price");
                jh_address = JsonUtils.getString(object, "hy_address");
                // 销量
                tvHyXiaoLiang.setText("总销量 " + buynum + "件");
                // 现价
                tvHyMoney.setText("￥" + sp_price);
                // 原价
                tvHyUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                tvHyUnMoney.getPaint().setAntiAlias(true);//防止边缘锯齿
                tvHyUnMoney.setText("￥" + sp_yprice);
                // A missing abstract shows an empty string instead of the text "null".
                tvContent.setText(JsonUtils.getString(object, "hy_abstract") != null ? JsonUtils.getString(object, "hy_abstract") : "");
                tvHyAddress.setText("会议地点：" + jh_address);
                tvHuiyiTime.setText("会议时间：" + endTime);
                break;
            case 5://住宿
                // Type 5 shows its prices straight from "jd_price" and "jd_y_price" before copying
                // them into the shared price fields.
                tvZsMoney.setText("￥" + JsonUtils.getDouble(object, "jd_price"));
                // 原价
                tvZsUnMoney.setText("￥" + JsonUtils.getDouble(object, "jd_y_price"));
                tvZsUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvZsUnMoney.getPaint().setAntiAlias(true);//防止边缘锯齿
                // 销量
                tvJdXiaoLiang.setText("总销量 " + buynum + "件");
                sp_name = JsonUtils.getString(object, "jd_name");
                sp_avatar = JsonUtils.getString(object, "img");
                sp_price = JsonUtils.getDouble(object, "jd_price");
                sp_yprice = JsonUtils.getDouble(object, "jd_y_price");
                jh_address = JsonUtils.getString(object, "jd_address");
                break;
        }
        // These three HTML fields are saved on every load; the spec and guarantee buttons read
        // them later.
        webTextGG = JsonUtils.getString(object, "params");//规格
        webTextBZ = JsonUtils.getString(object, "promise");//保证
        webTextXQ = JsonUtils.getString(object, "detail");//详情
        // 详情
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The detail HTML passes through getNewDataImageFill and then getWebTab before loading
        // with a null base URL.
        webView.loadDataWithBaseURL(null, AppUtils.getWebTab(AppUtils.getNewDataImageFill(webTextXQ)), "text/html", "utf-8", null);
        JsonArray array = JsonUtils.getArray(object, "pingjia");
        Gson gson = new Gson();
        // Gson reads the "pingjia" array as a list of review beans, which replaces the adapter's
        // data.
        List<PingjiaListBean.PingjiaBean> pingjiaBeans = gson.fromJson(array, new TypeToken<List<PingjiaListBean.PingjiaBean>>() {
        }.getType());
        adapterPj.setNewData(pingjiaBeans);
        // Follow state is queried only for a logged-in user, and only after sj_id has been read
        // from this response.
        if (ACacheHelper.getBoolean("app_islogin", false)) {
            mPresenter.isInterest(String.valueOf(Userinfo.getInstence().getUserId()), String.valueOf(sj_id));
        }
    }

    private void setBanner(List<String> imgs) {
        // The click listener captures the same list that is handed to the banner, so tapped
        // indexes match the image order in the viewer.
        banner.setOnBannerListener(position -> {
            ImagesBean imagesBean = new ImagesBean();
            imagesBean.setSize(imgs.size());
            imagesBean.setPosition(position);
            imagesBean.setImgs(new ArrayList<>());
            for (int j = 0; j < imgs.size(); j++) {
                ImagesBean.DateBean dateBean = new ImagesBean.DateBean();
                dateBean.setP(j);
                dateBean.setUrl(imgs.get(j));
                imagesBean.getImgs().add(dateBean);
            }
            startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imgs", imagesBean));
        });
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(imgs);
        banner.setBannerAnimation(Transformer.Default);
        // The banner plays automatically every 2000 ms; start() comes last so the loader, images
        // and settings are all applied first.
        banner.setDelayTime(2000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }


    @Override
    public void addCartSucess() {
        // Shows a cart confirmation that closes itself after 2 seconds.
        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_addcart,
                (holder, dialog) -> new Handler().postDelayed(() -> {
                    dialog.dismiss();
                }, 2 * 1000));
    }

    /**
     * Marks the shop as followed and posts KeepRefreshBus so EventBus subscribers can refresh
     * their follow lists.
     */
    @Override
    public void interestSucess() {
        tvKeep.setSelected(true);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        tvKeep.setText("已关注");
        EventBus.getDefault().post(new KeepRefreshBus());
    }

    @Override
    public void unInterestSucess() {
        // Restores the unfollowed look and posts the same refresh event.
        tvKeep.setSelected(false);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        tvKeep.setText("关注");
        EventBus.getDefault().post(new KeepRefreshBus());
    }

    @Override
    public void isInterestKeep() {
        // Same look as a successful follow, but posts no event, because it only reflects the state
        // queried after loading.
        tvKeep.setSelected(true);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        tvKeep.setText("已关注");
    }

    @Override
    public void isInterestUnKeep() {
        tvKeep.setSelected(false);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        tvKeep.setText("关注");

    }


    /**
     * Gets the bundle that was passed to selectGG: null on the cart path, and the pay bundle with
     * the variant price and specs on the buy path.
     */
    interface SelectGuiGeListener {
        void select(Bundle bundle);
    }

    private GuigeColorAdapter adapterColor;
    private GuigeSizeAdapter adapterSize;
    /**
     * The selected first and second spec values; null means no selection. For type 5, guige1 holds
     * the date range text instead. They persist across dialog openings.
     */
    private String guige1, guige2;
    /**
     * colorMap is keyed by each first spec value and sizeMap by each second value. Each entry
     * holds the matching beans and the values of the other spec.
     */
    private Map<String, Map<String, Object>> colorMap, sizeMap;

    private JsonArray guigeArray = null;//规格的array

    //选择规格,,然后执行其他操作
    private void selectGG(Bundle bundle, FindDetailsActivity.SelectGuiGeListener listener) {
        if (guigeArray != null && !guigeArray.isJsonNull() && guigeArray.size() > 0) {
            DialogUtils.showDialog(getSupportFragmentManager(), true, R.layout.dialog_guige, (holder, dialog) -> {
                RecyclerView recyclerViewColor = holder.getView(R.id.recyclerViewColor);
                RecyclerView recyclerViewSize = holder.getView(R.id.recyclerViewSize);
                Button btnComfig = holder.getView(R.id.btnComfig);
                // Both maps are rebuilt each time the dialog opens, so they only ever reflect the
                // current guigeArray.
                colorMap = new HashMap<>();
                sizeMap = new HashMap<>();

                //展示颜色和尺码
                adapterColor = new GuigeColorAdapter(mContext);
                recyclerViewColor.setLayoutManager(new GridLayoutManager(mContext, 4));
                recyclerViewColor.setAdapter(adapterColor);
                recyclerViewColor.addItemDecoration(new GridSpacingItemDecoration(15, 15, 15, 15));

                adapterSize = new GuigeSizeAdapter(mContext);
                recyclerViewSize.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerViewSize.setAdapter(adapterSize);
                recyclerViewSize.addItemDecoration(new GridSpacingItemDecoration(15, 15, 15, 15));


                adapterColor.setOnItemClickListener((colorList, sizeList, position) -> {
                    // Every bean in a color group shares that value, so the first entry names the
                    // group. Tapping the selected color again clears it, and both adapters then
                    // redraw with the new pair.
                    if (guige1 != null && guige1.equals(colorList.get(0).getValue())) {
                        guige1 = null;
                    } else {
                        guige1 = colorList.get(0).getValue();
                    }
                    adapterColor.setSelect(guige2, guige1);
                    adapterSize.setSelect(guige2, guige1);
                    adapterColor.notifyDataSetChanged();
                    adapterSize.notifyDataSetChanged();
                });
                adapterSize.setOnItemClickListener((sizeList, colorList, position) -> {
                    // Mirror of the color handler for the second spec value, with the same
                    // tap-again-to-clear toggle.
                    if (guige2 != null && guige2.equals(sizeList.get(0).getValue2())) {
                        guige2 = null;
                    } else {
                        guige2 = sizeList.get(0).getValue2();
                    }
                    adapterColor.setSelect(guige2, guige1);
                    adapterSize.setSelect(guige2, guige1);
                    adapterColor.notifyDataSetChanged();
                    adapterSize.notifyDataSetChanged();
                });

                btnComfig.setOnClickListener(view -> {
                    // The maps are filled from every spec entry before any confirm tap, so with a
                    // non-empty array both have entries and both values must be chosen.
                    if ((colorMap.size() > 0 && guige1 == null) || (sizeMap.size() > 0 && guige2 == null)) {
                        toastShort("请选择规格！！");
                        return;
                    }

                    // 规格组合对应的库存和价格
                    String[] items = priceMap.get(guige1 + "&" + guige2);
                    // A missing combination, a non-numeric stock or a stock of 0 or less shows
                    // out-of-stock and keeps the dialog open.
                    if (items == null || items.length < 2 || items[0] == null || !AppUtils.isNumberAll(items[0]) || Integer.valueOf(items[0]) <= 0) {
                        toastShort("库存不足");
                    } else {

                        // A non-numeric price falls back to 0.
                        sp_price = items[1] != null && AppUtils.isNumberAll(items[1]) ? Double.valueOf(items[1]) : 0;

                        if (bundle != null) {
                            bundle.putString("total_amount", String.valueOf(sp_price));
                            bundle.putString("guige1", guige1);
                            bundle.putString("guige2", guige2);
                        }
                        if (listener != null) {
                            listener.select(bundle);
                        }
                        dialog.dismiss();
                    }
                });

                // When two entries share a combination, the later one's stock and price win.
                priceMap = new HashMap<>();
                for (int i = 0; i < guigeArray.size(); i++) {
                    Gson gson = new Gson();
                    GoodsLsDetailsBean.ResBean.GuigeBean guigeBean = gson.fromJson(guigeArray.get(i).toString(), GoodsLsDetailsBean.ResBean.GuigeBean.class);
                    priceMap.put(guigeBean.getValue() + "&" + guigeBean.getValue2(), new String[]{guigeBean.getStock(), guigeBean.getPrice()});
                    // 第一个规格，，这里name存储的是大key，，后一个key存储的是它对应的子集值
                    for (int j = 0; j < 1; j++) {
                        Map<String, Object> map1 = colorMap.get(guigeBean.getValue());
                        if (map1 == null) {
                            map1 = new HashMap<>();
                            colorMap.put(guigeBean.getValue(), map1);
                        }
                        List<GoodsLsDetailsBean.ResBean.GuigeBean> list1 = null;
                        if (map1.get("list" + guigeBean.getValue() + "color") != null) {
                            list1 = (List<GoodsLsDetailsBean.ResBean.GuigeBean>) map1.get("list" + guigeBean.getValue() + "color");
                        } else {
                            list1 = new ArrayList<>();
                            map1.put("list" + guigeBean.getValue() + "color", list1);
                        }
                        List<String> list2 = null;
                        if (map1.get("list" + guigeBean.getValue() + "size") != null) {
                            list2 = (List<String>) map1.get("list" + guigeBean.getValue() + "size");
                        } else {
                            list2 = new ArrayList<>();
                            map1.put("list" + guigeBean.getValue() + "size", list2);
                        }
                        list1.add(guigeBean);
                        list2.add(guigeBean.getValue2());
                    }
                    // 第二个规格，，这里name存储的是大key，，后一个key存储的是它对应的子集值
                    for (int j = 0; j < 1; j++) {
                        Map<String, Object> map1 = sizeMap.get(guigeBean.getValue2());
                        if (map1 == null) {
                            map1 = new HashMap<>();
                            sizeMap.put(guigeBean.getValue2(), map1);
                        }
                        List<GoodsLsDetailsBean.ResBean.GuigeBean> list1 = null;
                        if (map1.get("list" + guigeBean.getValue2() + "size") != null) {
                            list1 = (List<GoodsLsDetailsBean.ResBean.GuigeBean>) map1.get("list" + guigeBean.getValue2() + "size");
                        } else {
                            list1 = new ArrayList<>();
                            map1.put("list" + guigeBean.getValue2() + "size", list1);
                        }
                        List<String> list2 = null;
                        if (map1.get("list" + guigeBean.getValue2() + "color") != null) {
                            list2 = (List<String>) map1.get("list" + guigeBean.getValue2() + "color");
                        } else {
                            list2 = new ArrayList<>();
                            map1.put("list" + guigeBean.getValue2() + "color", list2);
                        }
                        list1.add(guigeBean);
                        list2.add(guigeBean.getValue());
                    }
                    // Runs on each iteration; the last pass hands both adapters the complete maps
                    // together with the current selection.
                    adapterColor.setNewData(colorMap);
                    adapterSize.setNewData(sizeMap);
                    adapterColor.setSelect(guige2, guige1);
                    adapterSize.setSelect(guige2, guige1);
                }
            });
        } else {//没有规格
            if (listener != null) {
                listener.select(bundle);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the views are torn down, so no tick updates tvendTime
        // afterward.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        super.onDestroy();
    }

    // 选择住宿时间
    private final int INTENT_VISITIME = 101;

    /**
     * One-element and two-element arrays act as mutable holders that the lambdas can change. The
     * local aTime shadows the field, so this dialog never touches the listing's atime.
     */
    private void showRzTime(VisitTimeActivity.DialogListenerJd listener) {
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom_zstime, dialog -> {
            int[] date = new int[2];
            int[] date2 = new int[2];
            long[] aTime = new long[2];
            boolean[] isFirst = new boolean[]{true};
            MyDatePicker timePicker = dialog.findViewById(R.id.myDatePicker);
            TextView tvStart = dialog.findViewById(R.id.tvStart);
            TextView tvEnd = dialog.findViewById(R.id.tvEnd);
            TextView btnCancel = dialog.findViewById(R.id.tvCancel);
            TextView btnComfig = dialog.findViewById(R.id.tvComfig);

            // Index 0 holds the "month-day" shown to the user, and index 1 holds the full
            // "year-month-day hour:minute" that is parsed into milliseconds.
            String[] starts = new String[]{"", ""};
            String[] ends = new String[]{"", ""};
            // Decides which side the picker edits: the start until the end label is tapped, and
            // start again when its label is tapped.
            String[] isStart = new String[]{"start"};
            tvStart.setOnClickListener(v -> {
                tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                isStart[0] = "start";
            });
            tvEnd.setOnClickListener(v -> {
                tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                isStart[0] = "end";
                // The first tap on the end label copies the picker's current value into the end
                // date, so the end has a value even if the picker is never moved.
                if (isFirst[0]) {//设置结束时间，，value设置成开始时间
                    isFirst[0] = false;
                    tvEnd.setText("结束时间：" + timePicker.getMonth() + "-" + timePicker.getDay());
                    ends[0] = timePicker.getMonth() + "-" + timePicker.getDay();
                    ends[1] = timePicker.getYear() + "-" + timePicker.getMonth() + "-" + timePicker.getDay() + " " + timePicker.getHour() + ":" + timePicker.getMinute();
                    aTime[1] = DateTimeUtil.stringParserLong(ends[1], "yyyy-MM-dd HH:mm", 0L);
                    date2[0] = Integer.valueOf(timePicker.getMonth());
                    date2[1] = Integer.valueOf(timePicker.getDay());
                }
            });
            // The start date is set only when the picker moves while the start side is active. An
            // untouched start stays "", which the listener rejects.
            timePicker.setMyOnValueChangedListener((year, month, day, hour, min) -> {
                if ("start".equals(isStart[0])) {
                    date[0] = Integer.valueOf(month);
                    date[1] = Integer.valueOf(day);
                    tvStart.setText(month + "-" + day + "　入住");
                    starts[0] = month + "-" + day;
                    starts[1] = year + "-" + month + "-" + day + " " + hour + ":" + min;
                    aTime[0] = DateTimeUtil.stringParserLong(year + "-" + month + "-" + day + " " + hour + ":" + min, "yyyy-MM-dd HH:mm", 0L);
                } else if ("end".equals(isStart[0])) {
                    date2[0] = Integer.valueOf(month);
                    date2[1] = Integer.valueOf(day);
                    tvEnd.setText(month + "-" + day + " 离开");
                    ends[0] = month + "-" + day;
                    ends[1] = year + "-" + month + "-" + day + " " + hour + ":" + min;
                    aTime[1] = DateTimeUtil.stringParserLong(year + "-" + month + "-" + day + " " + hour + ":" + min, "yyyy-MM-dd HH:mm", 0L);
                }
            });

            btnCancel.setOnClickListener(v -> dialog.dismiss());
            btnComfig.setOnClickListener(v -> {
                dialog.dismiss();
                // The dialog closes before validation. A start after the end shows an error; a
                // parse failure yields 0L, which counts as earliest.
                if (aTime[0] > aTime[1]) {
                    toastShort("入住时间有误");
                } else {
                    // The day count is the difference of DateTimeUtil.getDayforMonth(month) plus
                    // the day between end and start. Within one month the month terms cancel, so
                    // 6-10 to 6-13 gives 3.
                    int day = DateTimeUtil.getDayforMonth(date2[0]) + date2[1] - DateTimeUtil.getDayforMonth(date[0]) - date[1];//天数
                    listener.select(starts, ends, day);
                }

            });
        });
    }

    /**
     * Quantity sent to the cart and pay screen; it starts at 1 and only the lodging date picker
     * changes it to a day count.
     */
    private int numb = 1;//天数

}
