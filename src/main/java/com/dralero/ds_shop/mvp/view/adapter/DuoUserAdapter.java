/*
 * Base RecyclerView adapter that inflates one layout for every row and passes binding to the
 * subclass's convert, along with the row position and item. It owns a list of items (the caller's
 * list when one is given, otherwise a new one), and its mutators change that list and then notify
 * RecyclerView. Click and long-click callbacks are attached to each row's root view at bind time
 * and report the adapter, view and position. The nested ViewHolder caches child views by id, so
 * repeated lookups skip findViewById.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class DuoUserAdapter<T> extends RecyclerView.Adapter<DuoUserAdapter.ViewHolder> {


    protected Context mContext;
    private int layoutResId;
    private List<T> list;

    public DuoUserAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.list = new ArrayList<>();
    }

    /**
     * A non-null list is kept as is, not copied, so the caller and the adapter share it; null
     * gives a new empty list.
     */
    public DuoUserAdapter(Context context, int layoutResId, @Nullable List<T> data) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.list = data == null ? new ArrayList<>() : data;
    }

    /**
     * Returns null instead of throwing past the end: with 3 items, position 2 passes 3 >= 3 and
     * returns the last item, while position 3 fails 3 >= 4 and returns null. A negative position
     * still reaches list.get and throws.
     */
    public T getItem(int position) {
        if (list.size() >= position + 1) {
            return list.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return list;
    }

    /**
     * Refills the held list in place. If data is that same list, for example getData(), clear
     * empties it first and nothing is added back.
     */
    public void setNewData(@Nullable List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the changed row; position must lie within the list or set throws.
     */
    public void setData(int position, T data) {
        list.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * Rebinds every row after removing, which also refreshes the positions captured by the click
     * lambdas.
     */
    public void remove(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        getData().clear();
        notifyDataSetChanged();
    }

    /* Item点击事件 */
    public interface ItemClickListener {
        void onItemClick(DuoUserAdapter adapter, View view, int position);
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /* Item长按事件 */
    public interface LongItemClickListener {
        boolean onLongItemClick(DuoUserAdapter adapter, View view, int position);
    }

    private LongItemClickListener longItemClickListener;

    public void setOnItemLongClickListener(LongItemClickListener listener) {
        longItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, position, list.get(position));
        // The position is captured when the row is bound, while the listener field is read at
        // click time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(DuoUserAdapter.this, v, position);
            }
        });
        // Returns false when no long-click listener is set, leaving the long press unconsumed;
        // otherwise the listener's result decides.
        holder.itemView.setOnLongClickListener(v -> longItemClickListener != null && longItemClickListener.onLongItemClick(DuoUserAdapter.this, v, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Subclasses bind one row here; it runs before the click handlers are attached.
     */
    public abstract void convert(ViewHolder viewHolder, int position, T t);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view passed to the superclass constructor.
         */
        public final View itemView;
        private final SparseArray<View> views;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
            views = new SparseArray<>();
        }

        public ViewHolder setText(@IdRes int resId, CharSequence text) {
            TextView textView = getView(resId);
            textView.setText(text);
            return this;
        }

        public ViewHolder setText(@IdRes int resId, @StringRes int textResId) {
            TextView textView = getView(resId);
            textView.setText(textResId);
            return this;
        }

        /**
         * Searches for each id once and caches the result; the unchecked cast means asking for the
         * wrong view type fails with ClassCastException in the caller. A missing id caches null,
         * so the next call searches again.
         */
        public <V extends View> V getView(@IdRes int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = itemView.findViewById(resId);
                views.append(resId, v);
            }
            return (V) v;
        }

    }
}
