package com.dralero.ds_shop.utils;

import java.util.Comparator;

import io.rong.imlib.model.Conversation;

/**
 * Group members' conversations: pinned ones first, then the latest message first.
 */
public class PacketComparator implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        if (o1.isTop() != o2.isTop()) {
            return o1.isTop() ? -1 : 1;
        }
        return Long.compare(o2.getReceivedTime(), o1.getReceivedTime());
    }
}
