package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Friend endpoints: finding a user to add, the friend requests a user got and their answer, the
 * friend list, deleting a friend, remarks (备注) and a friend's profile; contact groupings (分组):
 * create, rename, delete, their members and removing one; the QR cards of users and groups and
 * what a scanned card stands for (login/ewm hands the codes that are not the wallet's to scan).
 * Friends, requests and groupings live in State.chat; remarks and answered requests in State.
 */
final class FriendApi {

    /** The QR image of a card: key = the text it holds. */
    static final String CARD_PATH = "public/card/qrcode.png";
    private static final String USER_CARD = "ds_shop:user:";
    private static final String GROUP_CARD = "ds_shop:group:";
    /** The text MerchantApi puts in a shop's QR code. */
    private static final String SHOP_CARD = "sj:";

    private FriendApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Chat chat = state.chat;

        // searchInfo: seach_info (an account or phone), uid (who asks). 200 res = the user,
        // 202 res = the user when already my friend, 201 when nobody has that account or phone.
        server.route("public/index.php/api/rongall/seach_friend_number", r -> {
            String info = r.text("seach_info");
            if (info.isEmpty()) {
                return Reply.fail(400, "请填写搜索内容");
            }
            User found = null;
            for (User u : state.users.values()) {
                if (info.equals(u.username) || info.equals(u.phone)) {
                    found = u;
                    break;
                }
            }
            if (found == null) {
                return Reply.fail(201, "未搜索到用户");
            }
            Integer asker = r.number("uid");
            JsonObject o = new JsonObject();
            boolean friends = asker != null && chat.areFriends(asker, found.id);
            o.addProperty("code", friends ? 202 : 200);
            o.addProperty("msg", friends ? "已是好友" : "搜索成功");
            o.add("res", found.toJson(false));
            return Reply.json(200, o);
        });

        // applyFriend: uid. The requests sent to me: status 1 waiting, 2 added, 3 refused.
        server.route("public/index.php/api/rongall/friend_order", r -> {
            User me = state.user(r.number("uid"));
            if (me == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            List<String> shown = new ArrayList<>();
            for (String key : chat.friendRequests) {
                if (to(key) == me.id) {
                    res.add(request(state, key, 1));
                    shown.add(key);
                }
            }
            for (Map.Entry<String, Integer> e : state.friendAnswers.entrySet()) {
                if (to(e.getKey()) == me.id && !shown.contains(e.getKey())) {
                    res.add(request(state, e.getKey(), e.getValue()));
                }
            }
            if (res.size() == 0) {
                return Reply.fail(201, "没有好友申请");
            }
            return Reply.ok("获取成功", res);
        });

        // disposeFriendApply: uid (who was asked), seach_uid (who asked), type 1 agree / 2 refuse.
        server.route("public/index.php/api/rongall/edit_friend_status", r -> {
            User me = state.user(r.number("uid"));
            User other = state.user(r.number("seach_uid"));
            if (me == null || other == null) {
                return Reply.fail(400, "用户不存在");
            }
            Integer type = r.number("type");
            if (type == null || (type != 1 && type != 2)) {
                return Reply.fail(400, "参数错误");
            }
            String key = other.id + ">" + me.id;
            if (!chat.friendRequests.remove(key)) {
                return Reply.fail(400, "好友申请不存在");
            }
            state.friendAnswers.put(key, type == 1 ? 2 : 3);
            if (type == 1) {
                chat.friendRequests.remove(me.id + ">" + other.id);
                chat.friends.add(Chat.pair(me.id, other.id));
                state.friendsSince.put(Chat.pair(me.id, other.id), System.currentTimeMillis() / 1000);
            }
            JsonObject res = new JsonObject();
            res.addProperty("uid", other.id);
            res.addProperty("seach_uid", me.id);
            res.addProperty("status", type == 1 ? 2 : 3);
            return Reply.ok(type == 1 ? "已添加" : "已拒绝", res);
        });

        // myFriendList: uid. seach_uid, sname / s_nickname (nickname), simg, beizhu (my remark),
        // atime (friends since, seconds); 201 while I have none.
        server.route("public/index.php/api/rongall/friend_lists", r -> {
            User me = state.user(r.number("uid"));
            if (me == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            for (User u : state.users.values()) {
                if (u.id == me.id || !chat.areFriends(me.id, u.id)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("seach_uid", u.id);
                o.addProperty("sname", u.nickname);
                o.addProperty("s_nickname", u.nickname);
                o.addProperty("simg", u.img);
                o.addProperty("beizhu", remark(state, me.id, u.id));
                Long since = state.friendsSince.get(Chat.pair(me.id, u.id));
                o.addProperty("atime", since == null ? 0 : since);
                res.add(o);
            }
            if (res.size() == 0) {
                return Reply.fail(201, "暂无好友");
            }
            return Reply.ok("获取成功", res);
        });

        // deleteFriend: uid, seach_uid. Both lose the friend; my remark for them goes too.
        server.route("public/index.php/api/rongall/del_friend", r -> {
            User me = state.user(r.number("uid"));
            User other = state.user(r.number("seach_uid"));
            if (me == null || other == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (!chat.friends.remove(Chat.pair(me.id, other.id))) {
                return Reply.fail(400, "你们还不是好友");
            }
            state.friendsSince.remove(Chat.pair(me.id, other.id));
            state.remarks.remove(me.id + "&" + other.id);
            JsonObject res = new JsonObject();
            res.addProperty("seach_uid", other.id);
            return Reply.ok("删除成功", res);
        });

        // alterFriendBz: uid, seach_uid, beizhu. Only for a friend.
        server.route("public/index.php/api/rongall/edit_beizhu", r -> {
            User me = state.user(r.number("uid"));
            User other = state.user(r.number("seach_uid"));
            if (me == null || other == null) {
                return Reply.fail(400, "用户不存在");
            }
            String beizhu = r.text("beizhu");
            if (beizhu.isEmpty()) {
                return Reply.fail(400, "备注不能为空");
            }
            if (!chat.areFriends(me.id, other.id)) {
                return Reply.fail(400, "对方还不是你的好友");
            }
            state.remarks.put(me.id + "&" + other.id, beizhu);
            return Reply.ok("修改成功");
        });

        // friendCircleInfo: seach_uid (whose profile), uid (who asks). bz: the asker's remark,
        // null while none; fw_address: the region of the user's shop, "" without one.
        server.route("public/index.php/api/circle/get_my_info", r -> {
            User u = state.user(r.number("seach_uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Integer asker = r.number("uid");
            JsonObject res = u.toJson(asker != null && asker == u.id);
            Catalog.Shop shop = state.catalog.shopOf(u.id);
            res.addProperty("fw_address", shop == null ? "" : shop.fwAddress);
            res.addProperty("circle_img", CircleApi.cover(state, u.id));
            String bz = asker == null ? "" : remark(state, asker, u.id);
            if (bz.isEmpty()) {
                res.add("bz", JsonNull.INSTANCE);
            } else {
                res.addProperty("bz", bz);
            }
            return Reply.ok("获取成功", res);
        });

        // createGroup: uid, name. A new contact grouping (分组) of mine.
        server.route("public/index.php/api/grouping/add_grouping", r -> {
            User me = state.user(r.number("uid"));
            if (me == null) {
                return Reply.fail(400, "用户不存在");
            }
            String name = r.text("name");
            if (name.isEmpty()) {
                return Reply.fail(400, "请填写分组名称");
            }
            for (Chat.Grouping g : chat.groupingsOf(me.id)) {
                if (g.name.equals(name)) {
                    return Reply.fail(400, "该分组已存在");
                }
            }
            Chat.Grouping g = chat.addGrouping(me.id, name);
            JsonObject res = new JsonObject();
            res.addProperty("id", g.id);
            res.addProperty("name", g.name);
            return Reply.ok("创建成功", res);
        });

        // alterGroupName: grouping_id, grouping_name
        server.route("public/api.php/api/grouping/edit_grouping", r -> {
            Chat.Grouping g = chat.grouping(r.number("grouping_id"));
            if (g == null) {
                return Reply.fail(400, "分组不存在");
            }
            String name = r.text("grouping_name");
            if (name.isEmpty()) {
                return Reply.fail(400, "分组名称不能为空");
            }
            g.name = name;
            return Reply.ok("修改成功");
        });

        // deleteGroup (grouping): uid, grouping_id. Its members stay my friends.
        server.route("public/api.php/api/grouping/del_grouping", r -> {
            Chat.Grouping g = mine(chat, r.number("uid"), r.number("grouping_id"));
            if (g == null) {
                return Reply.fail(400, "分组不存在");
            }
            chat.groupings.remove(g);
            return Reply.ok("删除成功");
        });

        // getGroupInfoList: uid, grouping_id. Members as id, username (my remark or their
        // nickname), img; 201 while it has none.
        server.route("public/index.php/api/grouping/get_grouping_user", r -> {
            Chat.Grouping g = mine(chat, r.number("uid"), r.number("grouping_id"));
            if (g == null) {
                return Reply.fail(400, "分组不存在");
            }
            JsonArray res = new JsonArray();
            for (int id : g.members) {
                User m = state.user(id);
                String bz = remark(state, g.uid, id);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("username", bz.isEmpty() ? m.nickname : bz);
                o.addProperty("img", m.img);
                res.add(o);
            }
            if (res.size() == 0) {
                return Reply.fail(201, "分组暂无成员");
            }
            return Reply.ok("获取成功", res);
        });

        // removeInfoToGroup: uid, b_uid, grouping_id
        server.route("public/index.php/api/grouping/remove_userTogrouping", r -> {
            Chat.Grouping g = mine(chat, r.number("uid"), r.number("grouping_id"));
            if (g == null) {
                return Reply.fail(400, "分组不存在");
            }
            Integer member = r.number("b_uid");
            if (member == null || !g.members.remove(member)) {
                return Reply.fail(400, "该用户不在此分组");
            }
            return Reply.ok("已移出" + g.name);
        });

        // The QR image of a user's or a group's card.
        server.route(CARD_PATH, r -> {
            String key = r.text("key");
            if (user(state, key) == null && group(state, key) == null) {
                return Reply.fail(404, "二维码不存在");
            }
            return Reply.file("image/png", WalletApi.qrPng(key));
        });
    }

    /** Gives a new user the card that MyQrCode shows (qr_code). */
    static void registered(ShopServer server, User u) throws IOException {
        u.qrCode = cardUrl(server, USER_CARD + u.id);
    }

    /** The image URL of a group's card (group_qr). */
    static String groupCard(ShopServer server, Chat.Group g) throws IOException {
        return cardUrl(server, GROUP_CARD + g.id);
    }

    /**
     * What a scanned text that is no wallet code stands for (resolveScannedCode): type 1 a user (res id,
     * username, img), 3 a group (res as the group screens read it), 4 a shop (res id, uid, img,
     * shop_name, fwzz, mobile).
     */
    static Reply scan(ShopServer server, String key) throws IOException {
        State state = server.state;
        JsonObject o = new JsonObject();
        User u = user(state, key);
        Chat.Group g = group(state, key);
        Catalog.Shop s = key.startsWith(SHOP_CARD) ? state.catalog.shop(number(key.substring(SHOP_CARD.length()))) : null;
        JsonObject res = new JsonObject();
        if (u != null) {
            o.addProperty("type", 1);
            res.addProperty("id", u.id);
            res.addProperty("username", u.nickname);
            res.addProperty("img", u.img);
        } else if (g != null) {
            o.addProperty("type", 3);
            res.addProperty("group_id", g.id);
            res.addProperty("group_name", g.name);
            res.addProperty("group_img", g.img);
            res.addProperty("group_abstract", g.abstractText);
            res.addProperty("uid", g.owner.id);
            res.addProperty("group_qr", groupCard(server, g));
            // The group screens' join terms; a group here has none set.
            res.add("money", JsonNull.INSTANCE);
            res.add("is_pay", JsonNull.INSTANCE);
            res.add("is_it", JsonNull.INSTANCE);
        } else if (s != null) {
            o.addProperty("type", 4);
            res.addProperty("id", s.id);
            res.addProperty("uid", s.owner.id);
            res.addProperty("img", s.img);
            res.addProperty("shop_name", s.name);
            res.addProperty("fwzz", s.aim);
            res.addProperty("mobile", s.mobile);
        } else {
            return Reply.fail(400, "二维码无效");
        }
        o.addProperty("code", 200);
        o.addProperty("msg", "获取成功");
        o.add("res", res);
        return Reply.json(200, o);
    }

    /** What user gave other as remark, "" when none. */
    static String remark(State state, int user, int other) {
        String bz = state.remarks.get(user + "&" + other);
        return bz == null ? "" : bz;
    }

    private static String cardUrl(ShopServer server, String key) throws IOException {
        return server.baseUrl() + CARD_PATH + "?key=" + URLEncoder.encode(key, "UTF-8");
    }

    private static User user(State state, String key) {
        return key.startsWith(USER_CARD) ? state.user(number(key.substring(USER_CARD.length()))) : null;
    }

    private static Chat.Group group(State state, String key) {
        return key.startsWith(GROUP_CARD) ? state.chat.group(number(key.substring(GROUP_CARD.length()))) : null;
    }

    /** The grouping when it is uid's. */
    private static Chat.Grouping mine(Chat chat, Integer uid, Integer groupingId) {
        Chat.Grouping g = chat.grouping(groupingId);
        return g == null || uid == null || g.uid != uid ? null : g;
    }

    /** A request "from>to" as FriendApplyListActivity reads it: the asker and the status. */
    private static JsonObject request(State state, String key, int status) {
        User from = state.user(Integer.valueOf(key.substring(0, key.indexOf('>'))));
        JsonObject o = new JsonObject();
        o.addProperty("uid", from.id);
        o.addProperty("uname", from.nickname);
        o.addProperty("uimg", from.img);
        o.addProperty("status", status);
        return o;
    }

    private static int to(String key) {
        return Integer.parseInt(key.substring(key.indexOf('>') + 1));
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
