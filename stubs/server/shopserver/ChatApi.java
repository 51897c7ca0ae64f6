package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

/**
 * Chat endpoints: the chat home tab's list (groupings and followed shops), moving a user into a
 * grouping, the home search, the groups a user is in with their details, members and shop, private
 * chat backgrounds with the image upload they use, friend state and friend requests.
 */
final class ChatApi {

    private ChatApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Chat chat = state.chat;

        // getMainList / getGroupList: uid. MainOneListBean: res = my groupings with their members
        // (ll), gz = the shops I follow (user_id: the merchant I chat with). Times in seconds.
        server.route("public/index.php/api/grouping/get_grouping_lists", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            for (Chat.Grouping g : chat.groupingsOf(u.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("name", g.name);
                o.addProperty("atime", g.created);
                JsonArray ll = new JsonArray();
                for (int member : g.members) {
                    JsonObject m = new JsonObject();
                    m.addProperty("uid", u.id);
                    m.addProperty("b_uid", member);
                    m.addProperty("grouping_id", g.id);
                    ll.add(m);
                }
                o.add("ll", ll);
                res.add(o);
            }
            JsonArray gz = new JsonArray();
            for (Catalog.Shop s : state.catalog.shops) {
                if (!s.fans.contains(u.id)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("s_id", s.id);
                o.addProperty("user_id", s.owner.id);
                Long followed = chat.followTimes.get(u.id + "&" + s.id);
                o.addProperty("atime", followed == null ? 0 : followed);
                JsonObject sj = new JsonObject();
                sj.addProperty("id", s.id);
                sj.addProperty("shop_name", s.name);
                sj.addProperty("img", s.img);
                sj.addProperty("fwzz", s.aim);
                sj.addProperty("mobile", s.mobile);
                o.add("sj", sj);
                gz.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "获取成功");
            o.add("res", res);
            o.add("gz", gz);
            return Reply.json(200, o);
        });

        // addInfoToGroup: uid, b_uid, grouping_id. A user sits in at most one of my groupings.
        server.route("public/index.php/api/grouping/move_userTogrouping", r -> {
            Integer uid = r.number("uid");
            Chat.Grouping g = chat.grouping(r.number("grouping_id"));
            if (g == null || uid == null || g.uid != uid) {
                return Reply.fail(400, "分组不存在");
            }
            User other = state.user(r.number("b_uid"));
            if (other == null) {
                return Reply.fail(400, "用户不存在");
            }
            for (Chat.Grouping mine : chat.groupingsOf(uid)) {
                mine.members.remove(other.id);
            }
            g.members.add(other.id);
            return Reply.ok("已移入" + g.name);
        });

        // mainSearch: uid, keyword. People (seach_type 3), groups (1) and items on sale (2) whose
        // name holds the keyword (people also by account or phone); 201 when nothing matches.
        server.route("public/api.php/api/seach/sy_seach", r -> {
            String key = r.text("keyword").toLowerCase(Locale.ROOT);
            if (key.isEmpty()) {
                return Reply.fail(400, "请输入搜索内容");
            }
            JsonArray res = new JsonArray();
            for (User u : state.users.values()) {
                if (has(u.nickname, key) || has(u.username, key) || has(u.phone, key)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("seach_type", 3);
                    o.addProperty("seach_uid", u.id);
                    o.addProperty("sname", u.nickname);
                    o.addProperty("simg", u.img);
                    res.add(o);
                }
            }
            for (Chat.Group g : chat.groups) {
                if (has(g.name, key)) {
                    JsonObject o = group(g);
                    o.addProperty("seach_type", 1);
                    res.add(o);
                }
            }
            for (Catalog.Item i : state.catalog.items) {
                if (i.status == 1 && has(i.name, key)) {
                    res.add(item(i));
                }
            }
            if (res.size() == 0) {
                return Reply.fail(201, "未搜索到数据");
            }
            return Reply.ok("搜索成功", res);
        });

        // getAllGroup: uid. The groups I am in.
        server.route("public/index.php/api/rongall/get_user_group", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            for (Chat.Group g : chat.groupsOf(u.id)) {
                res.add(group(g));
            }
            return Reply.ok("获取成功", res);
        });

