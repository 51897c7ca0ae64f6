package shopserver;

import com.google.gson.JsonObject;

/** Account endpoints: SMS code, register, login, user info, logout, password and phone change, chat token. */
final class AccountApi {

    private AccountApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;

        // getCode: phone. The SMS gateway is a stand-in: it logs the code instead of texting it.
        server.route("public/api.php/api/Login/send", r -> {
            String phone = r.text("phone");
            if (!isPhone(phone)) {
                return Reply.fail(400, "手机号格式不正确");
            }
            String code = state.newCode(phone);
            System.out.println("[shop-server] SMS to " + phone + ": 验证码 " + code);
            return Reply.ok("验证码已发送");
        });

        // register: phone, password, code
        server.route("public/api.php/api/Login/register", r -> {
            String phone = r.text("phone");
            String password = r.text("password");
            if (!isPhone(phone)) {
                return Reply.fail(400, "手机号格式不正确");
            }
            if (password.isEmpty()) {
                return Reply.fail(400, "密码不能为空");
            }
            Reply refused = checkCode(state, phone, r.field("code"));
            if (refused != null) {
                return refused;
            }
            if (state.userByPhone(phone) != null) {
                return Reply.fail(400, "该手机号已注册");
            }
            state.useCode(phone);
            User u = state.addUser(phone, password);
            SeoApi.registered(server, u, r.text("spread_code"));
            FriendApi.registered(server, u);
            JsonObject res = new JsonObject();
            res.addProperty("id", u.id);
            return Reply.ok("注册成功", res);
        });

        // login: phone, password, lng, lat
        server.route("public/api.php/api/Login/login_in", r -> {
            String phone = r.text("phone");
            String password = r.text("password");
            if (phone.isEmpty() || password.isEmpty()) {
                return Reply.fail(400, "账号密码不能为空");
            }
            User u = state.userByPhone(phone);
            if (u == null) {
                return Reply.fail(400, "该手机号未注册");
            }
            if (!u.password.equals(password)) {
                return Reply.fail(400, "密码错误");
            }
            u.lng = r.field("lng");
            u.lat = r.field("lat");
            return Reply.ok("登录成功", u.toJson(true));
        });

        // getUseInfo: seach_uid (whose info), uid (who asks)
        server.route("public/api.php/api/user/userinfo1", r -> {
            User u = state.user(r.number("seach_uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Integer asker = r.number("uid");
            JsonObject res = u.toJson(asker != null && asker == u.id);
            // The asker's remark for this user, "" when none.
            res.addProperty("beizhu", asker == null ? "" : FriendApi.remark(state, asker, u.id));
            return Reply.ok("获取成功", res);
        });

        // logOut: no fields (the app keeps no session with the server), so nothing to clear here.
        server.route("public/api.php/api/Login/login_out", r -> Reply.ok("退出成功"));

        // forgetPwd: phone, newpassword, code (AlterPwdActivity "找回密码" and "修改密码")
        server.route("public/api.php/api/Login/forget_pwd", r -> {
            String phone = r.text("phone");
            String password = r.text("newpassword");
            if (password.isEmpty()) {
                return Reply.fail(400, "密码不能为空");
            }
            User u = state.userByPhone(phone);
            if (u == null) {
                return Reply.fail(400, "该手机号未注册");
            }
            Reply refused = checkCode(state, phone, r.field("code"));
            if (refused != null) {
                return refused;
            }
            state.useCode(phone);
            u.password = password;
            return Reply.ok("密码修改成功");
        });

        // editTelNumb: uid, phone (current number, got the code), edit_phone (new number), code
        server.route("public/api.php/api/Login/edit_phone", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String phone = r.text("phone");
            String newPhone = r.text("edit_phone");
            if (!u.phone.equals(phone)) {
                return Reply.fail(400, "原手机号不正确");
            }
            Reply refused = checkCode(state, phone, r.field("code"));
            if (refused != null) {
                return refused;
            }
            if (!isPhone(newPhone)) {
                return Reply.fail(400, "新手机号格式不正确");
            }
            if (state.userByPhone(newPhone) != null) {
                return Reply.fail(400, "该手机号已注册");
            }
            state.useCode(phone);
            if (u.username.equals(u.phone)) {
                u.username = newPhone;
            }
            u.phone = newPhone;
            return Reply.ok("手机号修改成功");
        });

        // getRyToken: uid, lat, lng. The chat SDK stand-in takes the user id from "rytoken-<id>".
        server.route("public/index.php/api/rongall/get_rongcloud_token", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            u.lat = r.field("lat");
            u.lng = r.field("lng");
            JsonObject res = new JsonObject();
            res.addProperty("token", "rytoken-" + u.id);
            return Reply.ok("获取成功", res);
        });
    }

    /** Null when the code is the one last sent to the phone, else the refusal. */
    static Reply checkCode(State state, String phone, String code) {
        if (code == null || code.isEmpty()) {
            return Reply.fail(400, "验证码不能为空");
        }
        if (!state.codeMatches(phone, code)) {
            return Reply.fail(400, "验证码错误");
        }
        return null;
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
