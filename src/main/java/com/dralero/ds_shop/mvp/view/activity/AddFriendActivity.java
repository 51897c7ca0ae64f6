/*
 * Runs the add-friend screen: the user types a search term, searchInfo asks the server for a
 * matching user, and the one returned record is shown as a single row in the RecyclerView.
 * searchInfo tags that record with a "status" of 1 or 2, taken from the response code, and the row
 * binder in initView reads it to pick the button. Status 1 offers a friend request through
 * addFriend, which calls the server and then RongHelper. Status 2 opens FriendDetailsActivity.
 * uiEmpty switches between the list and the empty panel.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

/**
 * 添加好友
 */
public class AddFriendActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Row data for the list. After a search it holds one server "res" object at most, with a
     * "status" property added by searchInfo.
     */
    private BaseQuickAdapter<JsonElement,BaseViewHolder> adapter;

    @Override
    protected void initView() {
        tvTitle.setText("添加好友");
        tvSeek.setText("好友记录");
        tvSeek.setTextColor(Color.WHITE);
        toolBar.setNavigationOnClickListener(v->{
            finish();
        });
        // Pull-to-refresh is off, so the list changes only through searchInfo.
        refreshLayout.setEnableRefresh(false);
        // The row binder skips elements that are not JSON objects. It reads the "img", "username",
        // "status" and "id" keys.
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_addfriend, new LinearLayoutManager(mContext), (helper, item) -> {
            if(!item.isJsonObject()){
                return;
            }
            JsonObject object = item.getAsJsonObject();
            String avatar = object.get("img").getAsString();
            String nickName = object.get("username").getAsString();
            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), avatar,5);
            helper.setText(R.id.tvName,nickName);
            // Status 1 comes from a 200 response and status 2 from a 202. For any other value
            // tvAdd is left as the layout or a recycled row set it.
            int status = object.get("status").getAsInt();
            if(1 == status){
                int uid = object.get("id").getAsInt();
                // The user's own record gets no add button, so no request can be sent to oneself.
                if(uid== Userinfo.getInstence().getUserId()){
                    helper.getView(R.id.tvAdd).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.tvAdd).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvAdd,"添加好友");
                    helper.getView(R.id.tvAdd).setOnClickListener(v->{
                        addFriend(JsonUtils.getInt(object,"id"));
                    });
                }
            }else if(2 == status){
                // Status 2 shows a "好友信息" button that passes uid, name and avatar in a Bundle to
                // FriendDetailsActivity.
                helper.getView(R.id.tvAdd).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvAdd,"好友信息");
                helper.getView(R.id.tvAdd).setOnClickListener(v->{
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid",object.get("id").getAsInt());
                    bundle.putString("name",nickName);
                    bundle.putString("avatar",avatar);
                    startActivity(FriendDetailsActivity.class,bundle,false);
                });
            }
        });
        setClick();
    }

    private void setClick() {
        // Search runs on the keyboard's search action or on an Enter key event. The event can be
        // null for IME actions, which is why it is checked before getKeyCode. Returning true
        // consumes the action; false leaves it to the default handling.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                searchInfo();
                return true;
            }
            return false;
        });
        tvSearch.setOnClickListener(v->{
            searchInfo();
        });
        // The "好友记录" label in the toolbar opens FriendApplyListActivity with "type" and "title"
        // extras.
        tvSeek.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("type","AddFriendActivity");
            bundle.putString("title","好友申请");
            startActivity(FriendApplyListActivity.class,bundle,false);
        });
    }
    /**
     * Sends a friend request from the current user to seach_uid. The sender id and the push text
     * are built before the call so the success callback can use them. For example, nickname "Tom"
     * gives "Tom请求加您为好友". Only on success is RongHelper.addFriend called. empty shows the server's
     * text, and error only hides the loading view.
     */
    private void addFriend(int seach_uid) {
        showLoading();
        String uid = String.valueOf(Userinfo.getInstence().getUserId());
        String pushContent = Userinfo.getInstence().getUserNickName()+"请求加您为好友";
        MAppModel.addFriend(Userinfo.getInstence().getUserId(), seach_uid, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement jsonElement) {
                hideLoading();
                toastShort("已申请成功，等待对方确认..");

                RongHelper.addFriend(uid, String.valueOf(seach_uid),pushContent);
            }

            @Override
            public void empty(String data) {
                hideLoading();
                toastShort(data);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }
    /**
     * Trims the input, so "  123 " is searched as "123". Blank input shows a toast and sends no
     * request. The current user's id goes with the query.
     */
    private void searchInfo() {
        String content = editSearch.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            toastShort("请填写搜索内容！！");
            return;
        }
        showLoading();
        MAppModel.searchInfo(content, String.valueOf(Userinfo.getInstence().getUserId()), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                // Response codes: 200 marks "res" as status 1 and 202 marks it as status 2. 201
                // shows the empty state, and any other code shows the server's "msg". A 200 or 202
                // whose "res" is not an object also shows the empty state.
                int code = jsonObject.get("code").getAsInt();
                if(200==code){
                    JsonElement data = jsonObject.get("res");
                    if(data.isJsonObject()){
                        data.getAsJsonObject().addProperty("status",1);
                        // The list is cleared before the add, so it keeps only the latest result.
                        adapter.getData().clear();
                        adapter.getData().add(data);
                        adapter.notifyDataSetChanged();

                        uiEmpty(false);
                    }else{
                        uiEmpty(true);
                    }
                }else if(202 == code){
                    JsonElement data = jsonObject.get("res");
                    if(data.isJsonObject()){
                        JsonObject item = data.getAsJsonObject();
                        item.addProperty("status",2);
                        adapter.getData().clear();
                        adapter.getData().add(item);
                        adapter.notifyDataSetChanged();

                        uiEmpty(false);
                    }else{
                        uiEmpty(true);
                    }
                }else if(201 == code){
                    uiEmpty(true);
                }else{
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
    /**
     * true shows the "未搜索到用户" panel, clears the row data and hides the list. false hides the panel
     * and shows the list.
     */
    private void uiEmpty(boolean empty){
        if(empty){
            linouEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("未搜索到用户");
            adapter.getData().clear();
            recyclerView.setVisibility(View.GONE);
        }else{
            linouEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_friend;
    }
}
