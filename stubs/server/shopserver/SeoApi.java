package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Spread (推广, referral programme) endpoints: the terms, applying, the commission balance and its
 * details, the promoter's QR code and link, referred users and merchants, withdrawing commission.
 *
 * Rules of this stand-in:
 * - There is no operator to review applications, so an application is approved as it is made
 *   (spread_status 1; the app reads 2 as "under review", which therefore never happens here).
 * - A promoter's link leads to a registration page that sends the promoter's code as "spread_code"
 *   with the register request; the account made that way is the promoter's referral. The app's own
 *   registration sends no code.
 * - How commission arises: each account registered through a promoter's link earns the promoter
 *   the referral reward that data.json names (operator data). No payment can succeed against this
 *   stand-in (balances start at 0, Alipay answers unpaid, WeChat does not pay), so a share of the
 *   referred users' payments would never arise here.
 * - A withdrawal moves commission, up to the commission balance, to the wallet balance (with a bill
 *   row): the record screen shows "提现方式：余额", and the app sends only uid and money.
 * - Referred merchants are referred accounts whose type is not 0 (plain user).
 */
final class SeoApi {

    /** Rows per page of the paged lists. */
    static final int PAGE_SIZE = 10;
    private static final String LINK_PATH = "public/spread/register";
    private static final String QRCODE_PATH = "public/spread/qrcode.png";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new SecureRandom();

    /** A commission credit (withdrawal false) or withdrawal of a promoter. */
    static final class Record {
        final int uid;
        final boolean withdrawal;
        final String title;
        final BigDecimal money;
        final long time = System.currentTimeMillis();

        Record(int uid, boolean withdrawal, String title, BigDecimal money) {
            this.uid = uid;
            this.withdrawal = withdrawal;
            this.title = title;
            this.money = money;
        }
    }

    private SeoApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        JsonObject spread = server.data.getAsJsonObject("spread");

        // tuiguangShuoming: no fields. The terms are operator data.
        server.route("public/api/spread/spread_description",
                r -> Reply.ok("获取成功", new JsonPrimitive(spread.get("terms").getAsString())));

