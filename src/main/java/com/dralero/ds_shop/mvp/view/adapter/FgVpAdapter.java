/*
 * Pager adapter whose pages and titles come from a list of FgTableBean: page n shows the fragment
 * and title held in entry n, and the page count is the list's size. The list is kept by reference,
 * not copied.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FgVpAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<FgTableBean<T>> mList;

    public FgVpAdapter(FragmentManager fm, List<FgTableBean<T>> mList) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getTitle();
    }
}
