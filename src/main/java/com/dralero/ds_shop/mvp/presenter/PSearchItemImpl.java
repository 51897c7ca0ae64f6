/*
 * Searches across all content from a text query and loads a full Hj list for the view. The
 * presenter registers itself on the default EventBus when built and unregisters in onDestroy.
 * SearchBus events run a search only while setVisiable(true) is in effect, so hidden instances
 * ignore them. Search replies arrive as a raw JsonObject, are checked for code 200, and only then
 * are mapped to SearchAllBean with Gson.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.mvp.bean.SearchAllBean;
import com.dralero.ds_shop.mvp.bus.SearchBus;
import com.dralero.ds_shop.mvp.contract.CSearchItem;
import com.dralero.ds_shop.mvp.model.MSearchItemImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PSearchItemImpl extends BasePresenter<CSearchItem.IVSearchItem, MSearchItemImpl> implements CSearchItem.IPSearchItem {

    /**
     * Starts false, so no bus-driven search runs until the owner marks this presenter visible.
     */
    private boolean isVisiable;

    public PSearchItemImpl(Context context, CSearchItem.IVSearchItem iView) {
        super(context, iView, new MSearchItemImpl());
        EventBus.getDefault().register(this);
    }


    public void setVisiable(boolean visiable) {
        isVisiable = visiable;
    }

    @Subscribe
    public void search(SearchBus searchBus) {
        if (isVisiable) {
            String content = searchBus.getSearchContent();
            // A null or empty query hides the results list instead of searching.
            if (content != null && !TextUtils.isEmpty(content)) {
                search(content);
            } else {
                mView.hideRecyclerView();
            }
        }
    }

    @Override
    public void search(String content) {
        mView.showLoading();
        mModel.searchAll(content, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                // The code and msg fields are read directly from the JSON; a non-200 reply toasts
                // msg instead of building a bean.
                if (200 == jsonObject.get("code").getAsInt()) {
                    SearchAllBean searchAllBean = new Gson().fromJson(jsonObject.toString(), SearchAllBean.class);
                    mView.searchSucess(searchAllBean);
                } else {
                    mView.toastShort(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void getHj() {
        // Unlike search, this request shows no loading indicator.
        mModel.getAllHjList(new RxObservable<HjAllListBean>() {
            @Override
            public void onSuccess(HjAllListBean hjAllListBean) {
                if (200 == hjAllListBean.getCode()) {
                    mView.getHjSucess(hjAllListBean);
                } else {
                    mView.toastShort(hjAllListBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.toastShort(msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference to this presenter, so SearchBus events stop
        // reaching it after destruction.
        EventBus.getDefault().unregister(this);
    }
}
