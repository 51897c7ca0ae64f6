/*
 * Abstract base for fragments that implement IBaseView but have no presenter. onCreateView
 * inflates and binds the layout and calls initView only the first time, then returns the cached
 * root view. One loading dialog is shown through the child fragment manager and is dismissed by
 * hideLoading or onDestroy.
 */
package com.dralero.ds_shop.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dralero.ds_shop.utils.LogUtils;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;

public abstract class BasicFragment extends Fragment implements IBaseView {

    public Context mContext;
    private BaseDialog dialog;
    public abstract void initView();
    public View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    private boolean isVisibleToUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the root view cached, initView runs once per instance even when the view is
        // requested again.
        if (mRootView == null) {
            // Fails at once when the subclass gives no layout.
            if (getLayoutRes() == 0) {
                throw new RuntimeException("layoutResID==-1 have u create your layout?");
            }
            mRootView = LayoutInflater.from(mContext).inflate(getLayoutRes(), container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    public abstract int getLayoutRes();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            LogUtils.e(this.getClass().getSimpleName());
        }
    }

    @Override
    public void showLoading() {
        // At most one dialog: calls while one exists do nothing until hideLoading clears the
        // field.
        if (dialog == null) {
            dialog = DialogUtils.showLoading(getChildFragmentManager());
        }
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }


    @Override
    public void toastShort(String string) {
        ToastUtils.show(string);
    }

    @Override
    public void toastLong(String string) {
        ToastUtils.showLong(string);
    }


    public void startActivity(Class<?> startClass) {
        startActivity(new Intent(mContext, startClass));
    }


    public void startActivity(Class<?> startClass, Bundle bundle) {
        Intent intent = new Intent(mContext, startClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open when the fragment is destroyed.
        hideLoading();
    }

}
