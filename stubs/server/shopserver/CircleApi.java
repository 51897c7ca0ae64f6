package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Friend circle (朋友圈) endpoints: publishing a post (text with uploaded photo or video URLs and
 * the city), the feed of my and my friends' posts, a post's details, likes (a second like takes it
 * back), comments, deleting my own post, and the circle cover. A post is seen by its author and
 * the author's friends (State.chat). Lists go out oldest first: the screens show them reversed.
 */
final class CircleApi {

    /** One circle post. */
    static final class Post {
        final int id;
        final User author;
        final String content;
        /** One video URL or comma-joined photo URLs; "" for text only. */
        final String url;
        final String address;
        final long atime = System.currentTimeMillis() / 1000;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Post(int id, User author, String content, String url, String address) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.url = url;
            this.address = address;
        }
    }

    static final class Comment {
        final User user;
        final String content;
        final long time = System.currentTimeMillis() / 1000;

        Comment(User user, String content) {
            this.user = user;
            this.content = content;
        }
    }

    /** What the circle keeps (held by State): posts, oldest first, and each user's cover image. */
    static final class Circles {
        final List<Post> posts = new ArrayList<>();
        final Map<Integer, String> covers = new HashMap<>();
        int nextId = 1;
    }

    private CircleApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Circles circles = state.circles;

        // sendFriendCircle: uid, content, url (media URLs), address (city).
        server.route("public/index.php/api/circle/publish", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String content = r.text("content");
            if (content.isEmpty()) {
                return Reply.fail(400, "发送内容不能为空");
            }
            Post p = new Post(circles.nextId++, u, content, r.text("url"), r.text("address"));
            circles.posts.add(p);
            return Reply.ok("发布成功", json(p, u.id));
        });

        // myFriendCircle: uid. My posts and my friends'; 201 while there are none.
        server.route("public/index.php/api/circle/get_circle_all", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            for (Post p : circles.posts) {
                if (sees(state, u.id, p.author)) {
                    res.add(json(p, u.id));
                }
            }
            return res.size() == 0 ? Reply.fail(201, "暂无动态") : Reply.ok("获取成功", res);
        });

        // circleDetails: id. The post with its comments (pl_content).
        server.route("public/index.php/api/circle/circle_detail", r -> {
            Post p = post(circles, r.number("id"));
            if (p == null) {
                return Reply.fail(400, "动态不存在");
            }
            JsonObject res = json(p, 0);
            JsonArray comments = new JsonArray();
            for (Comment c : p.comments) {
                JsonObject o = new JsonObject();
                o.addProperty("pl_uid", c.user.id);
                o.addProperty("pl_username", c.user.nickname);
                o.addProperty("pl_user_img", c.user.img);
                o.addProperty("pl_time", c.time);
                o.addProperty("pl_content", c.content);
                comments.add(o);
            }
            res.add("pl_content", comments);
            return Reply.ok("获取成功", res);
        });

        // circleDz: uid, cid. Likes the post, or takes the like back; res tells which and the count.
        server.route("public/index.php/api/circle/dz_circle", r -> {
            User u = state.user(r.number("uid"));
            Post p = post(circles, r.number("cid"));
            if (u == null || p == null || !sees(state, u.id, p.author)) {
                return Reply.fail(400, "动态不存在");
            }
            boolean liked = p.likes.add(u.id) || !p.likes.remove(u.id);
            JsonObject res = new JsonObject();
            res.addProperty("is_dz", liked ? 1 : 0);
            res.addProperty("dz_num", p.likes.size());
            return Reply.ok(liked ? "点赞成功" : "已取消点赞", res);
        });

        // circlePl: uid, cid, pl_content.
        server.route("public/index.php/api/circle/pl_circle", r -> {
            User u = state.user(r.number("uid"));
            Post p = post(circles, r.number("cid"));
            if (u == null || p == null || !sees(state, u.id, p.author)) {
                return Reply.fail(400, "动态不存在");
            }
            String text = r.text("pl_content");
            if (text.isEmpty()) {
                return Reply.fail(400, "内容不能为空");
            }
            p.comments.add(new Comment(u, text));
            JsonObject res = new JsonObject();
            res.addProperty("pl_num", p.comments.size());
            return Reply.ok("评论成功", res);
        });

        // circleDelete: uid, cid. Only the author deletes a post.
        server.route("public/api.php/api/circle/del_circle", r -> {
            User u = state.user(r.number("uid"));
            Post p = post(circles, r.number("cid"));
            if (u == null || p == null) {
                return Reply.fail(400, "动态不存在");
            }
            if (p.author.id != u.id) {
                return Reply.fail(400, "只能删除自己的动态");
            }
            circles.posts.remove(p);
            return Reply.ok("删除成功");
        });

        // editCircleBackGround: uid, circle_img (an uploaded image's URL).
        server.route("public/index.php/api/circle/edit_circle_bg", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String img = r.text("circle_img");
            if (img.isEmpty()) {
                return Reply.fail(400, "请上传图片");
            }
            circles.covers.put(u.id, img);
            JsonObject res = new JsonObject();
            res.addProperty("circle_img", img);
            return Reply.ok("修改成功", res);
        });
    }

    /** The owner's posts that the viewer may see, oldest first (friendCircleSendRecord's res). */
    static JsonArray postsOf(State state, int viewer, User owner) {
        JsonArray res = new JsonArray();
        if (sees(state, viewer, owner)) {
            for (Post p : state.circles.posts) {
                if (p.author.id == owner.id) {
                    res.add(json(p, viewer));
                }
            }
        }
        return res;
    }

    /** The owner's four latest circle photos that the viewer may see, as {bg_img}. */
    static JsonArray photosOf(State state, int viewer, User owner) {
        JsonArray res = new JsonArray();
        if (!sees(state, viewer, owner)) {
            return res;
        }
        for (int i = state.circles.posts.size() - 1; i >= 0 && res.size() < 4; i--) {
            Post p = state.circles.posts.get(i);
            if (p.author.id != owner.id || p.url.isEmpty() || isVideo(p.url)) {
                continue;
            }
            for (String url : p.url.split(",")) {
                if (res.size() < 4) {
                    JsonObject o = new JsonObject();
                    o.addProperty("bg_img", url);
                    res.add(o);
                }
            }
        }
        return res;
    }

    /** The user's circle cover, "" while none was chosen. */
    static String cover(State state, int uid) {
        String img = state.circles.covers.get(uid);
        return img == null ? "" : img;
    }

    private static boolean sees(State state, int viewer, User author) {
        return viewer == author.id || state.chat.areFriends(viewer, author.id);
    }

    private static Post post(Circles circles, Integer id) {
        for (Post p : circles.posts) {
            if (id != null && p.id == id) {
                return p;
            }
        }
        return null;
    }

    private static boolean isVideo(String url) {
        String lower = url.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".webm");
    }

    /** A post as the circle screens read it; is_dz is there only when the viewer liked it. */
    private static JsonObject json(Post p, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("uid", p.author.id);
        o.addProperty("username", p.author.nickname);
        o.addProperty("nickname", p.author.nickname);
        o.addProperty("user_img", p.author.img);
        o.addProperty("content", p.content);
        o.addProperty("url", p.url);
        o.addProperty("address", p.address);
        o.addProperty("atime", p.atime);
        o.addProperty("dz_num", p.likes.size());
        o.addProperty("pl_num", p.comments.size());
        if (p.likes.contains(viewer)) {
            o.addProperty("is_dz", 1);
        }
        return o;
    }
}
