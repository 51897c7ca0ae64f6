/*
 * Backs a paged list screen and a separate top section. refresh resets the shared page counter to
 * 1, asks the model for the first page and then starts the sjTop request, so the two replies
 * arrive independently. loadMore moves the counter forward before it requests the next page and
 * moves it back if that request does not succeed. Each reply goes to the view only when its code
 * is 200; any other code becomes a short toast or an error callback. Coordinates of exactly 0,0
 * bring up a notice first, but the request is still sent with those values.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.mvp.contract.CMainTwo;
import com.dralero.ds_shop.mvp.model.MMainTwoImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;
import com.dralero.ds_shop.widget.dialogfragment.CommonDialog;
import com.dralero.ds_shop.widget.dialogfragment.ViewHolder;

public class PMainTwoImpl extends BasePresenter<CMainTwo.IVMainTwo, MMainTwoImpl> implements CMainTwo.IPMainTwo {
    public PMainTwoImpl(Context mContext, CMainTwo.IVMainTwo mView) {
        super(mContext, mView, new MMainTwoImpl());
    }

    /**
     * Next page to request. refresh sets it to 1 and each loadMore raises it by one before
     * sending, so refresh followed by two loadMore calls requests pages 1, 2 and 3.
     */
    private int page = 1;

    @Override
    public void refresh(double longitude, double latitude) {
        // Both values being zero counts as having no location. The permission dialog is only
        // informational: the code below still runs and sends 0,0 to the model.
        if (longitude == 0 && latitude == 0) {
            DialogUtils.showDialog(((AppCompatActivity) mContext).getSupportFragmentManager(), R.layout.dialog_permisstion_address, new CommonDialog.ViewConvertListener() {
                @Override
                public void convertView(ViewHolder viewHolder, BaseDialog baseDialog) {
                    viewHolder.getView(R.id.ivClose).setOnClickListener(v -> baseDialog.dismiss());
                }
            });
        }
        // Resetting here means the next loadMore requests page 2, whatever pages were loaded
        // before.
        page = 1;
        // The user id comes from the Userinfo singleton and is sent as a string.
        mModel.findList(String.valueOf(Userinfo.getInstence().getUserId()), page, longitude, latitude, new RxObservable<FindListBean>() {
            @Override
            public void onSuccess(FindListBean findListBean) {
                mView.hideLoading();
                // In this reply the code is an int and is compared with 200; any other code only
                // shows the reply's message.
                if (200 == findListBean.getCode()) {
                    mView.refreshSucess(findListBean);
                } else {
                    mView.toastShort(findListBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.toastShort(e);
            }
        });
        // Called right after the list request is started, not from its callback, so the top
        // section loads whether or not the list request succeeds.
        sjTop();
    }

    @Override
    public void loadMore(double longitude, double latitude) {
        // Here the notice is a timed toast dialog whose timesup callback does nothing; as in
        // refresh, the request below still goes out.
        if (longitude == 0 && latitude == 0) {
            DialogUtils.showLongToastDialog(((AppCompatActivity) mContext).getSupportFragmentManager(), "暂未获取到您的位置信息，暂时使用默认位置，可点击左上角位置按钮选择指定位置..", new DialogUtils.ToastDialogListener() {
                @Override
                public void timesup() {

                }
            });
        }
        // Later pages are appended through loadMoreSucess.
        final int requestPage = ++page;
        mModel.findList(String.valueOf(Userinfo.getInstence().getUserId()), requestPage, longitude, latitude, new RxObservable<FindListBean>() {
            @Override
            public void onSuccess(FindListBean findListBean) {
                mView.hideLoading();
                if (200 == findListBean.getCode()) {
                    mView.loadMoreSucess(findListBean);
                } else {
                    // Roll back only if no later loadMore has raised the counter since. Example:
                    // page is 2 and this request was for 2, so a failure sets page back to 1 and
                    // the next loadMore asks for 2 again.
                    if (page == requestPage) page--;
                    mView.toastShort(findListBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                if (page == requestPage) page--;
                mView.hideLoading();
                mView.toastShort(e);
            }
        });
    }

    @Override
    public void sjTop() {
        mModel.sjTop(new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The reply is read as raw JSON, with "code" as an int.
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    JsonElement res = jsonObject.get("res");
                    // A 200 reply whose "res" is absent or not an array produces no view callback
                    // at all, neither success nor error.
                    if (res != null && res.isJsonArray()) {
                        mView.sjTopSucess(res.getAsJsonArray());
                    }
                } else {
                    mView.sjTopError();
                }
            }

            @Override
            public void onFail(String e) {
                // A transport failure both shows the message and reports sjTopError; a non-200
                // reply only reports sjTopError.
                mView.toastShort(e);
                mView.sjTopError();
            }
        });
    }

    /**
     * Adds nothing to the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
