/*
 * Sorts conversation beans newest first by their time value, turning the long difference into -1,
 * 0 or 1 rather than casting it to int.
 */
package com.dralero.ds_shop.utils.comparator;

import com.dralero.ds_shop.mvp.bean.MainOneConversationBean;

import java.util.Comparator;

public class MainOneComparator implements Comparator<MainOneConversationBean> {

    @Override
    public int compare(MainOneConversationBean o1, MainOneConversationBean o2) {
        // 降序排列
        int result;
        // o1 is subtracted from o2 to reverse the order; e.g. times 100 and 300 give 200 > 0, so
        // o1 sorts after o2.
        long i = o2.getTime() - o1.getTime();
        if (i == 0)
            result = 0;
        else if (i > 0)
            result = 1;
        else
            result = -1;
        return result;
    }
}
