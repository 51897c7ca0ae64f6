/*
 * Presenter for submitting a service application. addFwInfo checks four required text fields in
 * order, builds a form map with the user id and coordinates, and sends it through the model. A
 * success reply posts a UserInfoBus event on the default EventBus before telling the view, so
 * subscribers to that event hear of it first. The constructor also sets up a Handler that turns a
 * pay SDK result message into a success or failure toast.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.contract.CApplyServer;
import com.dralero.ds_shop.mvp.model.MApplyServerImpl;
import com.dralero.ds_shop.pay.PayResult;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PApplyServerImpl extends BasePresenter<CApplyServer.IVApplyServer, MApplyServerImpl> implements CApplyServer.IPApplyServer {
    @SuppressLint("HandlerLeak")
    private Handler mHandler;
    /**
     * Only messages whose what equals this value are handled; any other message passes to super
     * and is otherwise ignored.
     */
    private final int SDK_PAY_FLAG = 101;

    public PApplyServerImpl(Context context, CApplyServer.IVApplyServer iVApplyServer) {
        super(context, iVApplyServer, new MApplyServerImpl());
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SDK_PAY_FLAG) {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mView.toastShort("支付成功");
                    } else {
                        // Any other status counts as failure, a null one included, since
                        // TextUtils.equals accepts null.
                        mView.toastShort("支付失败");
                    }
                }
            }
        };
    }

    @Override
    public void payFor(String type) {

    }

    @Override
    public void addFwInfo(String shopName, String fwAddress, String fwAddressDetail, String serviceTarget, String lat, String lng) {
        // The checks run shopName, fwAddress, fwAddressDetail, serviceTarget, and only the first
        // empty one is reported; lat and lng are not checked and go into the map as given, null
        // included.
        if (TextUtils.isEmpty(shopName)) {
            mView.toastShort("请填写店铺名称");
            return;
        }
        if (TextUtils.isEmpty(fwAddress)) {
            mView.toastShort("请填写服务区域");
            return;
        }
        if (TextUtils.isEmpty(fwAddressDetail)) {
            mView.toastShort("请填写详细区域");
            return;
        }
        if (TextUtils.isEmpty(serviceTarget)) {
            mView.toastShort("请填写服务宗旨");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The map keys are the request's field names; fwAddressDetail is sent as xx_address and
        // serviceTarget as fwzz.
        map.put("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        map.put("shop_name", shopName);
        map.put("fw_address", fwAddress);
        map.put("xx_address", fwAddressDetail);
        map.put("fwzz", serviceTarget);
        map.put("lat", lat);
        map.put("lng", lng);
        // No loading indicator is shown for this request.
        mModel.addFwzInfo(map, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                if (200 == bean.getCode()) {
                    EventBus.getDefault().post(new UserInfoBus());
                    mView.addFwInfoSucess();
                } else {
                    mView.toastShort(bean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                mView.toastShort(message);
            }
        });
    }
}
