// Stand-in for RongCloud's io.rong.imkit.widget.adapter.MessageListAdapter: the rows of a chat screen, built in code.
package io.rong.imkit.widget.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

/**
 * A message whose type has a registered item provider is drawn by it (placed as its @ProviderTag says);
 * any other message is a plain text row (notices centred). Senders' names (in groups) and portraits come
 * from the app's user and group-user info providers. Clicks and long presses go first to the app's
 * ConversationClickListener; a long press it leaves alone shows the registered long-press actions.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();
    private final List<IContainerItemProvider.MessageProvider> providers = RongIM.getInstance().getMessageTemplates();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> list) {
        messages.clear();
        for (Message message : list) {
            messages.add(UIMessage.obtain(message));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    public int getViewTypeCount() {
        return providers.size() + 1;
    }

    /** 0 for a plain text row, else 1 + the index of the provider. */
    @Override
    public int getItemViewType(int position) {
        UIMessage message = messages.get(position);
        return message.getContent() == null ? 0 : providers.indexOf(RongIM.getInstance().getMessageTemplate(message.getContent().getClass())) + 1;
    }

    private static final class Row {
        ImageView leftPortrait;
        ImageView rightPortrait;
        LinearLayout column;
        TextView name;
        FrameLayout content;
        View item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView != null ? convertView : newRow(type);
        bind((Row) view.getTag(), type, position);
        return view;
    }

    private View newRow(int type) {
        Row row = new Row();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(dp(8), dp(4), dp(8), dp(4));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.leftPortrait = portrait();
        row.rightPortrait = portrait();
        row.column = new LinearLayout(context);
        row.column.setOrientation(LinearLayout.VERTICAL);
        row.column.setPadding(dp(6), 0, dp(6), 0);
        row.name = new TextView(context);
        row.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.name.setTextColor(0xFF888888);
        row.content = new FrameLayout(context);
        if (type == 0) {
            row.item = new TextView(context);
        } else {
            row.item = providers.get(type - 1).newView(context, row.content);
        }
        row.content.addView(row.item, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.column.addView(row.name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.column.addView(row.content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(row.leftPortrait, new LinearLayout.LayoutParams(dp(40), dp(40)));
        layout.addView(row.column, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(row.rightPortrait, new LinearLayout.LayoutParams(dp(40), dp(40)));
        layout.setTag(row);
        return layout;
    }

    private ImageView portrait() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundColor(0xFFDDDDDD);
        return view;
    }

    private void bind(Row row, int type, int position) {
        UIMessage ui = messages.get(position);
        Message message = ui.getMessage();
        IContainerItemProvider.MessageProvider provider = type == 0 ? null : providers.get(type - 1);
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        boolean notice = ui.getContent() instanceof InformationNotificationMessage || ui.getContent() instanceof RecallNotificationMessage
                || ui.getContent() instanceof GroupNotificationMessage || ui.getContent() instanceof ContactNotificationMessage;
        boolean center = tag != null ? tag.centerInHorizontal() : notice;
        boolean showPortrait = !center && (tag == null || tag.showPortrait());
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        boolean group = message.getConversationType() == Conversation.ConversationType.GROUP
                || message.getConversationType() == Conversation.ConversationType.DISCUSSION;

        ((LinearLayout) row.column.getParent()).setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        row.column.setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        row.leftPortrait.setVisibility(showPortrait && !send ? View.VISIBLE : View.GONE);
        row.rightPortrait.setVisibility(showPortrait && send ? View.VISIBLE : View.GONE);
        ImageView portrait = send ? row.rightPortrait : row.leftPortrait;
        if (showPortrait) {
            if (sender != null && sender.getPortraitUri() != null) {
                Glide.with(portrait).load(sender.getPortraitUri()).into(portrait);
            } else {
                Glide.with(portrait).clear(portrait);
            }
            portrait.setOnClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
                if (listener != null && sender != null) {
                    listener.onUserPortraitClick(context, message.getConversationType(), sender, message.getTargetId());
                }
            });
        }
        if (group && !send && !center) {
            row.name.setVisibility(View.VISIBLE);
            row.name.setText(displayName(message, sender));
        } else {
            row.name.setVisibility(View.GONE);
        }

        if (provider == null) {
            TextView text = (TextView) row.item;
            text.setText(RongIM.getInstance().getSummary(message));
            if (center) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setTextColor(0xFFFFFFFF);
                text.setPadding(dp(8), dp(2), dp(8), dp(2));
                text.setBackground(bubble(0x66000000));
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setTextColor(0xFF222222);
                text.setPadding(dp(10), dp(8), dp(10), dp(8));
                text.setBackground(bubble(send ? 0xFFA8E07A : 0xFFFFFFFF));
            }
        } else {
            provider.bindView(row.item, position, ui);
        }
        row.content.setOnClickListener(v -> click(v, row.item, position, ui, provider));
        row.content.setOnLongClickListener(v -> {
            longClick(v, ui);
            return true;
        });
    }

    private String displayName(Message message, UserInfo sender) {
        GroupUserInfo member = RongIM.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
        if (member != null && member.getNickname() != null && !member.getNickname().isEmpty()) {
            return member.getNickname();
        }
        return sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
    }

    @SuppressWarnings("unchecked")
    private void click(View view, View item, int position, UIMessage ui, IContainerItemProvider.MessageProvider provider) {
        RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
        if (listener != null && listener.onMessageClick(context, view, ui.getMessage())) {
            return;
        }
        if (provider != null) {
            provider.onItemClick(item, position, ui.getContent(), ui);
        } else if (ui.getContent() instanceof TextMessage && ((TextMessage) ui.getContent()).getContent() != null) {
            Matcher matcher = Patterns.WEB_URL.matcher(((TextMessage) ui.getContent()).getContent());
            if (matcher.find()) {
                String link = matcher.group();
                if (listener == null || !listener.onMessageLinkClick(context, link, ui.getMessage())) {
                    Uri uri = Uri.parse(link.contains("://") ? link : "http://" + link);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        }
    }

    private void longClick(View view, UIMessage ui) {
        RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
        if (listener != null && listener.onMessageLongClick(context, view, ui.getMessage())) {
            return;
        }
        List<MessageItemLongClickAction> actions = new ArrayList<>();
        for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
            if (action.filter(ui)) {
                actions.add(action);
            }
        }
        if (actions.isEmpty()) {
            return;
        }
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).getTitle(context);
        }
        new AlertDialog.Builder(context).setItems(titles, (dialog, which) -> actions.get(which).onClick(context, ui)).show();
    }

    private GradientDrawable bubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(6));
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
