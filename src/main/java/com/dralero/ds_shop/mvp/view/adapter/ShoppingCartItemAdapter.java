/*
 * Binds one cart entry per row to the section matching its type and fills that section with image,
 * name, price and struck-out original price. It also wires that section's checkbox icon and
 * quantity stepper. Both controls change the entry in place and then call ShoppingCartListener,
 * keeping the select-all state and the total in step.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.CartListBean;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.ModifiedView;

import java.util.List;

/*
 * 购物车列表适配器
 * */
public class ShoppingCartItemAdapter extends BaseQuickAdapter<CartListBean.ResBean.DataBean, BaseViewHolder> {
    /**
     * Shared with the parent adapter and called on every checkbox toggle and quantity change.
     */
    private ShoppingCartListener listener;//全选监听

    public ShoppingCartItemAdapter(@Nullable List<CartListBean.ResBean.DataBean> data, ShoppingCartListener listener) {
        super(R.layout.item_recyclerview_shoppingcart_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListBean.ResBean.DataBean item) {
        ConstraintLayout itemSp = helper.getView(R.id.itemSp);
        ConstraintLayout itemFw = helper.getView(R.id.itemFw);
        ConstraintLayout itemJd = helper.getView(R.id.itemJd);
        ConstraintLayout itemHy = helper.getView(R.id.itemHy);
        String img = item.getImg();
        String name = item.getName();
        String price = "￥" + item.getPrice();
        String union_price = "原价：" + item.getY_price();
        int numb = item.getNum();
        int type = item.getType();
        // Both stay null for types without a section, so the checkbox and stepper wiring below is
        // skipped for them.
        ImageView rbtn = null;
        ModifiedView stepper = null;
        switch (type) {
            case 5://酒店
                itemFw.setVisibility(View.GONE);
                itemSp.setVisibility(View.GONE);
                itemHy.setVisibility(View.GONE);
                itemJd.setVisibility(View.VISIBLE);
                rbtn = helper.getView(R.id.rbtnJd);
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivJdAvatar), img, 5);
                helper.setText(R.id.tvJdName, name);
                helper.setText(R.id.tvJdAddress, item.getJh_address());
                helper.setText(R.id.tvJdMoney, price);
                TextView tvUnMoney = helper.getView(R.id.tvJdUnMoney);
                // setFlags replaces the paint's flags with strike-through alone.
                tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoney.setText(union_price);
                stepper = helper.getView(R.id.mJdView);
                break;
            case 3://会议
                itemFw.setVisibility(View.GONE);
                itemSp.setVisibility(View.GONE);
                itemHy.setVisibility(View.VISIBLE);
                itemJd.setVisibility(View.GONE);
                rbtn = helper.getView(R.id.rbtnHy);
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivHyAvatar), img, 5);
                helper.setText(R.id.tvHyName, name);
                helper.setText(R.id.tvHyAddress, item.getJh_address());
                helper.setText(R.id.tvHyMoney, price);
                TextView tvUnMoneyHy = helper.getView(R.id.tvHyUnMoney);
                tvUnMoneyHy.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoneyHy.setText(union_price);
                stepper = helper.getView(R.id.mHyView);
                break;
            case 2://商品
                itemFw.setVisibility(View.GONE);
                itemSp.setVisibility(View.VISIBLE);
                itemHy.setVisibility(View.GONE);
                itemJd.setVisibility(View.GONE);
                rbtn = helper.getView(R.id.rbtnSp);
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivSpAvatar), img, 5);
                helper.setText(R.id.tvSpName, name);
                helper.setText(R.id.tvSpDesc, item.getSj_fwzz());
                helper.setText(R.id.tvSpMoney, price);
                TextView tvUnMoneySp = helper.getView(R.id.tvSpUnMoney);
                tvUnMoneySp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoneySp.setText(union_price);
                stepper = helper.getView(R.id.mSpView);
                break;
            case 1://服务
                itemFw.setVisibility(View.VISIBLE);
                itemSp.setVisibility(View.GONE);
                itemHy.setVisibility(View.GONE);
                itemJd.setVisibility(View.GONE);
                rbtn = helper.getView(R.id.rbtnFw);
                GlideUtils.setBackgroudCircular(helper.<ImageView>getView(R.id.ivFwAvatar), img, 5);
                helper.setText(R.id.tvName, name);
                helper.setText(R.id.tvFwMoney, price);
                TextView tvFwUnMoney = helper.getView(R.id.tvFwUnMoney);
                tvFwUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvFwUnMoney.setText(union_price);
                stepper = helper.getView(R.id.mFwview);
                break;
            default:
                itemFw.setVisibility(View.GONE);
                itemSp.setVisibility(View.GONE);
                itemHy.setVisibility(View.GONE);
                itemJd.setVisibility(View.GONE);
                break;
        }
        if (rbtn != null) {
            if (item.isCheck()) {
                rbtn.setBackgroundResource(R.drawable.icon_addressselect);
            } else {
                rbtn.setBackgroundResource(R.drawable.icon_addressunselect);
            }
            rbtn.setOnClickListener(view -> {
                // check is the state before the tap. Unchecking an entry also clears the
                // select-all box, while checking one does not touch it here.
                boolean check = item.isCheck();
                item.setCheck(check ? false : true);
                if (check) {
                    listener.cBoxSelectAll(false);
                }
                // Redraws this row so its icon matches the new state, then asks for the total to
                // be recomputed.
                notifyItemChanged(helper.getAdapterPosition());
                listener.refreshAllMoney();
            });
        }
        if (stepper != null) {
            // The stepper starts from the entry's count. Each change is written back to the entry
            // before totals are refreshed.
            stepper.setNumb(numb);
            stepper.setBtnListener((increase, numb1) -> {
                item.setNum(numb1);
                listener.refreshAllMoney();
                Log.e("numb", String.valueOf(item.getNum()));
            });
        }
    }

    /**
     * Callbacks from the rows: cBoxSelectAll is called with false when an entry is unchecked, and
     * refreshAllMoney after every toggle or count change.
     */
    public interface ShoppingCartListener {
        void cBoxSelectAll(boolean isCheck);

        void refreshAllMoney();
    }
}
