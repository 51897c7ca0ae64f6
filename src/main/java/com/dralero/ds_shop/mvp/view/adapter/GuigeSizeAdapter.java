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
import java.util.Set;

public class GuigeSizeAdapter extends RecyclerView.Adapter<GuigeSizeAdapter.MyViewHolder> {
    private MyOnItemClickListener listener;//点击回调
    private Map<String, Map<String, Object>> map;
    private List<String> keys;
    private Context mContext;

    public GuigeSizeAdapter(Context mContext) {
        this(mContext, new HashMap<>());
    }

    /**
     * 更新数据
     * @param map
     */
    public void setNewData(Map<String, Map<String, Object>> map) {
        this.map.clear();
        keys.clear();
        this.map.putAll(map);
        Set<String> strings = this.map.keySet();
        for (String key : strings) {
            keys.add(key);
        }
        notifyDataSetChanged();
    }

    public GuigeSizeAdapter(Context mContext, Map<String, Map<String, Object>> map) {
        this.mContext = mContext;
        this.map = map;
        keys = new ArrayList<>();
        Set<String> strings = this.map.keySet();
        for (String key : strings) {
            keys.add(key);
        }
    }

    private String sizeSelect;//规格选择
    private String colorSelect;//颜色

    /**
     * 用于选中
     * @param sizeSelect
     * @param colorSelect
     */
    public void setSelect(String sizeSelect,String colorSelect) {
        this.sizeSelect = sizeSelect;
        this.colorSelect = colorSelect;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_onlytext, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final TextView tv = holder.tv;
        Map<String, Object> stringObjectMap = map.get(keys.get(position));
        List<GoodsLsDetailsBean.ResBean.GuigeBean> sizeList = (List<GoodsLsDetailsBean.ResBean.GuigeBean>) stringObjectMap.get("list" + keys.get(position) + "size");
        List<String> colorList = (List<String>) stringObjectMap.get("list" + keys.get(position) + "color");
        if(colorSelect!=null){
            if(colorList.contains(colorSelect)){
                if(sizeSelect!=null&&sizeSelect.equals(sizeList.get(0).getValue2())){
                    tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_select_dp5);
                }else {
                    tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_dp5);
                }
            }else {
                tv.setBackgroundResource(R.drawable.shape_circle_solid_gray_dp5);
            }
        }else {
            if(sizeSelect!=null&&sizeSelect.equals(sizeList.get(0).getValue2())){
                tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_select_dp5);
            }else {
                tv.setBackgroundResource(R.drawable.shape_circle_stroke_gray66_dp5);
            }
        }
        tv.setText(sizeList.get(0).getValue2());
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(sizeList,colorList, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return map.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    public void setOnItemClickListener(GuigeSizeAdapter.MyOnItemClickListener listener) {
        this.listener = listener;
    }

    public interface MyOnItemClickListener {
        void onItemClick(List<GoodsLsDetailsBean.ResBean.GuigeBean> sizeList, List<String> colorList, int position);//回调点击
    }
}
