/*
 * Orders followed items with pinned ones first and then by latest activity, newest first. The time
 * is the conversation's received time when a conversation exists, otherwise atime multiplied by
 * 1000. The long difference is reduced to -1, 0 or 1.
 */
package com.dralero.ds_shop.utils.comparator;

import com.dralero.ds_shop.mvp.bean.MainOneListBean;

import java.util.Comparator;

public class MainOneGzComparator implements Comparator<MainOneListBean.GzBean> {

    @Override
    public int compare(MainOneListBean.GzBean o1, MainOneListBean.GzBean o2) {
        boolean isTopA = o1.isTop();
        boolean isTopB = o2.isTop();
        // When exactly one item is pinned, that one comes first. Two pinned or two unpinned items
        // fall through to the time comparison.
        if (isTopB && !isTopA)
            return 1;
        else if (isTopA && !isTopB)
            return -1;

        // 降序排列
        int result;
        long timeA = 0;
        long timeB = 0;
        // The 1000L factor forces long arithmetic; e.g. atime 5 becomes 5000 before it is compared
        // with a received time.
        if (o1.getConversation() != null)
            timeA = o1.getConversation().getReceivedTime();
        else timeA = o1.getAtime() * 1000L;
        if (o2.getConversation() != null)
            timeB = o2.getConversation().getReceivedTime();
        else timeB = o2.getAtime() * 1000L;
        long i = timeB - timeA;
        if (i == 0)
            result = 0;
        else if (i > 0)
            result = 1;
        else
            result = -1;
        return result;
    }
}
