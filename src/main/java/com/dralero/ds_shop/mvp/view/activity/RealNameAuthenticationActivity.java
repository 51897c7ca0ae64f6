/*
 * Shows a form for a name, a phone and an identity number plus two photos, and sends them through
 * the presenter only once the checkbox is ticked. Each photo button opens RxPicker, passes the
 * first picked path to AppUtils.yasuo, and its callback keeps the returned File in fileZ or fileF
 * and shows it as a rounded image. The save button reads the fields and files at click time, and
 * on sucess the screen closes with onBackPressed. The tvGy link opens UserExplainActivity with
 * type 3 in its extras.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caimuhao.rxpicker.RxPicker;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.RealNameAuthenticationBean;
import com.dralero.ds_shop.mvp.contract.CRealNameAuthentication;
import com.dralero.ds_shop.mvp.presenter.PRealNameAuthenticationImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import java.io.File;

public class RealNameAuthenticationActivity extends BaseActivity<PRealNameAuthenticationImpl> implements CRealNameAuthentication.IVRealNameAuthentication {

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
    @BindView(R.id.linout1)
    LinearLayout linout1;
    @BindView(R.id.editTel)
    EditText editTel;
    @BindView(R.id.linout2)
    LinearLayout linout2;
    @BindView(R.id.linout4)
    LinearLayout linout4;
    @BindView(R.id.ivBtnZ)
    ImageView ivBtnZ;
    @BindView(R.id.ivBtnF)
    ImageView ivBtnF;
    @BindView(R.id.linout5)
    RelativeLayout linout5;
    @BindView(R.id.tvYhk)
    TextView tvYhk;
    @BindView(R.id.btnAlter)
    Button btnAlter;
    @BindView(R.id.editSfz)
    EditText editSfz;
    @BindView(R.id.checkboxz)
    CheckBox checkboxz;
    @BindView(R.id.tvGy)
    TextView tvGy;

    @Override
    public int setContentViewId() {
        return R.layout.activity_realnameauthentication;
    }
    @Override
    public void createPresenter() {
        mPresenter = new PRealNameAuthenticationImpl(mContext,this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("实名认证");
        toolBar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        setClick();
    }
    /**
     * Stay null until the matching picker returns a photo, and a later pick replaces the earlier
     * File; they are passed as they stand when saving.
     */
    private File fileZ,fileF;
    private void setClick() {
        //正面
        ivBtnZ.setOnClickListener(view -> {
            RxPicker.of().start(this).subscribe(imageEntries -> {
                // An empty selection, such as closing the picker without a choice, leaves the
                // earlier image and File untouched.
                if (imageEntries.size()>0){
                    AppUtils.yasuo(file -> {
                        fileZ = file;
                        // The compressed file's URI string is handed to Glide with a corner value
                        // of 5.
                        GlideUtils.setBackgroudCircular(ivBtnZ, file.toURI().toString(),5);
                    }, imageEntries.get(0).getPath());
                }
            });
        });
        //反面
        ivBtnF.setOnClickListener(view -> {
            RxPicker.of().start(this).subscribe(imageEntries -> {
                if (imageEntries.size()>0){
                    AppUtils.yasuo(file -> {
                        fileF = file;
                        GlideUtils.setBackgroudCircular(ivBtnF, file.toURI().toString(),5);
                    }, imageEntries.get(0).getPath());
                }
            });
        });
        //保存
        btnAlter.setOnClickListener(view -> {
            // Text is read from the fields at the moment of the click, so empty input is passed on
            // as empty strings; without the checkbox nothing is sent and only a toast appears.
            if (checkboxz.isChecked()) mPresenter.relName(editName.getText().toString(), editTel.getText().toString(), fileZ, fileF, editSfz.getText().toString());
            else toastShort("请遵守知信公约！！");
        });
        //公约
        tvGy.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type",3);
            Intent intent = new Intent(mContext,UserExplainActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }


    @Override
    public void sucess(RealNameAuthenticationBean realNameAuthenticationBean) {
        onBackPressed();
    }

    @Override
    public void fails() {

    }
}
