/*
 * Lets the user pick several people, either from their friend list to add to a group or from a
 * group's members to remove them. The mode depends only on whether the "title" extra equals
 * "选择好友". init reads the group id, title and name from the extras, and initView builds two lists
 * and loads one source. Each row is a JsonObject carrying a "checked" flag. A tap flips the flag
 * and adds or removes the same object in listTop, which feeds a horizontal strip of chosen avatars
 * and the count on the done button. Done joins the chosen ids and names and sends an add or delete
 * request. On success it posts GroupInfoRefreshBus, sets RESULT_OK and closes.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.GroupInfoRefreshBus;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 选择好友
 */
public class SelectFriendActivity extends BasicActivity {

    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerViewTop)
    RecyclerView recyclerViewTop;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Chosen rows in tap order, sharing the JsonObject instances shown in the main list. remove
     * matches by JsonObject content equality, which here finds the same row because each row
     * carries its own ids.
     */
    private List<JsonObject> listTop;
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapterTop;
    private int topPicsize;
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapterList;
    private String groupTitle;
    private int groupid;
    private String groupname;

    @Override
    protected void init() {
        topPicsize = DensityUtil.dip2px(mContext, 36);
        // Without extras, groupid stays 0 and groupTitle stays null, so the title is blank and
        // member mode runs, because "选择好友".equals(null) is false.
        if (null != getIntent().getExtras()) {
            groupid = getIntent().getExtras().getInt("groupid");
            groupTitle = getIntent().getExtras().getString("title", "标题");
            groupname = getIntent().getExtras().getString("groupname", "");
        }
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v -> finish());
        tvTitle.setText(groupTitle);
        tvSeek.setText("完成");
        tvSeek.setTextColor(Color.WHITE);
        recyclerViewTop.setVisibility(View.GONE);
        initRecyclerView();

        // This literal title is the only flag that separates friend mode from member mode; the
        // same check repeats in both row binders and in the done handler, so all of them must
        // change together.
        if ("选择好友".equals(groupTitle)) {
            getFriendList();
        } else {
            getGroupMember();
        }
    }

    private void initRecyclerView() {
        listTop = new ArrayList<>();
        // A one-row horizontal strip of chosen avatars. Friend rows read "simg"; member rows read
        // info.img, using an empty path when img is null and the default avatar when info is
        // missing or not an object.
        adapterTop = AdapterInit.initRecyclerAdapterJsonObject(recyclerViewTop,
                R.layout.item_recyclerview_friendlist_top,
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL),
                (helper, object) -> {
                    if (object.isJsonObject()) {
                        if ("选择好友".equals(groupTitle)) {
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), object.getAsJsonObject().get("simg").getAsString(), 5);
                        } else {
                            JsonElement info = object.getAsJsonObject().get("info");
                            if (info != null && info.isJsonObject()) {
                                JsonElement img = info.getAsJsonObject().get("img");
                                GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), img != null && !img.isJsonNull() ? img.getAsString() : "", 5);
                            } else {
                                GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), R.mipmap.icon_avatar, 5);
                            }
                        }
                    }
                });
        // The adapter is given listTop itself, so changes to listTop followed by
        // notifyDataSetChanged update the strip.
        adapterTop.setNewData(listTop);

        adapterList = AdapterInit.initRecyclerAdapterJsonObject(recyclerViewList,
                R.layout.item_recyclerview_friendlist,
                new LinearLayoutManager(mContext),
                (helper, object) -> {
                    CheckBox checkBox = helper.getView(R.id.checkBox);
                    // Every row reaches this binder with "checked" set, because both loaders add
                    // the flag before inserting a row; a row without it would throw here.
                    checkBox.setChecked(object.get("checked").getAsBoolean());
                    // Disabled so the user cannot toggle it directly; the row click listener owns
                    // the checked state and rebinds the row.
                    checkBox.setEnabled(false);
                    if ("选择好友".equals(groupTitle)) {
                        if (object.isJsonObject()) {
                            JsonObject jsonObject = object.getAsJsonObject();
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), jsonObject.get("simg").getAsString(), 5);
                            helper.setText(R.id.tvName, JsonUtils.getString(jsonObject, "s_nickname"));
                        }
                    } else {
                        if (object.isJsonNull()) {
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), R.mipmap.icon_avatar, 5);
                            helper.setText(R.id.tvName, "暂无昵称");
                        } else if (!object.get("info").isJsonNull() && object.get("info").isJsonObject()) {
                            JsonObject info = object.get("info").getAsJsonObject();
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), !info.get("img").isJsonNull() ? info.get("img").getAsString() : "", 5);
                            helper.setText(R.id.tvName, !info.get("username").isJsonNull() ? info.get("username").getAsString() : "");
                        } else {
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), R.mipmap.icon_avatar, 5);
                            helper.setText(R.id.tvName, "暂无昵称");
                        }
                    }
                });
        // Example: tapping two rows leaves listTop at size 2 and the button at "完成(2)"; tapping
        // one of them again removes it and the button reads "完成(1)".
        adapterList.setOnItemClickListener((adapter, view, position) -> {
            JsonObject object = adapterList.getItem(position);
            boolean checked = object.get("checked").getAsBoolean();
            // Stores the flipped flag on the shared object, so both the list row and the strip see
            // the new state.
            object.addProperty("checked", !checked ? true : false);
            if (!checked) {
                listTop.add(object);
            } else {
                listTop.remove(object);
            }
            // Hides the strip when nothing is chosen and shows it again on the first choice.
            if (listTop.size() == 0) {
                recyclerViewTop.setVisibility(View.GONE);
            } else if (View.GONE == recyclerViewTop.getVisibility()) {
                recyclerViewTop.setVisibility(View.VISIBLE);
            }
            adapterList.notifyItemChanged(position);
            adapterTop.notifyDataSetChanged();
            // This local string hides the topPicsize field; it is only the "(n)" suffix for the
            // button text.
            String topPicsize = listTop.size() == 0 ? "" : "(" + listTop.size() + ")";
            tvSeek.setText("完成" + topPicsize);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_friend;
    }

    @OnClick(R.id.tvSeek)
    public void onViewClicked() {
        // Stops with a toast when nothing is chosen, so the joins below always have at least one
        // entry.
        if (listTop.size() <= 0) {
            toastShort("请选择要添加的好友！！");
            return;
        }
        // Friend mode joins "seach_uid" with commas and uses the nickname, or "sname" when the
        // nickname is empty, for the title. Member mode joins "uid" and "my_nickname" with "&".
        // For example, friends with ids 3 and 7 give "3,7,", which is then trimmed.
        String uids = "";
        String title = "";
        for (JsonElement object : listTop) {
            if ("选择好友".equals(groupTitle)) {
                uids += object.getAsJsonObject().get("seach_uid").getAsString() + ",";
                String nickname = JsonUtils.getString(object.getAsJsonObject(), "s_nickname");
                String sname1 = JsonUtils.getString(object.getAsJsonObject(), "sname");
                title = title + (TextUtils.isEmpty(nickname) ? sname1 + "," : nickname + ",");
            } else {
                uids += object.getAsJsonObject().get("uid").getAsString() + "&";
                title = title + object.getAsJsonObject().get("my_nickname").getAsString() + "&";
            }
        }
        // Removes the single trailing separator from both strings, e.g. "3,7," becomes "3,7". The
        // checks look only at uids, so the title is trimmed in step with it.
        if (uids.contains(",")) {
            uids = uids.substring(0, uids.length() - 1);
            title = title.substring(0, title.length() - 1);
        }
        if (uids.contains("&")) {
            uids = uids.substring(0, uids.length() - 1);
            title = title.substring(0, title.length() - 1);
        }
        if ("选择好友".equals(groupTitle)) {
            addGroup(uids, title);
        } else {
            deleteGroupInfo(uids);
        }
    }

    /**
     * Loads the current user's friends, clears the list and adds each entry with "checked" false.
     * A response that is not an array leaves the list empty. All three callbacks hide the loading
     * indicator.
     */
    private void getFriendList() {
        showLoading();
        MAppModel.myFriendList(Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {

            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                adapterList.getData().clear();
                if (element.isJsonArray()) {
                    for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                        JsonObject jsonObject = element.getAsJsonArray().get(i).getAsJsonObject();
                        jsonObject.addProperty("checked", false);
                        adapterList.getData().add(jsonObject);
                    }
                }
                adapterList.notifyDataSetChanged();
            }

            @Override
            public void empty(String msg) {
                hideLoading();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });

    }

    /**
     * Loads the members of groupid. The list is cleared only when the response is an array, so any
     * other response keeps the old rows.
     */
    private void getGroupMember() {
        showLoading();
        MAppModel.groupMember(groupid, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                if (element.isJsonArray()) {
                    adapterList.getData().clear();
                    for (JsonElement jsonElement : element.getAsJsonArray()) {
                        if (jsonElement.isJsonObject()) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            jsonObject.addProperty("checked", false);
                            // Leaves out the current user, so they cannot pick themselves for
                            // removal.
                            if (jsonObject.get("uid").getAsInt() != Userinfo.getInstence().getUserId()) {
                                adapterList.getData().add(jsonElement.getAsJsonObject());
                            }
                        }
                    }
                    adapterList.notifyDataSetChanged();
                }
            }

            @Override
            public void empty(String msg) {
                hideLoading();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    private void addGroup(String uids, String title) {
        // Sends the current user id, the joined friend ids, groupid and groupname. On success it
        // refreshes group screens via the bus, passes the group id and joined names to
        // RongHelper.sendInFlatMessageInGroup, and closes.
        MAppModel.addMoreGroup(String.valueOf(Userinfo.getInstence().getUserId()), uids, groupid, groupname, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                hideLoading();
                EventBus.getDefault().post(new GroupInfoRefreshBus());
                // The result intent carries no extras; the caller receives only RESULT_OK.
                setResult(RESULT_OK, new Intent(mContext, GroupAllInfoActivity.class));
                RongHelper.sendInFlatMessageInGroup(String.valueOf(groupid), title, 0);
                finish();
            }

            @Override
            public void empty(String msg) {
                // Shows the server's message and keeps the screen open with the selection intact.
                toastShort(msg);
                hideLoading();
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    private void deleteGroupInfo(String uids) {
        showLoading();
        MAppModel.deleteGroupInfo(Userinfo.getInstence().getUserId(), groupid, uids, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                // Only code 200 counts as success. Any other code shows the server's "msg" and
                // leaves the screen open so the user can change the selection and try again.
                if (200 == code) {
                    EventBus.getDefault().post(new GroupInfoRefreshBus());
                    toastShort("已删除选中群成员！！");
                    setResult(RESULT_OK, new Intent(mContext, GroupAllInfoActivity.class));
                    finish();
                } else {
                    toastShort(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                toastShort(msg);
            }
        });
    }

}
