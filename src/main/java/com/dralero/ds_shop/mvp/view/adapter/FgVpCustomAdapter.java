/*
 * Pages fragments from a list of FgTableBean exactly like FgVpAdapter but without overriding
 * getPageTitle, so pages get PagerAdapter's default null title.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FgVpCustomAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<FgTableBean<T>> mList;

    public FgVpCustomAdapter(FragmentManager fm, List<FgTableBean<T>> mList) {
        super(fm);
        this.mList = mList;
    }

    @Override
    public T getItem(int position) {
        return mList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
