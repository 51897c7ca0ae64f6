/*
 * Runs the home screen of logged-in users, which shows three swipe-menu lists (private
 * conversation rows, chat group rows and pending friend applications) and a search panel that
 * replaces them while a query is active. Data arrives from PMainOneImpl through the
 * CMainOne.IVMainOne callbacks, and EventBus subscribers react to incoming IM messages, recalls,
 * friend requests and refresh events. The presenter's index map links a user id to a MainMapBean
 * holding a row position and a type (0 private, 1 group). Code that re-sorts the lists and moves
 * rows rebuilds this map, so later message events find the right row. initView registers with
 * EventBus and creates the adapters, and only does so after the login check passes; onDestroy
 * unregisters.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.MainMapBean;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.mvp.bus.BeiZhuBus;
import com.dralero.ds_shop.mvp.bus.KeepRefreshBus;
import com.dralero.ds_shop.mvp.bus.RefreshConversationUiBus;
import com.dralero.ds_shop.mvp.bus.RongMsgBus;
import com.dralero.ds_shop.mvp.bus.RongMsgQuestBus;
import com.dralero.ds_shop.mvp.bus.RongMsgRecallBus;
import com.dralero.ds_shop.mvp.contract.CMainOne;
import com.dralero.ds_shop.mvp.presenter.PMainOneImpl;
import com.dralero.ds_shop.mvp.view.activity.AddFriendActivity;
import com.dralero.ds_shop.mvp.view.activity.ChatGroupListActivity;
import com.dralero.ds_shop.mvp.view.activity.CreateGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAllGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.MyFriendListActivity;
import com.dralero.ds_shop.mvp.view.activity.PacketActivity;
import com.dralero.ds_shop.mvp.view.activity.ReceiptActivity;
import com.dralero.ds_shop.mvp.view.activity.ZXingActivity;
import com.dralero.ds_shop.mvp.view.adapter.DuoUserAdapter;
import com.dralero.ds_shop.mvp.view.adapter.MainOneConversationAdapter;
import com.dralero.ds_shop.rongyun.OperationRong;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.comparator.MainOneGzComparator;
import com.dralero.ds_shop.utils.comparator.MainOneResComparator;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.SlideRecyclerView;
import com.dralero.ds_shop.widget.ToastDialog;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view and as the pull-to-refresh listener; every pull ends up in
 * onRefresh.
 */
