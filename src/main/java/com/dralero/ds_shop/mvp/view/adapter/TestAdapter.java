/*
 * Binds String items to the item_member row layout without setting any view, so each row shows the
 * layout as inflated.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;

public class TestAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public TestAdapter() {
        super(R.layout.item_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
