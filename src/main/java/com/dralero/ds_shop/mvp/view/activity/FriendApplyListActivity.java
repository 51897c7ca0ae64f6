/*
 * Shows a pull-to-refresh list of pending applications and lets the user accept or reject each
 * one. The intent's "type" extra picks the mode: group applications when it equals
 * "MyAllGroupActivity", and friend applications for any other value. initView builds an adapter
 * whose row binder reads JSON keys that depend on the mode and sets up the two buttons, then
 * autoRefresh calls onRefresh, which loads the list for that mode through MAppModel. After a
 * successful accept or reject the same list is reloaded; an accept also sends a chat message
 * through the Rong IM classes. Both loaders fill the adapter's data list and use uiEmpty to switch
 * between the list and the empty placeholder.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import java.util.Iterator;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 处理群 、 好友申请列表
 */
public class FriendApplyListActivity extends BasicActivity implements OnRefreshListener{

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initView. Its data list is the only copy of the rows; both loaders clear and
     * refill it, and uiEmpty also clears it.
     */
    private BaseQuickAdapter adapter;
    /**
     * Mode selector. "MyAllGroupActivity" selects group applications; any other value, including
     * the empty-string default, selects friend applications.
     */
    private String type;
    @Override
    protected int getLayout() {
        return R.layout.activity_friend_apply_list;
    }

    @Override
    protected void init() {
        // When the intent has no extras, type becomes the empty string, which selects friend mode.
        type = getIntent().getExtras() != null ? getIntent().getExtras().getString("type", "") : "";
    }

    @Override
    protected void initView() {
        // This line reads extras without a null check, so the activity must be started with a
        // bundle. A missing "title" key gives an empty title.
        tvTitle.setText(getIntent().getExtras().getString("title",""));
        toolBar.setNavigationOnClickListener(view -> finish());
        // Called once per row. Elements that are not JSON objects return at once, and the row
        // keeps whatever it already showed.
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_disposefriendapply, new LinearLayoutManager(mContext), (holder, element) -> {
            if(!element.isJsonObject()){
                return;
            }
            JsonObject asJsonObject = element.getAsJsonObject();
            // Group and friend responses use different keys for the avatar and the name, so each
            // key is chosen from the mode.
            String avatar = JsonUtils.getString(asJsonObject,"MyAllGroupActivity".equals(type) ? "u_img" : "uimg");
            String name = JsonUtils.getString(asJsonObject,"MyAllGroupActivity".equals(type) ? "username" : "uname");
            int userId = JsonUtils.getInt(asJsonObject,"uid");
            // In friend mode gid is -1. The click listeners capture it, but only the group
            // branches pass it on.
            int gid = "MyAllGroupActivity".equals(type) ? JsonUtils.getInt(asJsonObject,"group_id") : -1;


            GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar),avatar,5);
            holder.setText(R.id.tvName,name);

            TextView tvComfig = holder.getView(R.id.tvComfig);
            TextView tvCancel = holder.getView(R.id.tvCancel);


            //若是群申请,则 +1
            int status = "MyAllGroupActivity".equals(type) ? asJsonObject.get("status").getAsInt() + 1 : asJsonObject.get("status").getAsInt();
            // Rows are recycled. The confirm button's original background is saved in its tag on
            // the first bind, so case 1 can restore it after a row that showed case 2 or 3 had its
            // background replaced with white.
            if(tvComfig.getTag() == null){
                tvComfig.setTag(tvComfig.getBackground());
            }
            // In group mode the status is one higher than the server value. A group status of 0
            // becomes 1 (pending: "agree" and reject are both shown), 1 becomes 2 ("added"), and 2
            // becomes 3 ("rejected"). A friend status of 2 is used as is and shows "added".
            switch (status){//切换状态
                case 1:
                    tvCancel.setVisibility(View.VISIBLE);
                    tvComfig.setText("同意");
                    ViewCompat.setBackground(tvComfig, (Drawable) tvComfig.getTag());
                    // Clickability is set again here because cases 2 and 3 turn it off on the
                    // confirm button, and that state can carry over to a recycled row.
                    tvCancel.setClickable(true);
                    tvComfig.setClickable(true);
                    break;
                case 2:
                    tvCancel.setVisibility(View.GONE);
                    tvComfig.setText("已添加");
                    tvComfig.setBackgroundResource(R.color.colorWhite);
                    tvComfig.setClickable(false);
                    break;
                case 3:
                    tvCancel.setVisibility(View.GONE);
                    tvComfig.setText("已拒绝");
                    tvComfig.setBackgroundResource(R.color.colorWhite);
                    tvComfig.setClickable(false);
                    break;
            }



            // The listeners are set again on every bind, so they capture this row's ids and not
            // those of the row the view showed before.
            tvCancel.setOnClickListener(view -> {//拒绝申请
                if("MyAllGroupActivity".equals(type)){
                    // A group rejection passes no name, because disposeGroupApply reads result[0]
                    // only when agree is true.
                    disposeGroupApply(gid, userId, false);
                }else{//1 同意； 2 拒绝
                    disposeFriendApply(userId, 2);
                }
            });



