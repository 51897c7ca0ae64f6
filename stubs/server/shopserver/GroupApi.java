package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongService;

/**
 * Chat group (群) endpoints on Chat's groups: creating a group, inviting and removing members,
 * joining (free, paid from the balance, or on the owner's confirmation), the owner's settings,
 * quitting or dismissing, a merchant's groups and group comments. Every change of membership is
 * handed on to the chat service, so group messages reach the members.
 */
final class GroupApi {

    private GroupApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Chat chat = state.chat;
        Book book = new Book();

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
                User u = state.user(id);
                if (u == null || g.members.contains(id)) {
                    continue;
                }
                if (g.pay == 1) {
                    // a paid group: the invited pay the entry price before they are in (get_in_more_lists)
                    if (book.invites.stream().noneMatch(n -> n.group == g && n.user == u && n.status == 0)) {
                        book.invites.add(new Note(book.nextId++, g, u, state.user(inviter)));
                    }
                } else {
                    g.members.add(id);
                }
            }
            sync(g);
            return Reply.ok("邀请成功", members(g));
        });

        // addGroup: uid (who joins), group_id, group_name. A free group takes the user at once; a
        // paid one once its entry price is paid (grouppay/payment); one needing the owner's
        // confirmation keeps a request for the owner (get_in_smg_lists).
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
                if (!book.paid.remove(g.id + "&" + u.id)) {
                    return Reply.fail(400, "该群需付费加入");
                }
                for (Note n : book.invites) {
                    if (n.group == g && n.user == u) {
                        n.status = 1;
                    }
                }
            } else if (g.confirm == 1) {
                for (Note n : book.applies) {
                    if (n.group == g && n.user == u && n.status == 0) {
                        return Reply.fail(202, "已申请，请等待群主确认");
                    }
                }
                book.applies.add(new Note(book.nextId++, g, u, u));
                return Reply.fail(202, "已申请，请等待群主确认");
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

        // getGroupApply: uid (an owner). The requests to join the owner's groups, status 0 open, 1 let in, 2 refused.
        server.route("public/api.php/api/rongall/get_in_smg_lists", r -> {
            Integer uid = r.number("uid");
            JsonArray res = new JsonArray();
            for (Note n : book.applies) {
                if (uid != null && n.group.owner.id == uid && chat.group(n.group.id) != null) {
                    JsonObject o = note(n);
                    o.addProperty("uid", n.user.id);
                    o.addProperty("username", n.user.nickname);
                    o.addProperty("u_img", n.user.img);
                    res.add(o);
                }
            }
            return Reply.ok("获取成功", res);
        });

        // disposeGroupApply: qz_uid (the owner), group_id, uid (who asked), status (1 let in, 2 refuse)
        server.route("public/index.php/api/rongall/edit_in_group_status", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            Integer owner = r.number("qz_uid");
            if (owner == null || owner != g.owner.id) {
                return Reply.fail(400, "只有群主可以处理入群申请");
            }
            Integer status = r.number("status");
            if (status == null || (status != 1 && status != 2)) {
                return Reply.fail(400, "请选择同意或拒绝");
            }
            Integer uid = r.number("uid");
            for (Note n : book.applies) {
                if (n.group == g && uid != null && n.user.id == uid && n.status == 0) {
                    n.status = status;
                    if (status == 1) {
                        g.members.add(uid);
                        sync(g);
                    }
                    return Reply.ok(status == 1 ? "已同意" : "已拒绝", members(g));
                }
            }
            return Reply.fail(400, "没有待处理的申请");
        });

        // getgroupAlter: uid. Invitations into paid groups: status 0 to pay, 1 paid and in.
        server.route("public/index.php/api/rongall/get_in_more_lists", r -> {
            Integer uid = r.number("uid");
            JsonArray res = new JsonArray();
            for (Note n : book.invites) {
                if (uid != null && n.user.id == uid && chat.group(n.group.id) != null) {
                    JsonObject o = note(n);
                    o.addProperty("group_img", n.group.img);
                    o.addProperty("now_uname", n.by.nickname);
                    o.addProperty("money", n.group.money);
                    res.add(o);
                }
            }
            return Reply.ok("获取成功", res);
        });

        // addGroupPayMent: uid, group_id, price, deal_pwd. The entry price goes from the balance to
        // the owner; in_group then takes the payer.
        server.route("public/index.php/api/grouppay/payment", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            User u = state.user(r.number("uid"));
            if (g == null || u == null) {
                return Reply.fail(400, g == null ? "群不存在" : "用户不存在");
            }
            if (g.pay != 1) {
                return Reply.fail(400, "该群无需付费");
            }
            if (g.members.contains(u.id)) {
                return Reply.fail(400, "您已在该群中");
            }
            BigDecimal price = WalletApi.amount(r.text("price"));
            if (price == null || price.compareTo(BigDecimal.valueOf(g.money)) != 0) {
                return Reply.fail(400, "金额不正确");
            }
            Reply refused = WalletApi.checkDealPwd(u, r.text("deal_pwd"));
            if (refused != null) {
                return refused;
            }
            if (!WalletApi.move(u, price.negate(), "付费入群-" + g.name)) {
                return Reply.fail(400, "余额不足");
            }
            WalletApi.move(g.owner, price, "入群收款-来自" + u.nickname);
            book.paid.add(g.id + "&" + u.id);
            return Reply.ok("支付成功", members(g));
        });

        // alterGroupNameDesc: uid (the owner), group_id, type 1 group_name / 2 group_abstract
        server.route("public/index.php/api/rongall/edit_group_name", r -> {
            Chat.Group g = owned(chat, r);
            if (g == null) {
                return Reply.fail(400, "只有群主才能修改");
            }
            if ("1".equals(r.text("type"))) {
                if (r.text("group_name").trim().isEmpty()) {
                    return Reply.fail(400, "请填写群名称");
                }
                g.name = r.text("group_name").trim();
            } else {
                g.abstractText = r.text("group_abstract");
            }
            return Reply.ok("修改成功", members(g));
        });

        // alterGroupNickName: uid, group_id, my_nickname (the member's name in this group)
        server.route("public/index.php/api/rongall/edit_my_nickname", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            Integer uid = r.number("uid");
            if (g == null || uid == null || !g.members.contains(uid)) {
                return Reply.fail(400, "您不是该群成员");
            }
            g.nicknames.put(uid, r.text("my_nickname"));
            return Reply.ok("修改成功", members(g));
        });

        // groupSetting: uid (the owner), group_id, is_it (1 confirm), is_pay (1 paid), is_gk, money
        server.route("public/index.php/api/rongall/edit_group_other", r -> {
            Chat.Group g = owned(chat, r);
            if (g == null) {
                return Reply.fail(400, "只有群主才能操作");
            }
            int pay = "1".equals(r.text("is_pay")) ? 1 : 2;
            BigDecimal money = pay == 1 ? WalletApi.amount(r.text("money")) : BigDecimal.ZERO;
            if (money == null) {
                return Reply.fail(400, "请填写正确的入群金额");
            }
            g.pay = pay;
            g.money = money.doubleValue();
            g.confirm = "1".equals(r.text("is_it")) ? 1 : 2;
            g.open = "0".equals(r.text("is_gk")) ? 0 : 1;
            return Reply.ok("设置成功", members(g));
        });

        // alterGroupAvatar: multipart uid (the owner), group_id, pic -> res.group_img
        server.route("public/index.php/api/rongall/edit_group_pic", r -> {
            Chat.Group g = owned(chat, r);
            if (g == null) {
                return Reply.fail(400, "只有群主才能修改群头像");
            }
            Request.Part pic = r.files.get("pic");
            if (pic == null || pic.data.length == 0) {
                return Reply.fail(400, "请选择图片");
            }
            g.img = ProfileApi.storeFile(server, "group-" + g.id, pic);
            JsonObject res = members(g);
            res.addProperty("group_img", g.img);
            return Reply.ok("修改成功", res);
        });

        // alterGroupChatBack: uid, group_id, bg_img (the member's own chat background)
        server.route("public/index.php/api/rongall/edit_my_group_bg", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            Integer uid = r.number("uid");
            if (g == null || uid == null || !g.members.contains(uid)) {
                return Reply.fail(400, "您不是该群成员");
            }
            g.backgrounds.put(uid, r.text("bg_img"));
            return Reply.ok("修改成功", members(g));
        });

        // deleteGroup: uid, group_id. The owner dismisses the group; a member quits it.
        server.route("public/index.php/api/rongall/del_and_out", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            Integer uid = r.number("uid");
            if (g == null || uid == null || !g.members.contains(uid)) {
                return Reply.fail(400, "您不是该群成员");
            }
            if (uid == g.owner.id) {
                chat.groups.remove(g);
                g.members.clear();
            } else {
                g.members.remove(uid);
            }
            sync(g);
            return Reply.ok(g.members.isEmpty() ? "群已解散" : "已退出群聊", members(g));
        });

        // getCreateGroup: uid (a merchant), u_phone. The groups the merchant owns, with their join terms.
        server.route("public/index.php/api/rongall/get_my_group", r -> {
            Integer uid = r.number("uid");
            JsonArray res = new JsonArray();
            for (Chat.Group g : chat.groups) {
                if (uid != null && g.owner.id == uid) {
                    JsonObject o = members(g);
                    o.addProperty("group_name", g.name);
                    o.addProperty("group_img", g.img);
                    o.addProperty("group_abstract", g.abstractText);
                    o.addProperty("atime", book.seen.computeIfAbsent(g.id, k -> System.currentTimeMillis() / 1000));
                    o.addProperty("money", g.money);
                    o.addProperty("is_pay", g.pay);
                    o.addProperty("is_it", g.confirm);
                    o.addProperty("group_qr", FriendApi.groupCard(server, g));
                    res.add(o);
                }
            }
            if (res.size() == 0) {
                return Reply.fail(201, "该商家暂无群聊");
            }
            return Reply.ok("获取成功", res);
        });

        // plGroup: group_id, uid, content
        server.route("public/index.php/api/grouping/pl_group", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            User u = state.user(r.number("uid"));
            if (g == null || u == null) {
                return Reply.fail(400, g == null ? "群不存在" : "用户不存在");
            }
            if (r.text("content").trim().isEmpty()) {
                return Reply.fail(400, "评论不能为空");
            }
            Note n = new Note(book.nextId++, g, u, u);
            n.content = r.text("content").trim();
            book.comments.add(0, n);
            return Reply.ok("评论成功");
        });

        // getGroupPl: group_id. Its comments, newest first.
        server.route("public/index.php/api/grouping/get_group_pl", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            JsonArray res = new JsonArray();
            for (Note n : book.comments) {
                if (n.group == g) {
                    JsonObject o = note(n);
                    o.addProperty("uid", n.user.id);
                    o.addProperty("username", n.user.nickname);
                    o.addProperty("user_img", n.user.img);
                    o.addProperty("content", n.content);
                    res.add(o);
                }
            }
            if (res.size() == 0) {
                return Reply.fail(201, "暂无评论");
            }
            return Reply.ok("获取成功", res);
        });
    }

    /** What the group screens keep beside Chat's groups: join requests, paid-group invitations, payments, comments. */
    private static final class Book {
        final List<Note> applies = new ArrayList<>();
        final List<Note> invites = new ArrayList<>();
        final List<Note> comments = new ArrayList<>();
        /** "groupId&uid" of entry prices paid and not yet used to join. */
        final Set<String> paid = new HashSet<>();
        /** When a merchant's group was first listed (seconds), shown as its time. */
        final Map<Integer, Long> seen = new HashMap<>();
        int nextId = 1;
    }

    /** A join request (user asks), an invitation (by invites user) or a comment (user writes) on a group. */
    private static final class Note {
        final int id;
        final Chat.Group group;
        final User user;
        final User by;
        final long atime = System.currentTimeMillis() / 1000;
        int status;
        String content = "";

        Note(int id, Chat.Group group, User user, User by) {
            this.id = id;
            this.group = group;
            this.user = user;
            this.by = by;
        }
    }

    private static JsonObject note(Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("group_id", n.group.id);
        o.addProperty("group_name", n.group.name);
        o.addProperty("status", n.status);
        o.addProperty("atime", n.atime);
        return o;
    }

    /** The request's group when uid is its owner, else null. */
    private static Chat.Group owned(Chat chat, Request r) {
        Chat.Group g = chat.group(r.number("group_id"));
        Integer uid = r.number("uid");
        return g != null && uid != null && uid == g.owner.id ? g : null;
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
