/*
 * Lists shelf categories and puts a tick icon on the selected row; tapping a row stores its index
 * and redraws the list. getSelectItem returns the selected category, or a new empty one when the
 * index is past the data. getHeaderView inflates the same row layout as a prompt header.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.utils.AppUtils;

public class ShelfAdapter extends BaseQuickAdapter<HjAllListBean.ResBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Index into getData() of the selected category. It starts at 0, so the first category counts
     * as selected before any tap.
     */
    private int select;

    public ShelfAdapter() {
        super(R.layout.item_recyclerview_shelf);
        setOnItemClickListener(this);
    }

    public HjAllListBean.ResBean getSelectItem() {
        if (select < getData().size()) {
            return getData().get(select);
        }
        return new HjAllListBean.ResBean();
    }

    @Override
    protected void convert(BaseViewHolder helper, HjAllListBean.ResBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getTitle());
        // Adapter positions count a header row while select is a data index, so one is subtracted.
        // This lines up only when exactly one header precedes the data.
        if (select == (helper.getAdapterPosition() - 1)) {
            Drawable drawable = AppUtils.getDrawable(R.mipmap.icon_duihao);
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Redraws every row so the old tick is cleared and the new one drawn.
        select = position;
        notifyDataSetChanged();
    }

    /**
     * The header reuses the row layout with tvSh hidden, a prompt text in the app colour, and no
     * tick.
     */
    public View getHeaderView(Context mContext) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_shelf, null);
        TextView tv = inflate.findViewById(R.id.tv);
        TextView tvSh = inflate.findViewById(R.id.tvSh);
        tvSh.setVisibility(View.GONE);
        tv.setText("选择您要新增的货架类别");
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        tv.setCompoundDrawables(null, null, null, null);
        return inflate;
    }


}
