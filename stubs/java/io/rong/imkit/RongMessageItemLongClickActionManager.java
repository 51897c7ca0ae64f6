// Stand-in for RongCloud's io.rong.imkit.RongMessageItemLongClickActionManager: the entries of a message's long-press menu.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.widget.provider.MessageItemLongClickAction;

/** Actions are equal when they have the same title, so adding one again replaces it and removing works on a fresh copy. */
public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager instance = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    public static RongMessageItemLongClickActionManager getInstance() {
        return instance;
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) {
        actions.remove(action);
        actions.add(Math.max(0, Math.min(index, actions.size())), action);
    }

    public void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.remove(action);
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return new ArrayList<>(actions);
    }
}
