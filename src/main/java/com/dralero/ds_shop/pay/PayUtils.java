package com.dralero.ds_shop.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts a third-party payment: payType 1 is WeChat, 2 is Alipay. The outcome reaches the
 * listeners of PayListenerUtils.
 */
public class PayUtils {

    public static void pay(Activity activity, int payType, String alipayOrderInfo, WxPayBean wxPayBean) {
        if (payType == 1) {
            wxPay(activity, wxPayBean);
        } else if (payType == 2) {
            aliPay(activity, alipayOrderInfo);
        }
    }

    /**
     * payV2 blocks until Alipay answers, so it runs on a worker thread; the result is handed on from
     * the main thread.
     */
    private static void aliPay(Activity activity, String orderInfo) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            handler.post(() -> {
                String resultStatus = new PayResult(result).getResultStatus();
                PayListenerUtils listeners = PayListenerUtils.getInstance(activity);
                if (TextUtils.equals(resultStatus, "9000")) {
                    listeners.addSuccess();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    listeners.addCancel();
                } else {
                    listeners.addError();
                }
            });
        }).start();
    }

    /**
     * WeChat answers its pay entry activity later; a request WeChat does not take counts as failed.
     */
    private static void wxPay(Activity activity, WxPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.getAppid(), false);
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = String.valueOf(bean.getTimestamp());
        req.sign = bean.getSign();
        if (!api.sendReq(req)) {
            PayListenerUtils.getInstance(activity).addError();
        }
    }
}
