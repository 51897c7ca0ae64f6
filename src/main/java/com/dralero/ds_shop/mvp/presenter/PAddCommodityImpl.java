/*
 * Publishes a commodity in two requests. imgUpData uploads the chosen image files as one multipart
 * form. On a 200 reply, addCommodity joins the returned URLs into a comma-separated carousel
 * string plus a first-image string, then picks an upload method by type. Each upload method builds
 * its form through isEmpty, which copies every RecyclerBean key and value and appends phone, type
 * and class_id. It then adds lunbo and img and posts the form to MAddCommodityImpl. The reply
 * JsonObject is parsed with Gson into a type-specific bean, where code 200 means success.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.AddCommodityFwBean;
import com.dralero.ds_shop.mvp.bean.AddCommodityHyBean;
import com.dralero.ds_shop.mvp.bean.AddCommodityJdBean;
import com.dralero.ds_shop.mvp.bean.AddCommoditySpBean;
import com.dralero.ds_shop.mvp.bean.ImagesBean;
import com.dralero.ds_shop.mvp.bean.TagBean;
import com.dralero.ds_shop.mvp.contract.CAddCommodity;
import com.dralero.ds_shop.mvp.model.ImageUpModel;
import com.dralero.ds_shop.mvp.model.MAddCommodityImpl;
import com.dralero.ds_shop.mvp.view.activity.AddCommodityActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PAddCommodityImpl extends BasePresenter<CAddCommodity.IVAddCommodity, MAddCommodityImpl>
        implements CAddCommodity.IPAddCommodity{
    
    /**
     * This value is sent as the form field "type". It is separate from the type parameter of
     * imgUpData and addCommodity, which only chooses the upload method.
     */
    private int type;
    /**
     * Sent unchanged as the "class_id" part of every commodity form.
     */
    private String class_id;
    
    public PAddCommodityImpl(Context context, CAddCommodity.IVAddCommodity iv, int type, String class_id) {
        super(context, iv, new MAddCommodityImpl());
        this.type = type;
        this.class_id = class_id;
    }
    
    @Override
    public void getTags(int pid) {
        // The TagBean goes to the view without a code check. A request failure only toasts.
        mModel.getTags(pid, new RxObservable<TagBean>() {
            @Override
            public void onSuccess(TagBean tagBean) {
                mView.getTagsSucess(tagBean);
            }
            @Override
            public void onFail(String msg) {
                mView.toastShort(msg);
            }
        });
    }
    
    @Override
    public void imgUpData(int type, List<AddCommodityActivity.RecyclerBean> addRecyler, List<File> objects) {
        ImageUpModel model = new ImageUpModel();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Only a null list is rejected here. The builder created above is simply discarded.
        if (objects == null) {
            mView.toastShort("请上传图片");
            return;
        }
        for (int i = 0; i < objects.size(); i++) {
            File file = objects.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("pic[" + i + "]", file.getName(), requestBody);
        }
        mView.showLoading();
        model.imageUPDATAS(builder.build(), new RxObservable<ImagesBean>() {
            
            @Override
            public void onSuccess(ImagesBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    // getRes supplies the uploaded image URLs. Loading is hidden first, and the
                    // chosen upload method shows it again for the second request.
                    addCommodity(type, addRecyler, bean.getRes());
                } else {
                    mView.toastShort(bean.getMsg());
                }
            }
            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }
    
    @Override
    public void addCommodity(int type, List<AddCommodityActivity.RecyclerBean> addRecyler, List<String> urls) {
        // With urls ["a", "b"], the loop builds "a,b,", the trim gives "a,b", and single is "a".
        // With an empty list both stay "", so the lunbo and img parts are later skipped.
        String carousel = "";
        String single = "";
        if (urls.size() > 0) {
            single = urls.get(0);
        }
        for (int i = 0; i < urls.size(); i++) {
            carousel = carousel + urls.get(i) + ",";
        }
        // The check holds whenever the loop appended at least one URL, so the trailing comma is
        // removed only then.
        if (carousel.contains(",")) {
            carousel = carousel.substring(0, carousel.length() - 1);
        }
        // Types 4 and 5 share the same upload. Any value other than 1 to 5 sends nothing and shows
        // no message.
        switch (type) {
            case 1:
                //服务类上传
                addCommodityFw(addRecyler, carousel, single);
                break;
            case 2:
                //商品类上传
                addCommoditySp(addRecyler, carousel, single);
                break;
            case 3:
                addCommodityHy(addRecyler, carousel, single);
                break;
            case 4:
            case 5:
                addCommodityJd(addRecyler, carousel, single);
                break;
        }
    }
    
    /**
     * 上传商品类商品
     */
    public void addCommoditySp(List<AddCommodityActivity.RecyclerBean> addRecyler, String carousel, String single) {
        // A null builder means isEmpty has already shown the missing-data toast.
        MultipartBody.Builder builder = isEmpty(addRecyler);
        if (builder == null) {
            return;
        }
        if (!TextUtils.isEmpty(carousel)) {
            builder.addFormDataPart("lunbo", carousel);
        }
        if (!TextUtils.isEmpty(single)) {
            builder.addFormDataPart("img", single);
        }
        if (builder != null) {
            mView.showLoading();
            mModel.addCommodity(builder.build(), new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    mView.hideLoading();
                    // The JsonObject is converted back to text so Gson can map it onto the
                    // type-specific bean.
                    AddCommoditySpBean bean = new Gson().fromJson(jsonObject.toString(), AddCommoditySpBean.class);
                    if (200 == bean.getCode()) {
                        mView.addSucess();
                    } else {
                        mView.toastShort(bean.getMsg());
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
    
    /**
     * 上传服务类商品
     */
    public void addCommodityFw(List<AddCommodityActivity.RecyclerBean> addRecyler, String carousel, String single) {
        MultipartBody.Builder builder = isEmpty(addRecyler);
        if (builder == null) {
            return;
        }
        if (!TextUtils.isEmpty(carousel)) {
            builder.addFormDataPart("lunbo", carousel);
        }
        if (!TextUtils.isEmpty(single)) {
            builder.addFormDataPart("img", single);
        }
        if (builder != null) {
            mView.showLoading();
            mModel.addCommodity(builder.build(), new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    mView.hideLoading();
                    AddCommodityFwBean bean = new Gson().fromJson(jsonObject.toString(), AddCommodityFwBean.class);
                    if (200 == bean.getCode()) {
                        mView.addSucess();
                    } else {
                        mView.toastShort(bean.getMsg());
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
    
    /**
     * Same flow as addCommoditySp. Only AddCommodityHyBean, used to read the reply, differs.
     */
    public void addCommodityHy(List<AddCommodityActivity.RecyclerBean> addRecyler, String carousel, String single) {
        MultipartBody.Builder builder = isEmpty(addRecyler);
        if (builder == null) {
            return;
        }
        if (!TextUtils.isEmpty(carousel)) {
            builder.addFormDataPart("lunbo", carousel);
        }
        if (!TextUtils.isEmpty(single)) {
            builder.addFormDataPart("img", single);
        }
        if (builder != null) {
            mView.showLoading();
            mModel.addCommodity(builder.build(), new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    mView.hideLoading();
                    AddCommodityHyBean bean = new Gson().fromJson(jsonObject.toString(), AddCommodityHyBean.class);
                    if (200 == bean.getCode()) {
                        mView.addSucess();
                    } else {
                        mView.toastShort(bean.getMsg());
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
    
    /**
     * Used for both types 4 and 5. The flow matches the other upload methods, and the reply is
     * read as AddCommodityJdBean.
     */
    public void addCommodityJd(List<AddCommodityActivity.RecyclerBean> addRecyler, String carousel, String single) {
        MultipartBody.Builder builder = isEmpty(addRecyler);
        if (builder == null) {
            return;
        }
        if (!TextUtils.isEmpty(carousel)) {
            builder.addFormDataPart("lunbo", carousel);
        }
        if (!TextUtils.isEmpty(single)) {
            builder.addFormDataPart("img", single);
        }
        if (builder != null) {
            mView.showLoading();
            mModel.addCommodity(builder.build(), new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    mView.hideLoading();
                    AddCommodityJdBean bean = new Gson().fromJson(jsonObject.toString(), AddCommodityJdBean.class);
                    if (200 == bean.getCode()) {
                        mView.addSucess();
                    } else {
                        mView.toastShort(bean.getMsg());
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
    
    /**
     * Returns null after one toast at the first RecyclerBean with a null or empty value. Parts
     * added before that point are discarded. For example, [("name","x"), ("price","")] adds name,
     * then stops and returns null. An empty list still returns a form holding only phone, type and
     * class_id.
     */
    private MultipartBody.Builder isEmpty(List<AddCommodityActivity.RecyclerBean> allData) {
        boolean flag = true;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < allData.size(); i++) {
            AddCommodityActivity.RecyclerBean bean = allData.get(i);
            if (bean.getValue() == null || TextUtils.isEmpty(bean.getValue())) {
                flag = false;
                mView.toastShort("请填写完整资料！！");
                break;
            }
            builder.addFormDataPart(bean.getKey(), bean.getValue());
        }
        if (flag) {
            // The phone comes from the user object held by Userinfo when the form is built.
            builder.addFormDataPart("phone", Userinfo.getInstence().getUser().getPhone());
            builder.addFormDataPart("type", String.valueOf(type));
            builder.addFormDataPart("class_id", class_id);
            return builder;
        } else {
            return null;
        }
    }
}
