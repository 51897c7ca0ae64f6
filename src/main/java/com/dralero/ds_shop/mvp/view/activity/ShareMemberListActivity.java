/*
 * Lists chat friends or groups and shares an item with the one the user picks. createPresenter
 * reads the list type and share details from the intent extras. initView sets up the list and
 * starts a refresh, and the presenter delivers members to getMemberListSuccess. Tapping a member
 * opens a send dialog with an optional message. Sending goes through RongHelper, and when it
 * completes a second dialog offers to open that conversation or close the screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CShareMemberList;
import com.dralero.ds_shop.mvp.presenter.PShareMemberListImpl;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 功能描述：转发成员列表
 */
public class ShareMemberListActivity extends BaseActivity<PShareMemberListImpl> implements CShareMemberList.IVShareMemberList, OnRefreshListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * The title shows the group heading for any type other than TYPE_FRIEND. The dialogs use a
     * private conversation for any type other than TYPE_GROUP.
     */
    public static final String TYPE_GROUP = "type_group";

    public static final String TYPE_FRIEND = "type_friend";

    private BaseQuickAdapter<MemberInfo, BaseViewHolder> adapter;

    private String type;

    @Override
    public int setContentViewId() {
        return R.layout.activity_share_member_list;
    }

    /**
     * These stay null when the intent has no extras, and they are passed unchanged to
     * RongHelper.shareAppList.
     */
    private String shareId;
    private String shareType;
    private String msgTitle;
    private String picUrl;

    @Override
    public void createPresenter() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            shareId = getIntent().getExtras().getString("shareId");
            shareType = getIntent().getExtras().getString("shareType");
            msgTitle = getIntent().getExtras().getString("msgTitle");
            picUrl = getIntent().getExtras().getString("picUrl");
        }
        // The presenter is built after the extras are read, so it gets the list type; that type is
        // null when there are no extras.
        mPresenter = new PShareMemberListImpl(mContext, this, type);
    }

    @Override
    protected void initView() {
        tvTitle.setText(TYPE_FRIEND.equals(type) ? "好友列表" : "群列表");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(v -> {
            finish();
        });
        initAdapter();
        // Load-more is off, so the list comes from one refresh. autoRefresh triggers onRefresh,
        // which asks the presenter for members.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void initAdapter() {
        // Each row shows a circular avatar and the nick. A tap reads the member at that position
        // from the adapter's data and opens the send dialog.
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_member, new LinearLayoutManager(mContext), (BaseViewHolder helper, MemberInfo info) -> {
            GlideUtils.setBackgroudCircle(helper.getView(R.id.ivAvatar), info.getAvatar());
            helper.setText(R.id.tvNick, info.getNickName());
        }, ((adapter1, view, position) -> showDilaog(adapter.getData().get(position).getNickName(), adapter.getData().get(position).getTargetId())));
    }

    private void showDilaog(final String nickName, final String targetId) {
        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_share_edit, (holder, dialog) -> {
            final Conversation.ConversationType conversationType;
            String text = "";
            if (TYPE_GROUP.equals(type)) {
                text = "发送到群：" + nickName;
                conversationType = Conversation.ConversationType.GROUP;
            } else {
                text = "发送给好友：" + nickName;
                conversationType = Conversation.ConversationType.PRIVATE;
            }
            SpannableString string = new SpannableString(text);
            // The span runs from the full-width colon to the end. For a friend named Ann it covers
            // the colon and Ann, tinting the target's name.
            if (text.contains("：")) {
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#118EEA")), text.indexOf("："), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView tvTop = holder.getView(R.id.tvTop);
            tvTop.setText(string);
            EditText edit = holder.getView(R.id.edit);
            holder.getView(R.id.btnShare).setOnClickListener(v -> {
                dialog.dismiss();
                // The dialog closes before sending. The typed text goes along as the message, and
                // shareOver runs from the completion callback.
                RongHelper.shareAppList(targetId, conversationType, shareId, shareType, msgTitle, edit.getText().toString(), picUrl, () -> {
                    shareOver(nickName, targetId);
                });
            });
            holder.getView(R.id.ivDismiss).setOnClickListener(v -> {
                // Dismissing with the close icon also leaves this screen without sending.
                dialog.dismiss();
                finish();
            });
        });
    }

    private void shareOver(final String nickName, final String targetId) {
        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_share_over, (holder, dialog) -> {
            holder.getView(R.id.btnCancel).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            holder.getView(R.id.btnComfig).setOnClickListener(v -> {
                dialog.dismiss();
                // Opens the conversation with the same type rule as the send dialog, then closes
                // this screen.
                RongIM.getInstance().startConversation(mContext, TYPE_GROUP.equals(type) ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, targetId, nickName);
                finish();
            });
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getMemberList();
    }

    @Override
    public void getMemberListSuccess(List<MemberInfo> data) {
        adapter.setNewData(data);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh spinner whenever the presenter ends its loading state.
        refreshLayout.finishRefresh();
    }

    /**
     * One share target with its chat target id, nick and avatar URL. The getters return an empty
     * string in place of null, so row binding and the dialogs never receive null.
     */
    public static class MemberInfo {
        private String targetId;
        private String nickName;
        private String avatar;

        public MemberInfo(String targetId, String nickName, String avatar) {
            this.targetId = targetId;
            this.nickName = nickName;
            this.avatar = avatar;
        }

        public String getTargetId() {
            return targetId == null ? "" : targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
