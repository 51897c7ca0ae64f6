// Stand-in for RongCloud's io.rong.imkit.model.GroupUserInfo: a member's nickname within one group.
package io.rong.imkit.model;

/** The kit shows the nickname as the member's name in that group's chat. */
public class GroupUserInfo {
    private final String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
