/*
 * Adds a personal-card button to the chat input extension. onClick stores the current
 * conversation's type and target id in fields, then opens the friend list with type "cardPlugin"
 * and a private or group flag, under request code 156. onActivityResult later reads the chosen
 * friend's uid, name and avatar from the returned extras, wraps them in a PersonalCardMessage and
 * sends it through RongIM to the stored targetId. Because the two methods share targetId, a result
 * is sent to the right chat only after onClick has run for that same conversation.
 */
package com.dralero.ds_shop.rongyun.personalcard.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.view.activity.MyFriendListActivity;
import com.dralero.ds_shop.rongyun.personalcard.PersonalCardMessage;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class CardPlugin implements IPluginModule{

    /**
     * Set by onClick and read by onActivityResult as the recipient of the card message.
     */
    String targetId;
    Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_card_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_personalcard);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        Intent intent = new Intent(currentFragment.getActivity(), MyFriendListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","cardPlugin");
        // Only private and group conversations get a flag; any other type leaves "flag" out of the
        // extras.
        if(conversationType == Conversation.ConversationType.PRIVATE){
            bundle.putString("flag","private");
        }else if(conversationType == Conversation.ConversationType.GROUP){
            bundle.putString("flag","group");
        }
        intent.putExtras(bundle);
        // onActivityResult handles a result only when it carries this same request code, 156.
        extension.startActivityForPluginResult(intent, 156, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if(156 == requestCode){
                Bundle bundle=data.getExtras();
                if(bundle==null){
                    return;
                }
                // getInt yields 0 when "uid" is absent, so a missing id is sent as the string "0".
                int uid = bundle.getInt("uid");
                String name = bundle.getString("name","");
                String avatar = bundle.getString("avatar","");
                String flag = bundle.getString("flag","");
                PersonalCardMessage personalCardMessage = PersonalCardMessage.obtain(String.valueOf(uid),name, avatar);
                Message message ;
                // The message type comes from the returned flag, not from the stored
                // conversationType. An empty or unknown flag falls through to CHATROOM.
                if("private".equals(flag)){
                    message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, personalCardMessage);
                }else if("group".equals(flag)){
                    message = Message.obtain(targetId, Conversation.ConversationType.GROUP, personalCardMessage);
                }else{
                    message = Message.obtain(targetId, Conversation.ConversationType.CHATROOM, personalCardMessage);
                }
                // The callbacks only log. A failed send shows up as an error code in the log and
                // is not retried.
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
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
    }
}
