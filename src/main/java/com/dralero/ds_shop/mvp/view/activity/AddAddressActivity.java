/*
 * Lets the user create a new delivery address, or edit an existing one when a serialized "bean"
 * extra is passed in. initView reads that bean, copies its values into the form, and then wires
 * three click handlers. The region field opens a picker and stores its three parts joined by
 * hyphens. The map icon starts LocationActivity for a result, which fills tvXxAddRess and the
 * lat/lng strings. The toolbar's right-hand text submits either editAddress or addAddress through
 * the presenter. When the presenter reports success through sucess, the screen closes.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.AddressListBean;
import com.dralero.ds_shop.mvp.contract.CAddAddress;
import com.dralero.ds_shop.mvp.presenter.PAddAddressImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.dialog.BottomChangeDialog;

/**
 * The presenter calls back into this screen through sucess and fails after its add or edit request
 * completes.
 */
public class AddAddressActivity extends BaseActivity<PAddAddressImpl> implements CAddAddress.IVAddAddress{
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.editTel)
    EditText editTel;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.textView9)
    TextView textView9;
    @BindView(R.id.editProvice)
    TextView editProvice;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.tvXxAddRess)
    TextView tvXxAddRess;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.view7)
    View view7;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.editXxAddRess)
    EditText editXxAddRess;
    @BindView(R.id.layoutParent)
    ConstraintLayout layoutParent;
    /**
     * These stay null until a location result arrives, and then hold the doubles as text, so 31.2
     * becomes "31.2". Only the add branch sends them.
     */
    private String lng,lat;
    /**
     * This request code tags the LocationActivity launch, and onActivityResult matches on it so
     * that other results are ignored.
     */
    private final int INTENT_LOCATION = 1001;
    /**
     * When this is null the screen works in add mode; otherwise it supplies the id for editAddress
     * and the values that prefill the form.
     */
    private AddressListBean.ResBean resBean;

    @Override
    protected void initView() {
        tvTitle.setText("添加地址");
        tvSeek.setText("完成");
        tvSeek.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        // If there are no extras at all, the bean stays null and the screen opens empty in add
        // mode.
        resBean = getIntent().getExtras() != null ? (AddressListBean.ResBean) getIntent().getExtras().getSerializable("bean"):null;
        // This must run after resBean is assigned, because initData reads it to prefill the
        // fields.
        initData();
        setClick();
    }

    private void initData() {
        if(resBean != null){
            // getPua feeds the region field, in the same hyphenated form that the picker writes.
            editProvice.setText(resBean.getPua());
            editName.setText(resBean.getConsignee());
            editTel.setText(resBean.getPhone());
            tvXxAddRess.setText(resBean.getSh_address());
            editXxAddRess.setText(resBean.getAddress());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setClick() {
        //选择地址
        editProvice.setOnClickListener(view -> {
            // Hides the soft keyboard before the picker opens, since the focus may still be in one
            // of the text fields.
            AppUtils.hideSoftKeyboard(view);
            // The picker callback overwrites the region text, so three picks of A, B and C give
            // "A-B-C".
            BottomChangeDialog.showPickerView(mContext, 3, (province, city, district, pickerView) -> editProvice.setText(province + "-" + city + "-" + district));
        });
        tvSeek.setOnClickListener(view -> {
            // An existing bean selects the edit call, which sends its id and no coordinates. The
            // two calls also take their arguments in different orders, with add placing lat and
            // lng before the tvXxAddRess text.
            if(resBean != null){
                mPresenter.editAddress(resBean.getId(),editProvice.getText().toString(),editTel.getText().toString(),editName.getText().toString(),editXxAddRess.getText().toString(),tvXxAddRess.getText().toString());
            }else{
                mPresenter.addAddress(editProvice.getText().toString(), editTel.getText().toString(), editName.getText().toString(), editXxAddRess.getText().toString(),lat,lng,tvXxAddRess.getText().toString());
            }
        });
        imageView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, LocationActivity.class);
            // Tags the launch with this screen's class name in the "type" extra.
            intent.putExtra("type","AddAddressActivity");
            startActivityForResult(intent,INTENT_LOCATION);
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_addaddress;
    }
    @Override
    public void createPresenter() {
        mPresenter = new PAddAddressImpl(mContext,this);
    }

    @Override
    public void sucess(AddressListBean bean) {
        // Closing the screen on success returns the user to whatever opened it.
        onBackPressed();
    }

    @Override
    public void fails() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, because a cancelled pick returns a different result code and
        // other launches use other request codes.
        if(RESULT_OK == resultCode && INTENT_LOCATION==requestCode){
           Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A missing "title" shows as empty text, and a missing "lat" or "lng" reads as
                // 0.0, which becomes the string "0.0".
                tvXxAddRess.setText(bundle.getString("title",""));
                lat = String.valueOf(bundle.getDouble("lat"));
                lng = String.valueOf(bundle.getDouble("lng"));
            }
        }
    }
}
