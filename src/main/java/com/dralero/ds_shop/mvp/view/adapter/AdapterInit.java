/*
 * Static helpers that wire a RecyclerView to a BaseQuickAdapter in one call: each sets the layout
 * manager, attaches the adapter, adds an item decoration and optionally a click listener, then
 * returns the adapter. Row binding is handed to one of the nested listener interfaces, so callers
 * supply only the per-row convert logic. Short overloads fill in missing arguments and forward to
 * a fuller one. The JsonElement and JsonObject helpers add a default gray divider when the
 * decoration is null; the generic helpers add it only when they receive no decoration at all. Each
 * call adds a new decoration, so running it twice on one RecyclerView stacks them.
 */
package com.dralero.ds_shop.mvp.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter初始化
 */
public class AdapterInit {

    /**
     * Resolves to the overload that takes a decoration and a listener, passing a null decoration,
     * so the default divider is added and no click listener is set.
     */
    public static BaseQuickAdapter<JsonElement, BaseViewHolder> initRecyclerAdapter(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, AdapterInitListener listener) {
        return initRecyclerAdapter(recyclerView, layoutId, layoutManager, null, listener);
    }

    /**
     * Passes a null decoration, so the default divider is used; the click listener is forwarded as
     * given.
     */
    public static BaseQuickAdapter<JsonElement, BaseViewHolder> initRecyclerAdapter(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, AdapterInitListener listener, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        return initRecyclerAdapter(recyclerView, layoutId, layoutManager, null, listener, onItemClickListener);
    }

    /**
     * Same as the full overload but with no click listener.
     */
    public static BaseQuickAdapter<JsonElement, BaseViewHolder> initRecyclerAdapter(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration, AdapterInitListener listener) {
        return initRecyclerAdapter(recyclerView, layoutId, layoutManager, itemDecoration, listener, null);
    }

