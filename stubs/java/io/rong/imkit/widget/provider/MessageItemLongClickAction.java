// Stand-in for RongCloud's io.rong.imkit.widget.provider.MessageItemLongClickAction: one entry of a message's long-press menu.
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    /** Says whether the entry is offered for a message. */
    public interface Filter {
        boolean filter(UIMessage message);
    }

    private final int titleResId;
    private final MessageItemLongClickListener listener;
    private final Filter filter;

    private MessageItemLongClickAction(Builder builder) {
        titleResId = builder.titleResId;
        listener = builder.listener;
        filter = builder.filter;
    }

    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    public boolean filter(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public boolean onClick(Context context, UIMessage message) {
        return listener != null && listener.onMessageItemLongClick(context, message);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageItemLongClickAction && ((MessageItemLongClickAction) o).titleResId == titleResId;
    }

    @Override
    public int hashCode() {
        return titleResId;
    }

    public static class Builder {
        private int titleResId;
        private MessageItemLongClickListener listener;
        private Filter filter;

        public Builder titleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(this);
        }
    }
}
