/*
 * Shows one tappable text chip per key of a map of spec entries and marks which chips match the
 * current size and color choice. Each entry's inner map holds, under keys built from the outer
 * key, a list of GuigeBean colors and a list of size strings; the chip text is the first color's
 * value. Rows follow a keys list rebuilt from the map's key set, so with a HashMap their order is
 * unspecified. setSelect stores the choices, and a click passes the entry's color list, size list
 * and position to the registered listener.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.GoodsLsDetailsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuigeColorAdapter extends RecyclerView.Adapter<GuigeColorAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference from the constructor; setNewData clears and refills this same map.
     */
    private Map<String, Map<String, Object>> map;
    /**
     * Position-to-key index; kept in step with map so getItemCount, which uses map.size(), and
     * keys.get(position) agree.
     */
    private List<String> keys;
    /**
     * Current choices; null means nothing is chosen for that dimension.
     */
    private String sizeSelect, colorSelect;

    public GuigeColorAdapter(Context context) {
        this(context, new HashMap<String, Map<String, Object>>());
    }

    /**
     * Rebuilds keys from the refilled map so the index matches the new entries before the redraw.
     */
    public void setNewData(Map<String, Map<String, Object>> map) {
        this.map.clear();
        keys.clear();
        this.map.putAll(map);
        for (String key : this.map.keySet()) {
            keys.add(key);
        }
        notifyDataSetChanged();
    }

    public GuigeColorAdapter(Context mContext, Map<String, Map<String, Object>> map) {
        this.mContext = mContext;
        this.map = map;
        keys = new ArrayList<>();
        for (String key : map.keySet()) {
            keys.add(key);
        }
    }

    /**
     * Does not notify; the caller must refresh the adapter for backgrounds to change.
     */
    public void setSelect(String sizeSelect, String colorSelect) {
        this.sizeSelect = sizeSelect;
        this.colorSelect = colorSelect;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_onlytext, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TextView tv = holder.tv;
        // For key "A" the lists are read from "listAcolor" and "listAsize". The color list needs
        // at least one element, since its first value is both the chip text and the match target.
        Map<String, Object> map = this.map.get(keys.get(position));
        final List<GoodsLsDetailsBean.ResBean.GuigeBean> colorList =
                (List<GoodsLsDetailsBean.ResBean.GuigeBean>) map.get("list" + keys.get(position) + "color");
        final List<String> sizeList = (List<String>) map.get("list" + keys.get(position) + "size");
        // With no size chosen, or with a chosen size found in this entry's size list, the chip is
        // drawn selected only if colorSelect equals its first color value, and plain otherwise. A
        // chosen size missing from the list gives solid gray: sizeSelect "M" with sizeList [S, L]
        // is gray whatever the color.
        if (sizeSelect == null) {
            if (colorSelect == null) {
                tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_dp5);
            } else {
                if (colorSelect.equals(colorList.get(0).getValue())) {
                    tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_select_dp5);
                } else {
                    tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_dp5);
                }
            }
        } else {
            if (sizeList.contains(sizeSelect)) {
                if (colorSelect == null) {
                    tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_dp5);
                } else {
                    if (colorSelect.equals(colorList.get(0).getValue())) {
                        tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_select_dp5);
                    } else {
                        tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_dp5);
                    }
                }
            } else {
                tv.setBackgroundResource(R.drawable.shape_circle_solid_gray_dp5);
            }
        }
        tv.setText(colorList.get(0).getValue());
        // Reports the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(colorList, sizeList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return map.size();
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    private MyOnItemClickListener listener;

    public interface MyOnItemClickListener {
        void onItemClick(List<GoodsLsDetailsBean.ResBean.GuigeBean> colorList, List<String> sizeList, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
