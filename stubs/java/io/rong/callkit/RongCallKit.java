// Stands in for RongCloud's RongCallKit (io.rong.callkit), the call UI kit. Keeps the group member
// provider; group calls are not possible here, so it is never asked.
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {
    private static GroupMembersProvider groupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }
}
