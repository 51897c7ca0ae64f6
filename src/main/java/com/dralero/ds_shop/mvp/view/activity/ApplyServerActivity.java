/*
 * Collects an applicant's name, region, address with coordinates and one more text field, then
 * sends them to the presenter's addFwInfo only when the checkbox is ticked. The region comes from
 * a three-level picker, joined with dashes. The address text and lat/lng come back from
 * LocationActivity through onActivityResult. The activity registers with EventBus in initView and
 * unregisters in onDestroy. While registered, a UserInfoRefreshBus event marks the payment button
 * as paid, and addFwInfoSucess closes the screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bus.UserInfoRefreshBus;
import com.dralero.ds_shop.mvp.contract.CApplyServer;
import com.dralero.ds_shop.mvp.presenter.PApplyServerImpl;
import com.dralero.ds_shop.utils.dialog.BottomChangeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyServerActivity extends BaseActivity<PApplyServerImpl> implements CApplyServer.IVApplyServer {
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
    @BindView(R.id.tvPua)
    TextView tvPua;
    @BindView(R.id.relDw)
    RelativeLayout relDw;
    @BindView(R.id.linout2)
    LinearLayout linout2;
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.linout3)
    LinearLayout linout3;
    @BindView(R.id.editFwzz)
    EditText editFwzz;
    @BindView(R.id.linout4)
    LinearLayout linout4;
    @BindView(R.id.btnPayFor)
    Button btnPayFor;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.linout5)
    RelativeLayout linout5;
    @BindView(R.id.btnAlter)
    Button btnAlter;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tvGf)
    TextView tvGf;
    /**
     * lat and lng stay 0.0 until a location result arrives, so a submit made before picking a
     * place sends "0.0" for both.
     */
    private double lat;
    private double lng;
    /**
     * Request code that links the LocationActivity result back to this screen in onActivityResult.
     */
    private int INTENT_RESULT = 1001;

    @Override
    public int setContentViewId() {
        return R.layout.activity_applyserver;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PApplyServerImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroy. Without it, refreshUi
        // would never receive events.
        EventBus.getDefault().register(this);
        tvTitle.setText("申请服务者");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        setClick();
    }

    private void setClick() {
        relDw.setOnClickListener(view -> {
            // The "type" extra tells LocationActivity which screen opened it; the pick comes back
            // under the request code INTENT_RESULT.
            startActivityForResult(new Intent(mContext, LocationActivity.class).putExtra("type", "ApplyServerActivity"), INTENT_RESULT);
        });
        tvPua.setOnClickListener(view -> {
            BottomChangeDialog.showPickerView(mContext, 3, (one, two, three, v) -> {
                // The three picked values are joined with dashes, so picks A, B and C show as
                // "A-B-C"; this text is what addFwInfo later receives.
                tvPua.setText(one + "-" + two + "-" + three);
            });
        });
        btnAlter.setOnClickListener(view -> {
            // An unticked checkbox blocks submission with a toast. When it is ticked, the fields
            // are sent exactly as typed, without trimming.
            if (checkbox.isChecked()) {
                mPresenter.addFwInfo(editName.getText().toString(), tvPua.getText().toString(), editAddress.getText().toString(),
                        editFwzz.getText().toString(), String.valueOf(lat), String.valueOf(lng));
            } else {
                toastShort("请阅读遵守服务者身份规范！！");
            }
        });
        btnPayFor.setOnClickListener(view -> {

        });
        tvGf.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            startActivity(new Intent(mContext, UserExplainActivity.class).putExtras(bundle));
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled pick or a result for another request code leaves
        // the address and coordinates unchanged.
        if (Activity.RESULT_OK == resultCode && requestCode == INTENT_RESULT) {
            Bundle bundle = data.getExtras();
            // If the result carries no extras Bundle, the address and coordinates keep their
            // earlier values.
            if (bundle != null) {
                // A missing title becomes an empty string, and missing lat or lng keys read as 0.0
                // through Bundle.getDouble.
                editAddress.setText(bundle.getString("title", ""));
                lat = bundle.getDouble("lat");
                lng = bundle.getDouble("lng");
            }
        }
    }

    @Subscribe
    public void refreshUi(UserInfoRefreshBus refreshBus) {
        // Any posted UserInfoRefreshBus, whatever its contents, hides the loading indicator and
        // relabels the pay button.
        hideLoading();
        btnPayFor.setText("已支付");
    }

    @Override
    public void addFwInfoSucess() {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in initView, so the bus keeps no reference
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
