/*
 * Shows a QR card screen in one of two modes, chosen by the "type" intent extra. For
 * "GroupDetailsActivity" it shows the group image and name and the QR image passed as "qrImg". For
 * any other value, including a missing extra, it shows the signed-in user's avatar, nickname,
 * phone and QR code from the Userinfo singleton. init reads the extras into type and qrImg and
 * sets up the toolbar, and initView fills the views from them. The tvSeek menu opens a bottom
 * sheet that saves whichever QR image the current mode shows.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.imageutil.ImageSaveUtils;

public class MyQrCode extends BasicActivity {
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
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    /**
     * Mode key read from the intent; an absent extra gives "", which selects the personal-card
     * branch wherever it is tested.
     */
    private String type;
    private String qrImg;

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // Both extras default to "" rather than null, so the equals tests below never see null,
        // and a missing bundle simply means personal mode.
        qrImg = getIntent().getExtras() != null ? getIntent().getExtras().getString("qrImg", "") : "";
        type = getIntent().getExtras() != null ? getIntent().getExtras().getString("type", "") : "";
        tvTitle.setText("二维码名片");
        tvSeek.setBackgroundResource(R.mipmap.icon_topsetting);
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initView() {
        // This branch runs only when type came from a non-null extras bundle, so the getExtras()
        // calls inside it need no null check. tvCode is not set here and keeps its layout text.
        if ("GroupDetailsActivity".equals(type)) {
            GlideUtils.setBackgroudCircular(ivAvatar, getIntent().getExtras().getString("groupimg", ""), 5);
            tvNick.setText("群名称：" + getIntent().getExtras().getString("groupname", ""));
            GlideUtils.setBackgroud(ivQrCode, qrImg, R.color.colorWhite);
            tvDesc.setText("扫一扫上面二维码图案，加群");
        } else {
            GlideUtils.setBackgroudCircular(ivAvatar, Userinfo.getInstence().getUserAvatar(), 5);
            tvNick.setText("昵称：" + Userinfo.getInstence().getUserNickName());
            tvCode.setText("账号：" + Userinfo.getInstence().getUser().getPhone());
            GlideUtils.setBackgroud(ivQrCode, Userinfo.getInstence().getUser().getQr_code(), R.color.colorWhite);
            tvDesc.setText("扫一扫上面二维码图案，查看个人信息");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_qr_code;
    }

    @OnClick({R.id.tvSeek, R.id.tvNick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSeek:
                // Reuses the shared dialog_bottom sheet and relabels its tvExit row for this
                // screen: it saves the card's QR image to storage.
                DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom, dialog -> {
                    TextView tvExit = dialog.findViewById(R.id.tvExit);
                    tvExit.setText("保存图片");
                    tvExit.setOnClickListener(view2 -> {
                        dialog.dismiss();
                        // Picks the same source the current mode showed in initView, so the saved
                        // file matches the image on screen. The toast comes only from
                        // ImageSaveUtils's success callback.
                        String url = "GroupDetailsActivity".equals(type) ? qrImg : Userinfo.getInstence().getUser().getQr_code();
                        ImageSaveUtils.saveImage(url, path -> toastShort("保存成功"));
                    });
                    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(view2 -> dialog.dismiss());
                });
                break;
        }
    }
}
