/*
 * Shows the signed-in user's profile from the Userinfo singleton and sends each edit to another
 * screen. Tapping the avatar opens RxPicker. The first picked image is compressed and uploaded as
 * a multipart form, and on success both the avatar view and the singleton are updated. The
 * nickname, account, signature and sex rows each start AlterActivity for a result with their own
 * request code. When such a result comes back, onActivityResult re-reads the singleton instead of
 * the returned Intent, so a label only changes if the singleton has been updated by then. The QR
 * code and address rows open their screens without waiting for a result.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caimuhao.rxpicker.RxPicker;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.contract.CAlterInfo;
import com.dralero.ds_shop.mvp.presenter.PAlterInfoImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.MarqueeTextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息
 */
public class AlterInfoActivity extends BaseActivity<PAlterInfoImpl> implements CAlterInfo.IVAlterInfo {

    /**
     * Bound views are assigned by AlterInfoActivity_ViewBinding; they are null before binding and
     * again after unbind.
     */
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
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.relNickName)
    RelativeLayout relNickName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.relTel)
    RelativeLayout relTel;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tvSign)
    MarqueeTextView tvSign;
    @BindView(R.id.relSign)
    LinearLayout relSign;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.relSex)
    RelativeLayout relSex;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.relQrCode)
    RelativeLayout relQrCode;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.relAddress)
    RelativeLayout relAddress;

    @Override
    public int setContentViewId() {
        return R.layout.activity_alterinfo;
    }

    @Override
    public void createPresenter() {
        // The presenter gets this activity as its view, so it can call back into the
        // CAlterInfo.IVAlterInfo methods.
        mPresenter = new PAlterInfoImpl(mContext, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人信息");
        toolBar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        GlideUtils.setBackgroudCircular(ivAvatar, Userinfo.getInstence().getUserAvatar(), 5);
        // TextUtils.isEmpty is true for both null and "", so either case shows the fallback
        // nickname.
        tvNickName.setText(TextUtils.isEmpty(Userinfo.getInstence().getUserNickName()) ? "信我app" : Userinfo
                .getInstence().getUserNickName());
        tvTel.setText(Userinfo.getInstence().getUser().getUsername());
        tvSign.setText(Userinfo.getInstence().getUser().getSignature());
        // Only a sex code of 1 shows 男; any other value, including 0 or an unset code, shows 女.
        tvSex.setText(Userinfo.getInstence().getUser().getSex() == 1 ? "男" : "女");
        setClick();
    }

    private void setClick() {
        ivAvatar.setOnClickListener(view -> {
            RxPicker.of()
                    .start(AlterInfoActivity.this)
                    .subscribe(images -> {
                        // Only the first picked image is used; an empty list uploads nothing and
                        // shows no loader.
                        if (images.size() > 0) {
                            // 压缩所选图片后上传为头像
                            AppUtils.yasuo(file -> {
                                AlterActivity.AlterModel am = new AlterActivity.
                                        AlterModel();
                                MultipartBody.Builder builder = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM);
                                builder.addFormDataPart("uid",
                                        String.valueOf(
                                                Userinfo.getInstence().getUserId()));
                                builder.addFormDataPart("type", "pic");
                                builder.addFormDataPart("pic", file.getName(),
                                        RequestBody.create(MediaType.parse("image/*"), file));
                                // The loader is shown right before the request, and both onSuccess
                                // and onFail hide it, so neither outcome leaves it on screen.
                                showLoading();
                                am.setUseInfo(builder.build(), new RxObservable<UserInfoBean>() {
                                    @Override
                                    public void onSuccess(UserInfoBean userInfoBean) {
                                        hideLoading();
                                        // Success is judged by the code inside the body, not by
                                        // the transport. For 200, the avatar reloads from the
                                        // returned image URL and the whole bean replaces the
                                        // cached user. For any other code, the server message is
                                        // shown and the old avatar stays.
                                        if (200 == userInfoBean.getCode()) {
                                            GlideUtils.setBackgroudCircular(ivAvatar,
                                                    userInfoBean.getRes().getImg(), 5);
                                            Userinfo.getInstence().setUser(userInfoBean);
                                        } else {
                                            toastShort(userInfoBean.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        hideLoading();
                                        toastShort(message);
                                    }
                                });
                            }, images.get(0).getPath());
                        }
                    });
        });
        // The key extra names the field AlterActivity edits; title and hint only label its screen.
        // The request code decides which label onActivityResult refreshes.
        relNickName.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AlterActivity.class);
            intent.putExtra("title", "昵称");
            intent.putExtra("hint", "给自己起一个喜欢的名字");
            intent.putExtra("key", "nickname");
            startActivityForResult(intent, INTENT_NICK);
        });
        relTel.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AlterActivity.class);
            intent.putExtra("title", "账号");
            intent.putExtra("hint", "修改帐号");
            intent.putExtra("key", "username");
            startActivityForResult(intent, INTENT_USERNAME);
        });
        relSign.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AlterActivity.class);
            intent.putExtra("title", "个性签名");
            intent.putExtra("hint", "写一些自己喜欢的话");
            intent.putExtra("key", "signature");
            startActivityForResult(intent, INTENT_SIGN);
        });
        relSex.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AlterActivity.class);
            intent.putExtra("title", "性别");
            intent.putExtra("hint", "选择自己的性别");
            intent.putExtra("key", "sex");
            startActivityForResult(intent, INTENT_SEX);
        });
        // The QR code and address screens return nothing to this activity, so they are started
        // without a request code.
        relQrCode.setOnClickListener(view -> {
            startActivity(MyQrCode.class, false);
        });
        relAddress.setOnClickListener(view -> {
            startActivity(MyAddressManagerActivity.class, false);
        });
    }

    /**
     * Each request code must stay distinct, because the switch in onActivityResult matches on it.
     */
    public static final int INTENT_NICK = 1001;
    public static final int INTENT_SIGN = 1002;
    public static final int INTENT_SEX = 1003;
    public static final int INTENT_USERNAME = 1004;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results fall through, and the labels keep their current text.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case INTENT_NICK:
                    // The new value is read from the singleton; the data Intent is ignored, so it
                    // may be null here.
                    tvNickName.setText(Userinfo.getInstence().getUserNickName());
                    break;
                case INTENT_SIGN:
                    tvSign.setText(Userinfo.getInstence().getUser().getSignature());
                    break;
                case INTENT_SEX:
                    tvSex.setText(Userinfo.getInstence().getUser().getSex() == 1 ? "男" : "女");
                    break;
                case INTENT_USERNAME:
                    tvTel.setText(Userinfo.getInstence().getUserName());
                    break;
                // Request codes from elsewhere, such as RxPicker, are ignored.
                default:
                    break;
            }
        }
    }
}