        // applyTuiGuang: uid
        server.route("public/api/spread/apply_spread", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (u.spreadStatus != 0) {
                return Reply.fail(400, "您已申请过推广");
            }
            u.spreadStatus = 1;
            u.spreadCode = newCode(state);
            return Reply.ok("申请成功");
        });

        // commission: uid -> res = the commission balance
        server.route("public/api/spread/commission", r -> {
            User u = promoter(state, r);
            if (u == null) {
                return Reply.fail(400, "您还不是推广员");
            }
            return Reply.ok("获取成功", new JsonPrimitive(u.commission.setScale(2, RoundingMode.HALF_UP)));
        });

        // commissionDetail: uid, page -> res.data[] {title, create_time, money}, newest first
        server.route("public/api/spread/commission_detail", r -> {
            User u = promoter(state, r);
            if (u == null) {
                return Reply.fail(400, "您还不是推广员");
            }
            JsonArray rows = new JsonArray();
            for (Record rec : page(records(state, u.id, false), r)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", rec.title);
                o.addProperty("create_time", time(rec.time));
                o.addProperty("money", money(rec.money));
                rows.add(o);
            }
            return Reply.ok("获取成功", data(rows));
        });

        // txCommissionList: uid, page -> res.data[] {nickname, create_time, money}, newest first
        server.route("public/api/spread/commission_withdrawal_detail", r -> {
            User u = promoter(state, r);
            if (u == null) {
                return Reply.fail(400, "您还不是推广员");
            }
            JsonArray rows = new JsonArray();
            for (Record rec : page(records(state, u.id, true), r)) {
                JsonObject o = new JsonObject();
                o.addProperty("nickname", u.nickname);
                o.addProperty("create_time", time(rec.time));
                o.addProperty("money", money(rec.money));
                rows.add(o);
            }
            return Reply.ok("获取成功", data(rows));
        });

        // txCommission: uid, money
        server.route("public/api/spread/tx_commission", r -> {
            User u = promoter(state, r);
            if (u == null) {
                return Reply.fail(400, "您还不是推广员");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.text("money"));
            } catch (NumberFormatException e) {
                return Reply.fail(400, "请输入正确的提现金额");
            }
            if (amount.signum() <= 0 || amount.scale() > 2) {
                return Reply.fail(400, "请输入正确的提现金额");
            }
            if (amount.compareTo(u.commission) > 0) {
                return Reply.fail(400, "提现金额超出可提现佣金");
            }
            u.commission = u.commission.subtract(amount);
            WalletApi.move(u, amount, "推广佣金提现");
            state.spreadRecords.add(new Record(u.id, true, "佣金提现", amount));
            return Reply.ok("提现成功");
        });

        // spreadQrcode: uid -> res {spread_qrcode: image URL, url: the promoter's link}
        server.route("public/api.php/api/spread/spread_qrcode", r -> {
            User u = promoter(state, r);
            if (u == null) {
                return Reply.fail(400, "您还不是推广员");
            }
            JsonObject res = new JsonObject();
            res.addProperty("spread_qrcode", server.baseUrl() + QRCODE_PATH + "?uid=" + u.id);
            res.addProperty("url", link(server, u));
            return Reply.ok("获取成功", res);
        });

        // The QR image of a promoter's link.
        server.route(QRCODE_PATH, r -> {
            User u = promoter(state, r);
            if (u == null) {
                return Reply.fail(404, "推广码不存在");
            }
            return Reply.file("image/png", qrPng(link(server, u)));
        });

        // The page a promoter's link opens: registration that carries the promoter's code.
        server.route(LINK_PATH, r -> {
            String code = r.text("spread_code");
            User promoter = byCode(state, code);
            if (promoter == null) {
                return Reply.fail(404, "推广码不存在");
            }
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册</title></head><body>"
                    + "<p>" + escape(promoter.nickname) + " 邀请您注册</p>"
                    + "<form method=\"post\" action=\"/public/api.php/api/Login/send\">"
                    + "<input name=\"phone\" placeholder=\"手机号\"><button>获取验证码</button></form>"
                    + "<form method=\"post\" action=\"/public/api.php/api/Login/register\">"
                    + "<input name=\"phone\" placeholder=\"手机号\"><input name=\"code\" placeholder=\"验证码\">"
                    + "<input name=\"password\" type=\"password\" placeholder=\"密码\">"
                    + "<input name=\"spread_code\" type=\"hidden\" value=\"" + escape(code) + "\">"
                    + "<button>注册</button></form></body></html>";
            return Reply.file("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });

        // spreadUser / spreadSj: uid, page -> res.data[] {img, nickname, atime}, newest first
        server.route("public/api/spread/spread_user", r -> referrals(state, r, false));
        server.route("public/api/spread/spread_sj", r -> referrals(state, r, true));
    }

    /**
     * Called by the register endpoint for a new account: with a promoter's code the account becomes
     * that promoter's referral and earns the promoter the referral reward.
     */
    static void registered(ShopServer server, User u, String spreadCode) {
        User promoter = byCode(server.state, spreadCode);
        if (promoter == null) {
            return;
        }
        u.spreadBy = promoter.id;
        BigDecimal reward = server.data.getAsJsonObject("spread").get("reward").getAsBigDecimal();
        promoter.commission = promoter.commission.add(reward);
        server.state.spreadRecords.add(new Record(promoter.id, false, "推广用户" + u.nickname + "注册", reward));
    }

    private static Reply referrals(State state, Request r, boolean merchants) {
        User u = promoter(state, r);
        if (u == null) {
            return Reply.fail(400, "您还不是推广员");
        }
        List<User> referred = new ArrayList<>();
        for (User other : state.users.values()) {
            if (other.spreadBy == u.id && (other.type != 0) == merchants) {
                referred.add(0, other);
            }
        }
        JsonArray rows = new JsonArray();
        for (User other : page(referred, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("img", other.img);
            o.addProperty("nickname", other.nickname);
            o.addProperty("atime", time(other.atime));
            rows.add(o);
        }
        return Reply.ok("获取成功", data(rows));
    }

    /** The asking user (field uid) when a promoter, else null. */
    private static User promoter(State state, Request r) {
        User u = state.user(r.number("uid"));
        return u != null && u.spreadStatus == 1 ? u : null;
    }

    private static User byCode(State state, String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        for (User u : state.users.values()) {
            if (code.equals(u.spreadCode)) {
                return u;
            }
        }
        return null;
    }

    private static String newCode(State state) {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            }
            if (byCode(state, sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    private static String link(ShopServer server, User promoter) {
        return server.baseUrl() + LINK_PATH + "?spread_code=" + promoter.spreadCode;
    }

    /** The promoter's records of one kind, newest first. */
    private static List<Record> records(State state, int uid, boolean withdrawal) {
        List<Record> list = new ArrayList<>();
        for (Record rec : state.spreadRecords) {
            if (rec.uid == uid && rec.withdrawal == withdrawal) {
                list.add(0, rec);
            }
        }
        return list;
    }

    /** The rows of the requested page (field page, from 1). */
    private static <T> List<T> page(List<T> all, Request r) {
        Integer page = r.number("page");
        int from = (page == null || page < 1 ? 0 : page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonObject data(JsonArray rows) {
        JsonObject res = new JsonObject();
        res.add("data", rows);
        return res;
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] qrPng(String text) throws WriterException, IOException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