            tvComfig.setOnClickListener(view -> {//同意申请
                if("MyAllGroupActivity".equals(type)){
                    // name becomes result[0] in disposeGroupApply, which uses it for the group
                    // notice after a successful accept.
                    disposeGroupApply(gid, userId, true, name);
                }else{//1 同意； 2 拒绝
                    disposeFriendApply(userId, 1);
                }
            });
        });
        // Load-more is turned off because each loader replaces the whole list. autoRefresh starts
        // the spinner and calls onRefresh, which does the first load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Uses the same mode test as the row binder, so the rows that are loaded always match the
        // keys the binder reads.
        if("MyAllGroupActivity".equals(type)){
            getGroupApply();
        }else {
            getFriendApplyList();
        }
    }

    /**
     * 获取好友申请
     */
    private void getFriendApplyList(){
        // Every callback stops the refresh spinner first. A success that is not an array changes
        // nothing, an empty array or the empty callback shows the placeholder, and error leaves
        // the previous list as it was.
        MAppModel.applyFriend(Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                finishRefresh();
                if(element.isJsonArray()){
                    // The old rows are cleared before the new ones are added, so a refresh
                    // replaces the list instead of adding to it. For example, three rows followed
                    // by a response of two leaves two rows.
                    adapter.getData().clear();
                    if(element.getAsJsonArray().size()>0){
                        uiEmpty(false);
                        Iterator<JsonElement> iterator = element.getAsJsonArray().iterator();
                        while (iterator.hasNext()){
                            adapter.getData().add(iterator.next());
                        }
                        // The data list was changed directly, so the adapter must be told to
                        // redraw all rows.
                        adapter.notifyDataSetChanged();
                    }else{
                        uiEmpty(true);
                    }
                }
            }

            @Override
            public void empty(String msg) {
                finishRefresh();
                uiEmpty(true);
            }

            @Override
            public void error() {
                finishRefresh();
            }
        });
    }


    /**
     * 处理好友申请
     */
    private void disposeFriendApply(int seach_uid,int type){
        showLoading();
        MAppModel.disposeFriendApply(Userinfo.getInstence().getUserId(), seach_uid, type, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                // The list is reloaded so the row shows its new status. The reload starts before
                // the loading dialog is hidden.
                getFriendApplyList();
                hideLoading();
                // Only an accept removes the stored application message for that user and sends
                // the greeting "Hello, we are friends now" as a private message. The send
                // callbacks are empty, so the result of the send is not shown to the user.
                if(1==type){
                    RongUserInfoEngine.removeApplyMsg(String.valueOf(seach_uid));
                    TextMessage message = TextMessage.obtain("你好，我们已经是好友了");
                    Message msg = Message.obtain(String.valueOf(seach_uid), Conversation.ConversationType.PRIVATE, message);
                    RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }

            @Override
            public void empty(String msg) {
                // The server's message is shown as a toast, and the list is not reloaded.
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
     * 群申请列表
     */
    private void getGroupApply(){
        // Same flow as getFriendApplyList, using the group endpoint: the adapter data is replaced,
        // the placeholder is shown for an empty array, and every callback stops the spinner first.
        MAppModel.getGroupApply(Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                finishRefresh();
                if(element.isJsonArray()){
                    adapter.getData().clear();
                    if(element.getAsJsonArray().size()>0){
                        uiEmpty(false);
                        Iterator<JsonElement> iterator = element.getAsJsonArray().iterator();
                        while (iterator.hasNext()){
                            adapter.getData().add(iterator.next());
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        uiEmpty(true);
                    }
                }
            }

            @Override
            public void empty(String msg) {
                finishRefresh();
                uiEmpty(true);
            }

            @Override
            public void error() {
                finishRefresh();
            }
        });
    }


    /**
     * 处理群申请
     */
    private void disposeGroupApply(int group_id,int uId,boolean agree,String... result){
        // agree is sent as code 1 and anything else as code 2. Because result is varargs, a reject
        // can leave out the name, but an accept must supply it as result[0].
        showLoading();
        MAppModel.disposeGroupApply(Userinfo.getInstence().getUserId(), group_id, uId, agree ? 1 : 2, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                if(agree){
                    // Before reloading, a notice is posted to the group's conversation, keyed by
                    // the group id and carrying the applicant's name.
                    RongHelper.sendInFlatMessageInGroup(String.valueOf(group_id), result[0], 0);
                }
                getGroupApply();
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


    private void uiEmpty(boolean isEmpty){
        // The placeholder text is the same in both modes. The empty branch also clears the
        // adapter's data, so it stays in step with the hidden list.
        if(isEmpty){
            linouEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("没有好友申请");
            adapter.getData().clear();
            recyclerView.setVisibility(View.GONE);
        }else {
            linouEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called first in every callback of both loaders, so the spinner stops whatever the outcome.
     */
    private void finishRefresh(){
        refreshLayout.finishRefresh();
    }
}
