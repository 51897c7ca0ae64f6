/*
 * Draws a PersonalCardMessage as a card bubble that shows the shared contact's name and a circular
 * avatar. The bubble background is chosen by whether the message was sent or received. Tapping the
 * card opens FriendDetailsActivity with the contact's id, name and avatar taken from the message.
 * The conversation-list summary is fixed text.
 */
package com.dralero.ds_shop.rongyun.personalcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.view.activity.FriendDetailsActivity;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to PersonalCardMessage and shows the sender's portrait beside the bubble.
 */
@ProviderTag(
        messageContent = PersonalCardMessage.class,
        showPortrait = true)
public class PersonalCardMessageItemProvider extends IContainerItemProvider.MessageProvider<PersonalCardMessage> {

    /**
     * Overwritten on every bind with the target of the most recently bound message.
     */
    private String targetId;

    class ViewHolder{

        TextView tvContent;
        ImageView ivAvatar;
        LinearLayout message;
        boolean longClick;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The view is inflated without a parent; holder lookups happen once here and are reused
        // via the tag.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_personalcard, null);
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.rc_message);
        holder.tvContent = view.findViewById(R.id.tvContent);
        holder.ivAvatar = view.findViewById(R.id.ivAvatar);
        view.setTag(holder);
        return view;

    }

    @Override
    public void bindView(View view, int i, PersonalCardMessage personalCardMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        targetId=uiMessage.getTargetId();
        // Sent cards get the right-facing background and received ones the left-facing background.
        if(uiMessage.getMessageDirection()== Message.MessageDirection.SEND){
            holder.message.setBackgroundResource(R.mipmap.icon_personalcard_right);
        }else{
            holder.message.setBackgroundResource(R.drawable.icon_personalcard_left);
        }
        holder.tvContent.setText(personalCardMessage.getSearch_name());
        // The avatar URL from the message is loaded as a circular image.
        GlideUtils.setBackgroudCircular(holder.ivAvatar,personalCardMessage.getSearch_avatar(),5);
    }

    @Override
    public Spannable getContentSummary(PersonalCardMessage personalCardMessage) {
        // The summary is the same fixed text for every card.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    @Override
    public void onItemClick(View view, int i, PersonalCardMessage personalCardMessage, UIMessage uiMessage) {

        Intent i_details = new Intent(view.getContext(), FriendDetailsActivity.class);
        Bundle b_details = new Bundle();
        // search_id must be a decimal integer string; for example "42" becomes 42, while null or
        // non-numeric text throws NumberFormatException.
        b_details.putInt("uid", Integer.valueOf(personalCardMessage.getSearch_id()));
        b_details.putString("name", personalCardMessage.getSearch_name());
        b_details.putString("avatar", personalCardMessage.getSearch_avatar());
        i_details.putExtras(b_details);
        // Started from the clicked view's context, which is the chat screen hosting the list.
        view.getContext().startActivity(i_details);
    }
}
