/*
 * Shop management screen that shows the cached shop record from UserDpInfo and lets the owner
 * change it. Tapping the avatar or shop background opens RxPicker and compresses the first picked
 * image with AppUtils.yasuo. The resulting file goes to the presenter's alterAvatar together with
 * the field name "img" or "sy_backgroud_img"; the presenter reports back through alterAvatarSucess
 * or alterBackSucess. The name, service-purpose and address rows open AlterMerchantActivity for a
 * result. onActivityResult then writes the returned "key" extra into the TextView chosen by the
 * request code.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.caimuhao.rxpicker.RxPicker;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.mvp.contract.CServantManager;
import com.dralero.ds_shop.mvp.presenter.PServantManagerImpl;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;

/**
 * 商家管理
 */
public class ServantNumbActivity extends BaseActivity<PServantManagerImpl> implements CServantManager
        .IVServantManager {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.relNickName)
    RelativeLayout relNickName;
    @BindView(R.id.tvFwzz)
    TextView tvFwzz;
    @BindView(R.id.relFwzz)
    RelativeLayout relFwzz;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.relQrCode)
    LinearLayout relQrCode;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.relAddress)
    RelativeLayout relAddress;
    @BindView(R.id.switchJob)
    Switch switchJob;
    @BindView(R.id.switchAddress)
    Switch switchAddress;
    @BindView(R.id.ivShopBack)
    ImageView ivShopBack;
    @BindView(R.id.relShopBack)
    RelativeLayout relShopBack;
    /**
     * Read once in initView to fill the views. The nickname and service-purpose hints re-read
     * UserDpInfo on each click instead of using this field.
     */
    private DpInfoBean.ResBean bean;

    /**
     * The three request codes tell onActivityResult which TextView to update, so they must stay
     * distinct from each other and from any other request this activity starts.
     */
    private final int INTENT_SHOPNAME = 101;
    private final int INTENT_SHOPFWZZ = 102;
    private final int INTENT_SHOPADDRESS = 103;

    @Override
    public void createPresenter() {
        mPresenter = new PServantManagerImpl(mContext, this);
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        // Requires UserDpInfo to hold a shop record with a non-null res before this screen opens;
        // otherwise this chain throws.
        bean = UserDpInfo.getInstence().getDpInfoBean().getRes();
        GlideUtils.setBackgroudCircular(ivAvatar, bean.getImg(), 5);
        GlideUtils.setBackgroudCircular(ivShopBack, bean.getSy_backgroud_img(), 5);
        tvNickName.setText(bean.getShop_name());
        tvFwzz.setText(bean.getFwzz());
        tvAddress.setText(bean.getFw_address());
        setClickListener();
    }

    private void setClickListener() {
        relShopBack.setOnClickListener(view -> {
            // Only the first selected picture is used, and an empty selection does nothing.
            RxPicker.of().start(this).subscribe(list -> {
                if (list.size() > 0) {
                    // The second argument names the shop field the presenter updates, so the same
                    // upload path serves both the background and the avatar.
                    AppUtils.yasuo(file -> mPresenter.alterAvatar
                            (file, "sy_backgroud_img"), list.get(0).getPath());
                }
            });
        });
        ivAvatar.setOnClickListener(view -> {
            RxPicker.of().start(this).subscribe(list -> {
                if (list.size() > 0) {
                    AppUtils.yasuo(file -> mPresenter.alterAvatar(file, "img"), list.get(0)
                            .getPath());
                }
            });
        });
        switchJob.setOnCheckedChangeListener((compoundButton, b) -> {
        });
        switchAddress.setOnCheckedChangeListener((compoundButton, b) -> {
        });

        GlideUtils.setBackgroud(ivQrCode, R.mipmap.icon_qrcode);
        relQrCode.setOnClickListener(view -> {
            startActivity(MyShopQrCode.class, false);
        });
        relNickName.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // "key" names the field AlterMerchantActivity edits, "title" heads that screen and
            // "hint" prefills it with the current value.
            bundle.putString("key", "shop_name");
            bundle.putString("title", "修改店铺名称");
            bundle.putString("hint", UserDpInfo.getInstence().getDpInfoBean().getRes().getShop_name());
            startActivityForResult(AlterMerchantActivity.class, bundle, INTENT_SHOPNAME);
        });
        relFwzz.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("key", "fwzz");
            bundle.putString("title", "修改店铺服务宗旨");
            bundle.putString("hint", UserDpInfo.getInstence().getDpInfoBean().getRes().getFwzz());
            startActivityForResult(AlterMerchantActivity.class, bundle, INTENT_SHOPFWZZ);
        });
        relAddress.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The address row passes two field names, "fw_address" and "key1" = "xx_address", and
            // no hint, unlike the other two rows.
            bundle.putString("key", "fw_address");
            bundle.putString("key1", "xx_address");
            bundle.putString("title", "修改店铺地址");
            startActivityForResult(AlterMerchantActivity.class, bundle, INTENT_SHOPADDRESS);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the views. data must be non-null; a result without "key" (the
        // image picker's) matches none of the request codes below.
        if (RESULT_OK == resultCode) {
            String value = data.getStringExtra("key");
            switch (requestCode) {
                case INTENT_SHOPNAME:
                    // The value comes from the "key" extra of the returned Intent, so an absent
                    // extra sets the text to null.
                    tvNickName.setText(value);
                    break;
                case INTENT_SHOPFWZZ:
                    tvFwzz.setText(value);
                    break;
                case INTENT_SHOPADDRESS:
                    tvAddress.setText(value);
                    break;
            }
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_servantmanager;
    }

    @Override
    public void alterAvatarSucess(String path) {
        GlideUtils.setBackgroudCircular(ivAvatar, path, 5);
    }

    @Override
    public void alterBackSucess(String path) {
        GlideUtils.setBackgroudCircular(ivShopBack, path, 5);
    }
}
