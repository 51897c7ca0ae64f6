package shopserver;

import com.google.gson.JsonObject;

import java.net.URLConnection;

/**
 * Profile endpoints: editing the user's profile (avatar upload, nickname, account name, signature,
 * sex) and the help pages (operator texts from data.json). Uploaded files are
 * kept in memory and served back at the URL the reply names.
 */
final class ProfileApi {

    private ProfileApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        JsonObject explain = server.data.getAsJsonObject("explain");

        // setUseInfo (multipart): uid, type = username | nickname | signature | sex | pic, and the
        // new value under the type's name (pic as a file part). Replies with the whole user.
        server.route("public/index.php/api/user/edit_userInfo", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String type = r.text("type");
            switch (type) {
                case "pic": {
                    Request.Part pic = r.files.get("pic");
                    if (pic == null || pic.data.length == 0) {
                        return Reply.fail(400, "请选择头像");
                    }
                    u.img = storeFile(server, "avatar-" + u.id, pic);
                    break;
                }
                case "nickname":
                case "username":
                case "signature": {
                    String value = r.text(type);
                    if (value.isEmpty()) {
                        return Reply.fail(400, "内容不能为空");
                    }
                    if ("nickname".equals(type)) {
                        u.nickname = value;
                    } else if ("signature".equals(type)) {
                        u.signature = value;
                    } else {
                        for (User other : state.users.values()) {
                            if (other != u && value.equals(other.username)) {
                                return Reply.fail(400, "该账号已存在");
                            }
                        }
                        u.username = value;
                    }
                    break;
                }
                case "sex": {
                    Integer sex = r.number("sex");
                    if (sex == null || (sex != 1 && sex != 2)) {
                        return Reply.fail(400, "性别不正确");
                    }
                    u.sex = sex;
                    break;
                }
                default:
                    return Reply.fail(400, "修改类型不正确");
            }
            return Reply.ok("修改成功", u.toJson(true));
        });

        // The help pages (UserExplainActivity): 用户说明, 服务者行为规范, 知信公约. No fields.
        for (String page : new String[]{"user_explain", "fwz_explain", "zx_explain"}) {
            server.route("public/index.php/api/user/" + page, r -> {
                JsonObject res = new JsonObject();
                res.addProperty("content", explain.get(page).getAsString());
                return Reply.ok("获取成功", res);
            });
        }
    }

    /**
     * Keeps the uploaded file and serves it at a new path; returns its full URL. Runs holding the
     * state lock, so the numbering is safe.
     */
    static String storeFile(ShopServer server, String prefix, Request.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : "";
        String path = "uploads/" + prefix + "-" + (++server.state.uploads) + extension;
        String guessed = URLConnection.guessContentTypeFromName(name);
        String contentType = guessed != null ? guessed : "application/octet-stream";
        byte[] data = part.data;
        server.route(path, r -> Reply.file(contentType, data));
        return server.baseUrl() + path;
    }
}
