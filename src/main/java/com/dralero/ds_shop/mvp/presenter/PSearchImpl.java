/*
 * Loads search tags and runs a location-aware search whose request shape depends on which filters
 * are filled in. search turns the optional keyword, range (fw) and tag into a parameter map, adds
 * the current longitude and latitude from LocationManager, and passes the map to the model. A 200
 * reply goes to searchSucess and any other code to isEmpty.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dralero.ds_shop.app.LocationManager;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.mvp.bean.SearchTagBean;
import com.dralero.ds_shop.mvp.contract.CSearch;
import com.dralero.ds_shop.mvp.model.MSearchImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;

public class PSearchImpl extends BasePresenter<CSearch.IVSearch, MSearchImpl> implements CSearch.IPSearch {
    public PSearchImpl(Context context, CSearch.IVSearch iView) {
        super(context, iView, new MSearchImpl());
    }

    @Override
    public void getTag() {
        // Tag-load failures and non-200 replies leave the view untouched.
        mModel.getTag(new RxObservable<SearchTagBean>() {
            @Override
            public void onSuccess(SearchTagBean searchTagBean) {
                if (200 == searchTagBean.getCode()) {
                    mView.getTagSucess(searchTagBean);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void search(String keyword, String fw, String tag) {
        Map<String, String> params = new HashMap<>();
//        搜全国 fw等于 不传
//        type 可能性  1 = 搜筛选 2=搜标签筛选 3=搜两个 4 = 都无
        if(fw!=null&&fw.equals("搜全国")){
            // The nationwide choice is treated as no range filter, so it falls through to type 2
            // or 4 below.
            fw = null;
        }
        boolean isFw = false;
        if (fw != null && !TextUtils.isEmpty(fw)) {
            isFw = true;
        }
        boolean isTag = false;
        if (tag != null && !TextUtils.isEmpty(tag)) {
            isTag = true;
        }
        boolean isKey = false;
        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            isKey = true;
        }
        // The keyword is independent of type and is added whenever it is non-empty. A keyword-only
        // search is therefore sent as type 4 with keywords set.
        if (isKey) {
            params.put("keywords", keyword);
        }
        // Type encodes which filters are present. For example, fw set and tag empty gives type 1
        // with only fw sent; both present give 3, tag alone gives 2, and neither gives 4.
        if (isFw && isTag) {
            params.put("type", "3");
            params.put("fw", String.valueOf(fw));
            params.put("tag", String.valueOf(tag));
        } else if (isFw) {
            params.put("type", "1");
            params.put("fw", String.valueOf(fw));
        } else if (isTag) {
            params.put("type", "2");
            params.put("tag", String.valueOf(tag));
        } else {
            params.put("type", "4");
        }
        params.put("lng", String.valueOf(LocationManager.getInstence().getLongitude()));
        params.put("lat", String.valueOf(LocationManager.getInstence().getLatitude()));
        mView.showLoading();
        mModel.searchFl(params, new RxObservable<FindListBean>() {
            @Override
            public void onSuccess(FindListBean findListBean) {
                mView.hideLoading();
                if (200 == findListBean.getCode()) {
                    mView.searchSucess(findListBean);
                } else {
                    mView.isEmpty();
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }
}
