/*
 * Draws a GroupRemindMessage in the chat list as one centered line without a portrait. The line is
 * the member's name followed by a join text when the flag is 0 and a leave text otherwise. The
 * conversation-list summary is fixed text, and clicks do nothing.
 */
package com.dralero.ds_shop.rongyun.groupremind;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralero.ds_shop.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Binds this provider to GroupRemindMessage; the line is centered and shows no portrait or sender
 * name.
 */
@ProviderTag(
        messageContent = GroupRemindMessage.class,
        showSummaryWithName = false,
        showPortrait = false,
        centerInHorizontal = true)
public class GroupRemindMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupRemindMessage> {

    class ViewHolder{
        TextView tvText;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_groupremind, null);
        ViewHolder holder = new ViewHolder();
        holder.tvText = view.findViewById(R.id.tvText);
        // The holder is stored on the view so bindView can reuse it without further lookups.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, GroupRemindMessage groupRemindMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Flag 0 means joined and any other value means left; a null name is printed as "null" by
        // string concatenation.
        if (groupRemindMessage.getInFlag() == 0) {
            holder.tvText.setText(groupRemindMessage.getInName() + "加入群");
        } else {
            holder.tvText.setText(groupRemindMessage.getInName() + "退出群聊天");
        }
    }

    @Override
    public Spannable getContentSummary(GroupRemindMessage groupRemindMessage) {
        // The summary is the same fixed text for every message.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    /**
     * Clicks on a group notice are ignored.
     */
    @Override
    public void onItemClick(View view, int i, GroupRemindMessage groupRemindMessage, UIMessage uiMessage) {

    }
}
