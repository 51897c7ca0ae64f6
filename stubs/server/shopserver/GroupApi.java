package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongService;

/**
 * Chat group (群) endpoints on Chat's groups: creating a group, inviting members, removing them
 * and joining a free group. Every change of membership is handed on to the chat service, so group messages reach the
 * members.
 */
final class GroupApi {

    private GroupApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Chat chat = state.chat;

        // newGroup: uid, group_name, jion_users_id (the founders, ","-joined), group_abstract, group_img
        server.route("public/index.php/api/rongall/create_group", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String name = r.text("group_name").trim();
            if (name.isEmpty()) {
                return Reply.fail(400, "请填写群名称");
            }
            Chat.Group g = chat.addGroup(u, name);
            g.abstractText = r.text("group_abstract");
            g.img = r.text("group_img");
            for (Integer id : ids(r.text("jion_users_id"), ",")) {
                if (state.user(id) != null) {
                    g.members.add(id);
                }
            }
            sync(g);
            return Reply.ok("创建成功", members(g));
        });

        // addMoreGroup: now_uid (who invites, a member), uid (the invited, ","-joined), group_id
        server.route("public/index.php/api/rongall/in_more_group", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            Integer inviter = r.number("now_uid");
            if (inviter == null || !g.members.contains(inviter)) {
                return Reply.fail(400, "您不是该群成员");
            }
            List<Integer> invited = ids(r.text("uid"), ",");
            if (invited.isEmpty()) {
                return Reply.fail(400, "请选择要添加的好友");
            }
            for (Integer id : invited) {
                if (state.user(id) != null) {
                    g.members.add(id);
                }
            }
            sync(g);
            return Reply.ok("邀请成功", members(g));
        });

        // addGroup: uid (who joins), group_id, group_name. A free group takes the user at once; a
        // paid one is joined through its payment, one needing the owner's confirmation is refused here.
        server.route("public/api.php/api/rongall/in_group", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            User u = state.user(r.number("uid"));
            if (g == null || u == null) {
                return Reply.fail(400, g == null ? "群不存在" : "用户不存在");
            }
            if (g.members.contains(u.id)) {
                return Reply.fail(400, "您已在该群中");
            }
            if (g.pay == 1) {
                return Reply.fail(400, "该群需付费加入");
            }
            if (g.confirm == 1) {
                return Reply.fail(400, "该群需群主确认");
            }
            g.members.add(u.id);
            sync(g);
            return Reply.ok("加入成功", members(g));
        });

        // deleteGroupInfo: uid (the owner), group_id, ids (members to remove, "&"-joined)
        server.route("public/index.php/api/rongall/kick_out", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            Integer uid = r.number("uid");
            if (uid == null || uid != g.owner.id) {
                return Reply.fail(400, "只有群主可以移除群成员");
            }
            List<Integer> out = ids(r.text("ids"), "&");
            if (out.contains(g.owner.id)) {
                return Reply.fail(400, "不能移除群主");
            }
            g.members.removeAll(out);
            sync(g);
            return Reply.ok("移除成功", members(g));
        });
    }

    /** The chat service's member list of the group follows the server's. */
    static void sync(Chat.Group g) {
        List<String> members = new ArrayList<>();
        for (int id : g.members) {
            members.add(String.valueOf(id));
        }
        RongService.setGroupMembers(String.valueOf(g.id), members);
    }

    /** res of a membership change: the group and how many are in it now. */
    static JsonObject members(Chat.Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("group_id", g.id);
        o.addProperty("member_num", g.members.size());
        return o;
    }

    private static List<Integer> ids(String text, String separator) {
        List<Integer> out = new ArrayList<>();
        for (String s : text.split(separator)) {
            try {
                out.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                // an empty or broken entry
            }
        }
        return out;
    }
}
