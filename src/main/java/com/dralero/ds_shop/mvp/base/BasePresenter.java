package com.dralero.ds_shop.mvp.base;

import android.content.Context;

/**
 * Base of the P*Impl presenters: holds the context, the view and the model, and releases the
 * model's subscriptions in onDestroy.
 */
public class BasePresenter<V extends IBaseView, M extends BaseModel> implements IBasePresenter {
    protected Context mContext;
    protected V mView;
    protected M mModel;

    public BasePresenter(Context context, V view, M model) {
        this.mContext = context;
        this.mView = view;
        this.mModel = model;
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