    /**
     * Full JsonElement variant. No data list is passed to the adapter here, so items are supplied
     * later through the returned adapter.
     */
    public static BaseQuickAdapter<JsonElement, BaseViewHolder> initRecyclerAdapter(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration, AdapterInitListener listener, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        BaseQuickAdapter<JsonElement, BaseViewHolder> adapter = new BaseQuickAdapter<JsonElement, BaseViewHolder>(layoutId) {
            @Override
            protected void convert(BaseViewHolder helper, JsonElement item) {
                // A null listener is tolerated: convert then does nothing and each row keeps its
                // inflated layout.
                if(listener != null) {
                    listener.convert(helper, item);
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A null decoration means the default: a UniversalItemDecoration whose offsets come from
        // the ColorDecoration below.
        if(itemDecoration == null) {
            itemDecoration = new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    // A new ColorDecoration is built for every position queried, so every row gets
                    // the same colorGrayF2 decoration with a bottom value of 1dp converted to
                    // pixels.
                    ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                    decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                    return decoration;
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // With a null listener this helper sets no click listener on the adapter.
        if(onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return adapter;
    }


    /**
     * JsonObject counterpart; forwards a null decoration, so the default divider is added.
     */
    public static BaseQuickAdapter<JsonObject, BaseViewHolder> initRecyclerAdapterJsonObject(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, AdapterInitJsonObjectListener listener) {
        return initRecyclerAdapterJsonObject(recyclerView, layoutId, layoutManager, null, listener);
    }

    /**
     * Same wiring as the JsonElement variant but typed to JsonObject rows, and it takes no click
     * listener; callers that need clicks must set one on the returned adapter.
     */
    public static BaseQuickAdapter<JsonObject, BaseViewHolder> initRecyclerAdapterJsonObject(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration, AdapterInitJsonObjectListener listener) {
        BaseQuickAdapter<JsonObject, BaseViewHolder> adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(layoutId) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                if(listener != null) {
                    listener.convert(helper, item);
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Default divider, built the same way as in initRecyclerAdapter, when no decoration is
        // supplied.
        if(itemDecoration == null) {
            itemDecoration = new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                    decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                    return decoration;
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.addItemDecoration(itemDecoration);
        }
        return adapter;
    }

    /**
     * Supplies a new empty ArrayList and no click listener; with six arguments in this order the
     * call matches the varargs overload with zero decorations, so the default divider is added.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, AdapterInitListenerT<T> listener) {
        return initRecyclerAdapterT(recyclerView, layoutId, new ArrayList<>(), layoutManager, listener, null);
    }

    /**
     * Like the previous overload but with a click listener; it also ends in the varargs overload
     * with no decoration.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, AdapterInitListenerT<T> listener, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        return initRecyclerAdapterT(recyclerView, layoutId, new ArrayList<>(), layoutManager, listener, onItemClickListener);
    }

    /**
     * Uses the caller's list as the initial data, with no click listener and the default divider.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, List<T> list, AdapterInitListenerT<T> listener) {
        return initRecyclerAdapterT(recyclerView, layoutId, list, layoutManager, listener, null);
    }

    /**
     * Forwards to the varargs overload with the given decoration as its single element, so a null
     * here is passed on as that element and does not bring in the default divider.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, List<T> list, AdapterInitListenerT<T> listener, RecyclerView.ItemDecoration itemDecoration) {
        return initRecyclerAdapterT(recyclerView, layoutId, list, layoutManager, listener, null, itemDecoration);
    }

    /**
     * The parameters are ordered layout manager then list, but the call passes list then layout
     * manager, which matches the varargs overload with zero decorations rather than this method,
     * so the default divider is added.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, List<T> list, AdapterInitListenerT<T> listener, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        return initRecyclerAdapterT(recyclerView, layoutId, list, layoutManager, listener, onItemClickListener);
    }

    /**
     * New empty ArrayList plus the given listener and decoration, forwarded as a one-element
     * varargs array.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, AdapterInitListenerT<T> listener, BaseQuickAdapter.OnItemClickListener onItemClickListener, RecyclerView.ItemDecoration itemDecoration) {
        return initRecyclerAdapterT(recyclerView, layoutId, new ArrayList<>(), layoutManager, listener, onItemClickListener, itemDecoration);
    }

    /**
     * Swaps list and layout manager into the order of the varargs overload, with the decoration as
     * its single element.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId, RecyclerView.LayoutManager layoutManager, List<T> list, AdapterInitListenerT<T> listener, BaseQuickAdapter.OnItemClickListener onItemClickListener, RecyclerView.ItemDecoration itemDecoration) {
        return initRecyclerAdapterT(recyclerView, layoutId, list, layoutManager, listener, onItemClickListener, itemDecoration);
    }

    /**
     * Same wiring as the varargs overload but with no default divider: a decoration is added only
     * when one is passed, and null leaves the list without one from this helper.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterTWithoutDivider(RecyclerView recyclerView, int layoutId,
                                                                                List<T> list, RecyclerView.LayoutManager layoutManager, AdapterInitListenerT<T> listener,
                                                                                BaseQuickAdapter.OnItemClickListener onItemClickListener, RecyclerView.ItemDecoration itemDecoration) {
        // The caller's list is passed straight to BaseQuickAdapter as its data.
        BaseQuickAdapter<T, BaseViewHolder> adapter = new BaseQuickAdapter<T, BaseViewHolder>(layoutId, list) {

            @Override
            protected void convert(BaseViewHolder helper, T item) {
                if(listener != null) {
                    listener.convert(helper, item);
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if(itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        if(onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return adapter;
    }


    /**
     * Final overload for the generic helpers. Only the first varargs decoration is used and any
     * others are ignored.
     */
    public static <T> BaseQuickAdapter<T, BaseViewHolder> initRecyclerAdapterT(RecyclerView recyclerView, int layoutId,
                                                                               List<T> list, RecyclerView.LayoutManager layoutManager, AdapterInitListenerT<T> listener,
                                                                               BaseQuickAdapter.OnItemClickListener onItemClickListener, RecyclerView.ItemDecoration... itemDecoration) {
        BaseQuickAdapter<T, BaseViewHolder> adapter = new BaseQuickAdapter<T, BaseViewHolder>(layoutId, list) {

            @Override
            protected void convert(BaseViewHolder helper, T item) {
                if(listener != null) {
                    listener.convert(helper, item);
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Example: initRecyclerAdapterT(rv, id, lm, listener) arrives here with an empty array, so
        // the else branch adds the default divider; passing one decoration adds just that one.
        if(itemDecoration != null && itemDecoration.length > 0) {
            recyclerView.addItemDecoration(itemDecoration[0]);
        } else {
            UniversalItemDecoration decoration = new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                    decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                    return decoration;
                }
            };
            recyclerView.addItemDecoration(decoration);
        }

        if(onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return adapter;
    }

    /**
     * Row binder for the JsonElement helpers, called from the adapter's convert for each bound row
     * with that row's holder and item.
     */
    public interface AdapterInitListener {
        void convert(BaseViewHolder helper, JsonElement item);
    }

    /**
     * Row binder for initRecyclerAdapterJsonObject.
     */
    public interface AdapterInitJsonObjectListener {
        void convert(BaseViewHolder helper, JsonObject item);
    }

    /**
     * Row binder for the generic helpers, typed to the list element.
     */
    public interface AdapterInitListenerT<T> {
        void convert(BaseViewHolder helper, T item);
    }

}
