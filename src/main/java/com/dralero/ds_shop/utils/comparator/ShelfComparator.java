/*
 * Sorts shelf table beans by id, smallest first, by subtracting the two ids.
 */
package com.dralero.ds_shop.utils.comparator;

import com.dralero.ds_shop.mvp.view.adapter.FgTableBean;

import java.util.Comparator;

public class ShelfComparator implements Comparator<FgTableBean> {

    @Override
    public int compare(FgTableBean o1, FgTableBean o2) {
        return o1.getId() - o2.getId();
    }
}
