/*
 * Displays the shop's QR card from data already held in the UserDpInfo singleton: avatar, shop
 * name, the fwzz text and the shop QR image, all filled once in onCreate.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.utils.glide.GlideUtils;

public class MyShopQrCode extends AppCompatActivity {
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
    @BindView(R.id.tvFwzz)
    TextView tvFwzz;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop_qr_code);
        // Binding must follow setContentView, because the lookups search the window's views.
        ButterKnife.bind(this);
        mContext = this;

        tvTitle.setText("店铺二维码");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        // Each call chains through getDpInfoBean().getRes(), so shop info must be loaded before
        // this screen opens.
        GlideUtils.setBackgroudCircular(ivAvatar, UserDpInfo.getInstence().getDpInfoBean().getRes().getImg(), 5);
        tvNick.setText(UserDpInfo.getInstence().getDpInfoBean().getRes().getShop_name());
        tvFwzz.setText(UserDpInfo.getInstence().getDpInfoBean().getRes().getFwzz());
        GlideUtils.setBackgroud(ivQrCode, UserDpInfo.getInstence().getDpInfoBean().getRes().getDp_qrcode(), R.color.colorWhite);

    }
}
