/*
 * Shows the cart grouped by shop: each group row gets its shop name and a nested vertical list of
 * its entries, bound by a new ShoppingCartItemAdapter. The listener given to the constructor is
 * passed to every nested adapter, so checkbox and quantity changes from all groups reach the same
 * callbacks.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.CartListBean;

/*
 * 购物车适配器
 * */
public class ShoppingCartAdapter extends BaseQuickAdapter<CartListBean.ResBean, BaseViewHolder> {
    private ShoppingCartItemAdapter.ShoppingCartListener listener;

    public ShoppingCartAdapter(ShoppingCartItemAdapter.ShoppingCartListener listener) {
        super(R.layout.item_recyclerview_shoppingcart);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListBean.ResBean item) {
        helper.setText(R.id.tvShopName, item.getShop_name());
        RecyclerView recyclerViewItem = helper.getView(R.id.recyclerView);
        // A new nested adapter and layout manager are made on every bind, so a reused group row
        // always lists the entries of its current group.
        ShoppingCartItemAdapter adapter = new ShoppingCartItemAdapter(item.getData(), listener);
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewItem.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerViewItem.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {

        });
    }


}
