package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Chat extras: red envelopes (sent from the balance with the pay password, grabbed share by share,
 * their details and records) and the coupons a shop owner hands out in a group chat. An envelope
 * gives out at most what was put in; what nobody grabbed before it expires goes back to the sender.
 */
final class ExtrasApi {

    /** How long (seconds) an envelope can be grabbed. */
    static final long ENVELOPE_LIFE = 24 * 3600;
    private static final Random RANDOM = new SecureRandom();

    /** A red envelope: total money in num shares, the greeting (beizhu), when it was sent (seconds). */
    static final class Envelope {
        final int id;
        final User sender;
        final BigDecimal total;
        final int num;
        final String beizhu;
        long atime;
        final List<Grab> grabs = new ArrayList<>();
        boolean refunded;

        Envelope(int id, User sender, BigDecimal total, int num, String beizhu) {
            this.id = id;
            this.sender = sender;
            this.total = total;
            this.num = num;
            this.beizhu = beizhu;
            this.atime = now();
        }

        BigDecimal rest() {
            BigDecimal rest = total;
            for (Grab g : grabs) {
                rest = rest.subtract(g.money);
            }
            return rest;
        }

        Grab grabOf(User u) {
            for (Grab g : grabs) {
                if (g.user == u) {
                    return g;
                }
            }
            return null;
        }

        boolean expired() {
            return now() - atime > ENVELOPE_LIFE;
        }
    }

    /** One share taken from an envelope. */
    static final class Grab {
        final Envelope envelope;
        final User user;
        final BigDecimal money;
        final long atime = now();

        Grab(Envelope envelope, User user, BigDecimal money) {
            this.envelope = envelope;
            this.user = user;
            this.money = money;
        }
    }

    /** What State keeps for this area: the envelopes and which coupons each user claimed ("uid:couponId"). */
    static final class Extras {
        final List<Envelope> envelopes = new ArrayList<>();
        final Set<String> claimed = new HashSet<>();
        int nextEnvelopeId = 1;

        Envelope envelope(String id) {
            for (Envelope e : envelopes) {
                if (String.valueOf(e.id).equals(id)) {
                    return e;
                }
            }
            return null;
        }
    }

    private ExtrasApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Extras extras = state.extras;

