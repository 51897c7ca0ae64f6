/*
 * Shows a group's members in a five-column grid that has tap-to-open tiles, a search box and
 * add/remove actions. Intent extras read in init supply the group id, title and owner flag, and
 * initView then builds the adapter, starts the member load and wires the listeners, in that order.
 * Each network load rebuilds allList from the server array and appends the add tile, plus a remove
 * tile for owners. The search box swaps the adapter between allList and searchList. Returning from
 * a friend-picker screen with RESULT_OK triggers a fresh load.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.Pinyin4j;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.SlideRecyclerView;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * Des:群成员
 */
public class GroupAllInfoActivity extends BasicActivity{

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

    /**
     * Binds both real members and the two marker entries whose "id" is -1 (add tile) or -2 (remove
     * tile).
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;
    /**
     * allList holds the last loaded members plus marker tiles and stays null until the first
     * successful load. searchList holds filtered members and is created in setClickListener.
     */
    private List<JsonObject> allList,searchList;
    /**
     * Request codes for the add and remove pickers, matched again in onActivityResult.
     */
    private final int INTENT_FLAG = 1001,INTENT_REMOVE_FLAG=1002;
    private String title;
    private int groupid;
    /**
     * JSON key added to every loaded member to hold its checkbox state, so the state survives view
     * recycling.
     */
    private final String CHECKED = "checked";
    private boolean isGroupOwner;


    @Override
    protected void init() {
        // With no extras the defaults are group id -1, the title "群成员" and non-owner.
        groupid = getIntent().getExtras() != null ? getIntent().getExtras().getInt("groupId", -1) : -1;
        title = getIntent().getExtras() != null ? getIntent().getExtras().getString("title", "群成员") : "群成员";
        isGroupOwner = getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("isGroupOwner",false) : false;
    }


    @Override
    protected void initView() {
        toolBar.setTitle(title);
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(view -> finish());
        // The adapter must exist before setClickListener attaches the item click listener and
        // before the load callback calls setNewData.
        initRecyclerView();
        getGroupMember();
        setClickListener();
    }

