/*
 * Orders resource items with pinned ones first and then by atime, largest first, returning only
 * -1, 0 or 1.
 */
package com.dralero.ds_shop.utils.comparator;

import com.dralero.ds_shop.mvp.bean.MainOneListBean;

import java.util.Comparator;

public class MainOneResComparator implements Comparator<MainOneListBean.ResBean> {

    @Override
    public int compare(MainOneListBean.ResBean o1, MainOneListBean.ResBean o2) {
        boolean isTopA = o1.isTop();
        boolean isTopB = o2.isTop();
        // Exactly one pinned item wins outright. Equal pin states are decided by the atime
        // difference below.
        if (isTopB && !isTopA)
            return 1;
        else if (isTopA && !isTopB)
            return -1;
        // 降序排列
        int result;
        long i = o2.getAtime() - o1.getAtime();
        if (i == 0)
            result = 0;
        else if (i > 0)
            result = 1;
        else
            result = -1;
        return result;
    }
}
