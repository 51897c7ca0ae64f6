package com.dralero.ds_shop.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dralero.ds_shop.mvp.bus.OrderReceiveBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives JPush's custom messages for the signed-in user (the alias JpushUtils sets). A new-order
 * message lights the order badge on the shop tab (MainActivity listens for OrderReceiveBus).
 */
public class JpushReceiver extends BroadcastReceiver {

    /** Content type of the message the server pushes to a merchant when an order comes in. */
    public static final String TYPE_NEW_ORDER = "new_order";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                && TYPE_NEW_ORDER.equals(intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE))) {
            EventBus.getDefault().post(new OrderReceiveBus());
        }
    }
}