    //初始化列表
    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_recyclerview_onlyimg_group) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, JsonObject bean) {
                // This is the item's own id, which shadows the activity's group id field.
                int groupid = bean.get("id").getAsInt();
                if(-1 == groupid){
                    GlideUtils.setBackgroud(baseViewHolder.getView(R.id.iv),R.mipmap.icon_addgroupinfo);
                    baseViewHolder.setText(R.id.tvName,"");
                }else if(-2 == groupid){
                    GlideUtils.setBackgroud(baseViewHolder.getView(R.id.iv),R.mipmap.icon_removegroupinfo);
                    baseViewHolder.setText(R.id.tvName,"");
                }else{
                    CheckBox checkBox = baseViewHolder.getView(R.id.checkBox);
                    // The listener is replaced before setChecked, so a recycled checkbox no longer
                    // writes into the previous item's JSON. setChecked then fires this listener
                    // with the value the bean already holds.
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> bean.addProperty(CHECKED,isChecked));
                    checkBox.setChecked(bean.get(CHECKED).getAsBoolean());
                    // When "info" is an object, the avatar comes from its "img" (an empty string
                    // if that is JSON null) and the name from "nickname". Otherwise a default
                    // avatar and the placeholder name are shown.
                    if(!bean.isJsonNull() && !bean.get("info").isJsonNull() && bean.get("info").isJsonObject()){
                        JsonObject jsonObject = bean.get("info").getAsJsonObject();
                        GlideUtils.setBackgroudCircular(baseViewHolder.getView(R.id.iv),!jsonObject.get("img").isJsonNull() ?jsonObject.get("img").getAsString():"",5);
                        baseViewHolder.setText(R.id.tvName, JsonUtils.getString(jsonObject,"nickname"));
                    }else{
                        GlideUtils.setBackgroudCircular(baseViewHolder.getView(R.id.iv),R.mipmap.icon_avatar,5);
                        baseViewHolder.setText(R.id.tvName, "暂无昵称");
                    }
                }
            }
        };
        // Five columns; the decoration's position % 5 uses the same count to find the column.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                // Each branch gives every cell 10dp left and right padding and 5dp top and bottom,
                // painted white, whatever its column.
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                int mod = position % 5; // 第几列 0开始
                if (mod == 0) {
                    decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                } else {
                    decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                }
                if (mod == 4) {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                } else {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 10);
                }
                decoration.top = DensityUtil.dip2px(MyApplication.getAppContext(), 5);
                decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 5);
                decoration.decorationColor = Color.WHITE;
                return decoration;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setClickListener(){
        searchList = new ArrayList<>();
        // Returning false lets the EditText still handle the touch normally after the keyboard is
        // shown.
        editSearch.setOnTouchListener((view, motionEvent) -> {
            if (!AppUtils.isSoftShowing(this)) {
                AppUtils.showSoftKeyboard(view);
            }
            return false;
        });
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Triggers on the keyboard's search action or on a hardware Enter key event. An empty
            // query restores the full list.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String query = editSearch.getText().toString();
                if (!TextUtils.isEmpty(query)) {
                    searchList.clear();
                    // Both the query and each nickname are turned into pinyin before a substring
                    // test, so a typed fragment of the name's pinyin can match.
                    String queryPinyin = Pinyin4j.getPingYin(query);
                    // If no load has finished yet, allList is null, the loop is skipped and an
                    // empty result is shown.
                    for (int i = 0; allList != null && i < allList.size(); i++) {
                        JsonObject details = allList.get(i);
                        int groupid = details.get("id").getAsInt();
                        // Marker tiles are left out, so search results hold only real members.
                        if(-1 != groupid && -2 != groupid ){
                            JsonElement infoElement = details.get("info");
                            // A member whose "info" is not an object is matched against an empty
                            // name.
                            String itemName = infoElement.isJsonObject() ? JsonUtils.getString(infoElement.getAsJsonObject(),"nickname") : "";
                            String namePinyin = Pinyin4j.getPingYin(itemName);
                            if (namePinyin.contains(queryPinyin)) {
                                searchList.add(details);
                            }
                        }
                    }
                    adapter.setNewData(searchList);
                }else{
                    adapter.setNewData(allList);
                }
                return true;
            }
            return false;
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box restores the full list at once, without pressing search.
                if(0 == charSequence.length()){
                    adapter.setNewData(allList);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Reads the marker id from the tapped entry of whichever list is currently shown.
            int groupid = adapter.getItem(position).get("id").getAsInt();
            if(-1 == groupid){
                //展示好友选择的页面
                Bundle bundle = new Bundle();
                bundle.putString("title","选择好友");
                // Passes the activity's group id field and title, not the item's id.
                bundle.putInt("groupid",GroupAllInfoActivity.this.groupid);
                bundle.putString("groupname",GroupAllInfoActivity.this.title);
                startActivityForResult(SelectFriendActivity.class,INTENT_FLAG,bundle);
            }else if(-2 == groupid){
                //展示删除
                Bundle bundle = new Bundle();
                bundle.putString("title","删除群成员");
                bundle.putInt("groupid",GroupAllInfoActivity.this.groupid);
                bundle.putString("groupname",GroupAllInfoActivity.this.title);
                startActivityForResult(SelectFriendActivity.class,INTENT_REMOVE_FLAG,bundle);
            }else{
                // For a real member, the fields handed to the detail screen are "uid",
                // "my_nickname" and "user_img".
                JsonObject bean =  adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("uid", JsonUtils.getInt(bean,"uid"));
                bundle.putString("name",JsonUtils.getString(bean,"my_nickname"));
                bundle.putString("avatar",JsonUtils.getString(bean,"user_img"));
                startActivity(FriendDetailsActivity.class,bundle,false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request reloads the members, and a cancelled result leaves the list as it is.
        if(RESULT_OK == resultCode){
            if(INTENT_FLAG == requestCode){
                getGroupMember();
            }else if(INTENT_REMOVE_FLAG == requestCode){
                getGroupMember();
            }
        }
    }

    /**
     * Shows the loading indicator and hides it again in every callback. Only an array response
     * changes the list.
     */
    private void getGroupMember(){
        showLoading();
        MAppModel.groupMember(groupid,new MAppModel.ModelListener(){
            @Override
            public void sucess(JsonElement jsonElement) {
                hideLoading();
                // The same list object is reused across reloads, so earlier setNewData calls
                // already hold this list.
                allList = null == allList ? new ArrayList<>() : allList;
                if(jsonElement.isJsonArray()){
                    allList.clear();
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    for (JsonElement element : jsonArray){
                        if(element.isJsonObject()){
                            JsonObject bean = element.getAsJsonObject();
                            // Every member starts unchecked, so checkbox state is reset on each
                            // reload.
                            bean.addProperty(CHECKED,false);
                            allList.add(bean);
                        }
                    }
                    //添加两个默认布局
                    JsonObject addBean = new JsonObject();
                    addBean.addProperty("id",-1);
                    // The remove tile comes before the add tile. For example, with 3 members an
                    // owner sees 5 tiles (members, remove, add) and a non-owner sees 4. An empty
                    // array gives only the add tile.
                    if(allList.size() > 0 && isGroupOwner){
                        JsonObject removeBean = new JsonObject();
                        removeBean.addProperty("id",-2);
                        allList.add(removeBean);
                    }
                    allList.add(addBean);
                    adapter.setNewData(allList);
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

    @Override
    protected int getLayout() {
        return R.layout.activity_group_all_info;
    }
}