        // sendRedEnvelope: uid, deal_pwd, total, num, type, beizhu. The money leaves the balance at once.
        server.route("public/index.php/api/grabred/put_red", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Reply refused = WalletApi.checkDealPwd(u, r.text("deal_pwd"));
            if (refused != null) {
                return refused;
            }
            BigDecimal total = WalletApi.amount(r.text("total"));
            if (total == null) {
                return Reply.fail(400, "请输入正确的金额");
            }
            Integer num = r.number("num");
            if (num == null || num < 1) {
                return Reply.fail(400, "请输入红包个数");
            }
            if (total.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(num))) < 0) {
                return Reply.fail(400, "单个红包金额不能少于0.01元");
            }
            if (!WalletApi.move(u, total.negate(), "发红包")) {
                return Reply.fail(400, "余额不足");
            }
            Envelope e = new Envelope(extras.nextEnvelopeId++, u, total, num, r.text("beizhu"));
            extras.envelopes.add(e);
            return Reply.ok("发送成功", envelope(e));
        });

        // queryRed: uid, my_in_red_id. 200 may open, 201 expired, 202 already taken by the user, 204 all taken.
        server.route("public/index.php/api/grabred/check_is", r -> {
            Envelope e = extras.envelope(r.text("my_in_red_id"));
            User u = state.user(r.number("uid"));
            if (e == null || u == null) {
                return Reply.fail(400, e == null ? "红包不存在" : "用户不存在");
            }
            Reply refused = refusal(e, u, 201);
            return refused != null ? refused : Reply.ok("可以领取");
        });

        // robRed: uid, id. res = the share. 202 already taken, 203 expired, 204 all taken.
        server.route("public/index.php/api/grabred/grade_red", r -> {
            Envelope e = extras.envelope(r.text("id"));
            User u = state.user(r.number("uid"));
            if (e == null || u == null) {
                return Reply.fail(201, e == null ? "红包不存在" : "用户不存在");
            }
            Reply refused = refusal(e, u, 203);
            if (refused != null) {
                return refused;
            }
            BigDecimal share = share(e);
            WalletApi.move(u, share, "领取红包");
            e.grabs.add(new Grab(e, u, share));
            return Reply.ok("领取成功", new JsonPrimitive(share));
        });

        // redDetails: uid, my_in_red_id. res: the envelope; user: the sender; more_user: who got how much.
        server.route("public/index.php/api/grabred/red_detail", r -> {
            Envelope e = extras.envelope(r.text("my_in_red_id"));
            if (e == null) {
                return Reply.fail(400, "红包不存在");
            }
            settle(e);
            JsonObject o = envelopeReply();
            o.add("res", envelope(e));
            o.add("user", person(e.sender));
            JsonArray more = new JsonArray();
            for (Grab g : e.grabs) {
                JsonObject m = person(g.user);
                m.addProperty("uid", g.user.id);
                m.addProperty("money", g.money.toPlainString());
                m.addProperty("atime", g.atime);
                more.add(m);
            }
            o.add("more_user", more);
            return Reply.json(200, o);
        });

        // redSendList: uid, type. The user's envelopes, newest first; count_money = all they put in.
        server.route("public/index.php/api/grabred/my_put_red", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (Envelope e : extras.envelopes) {
                if (e.sender == u) {
                    settle(e);
                    res.add(envelope(e));
                    sum = sum.add(e.total);
                }
            }
            return list(res, sum, "暂无发出的红包");
        });

        // redReceiveList: uid. The shares the user grabbed, newest first (username: the sender's); count_money = their sum.
        server.route("public/index.php/api/grabred/my_in_red", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (Envelope e : extras.envelopes) {
                Grab g = e.grabOf(u);
                if (g != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", e.id);
                    o.addProperty("username", e.sender.username);
                    o.addProperty("nickname", e.sender.nickname);
                    o.addProperty("money", g.money.toPlainString());
                    o.addProperty("atime", g.atime);
                    res.add(o);
                    sum = sum.add(g.money);
                }
            }
            return list(res, sum, "暂无收到的红包");
        });

        // getSjYhq: s_phone, sfz_num (the merchant's shop as UserDpInfo holds it). The shop's coupons still valid.
        server.route("public/admin.php/api/coupon/get_coupon", r -> {
            Catalog.Shop shop = null;
            for (CartApi.Coupon c : state.book.coupons) {
                User owner = c.shop.owner;
                if ((r.text("s_phone").equals(owner.phone) || r.text("s_phone").equals(c.shop.mobile))
                        && r.text("sfz_num").equals(c.shop.sfzNum)) {
                    shop = c.shop;
                }
            }
            JsonArray res = new JsonArray();
            for (CartApi.Coupon c : state.book.coupons) {
                if (c.shop == shop && c.endTime > now()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id);
                    o.addProperty("title", c.name);
                    o.addProperty("money", c.money.toPlainString());
                    o.addProperty("ksy_money", c.minimum.toPlainString());
                    o.addProperty("end_time", c.endTime);
                    o.addProperty("sid", c.shop.id);
                    o.addProperty("s_phone", c.shop.owner.phone);
                    res.add(o);
                }
            }
            return Reply.ok("获取成功", res);
        });

        // getYHQ: uid, vip_id (the coupon). Each user claims a coupon once while it is valid.
        server.route("public/admin.php/api/coupon/pull_coupon", r -> {
            User u = state.user(r.number("uid"));
            Integer id = r.number("vip_id");
            CartApi.Coupon coupon = null;
            for (CartApi.Coupon c : state.book.coupons) {
                if (id != null && c.id == id) {
                    coupon = c;
                }
            }
            if (u == null || coupon == null) {
                return Reply.fail(201, u == null ? "用户不存在" : "优惠券不存在");
            }
            if (coupon.endTime <= now()) {
                return Reply.fail(203, "优惠券已过期");
            }
            if (!extras.claimed.add(u.id + ":" + coupon.id)) {
                return Reply.fail(202, "您已领取过该优惠券");
            }
            state.book.give(u, coupon, 1);
            return Reply.ok("领取成功");
        });
    }

    /** A share of what is left: the last grabber gets the rest; others between 0.01 and twice the mean, leaving 0.01 for each after them. */
    private static BigDecimal share(Envelope e) {
        int left = e.num - e.grabs.size();
        long rest = e.rest().movePointRight(2).longValueExact();
        if (left == 1) {
            return BigDecimal.valueOf(rest, 2);
        }
        long max = Math.max(1, Math.min(rest * 2 / left - 1, rest - (left - 1)));
        return BigDecimal.valueOf(1 + (long) (RANDOM.nextDouble() * max), 2);
    }

    /** Why the user may not take a share (202 taken by them, expiredCode, 204 all taken), or null. */
    private static Reply refusal(Envelope e, User u, int expiredCode) {
        settle(e);
        if (e.grabOf(u) != null) {
            return Reply.fail(202, "你已领取此红包");
        }
        if (e.expired()) {
            return Reply.fail(expiredCode, "红包已过期");
        }
        if (e.grabs.size() >= e.num) {
            return Reply.fail(204, "红包已领完");
        }
        return null;
    }

    /** Once an envelope has expired, what nobody grabbed goes back to the sender (once). */
    private static void settle(Envelope e) {
        if (e.expired() && !e.refunded) {
            e.refunded = true;
            BigDecimal rest = e.rest();
            if (rest.signum() > 0) {
                WalletApi.move(e.sender, rest, "红包退款");
            }
        }
    }

    private static JsonObject envelope(Envelope e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("total", e.total.toPlainString());
        o.addProperty("num", e.num);
        o.addProperty("sy_num", e.num - e.grabs.size());
        o.addProperty("beizhu", e.beizhu);
        o.addProperty("atime", e.atime);
        return o;
    }

    private static JsonObject person(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("img", u.img);
        o.addProperty("nickname", u.nickname);
        o.addProperty("username", u.username);
        return o;
    }

    private static JsonObject envelopeReply() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "获取成功");
        return o;
    }

    /** A record list (newest first) with its total, or 201 and the text when it is empty. */
    private static Reply list(JsonArray rows, BigDecimal sum, String empty) {
        if (rows.size() == 0) {
            return Reply.fail(201, empty);
        }
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        JsonObject o = envelopeReply();
        o.add("res", newest);
        o.addProperty("count_money", sum.setScale(2).toPlainString());
        return Reply.json(200, o);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
