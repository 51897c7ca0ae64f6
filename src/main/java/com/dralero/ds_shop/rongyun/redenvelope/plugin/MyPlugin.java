/*
 * Red-envelope button in the chat extension panel. A click saves the conversation type and target
 * id in fields and asks the server for group details. Only when the reply carries an owner uid
 * does it open the send screen with request code 155. That screen's result returns through
 * onActivityResult, which builds a red-envelope message from the extras plus the current user's
 * id, nickname and avatar, and sends it to the saved target. The result must follow a click on
 * this same instance, because only the click sets those fields.
 */
package com.dralero.ds_shop.rongyun.redenvelope.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeSendActivity;
import com.dralero.ds_shop.rongyun.redenvelope.RedEnvelopeMessage;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** 扩展一个红包的插件 */
public class MyPlugin implements IPluginModule {
    /**
     * Written by onClick and read later by onActivityResult to address the outgoing message.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_red_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_red);
    }

    /**
     * 插件点击后的响应
     * @param currentFragment 当前fragment
     * @param rongExtension 扩展对象
     */
    @Override
    public void onClick(Fragment currentFragment, final RongExtension rongExtension) {
        conversationType = rongExtension.getConversationType();//获取当前会话状态
        targetId = rongExtension.getTargetId();//发起聊天Id

        // The send screen opens only when the group lookup passes every check. If the lookup fails
        // or returns no owner uid, the click has no visible effect.
        getGroupDeatils(targetId, new GroupDetailsListener() {
            @Override
            public void isGroupOwner(int uid) {
                Intent intent = new Intent(currentFragment.getActivity(), RedEnvelopeSendActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("targetId", targetId);
                // Types other than PRIVATE and GROUP, such as DISCUSSION, add no "type" extra.
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    bundle.putString("type", "PRIVATE");
                }else if (conversationType == Conversation.ConversationType.GROUP){
                    bundle.putString("type", "GROUP");
                }
                // The owner uid from the lookup travels under "isOwner", and the result reads the
                // same key back into the message.
                bundle.putInt("isOwner", uid);//群主id
                // The request code 155 used just below is the one onActivityResult matches.
                intent.putExtras(bundle);
                // 跳转到发红包界面
                rongExtension.startActivityForPluginResult(intent, 155, MyPlugin.this);
            }
        });
    }

    /**
     * 插件回调，在这里接收到红包信息并发送出去
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are dropped.
        if (resultCode == Activity.RESULT_OK && 155 == requestCode) {
            Bundle bundle = data.getExtras();
            // Without extras nothing is built or sent.
            if (bundle == null) {
                return;
            }
            // RedEnvelopeMessage built here for sending message.
            RedEnvelopeMessage message = RedEnvelopeMessage.obtain(bundle.getString("red_id", ""), bundle.getInt("numb", 0),
                    bundle.getString("money", ""), bundle.getString("blessing", ""), 0, bundle.getInt("isOwner", 0),
                    String.valueOf(Userinfo.getInstence().getUserId()), Userinfo.getInstence().getUserNickName(),
                    Userinfo.getInstence().getUserAvatar());
            /*
             * 将消息发送融云服务器
             * 参数一：目标ID；参数二：会话类型；参数三：消息bean
             */
            Message message1 = Message.obtain(targetId, conversationType, message);
            // The message goes to the target and type saved by the last click. Missing extras fall
            // back to empty strings and zeros. The send callbacks below only log, so the user gets
            // no feedback on failure.
            RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    Log.e("sendMessage","onAttached");
                }

                @Override
                public void onSuccess(Message message) {
                    Log.e("sendMessage","onSuccess");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.e("sendMessage","onError:" + errorCode.getMessage());
                }
            });
        }
    }

    /** 获取群信息 */
    private void getGroupDeatils(String room, GroupDetailsListener listener){
        // The room id is parsed with Integer.valueOf, so a non-numeric target id throws
        // NumberFormatException. The listener fires only when "code" is 200, "res" is a JSON
        // object and its "uid" is present and not JSON null.
        MAppModel.groupDetails(Integer.valueOf(room), Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if(200 == jsonObject.get("code").getAsInt()){
                    JsonElement elementRes = jsonObject.get("res");
                    if(null != elementRes && !elementRes.isJsonNull() && elementRes.isJsonObject()){
                        JsonObject res = elementRes.getAsJsonObject();
                        JsonElement elementUid = res.get("uid");
                        if(null != elementUid && !elementUid.isJsonNull()){
                            int uid = elementUid.getAsInt();//群主id
                            if(null != listener){
                                listener.isGroupOwner(uid);//把群主id交给回调
                            }
                        }
                    }
                }
            }

            // Request failures are ignored, so the click simply does nothing.
            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Receives the group owner's uid once the lookup succeeds.
     */
    interface GroupDetailsListener{
        void isGroupOwner(int uId);
    }
}
