/*
 * Adds a coupon button to the chat extension bar and, after a server check, lets the user pick a
 * coupon and send it into the current conversation. onClick stores the conversation type and
 * target id in fields. It then asks the server for group details and compares the group's uid with
 * the logged-in user id. Only on a match does it open DiscountActivity for a result.
 * onActivityResult turns the returned JSON into a CouponMessage and sends it to the conversation
 * stored by the click, so a click must come before any result.
 */
package com.dralero.ds_shop.rongyun.coupon.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.view.activity.DiscountActivity;
import com.dralero.ds_shop.rongyun.coupon.CouponMessage;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class CouponPlugin implements IPluginModule {

    /**
     * Set by onClick and read later by the group check and the result handler; both stay null
     * until the first click.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Icon shown for this plugin in the extension bar.
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_yhq_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_personalcoupon);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // Saved before the async check so getGroupDetails and onActivityResult address the same
        // conversation.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        // The callback may run later, after the network reply, so the fragment and extension are
        // captured as final.
        getGroupDetails((boolean isGroupManager) -> {
            // A toast tells non-owners they cannot issue coupons, and no activity is started.
            if (!isGroupManager) {
                ToastUtils.show("只有群主才能发放优惠券");
                return;
            }

            Intent intent = new Intent(currentFragment.getActivity(), DiscountActivity.class);
            Bundle bundle = new Bundle();
            // The "type" extra tells DiscountActivity it was opened from this plugin.
            bundle.putString("type", "couponPlugin");
            intent.putExtras(bundle);
            // This request code must match the one checked in onActivityResult, or the picked
            // coupon is ignored.
            extension.startActivityForPluginResult(intent, 0x9d, this);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code or a cancelled result are skipped.
        if (Activity.RESULT_OK == resultCode && 0x9d == requestCode) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            // The "json" extra is expected to hold a JSON object describing the chosen coupon.
            String jsonString = bundle.getString("json", "");

            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);

            // Each absent key falls back to "" or 0; for example {"id":"5","money":"10"} yields id
            // "5", money "10", sid "", create_time 0, s_phone "", title "" and end_time 0.
            CouponMessage message = CouponMessage.obtain(
                    jsonObject.get("id") != null ? jsonObject.get("id").getAsString() : "",
                    jsonObject.get("money") != null ? jsonObject.get("money").getAsString() : "",
                    jsonObject.get("sid") != null ? jsonObject.get("sid").getAsString() : "",
                    jsonObject.get("create_time") != null ? jsonObject.get("create_time").getAsLong() : 0,
                    jsonObject.get("s_phone") != null ? jsonObject.get("s_phone").getAsString() : "",
                    jsonObject.get("title") != null ? jsonObject.get("title").getAsString() : "",
                    jsonObject.get("end_time") != null ? jsonObject.get("end_time").getAsLong() : 0);

            // Addressed with the target and type captured in onClick.
            Message myMessage = Message.obtain(targetId, conversationType, message);

            // The send callbacks only log; the user sees no success or error feedback here.
            RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    Log.e("sendMessage", "onAttached");
                }

                @Override
                public void onSuccess(Message message) {
                    Log.e("sendMessage", "onSuccess");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.e("sendMessage", "onError:" + errorCode.getMessage());
                }
            });
        }
    }

    /**
     * Delivers the owner check's yes/no answer to onClick.
     */
    interface GroupManagerListener {
        void isGroupManager(boolean is);
    }

    //发放优惠卷应该判断是不是群主
    private void getGroupDetails(GroupManagerListener listener) {
        // Queries group details for the stored targetId on behalf of the current user; every path
        // reports exactly one answer to the listener.
        MAppModel.groupDetails(targetId, Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // A code other than 200 counts as not the owner; the "code" key is read without a
                // presence check.
                if (200 == response.get("code").getAsInt()) {
                    JsonElement resJsonElement = response.get("res");
                    // A missing, null or non-object "res" is treated as not the owner.
                    if (null == resJsonElement || resJsonElement.isJsonNull() || !resJsonElement.isJsonObject()) {
                        listener.isGroupManager(false);
                        return;
                    }

                    JsonElement uidJsonElement = resJsonElement.getAsJsonObject().get("uid");
                    // The uid must be a JSON primitive so it can be read as an int below.
                    if (null == uidJsonElement || uidJsonElement.isJsonNull() || !uidJsonElement.isJsonPrimitive()) {
                        listener.isGroupManager(false);
                        return;
                    }

                    // The user is the manager only when the group's uid equals the logged-in user
                    // id, e.g. uid 12 and user 12 gives true.
                    if (Userinfo.getInstence().getUserId() == uidJsonElement.getAsInt()) {
                        listener.isGroupManager(true);
                    } else {
                        listener.isGroupManager(false);
                    }
                } else {
                    listener.isGroupManager(false);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Network or request failures also deny access.
                listener.isGroupManager(false);
            }
        });
    }
}
