/*
 * Submits a product review for an order. The public submit checks that both star ratings are
 * nonzero. If pictures are given, it uploads them as one multipart form through ImageUpModel and,
 * on code 200, passes the returned image names to the varargs overload; with no pictures it calls
 * that overload directly. The overload builds the form map, posts it through the model and, on
 * success, posts two OrderRefreshBus events before notifying the view. The loading indicator
 * covers only the review post, not the upload.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.ImagesBean;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.CEvaluate;
import com.dralero.ds_shop.mvp.model.ImageUpModel;
import com.dralero.ds_shop.mvp.model.MEvaluateImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PEvaluateImpl extends BasePresenter<CEvaluate.IVEvaluate, MEvaluateImpl> implements CEvaluate.IPEvaluate {

    public PEvaluateImpl(Context context, CEvaluate.IVEvaluate view) {
        super(context, view, new MEvaluateImpl());
    }

    @Override
    public void submit(int order_id, int gid, int type, String content, List<File> listPic, float fwtd, float mspj) {
        // A rating of exactly 0 stops submission with a prompt. The item rating is checked before
        // the service rating, so when both are 0 only the first prompt appears.
        if (mspj == 0){
            mView.toastShort("请给宝贝评价！！");
            return;
        }
        if (fwtd == 0){
            mView.toastShort("请给服务评价！！");
            return;
        }
        // A null or empty list skips the upload and goes straight to the overload.
        if (listPic != null && listPic.size() > 0) {
            ImageUpModel imageUpModel = new ImageUpModel();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < listPic.size(); i++) {
                File file = listPic.get(i);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                // Field names are indexed by position, so three files give pic[0], pic[1] and
                // pic[2], each carrying the file's own name.
                builder.addFormDataPart("pic[" + i + "]", file.getName(), requestBody);
            }
            RequestBody requestBody = builder.build();
            imageUpModel.imageUPDATAS(requestBody, new RxObservable<ImagesBean>() {
                @Override
                public void onSuccess(ImagesBean imagesBean) {
                    Log.e("ss",imagesBean.toString());
                    // Only code 200 continues. The returned list is turned into an array of its
                    // exact size and becomes the overload's varargs, where its entries fill the
                    // image keys.
                    if (200 == imagesBean.getCode()) {
                        submit(order_id, gid, type, content,  fwtd,  mspj, imagesBean.getRes().toArray(new String[imagesBean.getRes().size()]));
                    } else {
                        mView.toastShort(imagesBean.getMsg());
                    }
                }

                @Override
                public void onFail(String message) {
                    mView.toastShort(message);
                }
            });
        } else {
            // Calling with no varargs passes an empty array rather than null, so no image key is
            // added.
            submit(order_id, gid, type, content, fwtd, mspj);
        }
    }

    /**
     * Sends the review form. Every numeric argument is turned into a string, and floats keep their
     * decimal form, so a rating of 4 goes out as "4.0". The uid comes from the user singleton.
     */
    public void submit(int order_id, int gid, int type, String content, float fwtd, float mspj,String... videos) {
        mView.showLoading();
        Map<String, String> maps = new HashMap<>();
        maps.put("uid",String.valueOf(Userinfo.getInstence().getUserId()));
        maps.put("order_id",String.valueOf( order_id));
        maps.put("gid",String.valueOf( gid));
        maps.put("type",String.valueOf( type));
        maps.put("fwtd",String.valueOf( fwtd));
        maps.put("mspj",String.valueOf( mspj));
        if (content != null && !TextUtils.isEmpty(content))maps.put("content",content);
        // An array of length 1 fills pj_img, and length 2 fills pj_img and pj_img2. Any other
        // length adds neither key.
        if (videos != null) {
            if (videos.length == 1) {
                maps.put("pj_img", videos[0]);
            } else if (videos.length == 2) {
                maps.put("pj_img", videos[0]);
                maps.put("pj_img2", videos[1]);
            }
        }
        mModel.goodsPj(maps, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean successBean) {
                mView.hideLoading();
                if (200 == successBean.getCode()) {
                    // Both events go to the default EventBus, so any registered OrderRefreshBus
                    // subscriber learns of the review. The view callback runs after both are
                    // posted.
                    EventBus.getDefault().post(new OrderRefreshBus("pingjia"));
                    EventBus.getDefault().post(new OrderRefreshBus("orderok"));
                    mView.submitSucess();
                } else {
                    mView.toastShort(successBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }
}
