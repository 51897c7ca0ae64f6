/*
 * Validates the real-name authentication form, builds a multipart request with the user's id,
 * name, phone, ID number and both ID-card photos, and hands it to the model. The view shows a
 * loading indicator while the request runs. It then shows a toast with the server or error
 * message. A reply code of 200 also posts a UserInfoBus event so subscribers can refresh user
 * data, then calls sucess; any other outcome calls fails.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.RealNameAuthenticationBean;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.contract.CRealNameAuthentication;
import com.dralero.ds_shop.mvp.model.MRealNameAuthenticationImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PRealNameAuthenticationImpl extends BasePresenter<CRealNameAuthentication.IVRealNameAuthentication, MRealNameAuthenticationImpl> implements CRealNameAuthentication.IPRealNameAuthentication {

    private String sfz_z;
    private String sfz_f;

    public PRealNameAuthenticationImpl(Context context, CRealNameAuthentication.IVRealNameAuthentication iView) {
        super(context, iView, new MRealNameAuthenticationImpl());
    }

    @Override
    public void relName(String name, String phone, File sfz_zImg, File sfz_fImg, String number) {
        if (name == null || TextUtils.isEmpty(name)) {
            mView.toastShort("姓名不能为空！！");
            return;
        }
        if (phone == null || TextUtils.isEmpty(phone)) {
            mView.toastShort("电话不能为空！！");
            return;
        }
        if (number == null || TextUtils.isEmpty(number)) {
            mView.toastShort("身份证号不能为空！！");
            return;
        }
        if (number.length() != 18) {
            mView.toastShort("请输入正确的身份证号！！");
            return;
        }
        if (sfz_zImg == null) {
            mView.toastShort("请上传身份证正面图片！！");
            return;
        }
        if (sfz_fImg == null) {
            mView.toastShort("请上传身份证反面图片！！");
            return;
        }
        // Loading is shown only after validation passes, and both callbacks below hide it again.
        mView.showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        builder.addFormDataPart("username", name);
        builder.addFormDataPart("mobile", phone);
        builder.addFormDataPart("sfz_num", number);
        // Each photo goes in as its own form part, with its file name and a generic image media
        // type; the back side is added before the front.
        builder.addFormDataPart("sfz_f", sfz_fImg.getName(), RequestBody.create(MediaType.parse("image/*"), sfz_fImg));
        builder.addFormDataPart("sfz_z", sfz_zImg.getName(), RequestBody.create(MediaType.parse("image/*"), sfz_zImg));
        mModel.applyFwz(builder.build(), new RxObservable<RealNameAuthenticationBean>() {
            @Override
            public void onSuccess(RealNameAuthenticationBean realNameAuthenticationBean) {
                mView.hideLoading();
                mView.toastShort(realNameAuthenticationBean.getMsg());
                // The server message is toasted before the code is checked, so it appears on both
                // success and rejection.
                if (200 == realNameAuthenticationBean.getCode()) {
                    EventBus.getDefault().post(new UserInfoBus());
                    mView.sucess(realNameAuthenticationBean);
                } else {
                    mView.fails();
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
                mView.fails();
            }
        });
    }
}