public class MainOneFragment extends BaseFragment<PMainOneImpl> implements CMainOne.IVMainOne, OnRefreshListener {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerViewChat)
    SlideRecyclerView recyclerViewChat;
    @BindView(R.id.layoutItem)
    ConstraintLayout layoutItem;
    @BindView(R.id.recyclerViewGroup)
    SlideRecyclerView recyclerViewGroup;
    @BindView(R.id.recyclerViewApply)
    SlideRecyclerView recyclerViewApply;
    @BindView(R.id.tvGroupNumb)
    TextView tvGroupNumb;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.relSearch)
    RelativeLayout relSearch;
    @BindView(R.id.recyclerViewSearch)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    /**
     * Set only by setSearchUi; refreshChatUi reads it to decide whether the search results also
     * need redrawing.
     */
    private boolean isSearch = false;
    /**
     * Assigned in onCreateOptionsMenu; the toolbar navigation listener reads it, so the back arrow
     * relies on the menu having been built first.
     */
    private SearchView mSearchView;
    /**
     * Group rows: each ResBean carries a list of member ids used to fill the index map with type 1
     * entries.
     */
    private DuoUserAdapter<MainOneListBean.ResBean> adapterGroup;
    /**
     * Friend application rows, always filled from a fresh copy of RongUserInfoEngine's list via
     * getApplyList.
     */
    private DuoUserAdapter<RongUserInfoEngine.ApplyMessage> adapterApply;
    /**
     * Private conversation rows (GzBean), kept in MainOneGzComparator order after pinning or new
     * messages.
     */
    private MainOneConversationAdapter adapter;
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapterSearch;
    /**
     * Last text typed in the search field; onCreateOptionsMenu puts it back into the rebuilt
     * SearchView when it is not empty.
     */
    private String searchText;
    /**
     * Stops the first onResume from calling getConversationList, since initView's autoRefresh
     * already starts the initial full load.
     */
    private boolean isFirst = true;

    /**
     * The bundle is empty; it is attached only so getArguments returns a non-null value.
     */
    public static MainOneFragment newInstance() {
        MainOneFragment fragment = new MainOneFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createPresenter() {
        // The presenter gets the context and this fragment as its view, so its results come back
        // through the *Sucess and mainSearchEmpty callbacks below.
        mPresenter = new PMainOneImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // When not logged in, nothing is set up: no EventBus registration, adapters, listeners or
        // initial load.
        if (!ACacheHelper.getBoolean("app_islogin", false)) {
            return;
        }
        //注册EventBus
        EventBus.getDefault().register(this);
        // Needed for onCreateOptionsMenu to run, which is where the SearchView and its listeners
        // are created.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolBar);
        toolBar.setTitle("信我");
        setToolbarMoreIconCustomColor(toolBar, R.color.colorWhite);
        // White back arrow; it becomes visible only while the search field has focus, through
        // setDisplayHomeAsUpEnabled in the focus listener.
        Drawable homeAsUpIndicator = getResources().getDrawable(R.mipmap.icon_return_white);
        homeAsUpIndicator.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setHomeAsUpIndicator(homeAsUpIndicator);

        // The adapters must exist before setClickListener, which attaches item listeners to
        // adapterGroup and adapter.
        initRecyclerView();
        initGroupRecyclerView();
        initApplyRecyclerView();
        initAdapterSearch();
        setClickListener();

        // Only pull-to-refresh is used; autoRefresh fires onRefresh, which calls getMainList, and
        // the spinner is stopped in the hideLoading override.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ACacheHelper.getBoolean("app_islogin", false)) {
            return;
        }
        // Later resumes, for example returning from a chat screen, reload conversations so unread
        // state and last messages are current.
        if (!isFirst) {
            mPresenter.getConversationList();
        }
        isFirst = false;
        // The group unread badge is refreshed on every resume, including the first.
        mPresenter.refreshGroupNumb();
    }

    /**
     * Any remark change redraws every conversation row, since the changed user is not carried by
     * the event.
     */
    @Subscribe
    public void refreshUi(BeiZhuBus busBean) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Follow state changed somewhere else, so both groups and conversations are reloaded from the
     * server.
     */
    @Subscribe
    public void refreshUi(KeepRefreshBus busBean) {
        mPresenter.getMainList(null);
    }

    /**
     * A blank uid redraws every conversation row. Otherwise only a private-type (0) index entry
     * whose position is still inside the list gets its row redrawn; group-type entries and unknown
     * ids change nothing here.
     */
    @Subscribe
    public void refreshChatUi(RefreshConversationUiBus busBean) {
        if (busBean.getUid() == null || TextUtils.isEmpty(busBean.getUid())) {
            adapter.notifyDataSetChanged();
        } else {
            MainMapBean bean = mPresenter.getIndexMap().get(busBean.getUid());
            if (bean != null) {
                if (0 == bean.getType()) {
                    //单聊
                    if (bean.getPosition() < adapter.getData().size()) {
                        adapter.notifyItemChanged(bean.getPosition());
                    }
                }
            }
        }
        // Search rows may show the same users, so they are redrawn too while the search panel is
        // visible.
        if (isSearch) {
            adapterSearch.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the conversation list and its swipe menu actions: delete, pin and add to a chat
     * group.
     */
    private void initRecyclerView() {
        adapter = new MainOneConversationAdapter(mContext);
        recyclerViewChat.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewChat.setAdapter(adapter);
        recyclerViewChat.addItemDecoration(new MyItemDecoration(DividerItemDecoration.VERTICAL));
        adapter.setListener(new MainOneConversationAdapter.ConversationAdapterListener() {
            @Override
            public void delete(MainOneListBean.GzBean bean) {
                // Rows flagged isNoGZ only lose their IM conversation, keyed by its target id;
                // other rows are first unfollowed on the server and lose the conversation only if
                // that succeeds.
                if (bean != null) {
                    recyclerViewChat.closeMenu();
                    if (bean.isNoGZ()) {
                        deleteConversation(bean.getConversation(), bean.getConversation() != null ? bean.getConversation().getTargetId() : "");
                    } else {
                        unKeep(String.valueOf(bean.getS_id()), bean.getConversation());
                    }
                }
            }

            @Override
            public void top(MainOneListBean.GzBean bean) {
                recyclerViewChat.closeMenu();
                // The pin flag is stored under "app_topcache" + other user id + "&" + own id, e.g.
                // "app_topcache42&7" for user 42 seen by user 7; deleteConversation resets the
                // same key to false.
                ACacheHelper.putBoolean("app_topcache" + bean.getUser_id() + "&" + Userinfo.getInstence().getUserId(), !bean.isTop());
                // The IM-side pin is changed only when a conversation exists; the cached flag and
                // the row flag are toggled in every case.
                if (bean.getConversation() != null) {
                    OperationRong.setConversationTop(bean.getConversation().getConversationType(),
                            bean.getConversation().getTargetId(), !bean.isTop());
                    bean.getConversation().setTop(!bean.isTop());
                }
                bean.setTop(!bean.isTop());
                // Pinning changes the sort order, so the list is re-sorted, each user id is mapped
                // to its new row (as a message refresh does) and the list is fully redrawn.
                Collections.sort(adapter.getData(), new MainOneGzComparator());
                // Each entry is type 0 with group id 0, matching what refreshAdapterItemForMsg
                // writes for private rows.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    int user_id = adapter.getData().get(i).getUser_id();
                    mPresenter.getIndexMap().put(String.valueOf(user_id), new MainMapBean(i, 0, 0, user_id));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void addChatGroup(MainOneListBean.GzBean bean) {
                recyclerViewChat.closeMenu();
                // Adding a user to a group needs at least one existing group; otherwise a toast is
                // shown and nothing opens.
                if (adapterGroup.getData().size() == 0) {
                    toastShort("请先创建分组");
                    return;
                }
                if (bean != null) {
                    int b_type;
                    // For isNoGZ rows, the id comes from the conversation's target id, or from
                    // the row's user id (set from that target id) when it has no conversation.
                    // A non-numeric target id makes parsing throw.
                    if (bean.isNoGZ()) {
                        b_type = bean.getConversation() != null ? Integer.valueOf(bean.getConversation().getTargetId()) : bean.getUser_id();
                    } else {
                        b_type = bean.getUser_id();
                    }
                    // The chosen id goes to ChatGroupListActivity as "b_id"; a RESULT_OK return
                    // reloads the whole list in onActivityResult.
                    Intent intent = new Intent(mContext, ChatGroupListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("b_id", b_type);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, INTENT_ADDCHATGROUP);
                }
            }
        });
    }

    /**
     * Sets up the group list; each row's swipe menu offers rename, pin and delete, and a row click
     * opens the group (see setClickListener).
     */
    private void initGroupRecyclerView() {
        adapterGroup = new DuoUserAdapter<MainOneListBean.ResBean>(mContext, R.layout.item_recyclerview_home) {
            @Override
            public void convert(DuoUserAdapter.ViewHolder holder, int position, MainOneListBean.ResBean bean) {
                TextView tvAddChatGroup = holder.getView(R.id.tvAddChatGroup);
                TextView tvTop = holder.getView(R.id.tvTop);
                TextView tvDelete = holder.getView(R.id.tvDelete);
                // The pin label shows the action that a tap would perform, based on the current
                // pin state.
                tvTop.setText(bean.isTop() ? "取消置顶" : "置顶");
                // Rename rejects an empty name with a toast and keeps the dialog open; a valid
                // name goes to the presenter, and alterChatGroupNameSucess updates the row.
                tvAddChatGroup.setOnClickListener(v -> {
                    recyclerViewGroup.closeMenu();
                    DialogUtils.showDialog(getChildFragmentManager(), R.layout.dialog_alter, (holder1, dialog) -> {
                        EditText editAlter = holder1.getView(R.id.editAlter);
                        editAlter.setHint("请输入分组名称");
                        holder1.getView(R.id.tvCancel).setOnClickListener(v12 -> dialog.dismiss());
                        holder1.getView(R.id.tvComfig).setOnClickListener(v1 -> {
                            String name = editAlter.getText().toString();
                            if (TextUtils.isEmpty(name)) {
                                toastShort("分组名称不能为空！！");
                                return;
                            }
                            dialog.dismiss();
                            mPresenter.alterChatGroupName(String.valueOf(bean.getId()), name);
                        });
                    });
                });

                tvTop.setOnClickListener(v -> {
                    recyclerViewGroup.closeMenu();
                    // Group pin flags use their own key prefix with the group id, e.g.
                    // "app_topcachechatroom5&7", so they cannot clash with user pin keys.
                    ACacheHelper.putBoolean("app_topcachechatroom" + bean.getId() + "&" + Userinfo.getInstence().getUserId(), !bean.isTop());
                    bean.setTop(!bean.isTop());
                    // After sorting, every member id of each group is mapped to that group's new
                    // row as type 1. A member listed in several groups ends up mapped to the last
                    // one visited.
                    Collections.sort(adapterGroup.getData(), new MainOneResComparator());
                    for (int i = 0; i < adapterGroup.getData().size(); i++) {
                        MainOneListBean.ResBean bean1 = adapterGroup.getData().get(i);
                        for (int j = 0; j < bean1.getLl().size(); j++) {
                            MainOneListBean.ResBean.LlBean ll_bean = bean1.getLl().get(j);
                            mPresenter.getIndexMap().put(String.valueOf(ll_bean.getB_uid()), new MainMapBean(i, 1, bean1.getId(), ll_bean.getB_uid()));
                        }
                    }
                    adapterGroup.notifyDataSetChanged();
                });
                // Deletion is confirmed first; deleteChatGroupItemSucess then reloads the whole
                // list, not just this row.
                tvDelete.setOnClickListener(v -> {
                    recyclerViewGroup.closeMenu();
                    DialogUtils.showDialog(getChildFragmentManager(), R.layout.dialog_delete, (holder1, dialog) -> {
                        holder1.setText(R.id.tvTitle, "确定删除此分组？");
                        holder1.getView(R.id.btnCancel).setOnClickListener(v1 -> dialog.dismiss());
                        holder1.getView(R.id.btnComfig).setOnClickListener(v1 -> {
                            dialog.dismiss();
                            mPresenter.deleteChatGroup(String.valueOf(bean.getId()));
                        });
                    });
                });
                TextView tvName = holder.getView(R.id.tvName);
                holder.getView(R.id.ivTop).setVisibility(bean.isTop() ? View.VISIBLE : View.GONE);
                tvName.setText(bean.getName());
                holder.getView(R.id.tvTime).setVisibility(View.GONE);
                Log.e("分组" + holder.getAdapterPosition(), "" + bean.getNumb());
                // Zero unread hides the badge; larger counts are capped for display, e.g. 150
                // shows as 99.
                if (bean.getNumb() == 0) {
                    holder.getView(R.id.tvNumb).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tvNumb).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvNumb, String.valueOf(bean.getNumb() > 99 ? 99 : bean.getNumb()));
                }
            }
        };
        recyclerViewGroup.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewGroup.setAdapter(adapterGroup);
        recyclerViewGroup.addItemDecoration(new MyItemDecoration(DividerItemDecoration.VERTICAL));
    }

    /**
     * A new list is returned each time, so the adapter never holds RongUserInfoEngine's own list
     * and later removals there do not change rows under the adapter.
     */
    private List<RongUserInfoEngine.ApplyMessage> getApplyList() {
        return new ArrayList<>(RongUserInfoEngine.getApplyMessageList());
    }

    private void initApplyRecyclerView() {
        // Agree sends the acceptance through disposeFriendApply; delete only calls
        // RongUserInfoEngine.removeApplyMsg, then rebuilds the rows from a fresh copy.
        adapterApply = new DuoUserAdapter<RongUserInfoEngine.ApplyMessage>(mContext, R.layout.item_recyclerview_homeapply, getApplyList()) {
            @Override
            public void convert(DuoUserAdapter.ViewHolder holder, int position, RongUserInfoEngine.ApplyMessage bean) {
                Log.e("MainOne", "adapter刷新");

                holder.setText(R.id.tvName, bean.getNickName());
                GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), bean.getAvatar(), 5);
                holder.getView(R.id.btnAgree).setOnClickListener(v -> disposeFriendApply(bean.getTargetId()));
                holder.getView(R.id.tvDelete).setOnClickListener(v -> DialogUtils.showDialog(getChildFragmentManager(), R.layout.dialog_delete, (holder1, dialog1) -> {
                    holder1.setText(R.id.tvTitle, "确定删除此请求？");
                    holder1.getView(R.id.btnComfig).setOnClickListener(v1 -> {
                        dialog1.dismiss();
                        RongUserInfoEngine.removeApplyMsg(bean.getTargetId());
                        adapterApply.setNewData(getApplyList());
                    });
                    holder1.getView(R.id.btnCancel).setOnClickListener(v1 -> dialog1.dismiss());
                }));

            }
        };
        recyclerViewApply.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewApply.setAdapter(adapterApply);
        recyclerViewApply.addItemDecoration(new MyItemDecoration(DividerItemDecoration.VERTICAL));
    }

    /**
     * 初始化搜索适配器
     */
    private void initAdapterSearch() {
        // Search results are raw JSON objects. "seach_type" 1 draws a group, 2 draws an item whose
        // fields depend on "type", and any other or missing value draws a user.
        adapterSearch = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_recyclerview_homechat) {
            @Override
            protected void convert(BaseViewHolder holder, JsonObject item) {
                // getAsJsonObject on a JsonObject returns the same object, so bean and item are
                // one instance.
                JsonObject bean = item.getAsJsonObject();
                int seach_type = -1;
                if (bean.get("seach_type") != null) {
                    seach_type = bean.get("seach_type").getAsInt();
                }
                if (1 == seach_type) {
                    //群聊
                    GlideUtils.setBackgroud(holder.getView(R.id.ivAvatar), bean.get("group_img").getAsString());
                    holder.getView(R.id.tvShop).setVisibility(View.GONE);
                    holder.setText(R.id.tvName, bean.get("group_name").getAsString() + "(群聊)");
                    holder.setText(R.id.tvMsg, bean.get("group_abstract").getAsString());
                } else if (2 == seach_type) {
                    //事物
                    switch (bean.get("type").getAsInt()) {
                        case 1:
                            GlideUtils.setBackgroud(holder.getView(R.id.ivAvatar), bean.get("img").getAsString());
                            holder.getView(R.id.tvShop).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tvShop, bean.get("pname").getAsString());
                            holder.setText(R.id.tvName, bean.get("jz_name").getAsString());
                            holder.setText(R.id.tvMsg, bean.get("abstract").getAsString());
                            break;
                        case 2:
                            GlideUtils.setBackgroud(holder.getView(R.id.ivAvatar), bean.get("img").getAsString());
                            holder.getView(R.id.tvShop).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tvShop, bean.get("pname").getAsString());
                            holder.setText(R.id.tvName, bean.get("name").getAsString());
                            holder.setText(R.id.tvMsg, bean.get("abstract").getAsString());
                            break;
                        case 5:
                            GlideUtils.setBackgroud(holder.getView(R.id.ivAvatar), bean.get("img").getAsString());
                            holder.getView(R.id.tvShop).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tvShop, bean.get("pname").getAsString());
                            holder.setText(R.id.tvName, bean.get("jd_name").getAsString());
                            holder.setText(R.id.tvMsg, bean.get("jd_abstract").getAsString());
                            break;
                        case 3:
                            GlideUtils.setBackgroud(holder.getView(R.id.ivAvatar), bean.get("hy_img").getAsString());
                            holder.getView(R.id.tvShop).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tvShop, bean.get("pname").getAsString());
                            holder.setText(R.id.tvName, bean.get("hy_name").getAsString());
                            holder.setText(R.id.tvMsg, bean.get("hy_abstract").getAsString());
                            break;
                    }
                } else {
                    //单聊
                    GlideUtils.setBackgroud(holder.getView(R.id.ivAvatar), bean.get("simg").getAsString());
                    holder.getView(R.id.tvShop).setVisibility(View.GONE);
                    holder.setText(R.id.tvName, bean.get("sname").getAsString());
                }
            }
        };

        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewSearch.setAdapter(adapterSearch);
        // Each search row gets a 1dp gray bottom divider, converted to pixels through the app
        // context.
        recyclerViewSearch.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                return decoration;
            }
        });
        // Clicks use the same "seach_type" split as drawing: groups go to the presenter's
        // getGroupdetails, items open FindDetailsActivity, and anything else opens a private chat.
        adapterSearch.setOnItemClickListener((adapter, view, position) -> {
            JsonObject bean = adapterSearch.getItem(position);
            if (bean == null) {
                return;
            }
            int seach_type = -1;
            if (bean.get("seach_type") != null) {
                seach_type = bean.get("seach_type").getAsInt();
            }
            switch (seach_type) {
                case 1:
                    //群聊
                    mPresenter.getGroupdetails(bean.get("group_id").getAsInt());
                    break;
                case 2:
                    //事物
                    int type = bean.get("type").getAsInt();
                    int id = bean.get("id").getAsInt();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putInt("type", type);
                    switch (type) {
                        case 1:
                            bundle.putString("title", bean.get("jz_name").getAsString());
                            break;
                        case 2:
                            bundle.putString("title", bean.get("name").getAsString());
                            break;
                        case 5:
                            bundle.putString("title", bean.get("jd_name").getAsString());
                            break;
                        case 3:
                            bundle.putString("title", bean.get("hy_name").getAsString());
                            break;
                    }
                    startActivity(FindDetailsActivity.class, bundle);
                    break;
                default:
                    //单聊
                    int s_uid = bean.get("seach_uid").getAsInt();
                    UserInfo info = RongUserInfoEngine.getUserInfoMap().get(String.valueOf(s_uid));
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, String.valueOf(s_uid), info != null ? info.getName() : "");
                    break;
            }
        });
    }


    /**
     * Wires item clicks, toolbar menu items and the back arrow; it must run after the adapters are
     * created.
     */
    private void setClickListener() {
        layoutItem.setOnClickListener(v -> {
            startActivity(MyAllGroupActivity.class);
        });
        // A group row click opens PacketActivity with the group id and name.
        adapterGroup.setOnItemClickListener((adapter, view, position) -> {
            recyclerViewGroup.closeMenu();
            MainOneListBean.ResBean bean = adapterGroup.getItem(position);
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                bundle.putString("title", bean.getName());
                startActivity(PacketActivity.class, bundle);
            }
        });
        // MainOneFragment.this is needed because the lambda parameter named adapter hides the
        // field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            recyclerViewChat.closeMenu();
            MainOneListBean.GzBean bean = MainOneFragment.this.adapter.getItem(position);
            if (bean != null) {
                String uid = String.valueOf(bean.getUser_id());
                UserInfo info = RongUserInfoEngine.getUserInfoMap().get(uid);
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, uid, info != null ? info.getName() : "");
            }
        });
        // The scan item is the only one started for a result (REQUEST_CODE); every item also
        // closes the overflow menu, and the click is always reported as handled.
        toolBar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_AddFriend:
                    //添加好友
                    startActivity(AddFriendActivity.class);
                    break;
                case R.id.menu_AddTeam:
                    //创建群组
                    startActivity(CreateGroupActivity.class);
                    break;
                case R.id.menu_FriendList:
                    //我的好友
                    startActivity(MyFriendListActivity.class);
                    break;
                case R.id.menu_Pay:
                    //收款
                    startActivity(ReceiptActivity.class);
                    break;
                case R.id.menu_sys:
                    //扫一扫
                    Intent intent = new Intent(mContext, ZXingActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                    break;
            }
            toolBar.hideOverflowMenu();
            return true;
        });
        // The back arrow is shown only while searching; it calls SearchView's private
        // onCloseClicked through reflection to collapse the field, and any failure is only
        // printed.
        toolBar.setNavigationOnClickListener(v -> {
            //回退
            if (mSearchView.isShown()) {
                try {
                    //通过反射获取close按钮被点击后执行的方法
                    Method method = mSearchView.getClass().getDeclaredMethod("onCloseClicked");
                    method.setAccessible(true);
                    method.invoke(mSearchView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void unKeep(String s_uid, Conversation conversation) {
        showLoading();
        MAppModel.unInterest(String.valueOf(Userinfo.getInstence().getUserId()), s_uid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    deleteConversation(conversation, s_uid);
                } else {
                    toastShort(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                toastShort(error);
            }
        });
    }

    //删除对话
    private void deleteConversation(Conversation conversation, String uid) {
        if (conversation == null) {
            ACacheHelper.putBoolean("app_topcache" + uid + "&" + Userinfo.getInstence().getUserId(), false);
            mPresenter.getMainList(null);
            return;
        }
        RongIM.getInstance().deleteMessages(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                //消息清除成功
                RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ACacheHelper.putBoolean("app_topcache" + conversation.getTargetId() + "&" + Userinfo.getInstence().getUserId(), false);
                        mPresenter.getMainList(null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        toastShort(errorCode.getMessage());
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                toastShort(errorCode.getMessage());
            }
        });
    }

    /**
     * For "Request", the sender's nickname is read from the message's JSON extra and shown in a
     * top toast, then the application list is rebuilt; "AcceptResponse" and other types do
     * nothing.
     */
    @MainThread
    @Subscribe
    public void refreshRongIMMsg(RongMsgQuestBus bus) {
        switch (bus.getType()) {
            case "AcceptResponse":
                break;
            case "Request":
                if (bus.getMsg() != null) {
                    Gson gson = new Gson();
                    RongUserInfoEngine.ApplyMessage applyMessage = gson.fromJson(bus.getMsg().getExtra(), RongUserInfoEngine.ApplyMessage.class);
                    showMsgDialog(bus.getMsg().getSourceUserId(), applyMessage.getNickName());
                }
                if (RongUserInfoEngine.getApplyMessageList() != null) {
                    adapterApply.setNewData(getApplyList());
                }
                break;
        }
    }

    /**
     * Work is posted to the UI thread. Private messages update their row through
     * refreshAdapterItemForMsg, group messages only refresh the group badge, and other
     * conversation types are ignored.
     */
    @MainThread
    @Subscribe
    public void refreshRongIMMsg(RongMsgBus busBean) {
        getActivity().runOnUiThread(() -> {
            if (Conversation.ConversationType.PRIVATE == busBean.getMessage().getConversationType()) {
                refreshAdapterItemForMsg(busBean.getMessage());
            } else if (Conversation.ConversationType.GROUP == busBean.getMessage().getConversationType()) {
                mPresenter.refreshGroupNumb();
            }
        });
    }

    /**
     * A recall goes through the same path as a new message, so the row picks up the conversation's
     * updated state.
     */
    @Subscribe
    public void reCallMessage(RongMsgRecallBus busBean) {
        refreshAdapterItemForMsg(busBean.getMessage());
    }

    /**
     * Fetches the current conversation and finds its row through the index map. For a type 1
     * entry, the private message's sender is a group member, so that group's unread count rises,
     * e.g. 3 to 4, and its time is updated. For type 0, the row takes the new conversation. If the
     * target id is not in the map, the conversation list is reloaded.
     */
    private void refreshAdapterItemForMsg(Message message) {
        RongIM.getInstance().getConversation(message.getConversationType(),
                message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        MainMapBean bean = mPresenter.getIndexMap().get(conversation.getTargetId());
                        if (bean != null) {
                            if (1 == bean.getType()) {
                                //群聊
                                if (adapterGroup.getData().size() > bean.getPosition()) {
                                    MainOneListBean.ResBean item = adapterGroup.getItem(bean.getPosition());
                                    if (item != null) {
                                        item.setNumb(item.getNumb() + 1);
                                        item.setAtime(conversation.getReceivedTime());
                                        Collections.sort(adapterGroup.getData(), new MainOneResComparator());
                                        // Compares ids after the sort: if the same group still
                                        // sits at the old position only that row is replaced;
                                        // otherwise rows moved, so the map is rebuilt and all rows
                                        // redrawn.
                                        if (adapterGroup.getItem(bean.getPosition()).getId() == item.getId()) {
                                            adapterGroup.setData(bean.getPosition(), item);
                                        } else {
                                            for (int i = 0; i < adapterGroup.getData().size(); i++) {
                                                MainOneListBean.ResBean bean1 = adapterGroup.getData().get(i);
                                                for (int j = 0; j < bean1.getLl().size(); j++) {
                                                    MainOneListBean.ResBean.LlBean ll_bean = bean1.getLl().get(j);
                                                    mPresenter.getIndexMap().put(String.valueOf(ll_bean.getB_uid()), new MainMapBean(i, 1, bean1.getId(), ll_bean.getB_uid()));
                                                }
                                            }
                                            adapterGroup.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                //单聊
                                if (adapter.getData().size() > bean.getPosition()) {
                                    MainOneListBean.GzBean item = adapter.getItem(bean.getPosition());
                                    if (item != null) {
                                        item.setConversation(conversation);
                                        Collections.sort(adapter.getData(), new MainOneGzComparator());
                                        // Same check for private rows: user id 42 still at
                                        // position 3 means one row update; any other user there
                                        // means positions shifted and the type 0 map is rebuilt.
                                        if (adapter.getItem(bean.getPosition()).getUser_id() == item.getUser_id()) {
                                            adapter.setData(bean.getPosition(), item);
                                        } else {
                                            for (int i = 0; i < adapter.getData().size(); i++) {
                                                int user_id = adapter.getData().get(i).getUser_id();
                                                mPresenter.getIndexMap().put(String.valueOf(user_id), new MainMapBean(i, 0, 0, user_id));
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        } else {
                            mPresenter.getConversationList();
                        }
                        // Runs on every success path: the first row whose user id equals the
                        // message target id gets the conversation and is redrawn again.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (message.getTargetId().equals(String.valueOf(adapter.getData().get(i).getUser_id()))) {
                                adapter.getData().get(i).setConversation(conversation);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    // Errors from the conversation lookup are ignored, so the rows stay as they
                    // were.
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    /**
     * A pull reloads both groups and conversations; the spinner is stopped when the presenter
     * calls hideLoading.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.getMainList(null);
    }

    /**
     * Replaces both lists with the server data, then refreshes the group unread badge.
     */
    @Override
    public void getMainListSucess(MainOneListBean bean) {
        adapterGroup.setNewData(bean.getRes());
        adapter.setNewData(bean.getGz());
        mPresenter.refreshGroupNumb();
    }

    /**
     * Finds the first group whose id, as a string, equals id and renames only that row.
     */
    @Override
    public void alterChatGroupNameSucess(String id, String name) {
        for (int i = 0; i < adapterGroup.getData().size(); i++) {
            MainOneListBean.ResBean bean = adapterGroup.getItem(i);
            if (bean != null) {
                if (String.valueOf(bean.getId()).equals(id)) {
                    bean.setName(name);
                    adapterGroup.setData(i, bean);
                    break;
                }
            }
        }
    }

    /**
     * The whole list is reloaded, so group order and index entries come from fresh data.
     */
    @Override
    public void deleteChatGroupItemSucess(String id) {
        mPresenter.getMainList(null);
    }

    /**
     * Returns when the badge view is null. Otherwise zero hides it and larger counts are capped
     * for display, e.g. 250 shows 99.
     */
    @Override
    public void refreshGroupNumbSucess(int numb) {
        if (tvGroupNumb == null) {
            return;
        }
        if (numb == 0) {
            tvGroupNumb.setVisibility(View.GONE);
        } else {
            tvGroupNumb.setVisibility(View.VISIBLE);
            tvGroupNumb.setText(String.valueOf(numb > 99 ? 99 : numb));
        }
    }

    /**
     * Every request that ends its loading state also ends the pull-to-refresh animation;
     * refreshLayout can be null, so it is checked.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Shows a top-centered toast with the requester's nickname; accept sends the acceptance and
     * closes it, ignore only closes it.
     */
    private void showMsgDialog(String uid, String nickName) {
        ToastDialog.showToastWithImg(R.layout.dialog_messagealert, Gravity.TOP | Gravity.CENTER_HORIZONTAL, (toast, view) -> {
            TextView tvName = view.findViewById(R.id.tvName);
            tvName.setText(nickName);
            view.findViewById(R.id.tvJs).setOnClickListener(v -> {
                disposeFriendApply(uid);
                toast.cancel();
            });
            view.findViewById(R.id.tvHl).setOnClickListener(v -> toast.cancel());
        });
    }

    /**
     * The menu is cleared first, so a rebuilt menu does not add a second search item. The view is
     * expanded and then iconified, so it starts as a search icon. The searchable info comes from
     * the host activity, which requires mContext to be an AppCompatActivity.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        //获取搜索图标的按钮
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        //获取搜索的管理者
        SearchManager searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
        //从搜索图标的按钮中获取相应的搜索视图SearchView
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.onActionViewExpanded();
        mSearchView.setIconified(true);
        mSearchView.setQueryHint("搜索");
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(((AppCompatActivity) mContext).getComponentName()));

        //修改默认图标
        AppCompatImageView ivSearch = mSearchView.findViewById(R.id.search_button);
        ivSearch.setImageResource(R.mipmap.icon_seek_white);
        TextView textView = mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);

        //通过反射让菜单也展示图标
        if (menu.getClass() == MenuBuilder.class) {
            try {
                Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(menu, true);
            } catch (Exception ignored) {
            }
        }
        //设置焦点监听
        mSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(hasFocus);
        });
        //设置关闭监听
        mSearchView.setOnCloseListener(() -> false);
        //设置搜索监听

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mPresenter.mainSearch(query);
                mSearchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                if (newText.length() == 0) {
                    setSearchUi(false, true);
                    mPresenter.getConversationList();
                }
                return false;
            }
        });
        // Restores a query that was typed before the menu was rebuilt and opens the field for it.
        if (searchText != null && !TextUtils.isEmpty(searchText)) {
            mSearchView.setQuery(searchText, false);
            mSearchView.setIconified(false);
        }
    }

    /**
     * Search mode hides the refresh layout and shows the search panel, with isEmpty choosing the
     * empty placeholder or the results list; leaving search mode ignores isEmpty.
     */
    private void setSearchUi(boolean isSearch, boolean isEmpty) {
        this.isSearch = isSearch;
        if (isSearch) {
            refreshLayout.setVisibility(View.GONE);
            relSearch.setVisibility(View.VISIBLE);
            if (isEmpty) {
                recyclerViewSearch.setVisibility(View.GONE);
                linouEmpty.setVisibility(View.VISIBLE);
            } else {
                recyclerViewSearch.setVisibility(View.VISIBLE);
                linouEmpty.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            relSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Each array element must be a JSON object for the conversion to succeed; the results are
     * shown even when the list is empty.
     */
    @Override
    public void mainSearchSucess(JsonArray response, String key) {
        List<JsonObject> objectList = new ArrayList<>();
        for (JsonElement element : response) {
            JsonObject bean = element.getAsJsonObject();
            objectList.add(bean);
        }
        adapterSearch.setNewData(objectList);
        setSearchUi(true, false);
    }

    @Override
    public void mainSearchEmpty() {
        // Shows the search panel with the empty placeholder and leaves the previous results in the
        // adapter.
        setSearchUi(true, true);
    }


    /**
     * 处理好友申请
     *
     * @param uid 申请人ID
     */
    private void disposeFriendApply(String uid) {
        showLoading();
        MAppModel.disposeFriendApply(Userinfo.getInstence().getUserId(), Integer.valueOf(uid), 1, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement response) {
                RongHelper.agreeFriend(uid);
                RongUserInfoEngine.removeApplyMsg(uid);
                adapterApply.setNewData(getApplyList());
                mPresenter.getConversationList();
                hideLoading();
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                toastShort(msg);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * Separate from REQUEST_CODE (1001), so onActivityResult can tell a returning group picker
     * from a returning scanner.
     */
    private final int INTENT_ADDCHATGROUP = 1002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // "result_type" 1 sends the scanned text to the presenter, 2 shows a parse-failure
                // toast, and any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String data1 = bundle.getString("result_string");
                    Log.e("二维码", data1);
                    mPresenter.resolveScannedCode(data1);
                } else if (bundle.getInt("result_type") == 2) {
                    toastShort("解析二维码失败");
                }
            }
        } else if (INTENT_ADDCHATGROUP == requestCode) {
            mPresenter.getMainList(null);
        }
    }

    /**
     * Callbacks for the three options of showChatGroupDialog.
     */
    interface DialogListener {
        void toTop(boolean isTop);

        void delete();

        void addGroup();
    }

    /**
     * Shows a popup anchored at v. Each option calls the listener when there is one and then
     * closes the popup; toTop receives the opposite of the current state, e.g. isTop true sends
     * toTop(false).
     */
    private void showChatGroupDialog(View v, boolean isTop, DialogListener listener) {
        DialogUtils.menuDialog(v, mContext, R.layout.dialog_mainone, (holder, dialog) -> {
            TextView tvTop = dialog.findViewById(R.id.tvTop);
            TextView tvDelete = dialog.findViewById(R.id.tvDelete);
            TextView tvAddChatGroup = dialog.findViewById(R.id.tvAddChatGroup);
            tvAddChatGroup.setText("修改分组名称");
            tvDelete.setText("删除分组");
            tvTop.setText(isTop ? "取消置顶" : "分组置顶");
            tvTop.setOnClickListener(v1 -> {
                if (listener != null) {
                    listener.toTop(!isTop);
                }
                dialog.dismiss();
            });
            tvDelete.setOnClickListener(v1 -> {
                if (listener != null) {
                    listener.delete();
                }
                dialog.dismiss();
            });
            tvAddChatGroup.setOnClickListener(v1 -> {
                if (listener != null) {
                    listener.addGroup();
                }
                dialog.dismiss();
            });
        });
    }

    /**
     * Tints the overflow icon with the given color resource; a null toolbar or a missing drawable
     * leaves the icon unchanged.
     */
    private void setToolbarMoreIconCustomColor(Toolbar toolbar, @ColorRes int color) {
        if (toolbar == null) return;
        Drawable moreIcon = ContextCompat.getDrawable(toolbar.getContext(), R.mipmap.icon_menu_add_xh);
        if (null != moreIcon) {
            //设置Overflow图标，动态设置颜色
            moreIcon.setColorFilter(ContextCompat.getColor(toolbar.getContext(), color), PorterDuff.Mode.SRC_ATOP);
            toolbar.setOverflowIcon(moreIcon);
        }

    }

    /**
     * Request code for the QR scanner started from the toolbar menu.
     */
    private final int REQUEST_CODE = 1001;

    /**
     * Unregisters from EventBus so no bus event reaches this fragment after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MainOneFragment", "unregister");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Layout holding the toolbar, refresh layout with the three lists, and the search panel.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mainone;
    }

}
