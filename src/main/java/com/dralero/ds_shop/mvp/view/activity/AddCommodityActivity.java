/*
 * Lets a user fill in a new commodity as a list of labelled rows plus a set of picked photos, then
 * hands the rows and photo files to the presenter for upload. The intent's type chooses which
 * label and key arrays build the rows and which tag list the presenter fetches. The presenter
 * answers through getTagsSucess, which stores the tags that the tag row's picker reads, and
 * through addSucess, which closes the screen. Each row's typed, picked or timed value is written
 * into its RecyclerBean, so the list passed on submit carries the form's state. One shared
 * TextWatcher writes typed text into whichever row last gained focus.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.contrarywind.view.WheelView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.TagBean;
import com.dralero.ds_shop.mvp.contract.CAddCommodity;
import com.dralero.ds_shop.mvp.presenter.PAddCommodityImpl;
import com.dralero.ds_shop.mvp.view.adapter.ArrayWheelAdapter;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.GridSpacingItemDecoration;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddCommodityActivity extends BaseActivity<PAddCommodityImpl> implements CAddCommodity.IVAddCommodity {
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
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvPic)
    TextView tvPic;
    @BindView(R.id.recyclerViewPic)
    RecyclerView recyclerViewPic;
    @BindView(R.id.ivAddPic)
    ImageView ivAddPic;

    /**
     * Form kind from the intent, -1 when the extra is absent; 1 to 5 select a row set, and any
     * other value leaves the form empty and fetches no tags.
     */
    private int type;
    /**
     * Form rows shown by adapter; the same list is sent on submit.
     */
    private List<RecyclerBean> list;
    private BaseQuickAdapter<RecyclerBean, BaseViewHolder> adapter;
    private String img, name, money, unmoney, address, class_id;
    private int numb;
    private BaseQuickAdapter<String, BaseViewHolder> adapterPic;
    /**
     * Photo files from the last pick; null until a pick returns, and replaced, not appended to, by
     * each new pick.
     */
    private List<File> files;
    private TagBean tagBean;
    /**
     * Each label array pairs index by index with the key array after it; the key is what convert
     * checks for "tag", "hy_time" and the numeric keys.
     */
    private String[] lss = {"商品标签：", "商品名称：", "商品价格：", "商品原价格：", "商品库存量："};
    private String[] lsKeys = {"tag", "name", "price", "y_price", "stock"};
    private String[] fws = {"商品标签：", "家政名称：", "价格：", "原价格：", "库存："};
    private String[] fwKeys = {"tag", "jz_name", "jz_price", "jz_y_price", "jz_stock"};
    private String[] hys = {"商品标签：", "会议名称：", "会议地点：", "报名截止时间：", "会议报名价格：", "原价格：", "剩余席位："};
    private String[] hyKeys = {"tag", "hy_name", "hy_address", "hy_time", "hy_price", "hy_y_price", "hy_stock"};
    private String[] jds = {"商品标签：", "房间主题：", "酒店地址：", "房间价格：", "原价格：", "库存："};
    private String[] jdKeys = {"tag", "jd_name", "jd_address", "jd_price", "jd_y_price", "jd_stock"};
    /**
     * Rows with these keys take numeric input and get the decimal filter, whichever row set they
     * appear in.
     */
    private String[] keys = {"price", "y_price", "stock", "jz_price", "jz_y_price", "jz_stock",
            "hy_time", "hy_price", "hy_y_price", "hy_stock",
            "jd_price", "jd_y_price", "jd_stock"};
    /**
     * List copy of keys so convert can test a row's key with contains.
     */
    private List<String> canKeys;

    @Override
    public void createPresenter() {
        // canKeys is filled here because the row adapter's convert reads it when binding numeric
        // rows.
        canKeys = new ArrayList<>();
        canKeys.addAll(Arrays.asList(keys));
        type = getIntent().getIntExtra("type", -1);
        class_id = getIntent().getStringExtra("class_id");
        // A missing class_id stops the screen with an exception instead of building a presenter
        // without it.
        if (class_id == null) {
            throw new NullPointerException("class_id is null!");
        }
        mPresenter = new PAddCommodityImpl(mContext, this, type, class_id);
    }

    @Override
    protected void initView() {
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");
        money = getIntent().getStringExtra("money");
        unmoney = getIntent().getStringExtra("unmoney");
        numb = getIntent().getIntExtra("numb", 0);
        address = getIntent().getStringExtra("address");
        tvTitle.setText("新增商品");
        toolBar.setNavigationOnClickListener(view -> finish());
        initRecyclerView();
        initRecyclerViewPic();
        // A pick replaces the shown thumbnails with the returned list, and once five or more
        // photos come back the add button is hidden.
        ivAddPic.setOnClickListener(view -> {
            AppUtils.getPhoto(this, 1, 5, (photoResultFiles, photos) -> {
                if (photos.size() >= 5) {
                    ivAddPic.setVisibility(View.GONE);
                }
                adapterPic.setNewData(photos);
                files = photoResultFiles;
            });

        });
        // Submitting sends the rows as they stand, empty values included, and files, which is
        // still null if no photos were picked.
        btnSubmit.setOnClickListener(view -> {
            mPresenter.imgUpData(type, list, files);
        });
        // Tag list id for each type. Types 4 and 5 share the hotel rows and the hotel tags.
        switch (type) {
            case 1:
                mPresenter.getTags(26);
                break;
            case 2:
                mPresenter.getTags(25);
                break;
            case 3:
                mPresenter.getTags(27);
                break;
            case 4:
            case 5:
                mPresenter.getTags(29);
                break;
        }
    }

    /**
     * Adapter position of the edit field that last gained focus; textWatcher uses it to choose the
     * row that receives typed text.
     */
    private int focusPosition;

    private void initRecyclerView() {
        list = new ArrayList<>();
        // Every row starts with an empty value.
        if (type == 1) {
            for (int i = 0; i < fws.length; i++) {
                list.add(new RecyclerBean(fws[i], fwKeys[i], ""));
            }
        } else if (type == 2) {
            for (int i = 0; i < lss.length; i++) {
                list.add(new RecyclerBean(lss[i], lsKeys[i], ""));
            }
        } else if (type == 3) {
            for (int i = 0; i < hys.length; i++) {
                list.add(new RecyclerBean(hys[i], hyKeys[i], ""));
            }
        } else if (type == 4) {
            for (int i = 0; i < jds.length; i++) {
                list.add(new RecyclerBean(jds[i], jdKeys[i], ""));
            }
        } else if (type == 5) {
            for (int i = 0; i < jds.length; i++) {
                list.add(new RecyclerBean(jds[i], jdKeys[i], ""));
            }
        }
        adapter = new BaseQuickAdapter<RecyclerBean, BaseViewHolder>(R.layout.item_recyclerview_addcommodity, list) {
            @Override
            protected void convert(BaseViewHolder helper, RecyclerBean item) {
                helper.setText(R.id.tvName, item.getName());
                EditText edit = helper.getView(R.id.edit);
                TextView tv = helper.getView(R.id.tv);
                if ("tag".equals(item.getKey())) {
                    edit.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    // The picker needs the presenter's tag list; with no response yet, or a 201
                    // code, it shows a message and opens nothing.
                    tv.setOnClickListener(view -> {
                        if (tagBean == null) {
                            toastShort("暂无标签列表，请稍后重试！！");
                            return;
                        }
                        if (tagBean.getCode() == 201) {
                            toastShort(tagBean.getMsg());
                            return;
                        }
                        DialogUtils.showDialog(getSupportFragmentManager(), true, R.layout.dialog_sell, (holder, dialog1) -> {
                            // One-slot array so the listener lambda can change the index; it stays
                            // 0 if the wheel is never moved, so confirming picks the first tag.
                            final int[] position = {0};
                            WheelView wheelview = holder.getView(R.id.wheelview);
                            wheelview.setCyclic(false);
                            // This local list of tag titles hides the row list field inside the
                            // dialog.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < tagBean.getRes().size(); i++) {
                                list.add(tagBean.getRes().get(i).getTitle());
                            }
                            wheelview.setAdapter(new ArrayWheelAdapter(list));
                            wheelview.setOnItemSelectedListener(index -> {
                                position[0] = index;
                            });
                            holder.getView(R.id.tvOver).setOnClickListener(view1 -> {
                                tv.setText(list.get(position[0]));
                                // The row stores the chosen tag's id as text, while the row shows
                                // its title.
                                item.setValue(String.valueOf(tagBean.getRes().get(position[0]).getId()));
                                dialog1.dismiss();
                            });
                            holder.getView(R.id.ivClose).setOnClickListener(view1 -> dialog1.dismiss());
                        });
                    });
                    // Tag rows return here so none of the edit field setup below applies to them.
                    return;
                } else {
                    edit.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                }
                // The hy_time row opens a date-time picker in place of typing.
                if ("hy_time".equals(item.getKey())) {
                    edit.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setOnClickListener(view -> {
                        // Choices run from now to now + tenYears * 10, that is 315,360,000,000 ms
                        // or 3,650 days ahead, and start at the current time.
                        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                                .setCallBack((timePickerView, millseconds) -> {
                                    // A pick is formatted as yyyy-MM-dd HH:mm, shown in tv and
                                    // stored in the row found at the holder's current adapter
                                    // position.
                                    String str = DateTimeUtil.formatDateTime(millseconds, "yyyy-MM-dd HH:mm");
                                    tv.setText(str);
                                    list.get(helper.getAdapterPosition()).setValue(str);
                                    Log.e("position", helper.getAdapterPosition() + ":" + str);
                                })
                                .setCancelStringId("取消")
                                .setSureStringId("确定")
                                .setTitleStringId("选择时间")
                                .setYearText("年")
                                .setMonthText("月")
                                .setDayText("日")
                                .setHourText("")
                                .setMinuteText("")
                                .setCyclic(false)
                                .setMinMillseconds(System.currentTimeMillis())
                                .setMaxMillseconds(System.currentTimeMillis() + tenYears * 10)
                                .setCurrentMillseconds(System.currentTimeMillis())
                                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                                .setType(Type.ALL)
                                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                                .setWheelItemTextSize(12)
                                .build();
                        mDialogAll.show(getSupportFragmentManager(), "all");
                    });
                } else {
                    edit.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    // Gaining focus records this row's position so the shared watcher writes
                    // there.
                    edit.setOnFocusChangeListener((view, b) -> {
                        if (b) {
                            focusPosition = helper.getAdapterPosition();
                        }
                    });
                    // The same textWatcher instance is attached to every edit field;
                    // onViewRecycled removes it again.
                    edit.addTextChangedListener(textWatcher);
                    if (canKeys.contains(item.getKey())) {
                        // Numeric rows take digits and a decimal point, limited to six characters
                        // by lengthfilter and checked for the point by doubleFilter.
                        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        InputFilter lengthfilter = new InputFilter.LengthFilter(6);  //设置最大长度
                        InputFilter doubleFilter = (source, start, end, dest, dstart, dend) -> {
                            // A point typed into an empty field becomes "0.", so a value never
                            // starts with the point.
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            if (dest.toString().contains(".")) {
                                int index = dest.toString().indexOf(".");
                                // The substring from the point has length 3 once two decimals
                                // exist, e.g. ".34" in "12.34". Further input after the point is then dropped.
                                if (dest.toString().substring(index).length() == 3 && dstart > index) {// 小数点后最多保留2位
                                    return "";
                                }
                            }
                            // A source of six or more characters reaching this filter is dropped
                            // whole.
                            if (source.length() >= 6) {
                                return "";
                            }
                            // null keeps the source as typed.
                            return null;
                        };
                        edit.setFilters(new InputFilter[]{lengthfilter, doubleFilter});
                    } else {
                        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
                    }

                }
            }

            @Override
            public void onViewRecycled(@NonNull BaseViewHolder holder) {
                super.onViewRecycled(holder);
                EditText editText = holder.getView(R.id.edit);
                editText.removeTextChangedListener(textWatcher);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // A 1 dp divider in colorGrayF2 separates the rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 1), R.color.colorGrayF2));
    }

    /**
     * Only afterTextChanged acts: it copies the field's whole text into the row at focusPosition.
     * The target row therefore comes from the last focus change, not from the field whose text
     * changed; before any focus change that row is 0.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.e("position", focusPosition + ":" + editable.toString());
            list.get(focusPosition).setValue(editable.toString());
        }
    };

    /**
     * 365 days in milliseconds: 1000 * 60 * 60 * 24 * 365 = 31,536,000,000.
     */
    private final long tenYears = 1000L * 60 * 60 * 24 * 365;

    private void initRecyclerViewPic() {
        adapterPic = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_onlyimg) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each item string from the photo pick is loaded into iv through GlideUtils.
                GlideUtils.setBackgroud(helper.getView(R.id.iv), item);
            }
        };
        // Five columns, the count at which the add button is hidden.
        recyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerViewPic.setAdapter(adapterPic);
        recyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(0, 0, DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5)));
    }

    @Override
    public void addSucess() {
        // Called by the presenter after a successful add; the screen closes.
        finish();
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_addcommodity;
    }

    @Override
    public void getTagsSucess(TagBean tagBean) {
        // Stored for the tag row's picker, which reads it on each click, so a later response
        // replaces the earlier list.
        this.tagBean = tagBean;
    }

    /**
     * One form row: name is the shown label, key identifies the field, and value holds the typed
     * text, the chosen tag id or the formatted time, starting as an empty string.
     */
    public static class RecyclerBean {
        private String name;
        private String key;

        private String value;

        public RecyclerBean(String name, String key, String value) {
            this.name = name;
            this.key = key;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