        // groupDetails: group_id, uid. user_info is the asker's membership (null when not in it).
        server.route("public/index.php/api/rongall/get_group_info", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            Integer uid = r.number("uid");
            JsonObject res = group(g);
            res.addProperty("member_num", g.members.size());
            res.addProperty("group_qr", FriendApi.groupCard(server, g));
            res.addProperty("is_pay", g.pay);
            res.addProperty("money", g.money);
            res.addProperty("is_it", g.confirm);
            res.addProperty("is_gk", g.open);
            if (uid != null && g.members.contains(uid)) {
                JsonObject info = new JsonObject();
                info.addProperty("qz_uid", g.owner.id);
                info.addProperty("group_id", g.id);
                info.addProperty("my_nickname", g.nicknames.getOrDefault(uid, state.user(uid).nickname));
                String bg = g.backgrounds.get(uid);
                if (bg == null) {
                    info.add("bg_img", JsonNull.INSTANCE);
                } else {
                    info.addProperty("bg_img", bg);
                }
                res.add("user_info", info);
            } else {
                res.add("user_info", JsonNull.INSTANCE);
            }
            return Reply.ok("获取成功", res);
        });

        // isInGroup: uid, group_id
        server.route("public/index.php/api/rongall/check_is_inGroup", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            Integer uid = r.number("uid");
            if (uid == null || !g.members.contains(uid)) {
                return Reply.fail(201, "您还不是该群成员");
            }
            return Reply.ok("已在群中", group(g));
        });

        // groupMember: group_id. my_nickname: the member's name in this group, else the member's own nickname.
        server.route("public/index.php/api/rongall/group_select", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            JsonArray res = new JsonArray();
            for (int id : g.members) {
                User m = state.user(id);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("uid", id);
                o.addProperty("my_nickname", g.nicknames.getOrDefault(id, m.nickname));
                o.addProperty("user_img", m.img);
                JsonObject info = new JsonObject();
                info.addProperty("nickname", m.nickname);
                info.addProperty("username", m.nickname);
                info.addProperty("img", m.img);
                o.add("info", info);
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // getGroupShops: group_id. The shop of the group's owner.
        server.route("public/api.php/api/sj/group_sj", r -> {
            Chat.Group g = chat.group(r.number("group_id"));
            if (g == null) {
                return Reply.fail(400, "群不存在");
            }
            Catalog.Shop s = state.catalog.shopOf(g.owner.id);
            if (s == null) {
                return Reply.fail(201, "该群未关联商家");
            }
            JsonObject res = new JsonObject();
            res.addProperty("id", s.id);
            res.addProperty("uid", s.owner.id);
            res.addProperty("img", s.img);
            res.addProperty("shop_name", s.name);
            res.addProperty("fwzz", s.aim);
            res.addProperty("mobile", s.mobile);
            return Reply.ok("获取成功", res);
        });

        // getPrivateChatBack: uid, seach_uid -> res.lt_bg_img; 201 while none is set.
        server.route("public/index.php/api/rongall/get_friend_bg", r -> {
            String bg = chat.chatBackgrounds.get(r.text("uid") + "&" + r.text("seach_uid"));
            if (bg == null) {
                return Reply.fail(201, "未设置聊天背景");
            }
            JsonObject res = new JsonObject();
            res.addProperty("lt_bg_img", bg);
            return Reply.ok("获取成功", res);
        });

        // alterPriveChatBack: uid, seach_uid, bg_img
        server.route("public/index.php/api/rongall/edit_friend_bg", r -> {
            User u = state.user(r.number("uid"));
            User other = state.user(r.number("seach_uid"));
            if (u == null || other == null) {
                return Reply.fail(400, "用户不存在");
            }
            String bg = r.text("bg_img");
            if (bg.isEmpty()) {
                return Reply.fail(400, "请上传图片");
            }
            chat.chatBackgrounds.put(u.id + "&" + other.id, bg);
            return Reply.ok("修改成功");
        });

        // sendOnlyOneImage / sendVideo: multipart part "key" -> res: the file's URL.
        server.route("public/index.php/api/circle/upload_mo", r -> {
            Request.Part part = r.files.get("key");
            if (part == null || part.data.length == 0) {
                return Reply.fail(400, "请选择文件");
            }
            return Reply.ok("上传成功", new JsonPrimitive(ProfileApi.storeFile(server, "upload", part)));
        });

        // friendCircleSendRecord: uid (asker), click_uid (whose circle). status.is_friend tells
        // whether the two are friends; res lists click_uid's circle posts that uid may see (CircleApi).
        server.route("public/index.php/api/circle/circle_order", r -> {
            User u = state.user(r.number("uid"));
            User other = state.user(r.number("click_uid"));
            if (u == null || other == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "获取成功");
            JsonObject status = new JsonObject();
            status.addProperty("is_friend", chat.areFriends(u.id, other.id) ? 1 : 0);
            status.addProperty("beizhu", FriendApi.remark(state, u.id, other.id));
            o.add("status", status);
            o.add("res", CircleApi.postsOf(state, u.id, other));
            // four: click_uid's latest circle photos (bg_img), as FriendDetailsActivity shows them.
            o.add("four", CircleApi.photosOf(state, u.id, other));
            return Reply.json(200, o);
        });

        // addFriend: uid (who asks), seach_uid (whom). The request waits for the other's answer.
        server.route("public/index.php/api/rongall/click_add_friend", r -> {
            User u = state.user(r.number("uid"));
            User other = state.user(r.number("seach_uid"));
            if (u == null || other == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (u.id == other.id) {
                return Reply.fail(400, "不能添加自己为好友");
            }
            if (chat.areFriends(u.id, other.id)) {
                return Reply.fail(201, "你们已经是好友了");
            }
            chat.friendRequests.add(u.id + ">" + other.id);
            JsonObject res = new JsonObject();
            res.addProperty("uid", u.id);
            res.addProperty("seach_uid", other.id);
            return Reply.ok("申请成功", res);
        });
    }

    private static boolean has(String value, String key) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(key);
    }

    /** A group as GroupBean and the group screens read it. */
    private static JsonObject group(Chat.Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("group_id", g.id);
        o.addProperty("group_name", g.name);
        o.addProperty("group_img", g.img);
        o.addProperty("group_abstract", g.abstractText);
        o.addProperty("uid", g.owner.id);
        return o;
    }

    /** An item as a search result (seach_type 2): the name and abstract keys follow its kind. */
    private static JsonObject item(Catalog.Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("seach_type", 2);
        o.addProperty("type", i.kind);
        o.addProperty("id", i.id);
        o.addProperty("pname", i.shop.name);
        o.addProperty(i.kind == Catalog.MEETING ? "hy_img" : "img", i.img);
        String prefix = i.kind == Catalog.SERVICE ? "jz_" : i.kind == Catalog.MEETING ? "hy_" : i.kind == Catalog.HOTEL ? "jd_" : "";
        o.addProperty(prefix + "name", i.name);
        o.addProperty(i.kind == Catalog.SERVICE || i.kind == Catalog.GOODS ? "abstract" : prefix + "abstract", i.abstractText);
        return o;
    }
}
