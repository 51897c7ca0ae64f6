/*
 * Shows one merchant's shop page: a header with avatar, name, description and follow button, and a
 * view pager of goods sections. initView reads the launching intent's extras, paints the header
 * from them, wires the clicks and fires three presenter requests. The presenter answers through
 * the CMerchantShop view callbacks, which repaint the header, build the pager and switch the
 * follow button. The follow button's label text doubles as the follow state. sj_uid and goodsName
 * are overwritten by the shop info reply, so later clicks use the server's values rather than the
 * intent's.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.mvp.bean.GoodsListBean;
import com.dralero.ds_shop.mvp.bus.KeepRefreshBus;
import com.dralero.ds_shop.mvp.contract.CMerchantShop;
import com.dralero.ds_shop.mvp.presenter.PMerchantShopImpl;
import com.dralero.ds_shop.mvp.view.adapter.FgTableBean;
import com.dralero.ds_shop.mvp.view.adapter.FgVpAdapter;
import com.dralero.ds_shop.mvp.view.fragment.MerchantShopItemFragment;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.comparator.ShelfComparator;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.MyRecyclerView;
import com.dralero.ds_shop.widget.recyclerviewhelper.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MerchantShopActivity extends BaseActivity<PMerchantShopImpl> implements CMerchantShop.IVMerchantShop {
    @BindView(R.id.iv_book_image)
    ImageView ivBookImage;
    @BindView(R.id.relBack)
    RelativeLayout relBack;
    @BindView(R.id.editSearch)
    TextView editSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvFwrz)
    TextView tvFwrz;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivSpAvatar)
    ImageView ivSpAvatar;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvShopDesc)
    TextView tvShopDesc;
    @BindView(R.id.tvKeep)
    TextView tvKeep;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.linoutAddChatGroup)
    LinearLayout linoutAddChatGroup;
    @BindView(R.id.recyclerViewPic)
    MyRecyclerView recyclerViewPic;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layoutAll)
    CoordinatorLayout layoutAll;
    /**
     * adapter
     **/
    private BaseQuickAdapter<String, BaseViewHolder> adapterpic;
    /**
     * Pager pages, rebuilt wholesale on each goods list reply; each bean carries the fragment, its
     * tab title and the server's sort value as its id.
     */
    private List<FgTableBean<MerchantShopItemFragment>> informfragments;
    private FgVpAdapter<MerchantShopItemFragment> fgVpAdapter;

    private TextView tvJg;

    private String avatar;
    private String goodsName;
    private String goodsDesc;
    private String goodsPhone;
    /**
     * sj_id identifies the shop in presenter calls; sj_uid is the owner's user id passed to the
     * group and certification screens. Both are -1 when the intent lacks them.
     */
    private int sj_id;
    private int sj_uid;

    @Override
    public void createPresenter() {
        this.mPresenter = new PMerchantShopImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // Requires the intent to carry an extras Bundle; absent keys fall back to -1 or the empty
        // string, and these values stay shown until the shop info reply replaces them.
        sj_id = getIntent().getExtras().getInt("sj_id", -1);
        sj_uid = getIntent().getExtras().getInt("sj_uid", -1);
        avatar = getIntent().getExtras().getString("avatar", "");
        goodsName = getIntent().getExtras().getString("goodsName", "");
        goodsDesc = getIntent().getExtras().getString("goodsDesc", "");
        goodsPhone = getIntent().getExtras().getString("goodsPhone", "");

        GlideUtils.setBackgroudCircular(ivSpAvatar, avatar, 5);
        tvShopName.setText(goodsName);
        tvShopDesc.setText(goodsDesc);
        // Posted so it runs after layout, when getHeight returns the measured height; the toolbar
        // then grows by the status bar height, e.g. 56 px plus 24 px gives 80 px.
        toolbar.post(() -> {
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            layoutParams.height = toolbar.getHeight() + StatusUtils.getStatusBarHeight(mContext);
            toolbar.setLayoutParams(layoutParams);
        });
        initRecyclerView();

        setClick();
        // Relies on mPresenter having been set by createPresenter. This code does not order the
        // three replies, which is why the fan count and shop name are reconciled through the fans
        // field.
        mPresenter.isInterest(String.valueOf(sj_id));
        mPresenter.getDpUserInfo(goodsPhone);
        mPresenter.getGoodsList(String.valueOf(sj_id));
    }


    private void initRecyclerView() {
        // A list of three entries in a three-column grid makes a single row.
        adapterpic = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_pic, Arrays.asList(new String[3])) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        recyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewPic.setAdapter(adapterpic);
        recyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(5, 5, 5, 5));
    }

    private void setClick() {
        linoutAddChatGroup.setOnClickListener(view -> {
            // Guests are detected by the cached app_islogin flag, which defaults to false, and get
            // the guest dialog instead of the chat group screen. The same check guards following
            // and the certification screen.
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("uid", sj_uid);
            bundle.putString("phone", goodsPhone);
            startActivity(MyCreateGroupActivity.class, bundle, false);
        });
        //返回键
        relBack.setOnClickListener(view -> onBackPressed());
        // The search button and the search text both open the same commodity search, passing the
        // shop's phone.
        tvSearch.setOnClickListener(view -> {
            //搜索
            Bundle bundle = new Bundle();
            bundle.putString("phone", goodsPhone);
            startActivity(SearchCommodityActivity.class, bundle, false);
        });

        editSearch.setOnClickListener(view -> {
            //搜索
            Bundle bundle = new Bundle();
            bundle.putString("phone", goodsPhone);
            startActivity(SearchCommodityActivity.class, bundle, false);

        });
        tvKeep.setOnClickListener(view -> {
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            // The label is the follow state: isUnKeep and unInterestSucess set it to 关注, so that
            // text means "not followed" and triggers interest, while any other text triggers
            // unInterest. The label only changes in the success callbacks, so repeated taps before
            // a reply send the same request again.
            if ("关注".equals(tvKeep.getText().toString())) {//关注
                mPresenter.interest(String.valueOf(Userinfo.getInstence().getUserId()), String.valueOf(sj_id));
            } else {//取消关注
                mPresenter.unInterest(String.valueOf(Userinfo.getInstence().getUserId()), String.valueOf(sj_id));
            }
        });

        tvFwrz.setOnClickListener(view -> {//服务认证
            if (!ACacheHelper.getBoolean("app_islogin", false)) {
                DialogUtils.exitYouke(mContext, getSupportFragmentManager(), null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("uid", sj_uid);
            startActivity(ServantLogActivity.class, bundle, false);
        });

        // Drops focus from the search field only when the keyboard hides; showing the keyboard
        // leaves focus alone.
        AppUtils.setOnkeyboardListener(layoutAll, isSoftKeyboardShow -> {
            if (!isSoftKeyboardShow) {
                editSearch.clearFocus();
            }
        });
    }

    @Override
    public void getGoodsListSucess(GoodsListBean bean) {
        //商品数据
        informfragments = new ArrayList<>();
        // Each of the four sections is optional and gets a fixed type, 0 to 3, in the order
        // product, jz, jd, hy. Its data is re-serialized to JSON for the fragment. If all four are
        // null, the pager gets an empty adapter.
        if (bean.getRes().getProduct() != null) {
            String title = bean.getRes().getProduct().getName();
            String json = new Gson().toJson(bean.getRes().getProduct().getData());
            informfragments.add(createFragment(MerchantShopItemFragment.newInstance(), title, json, 0, bean.getRes().getProduct().getSort()));
        }
        if (bean.getRes().getJz() != null) {
            String title = bean.getRes().getJz().getName();
            String json = new Gson().toJson(bean.getRes().getJz().getData());
            informfragments.add(createFragment(MerchantShopItemFragment.newInstance(), title, json, 1, bean.getRes().getJz().getSort()));
        }
        if (bean.getRes().getJd() != null) {
            String title = bean.getRes().getJd().getName();
            String json = new Gson().toJson(bean.getRes().getJd().getData());
            informfragments.add(createFragment(MerchantShopItemFragment.newInstance(), title, json, 2, bean.getRes().getJd().getSort()));
        }
        if (bean.getRes().getHy() != null) {
            String title = bean.getRes().getHy().getName();
            String json = new Gson().toJson(bean.getRes().getHy().getData());
            informfragments.add(createFragment(MerchantShopItemFragment.newInstance(), title, json, 3, bean.getRes().getHy().getSort()));
        }
        // Pages are ordered by ShelfComparator rather than by type, and the server's sort value
        // reaches it as each bean's id. A new adapter replaces any earlier one on every reply.
        Collections.sort(informfragments, new ShelfComparator());
        fgVpAdapter = new FgVpAdapter<>(getSupportFragmentManager(), informfragments);
        viewpager.setAdapter(fgVpAdapter);
    }

    /**
     * Packs type, json and title into the fragment's arguments before the adapter ever adds the
     * fragment; sort is stored as the bean id.
     */
    private FgTableBean<MerchantShopItemFragment> createFragment(MerchantShopItemFragment f, String title, String json, int type, int sort) {
        FgTableBean<MerchantShopItemFragment> fgTableBean = new FgTableBean<>();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("json", json);
        bundle.putString("title", title);
        f.setArguments(bundle);
        fgTableBean.setFragment(f);
        fgTableBean.setTitle(title);
        fgTableBean.setId(sort);
        return fgTableBean;
    }

    @Override
    public void getDpUserInfoSucess(DpInfoBean bean) {
        // The owner uid arrives as text and is parsed only when AppUtils.isNumber accepts it, e.g.
        // "1024" gives 1024, and a rejected value gives 0. The result replaces the intent's sj_uid
        // for the group and certification clicks.
        sj_uid = AppUtils.isNumber(bean.getRes().getUid())?Integer.valueOf(bean.getRes().getUid()):0;
        // The header is repainted from server values, overriding what initView drew from the
        // intent; goodsPhone is not refreshed here, so search and group clicks keep the intent's
        // phone.
        avatar = bean.getRes().getImg();
        goodsName = bean.getRes().getShop_name();
        goodsDesc = bean.getRes().getFwzz();
        GlideUtils.setBackgroudCircular(ivSpAvatar, avatar, 5);
        // The fan count may have arrived first; it stays shown.
        tvShopName.setText(fans < 0 ? goodsName : goodsName + "（粉丝数：" + fans + "）");
        tvShopDesc.setText(goodsDesc);
        GlideUtils.setBackgroud(ivBookImage, bean.getRes().getSy_backgroud_img(), R.color.colorApp);
    }

    /**
     * The shop's fan count, -1 until the follow state reply brings it.
     */
    private int fans = -1;

    @Override
    public void fansNumb(int num) {
        // Uses the current goodsName; getDpUserInfoSucess keeps the count when it renames.
        fans = num;
        // E.g. goodsName Shop and num 12 show Shop（粉丝数：12）.
        tvShopName.setText(goodsName + "（粉丝数：" + num + "）");
    }

    @Override
    public void isKeep() {
        // Shows the followed state from the initial status query without posting an event;
        // interestSucess paints the same state and also notifies other listeners.
        tvKeep.setSelected(true);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        tvKeep.setText("已关注");
    }

    @Override
    public void isUnKeep() {
        // The 关注 text set here is what the tvKeep click reads as "not followed".
        tvKeep.setSelected(false);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        tvKeep.setText("关注");
    }

    /**
     * After a successful follow, KeepRefreshBus is posted on the default EventBus so any
     * subscriber to it hears of the change.
     */
    @Override
    public void interestSucess() {
        tvKeep.setSelected(true);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        tvKeep.setText("已关注");
        //分发事件总线
        EventBus.getDefault().post(new KeepRefreshBus());
    }

    @Override
    public void unInterestSucess() {
        tvKeep.setSelected(false);
        tvKeep.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        tvKeep.setText("关注");
        // Posts the same event as a follow, so subscribers learn that something changed but not in
        // which direction.
        EventBus.getDefault().post(new KeepRefreshBus());
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_merchantshop;
    }
}
