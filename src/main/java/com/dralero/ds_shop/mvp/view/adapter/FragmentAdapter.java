package com.dralero.ds_shop.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dralero.ds_shop.mvp.view.fragment.MainFourFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainOneFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainThreeFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainTwoFragment;

public class FragmentAdapter extends FragmentPagerAdapter{
    private MainOneFragment marketFragment;
    private MainTwoFragment newsFragment;
    private MainThreeFragment stockFragment;
    private MainFourFragment myselfFragment;

    /**
     * All four fragments are created up front. After a state restore, FragmentPagerAdapter reuses
     * the fragments held by the FragmentManager, not these fields.
     */
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        marketFragment = MainOneFragment.newInstance();
        newsFragment = MainTwoFragment.newInstance();
        stockFragment = MainThreeFragment.newInstance();
        myselfFragment = MainFourFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return marketFragment;
            case 1:
                return newsFragment;
            case 2:
                return stockFragment;
            case 3:
                return myselfFragment;
        }
        // Any position outside 0–3 gets null. The count below must match the cases.
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
