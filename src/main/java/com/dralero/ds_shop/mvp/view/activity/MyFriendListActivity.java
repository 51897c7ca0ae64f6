/*
 * Shows the logged-in user's friends, with local pinyin search, swipe-to-delete behind a confirm
 * dialog, and a tap action that depends on the "type" extra. The server list is kept in allList,
 * which serves as the source for searches, for restoring the full list and for later deletions.
 * The adapter shows either that list or the search results. A tap either returns the chosen friend
 * as a result to a PacketActivity or ConversationActivity caller, opens the user's own info
 * screen, or opens the friend's details for a result. A RESULT_OK from that details screen reloads
 * the list.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.DuoUserAdapter;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.Pinyin4j;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.SlideRecyclerView;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFriendListActivity extends BasicActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.relSearch)
    RelativeLayout relSearch;
    @BindView(R.id.recyclerView)
    SlideRecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;

    @BindView(R.id.view)
    ConstraintLayout view;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    private DuoUserAdapter<JsonElement> adapter;
    /**
     * Holds the full list from the last load; searches filter it and an empty query puts it back
     * in the adapter.
     */
    private List<JsonElement> allList = new ArrayList<>();
    /**
     * Created in setClickListener and reused for every search; it is cleared before each new
     * search fills it.
     */
    private List<JsonElement> searchList;
    /**
     * type chooses where a tap leads; flag is forwarded in the bundle passed on.
     */
    private String type,flag;
    /**
     * Marks the details screen's result so onActivityResult knows to reload.
     */
    private final int INTENT_FRIENDDETAILS=1001;

    @Override
    protected void init() {
        type = getIntent().getExtras() != null ? getIntent().getExtras().getString("type", "") : "";
        flag =getIntent().getExtras()!= null?getIntent().getExtras().getString("flag",""):"";
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v -> finish());
        tvTitle.setText("好友列表");
        initRecyclerView();
        setClickListener();
        getFriendList();
    }

    private void initRecyclerView() {
        adapter = new DuoUserAdapter<JsonElement>(mContext, R.layout.item_duo_user) {
                                       @Override
                                       public void convert(ViewHolder helper, int position, JsonElement item) {
                                           // The delete listener is set on each bind and captures
                                           // this row's item and position for deleteFriend.
                                           helper.getView(R.id.tvDelete).setOnClickListener(v -> {
                                               DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_delete, (holder, dialog) -> {
                                                   holder.setText(R.id.tvTitle, "确定删除此好友？");
                                                   holder.getView(R.id.btnComfig).setOnClickListener(v1 -> {
                                                       dialog.dismiss();
                                                       // seach_uid serves as the friend's id for deletion,
                                                       // matching the id used for lookups in allList.
                                                       deleteFriend(item.getAsJsonObject().get("seach_uid").getAsInt(), position);
                                                   });
                                                   holder.getView(R.id.btnCancel).setOnClickListener(v2 -> dialog.dismiss());
                                               });
                                           });
                                           if (item.isJsonObject()) {
                                               JsonObject object = item.getAsJsonObject();
                                                           GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), JsonUtils.getString(object, "simg"),5);
                                               helper.setText(R.id.tvTime, DateTimeUtil.formatDateTime(JsonUtils.getLong(object, "atime") * 1000, "yyyy-MM-dd HH:mm"));
                                               // The name shows beizhu when it is non-empty and
                                               // sname otherwise, so beizhu "" and sname "Li" shows
                                               // "Li".
                                               helper.setText(R.id.tvName, JsonUtils.getString(object, TextUtils.isEmpty(JsonUtils.getString(object, "beizhu")) ? "sname" : "beizhu"));
                                           }
                                       }
                                   };                         recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 1), R.color.colorGrayF2));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, hence this.adapter.
            JsonObject object = this.adapter.getItem(position).getAsJsonObject();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("uid", JsonUtils.getInt(object, "seach_uid"));
            // The display name falls back from beizhu to s_nickname to sname, so with beizhu ""
            // and s_nickname "Bo" the name is "Bo".
            bundle.putString("name", (!TextUtils.isEmpty(JsonUtils.getString(object, "beizhu")) ? JsonUtils.getString(object, "beizhu") : JsonUtils.getString(object, TextUtils.isEmpty(JsonUtils.getString(object, "s_nickname")) ? "sname" : "s_nickname")));
            bundle.putString("avatar", JsonUtils.getString(object, "simg"));
            if (flag != null) {
                bundle.putString("flag", flag);
            }
            intent.putExtras(bundle);
            // The picker modes set the result and finish; the intent's class names the caller type
            // but the result is delivered to whoever started this screen.
            if ("PacketActivity".equals(type)) {
                setResult(RESULT_OK,intent.setClass(mContext, PacketActivity.class));
                finish();
            }else if("cardPlugin".equals(type)){
                setResult(RESULT_OK , intent.setClass(mContext,ConversationActivity.class));
                finish();
            } else if (Userinfo.getInstence().getUserId() == JsonUtils.getInt(object, "seach_uid"))
                startActivity(intent.setClass(mContext, ServantLogInfoActivity.class));
            else{
                // The details screen is started for a result so a change made there triggers a
                // reload in onActivityResult.
                intent.setAction("MyFriendListActivity");
                startActivityForResult(intent.setClass(mContext, FriendDetailsActivity.class),INTENT_FRIENDDETAILS);
            }
        });
    }

    private void setClickListener() {
        searchList = new ArrayList<>();
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the keyboard's search action or a hardware Enter key; the null check is
            // needed because event is null for IME actions.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String search = editSearch.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    searchList.clear();
                    // Both the query and each name go through getPingYin before contains is tried,
                    // so typing "li" matches any name whose converted form contains "li".
                    search = Pinyin4j.getPingYin(search);
                    for (int i = 0; i < allList.size(); i++) {
                        JsonObject object = allList.get(i).getAsJsonObject();
                        // Uses the same name fallback as the tap handler, so search matches the
                        // name passed on.
                        String name = !TextUtils.isEmpty(JsonUtils.getString(object, "beizhu")) ? JsonUtils.getString(object, "beizhu") : JsonUtils.getString(object, TextUtils.isEmpty(JsonUtils.getString(object, "s_nickname")) ? "sname" : "s_nickname");
                        String pingying = Pinyin4j.getPingYin(name);
                        if (pingying.contains(search) || pingying.equals(search)) {
                            searchList.add(object);
                        }
                    }
                    // The adapter now shows searchList, while allList stays untouched as the full
                    // source.
                    adapter.setNewData(searchList);
                } else {
                    // Submitting an empty query restores the full list, or the empty view.
                    adapter.setNewData(allList);
                    isEmpty(allList.isEmpty());
                }
                // Returning true consumes the search action; other actions fall through to the
                // default handling.
                return true;
            }
            return false;
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field restores the full list, or the empty view, without pressing
                // Enter.
                if (s.length() == 0) {
                    adapter.setNewData(allList);
                    isEmpty(allList.isEmpty());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reloads allList from the server; it is called at start and after the details screen returns
     * RESULT_OK.
     */
    private void getFriendList() {
        showLoading();
        MAppModel.myFriendList(Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                // The list is cleared and refilled in place, so its contents are replaced rather
                // than appended to.
                if (allList == null) allList = new ArrayList<>();
                allList.clear();
                // A success that is not an array leaves allList empty but the adapter's rows
                // unchanged.
                if (element.isJsonArray()) {
                    for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                        allList.add(element.getAsJsonArray().get(i));
                    }
                    adapter.setNewData(allList);
                }
                // Any success hides the empty view, even when the array had no entries.
                isEmpty(false);
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                isEmpty(true);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    private void isEmpty(boolean isEmpty) {
        if (isEmpty) {
            adapter.getData().clear();
            linouEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            linouEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes on the server first, then removes the row locally at the position captured when the
     * row was bound.
     */
    private void deleteFriend(int sgId, int position) {
        showLoading();
        MAppModel.deleteFriend(Userinfo.getInstence().getUserId(), sgId, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                // The swipe menu is closed before the row is removed.
                recyclerView.closeMenu();
                adapter.remove(position);
                // The adapter holds a copy, so the friend also leaves allList for later searches.
                for (int i = 0; i < allList.size(); i++) {
                    if (JsonUtils.getInt(allList.get(i).getAsJsonObject(), "seach_uid") == sgId) {
                        allList.remove(i);
                        break;
                    }
                }
                // The empty view appears when the last friend is deleted.
                if (adapter.getData().size() == 0) {
                    isEmpty(true);
                } else
                    isEmpty(false);
            }

            @Override
            public void empty(String msg) {
                hideLoading();
                // The empty callback reports the server's message to the user.
                toastShort(msg);
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for the details request reloads; other results are ignored.
        if(RESULT_OK==resultCode){
            if(INTENT_FRIENDDETAILS==requestCode){
                getFriendList();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_all_info;
    }
}
