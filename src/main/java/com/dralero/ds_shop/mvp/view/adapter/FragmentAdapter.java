/*
 * Four-page pager whose fragments are created once, in the constructor, so getItem returns the
 * same instance for a given position each time it is asked. Positions 0 to 3 map to the four Main
 * fragments in order; any other position returns null, and getCount fixes the page count at 4 to
 * match.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dralero.ds_shop.mvp.view.fragment.MainFourFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainOneFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainThreeFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainTwoFragment;

public class FragmentAdapter extends FragmentPagerAdapter{
    private MainOneFragment messageFragment;
    private MainTwoFragment nearbyFragment;
    private MainThreeFragment shopFragment;
    private MainFourFragment myselfFragment;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        messageFragment = MainOneFragment.newInstance();
        nearbyFragment = MainTwoFragment.newInstance();
        shopFragment = MainThreeFragment.newInstance();
        myselfFragment = MainFourFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return messageFragment;
            case 1:
                return nearbyFragment;
            case 2:
                return shopFragment;
            case 3:
                return myselfFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
