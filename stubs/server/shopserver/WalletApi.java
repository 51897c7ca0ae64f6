/*
 * Serves the app's wallet paths from the in-memory State. Each handler looks up the user and
 * checks the fields it was sent. All balance changes go through move, which keeps a balance at
 * zero or above and appends a bill row. Top-up orders stay unpaid until confirmTopUps runs. Issued
 * QR codes are random keys held in state.qrKeys until a newer code replaces them or a collection
 * uses them up.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Wallet endpoints: balance movements (bills), top-up orders, withdrawals, bank cards, pay password,
 * real-name check and the QR codes to pay and collect with. Every movement of money goes through
 * move(...), which refuses a negative balance and records the bill row.
 */
public final class WalletApi {

    /** One money movement: amount > 0 in, < 0 out. */
    static final class Bill {
        final String title;
        final BigDecimal amount;
        final long time;

        Bill(String title, BigDecimal amount, long time) {
            this.title = title;
            this.amount = amount;
            this.time = time;
        }
    }

    static final class Card {
        final int id;
        final String bankName;
        final String bankNum;
        final String holder;
        final String idNumber;
        final String phone;

        Card(int id, String bankName, String bankNum, String holder, String idNumber, String phone) {
            this.id = id;
            this.bankName = bankName;
            this.bankNum = bankNum;
            this.holder = holder;
            this.idNumber = idNumber;
            this.phone = phone;
        }
    }

    static final class Withdrawal {
        final String orderNumber;
        final String account;
        final String name;
        final BigDecimal amount;
        final long time;

        Withdrawal(String orderNumber, String account, String name, BigDecimal amount, long time) {
            this.orderNumber = orderNumber;
            this.account = account;
            this.name = name;
            this.amount = amount;
            this.time = time;
        }
    }

    /** A top-up order; the payment provider's notice (confirmTopUps) marks it paid. */
    static final class TopUp {
        final String orderNumber;
        final int uid;
        final BigDecimal amount;
        final String channel;
        boolean paid;

        TopUp(String orderNumber, int uid, BigDecimal amount, String channel) {
            this.orderNumber = orderNumber;
            this.uid = uid;
            this.amount = amount;
            this.channel = channel;
        }
    }

    /** The real-name check a user sent: name, phone, ID number and the two ID photos. */
    static final class RealName {
        final String name;
        final String phone;
        final String idNumber;
        final byte[] front;
        final byte[] back;

        RealName(String name, String phone, String idNumber, byte[] front, byte[] back) {
            this.name = name;
            this.phone = phone;
            this.idNumber = idNumber;
            this.front = front;
            this.back = back;
        }
    }

    /** What the text of an issued QR code stands for. */
    static final class QrKey {
        /** As the scan reply's "type": 2 = pay this user (collection code), 5 = collect from this user (payment code). */
        final int type;
        final int uid;
        /** The fixed amount of a collection code, null when the payer types it. */
        final BigDecimal money;

        QrKey(int type, int uid, BigDecimal money) {
            this.type = type;
            this.uid = uid;
            this.money = money;
        }
    }

    static final String QR_PATH = "public/qrcode.png";
    private static final Random RANDOM = new SecureRandom();

    private WalletApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;

        // getPayLog: uid, type (0 all, 1 money in, 2 money out); newest first.
        server.route("public/index.php/api/login/get_pay_log", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Integer type = r.number("type");
            JsonArray res = new JsonArray();
            for (int i = u.bills.size() - 1; i >= 0; i--) {
                Bill b = u.bills.get(i);
                if ((type != null && type == 1 && b.amount.signum() < 0) || (type != null && type == 2 && b.amount.signum() > 0)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("title", b.title);
                o.addProperty("atime", b.time);
                o.addProperty("money", (b.amount.signum() > 0 ? "+" : "") + text(b.amount));
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // payForCZ: uid, money. Makes the top-up order; res is the order string for Alipay's PayTask.
        server.route("public/index.php/api/Alipayin/pay", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            BigDecimal amount = amount(r.text("money"));
            if (amount == null) {
                return Reply.fail(400, "充值金额不正确");
            }
            TopUp t = newTopUp(state, u, amount, "alipay");
            // The order string carries only method, out_trade_no, total_amount and subject, with
            // no app_id, biz_content or sign. Alipay's app payment expects its order string to
            // hold those fields and be signed by the merchant.
            String order = "method=alipay.trade.app.pay&out_trade_no=" + t.orderNumber
                    + "&total_amount=" + text(amount) + "&subject=" + URLEncoder.encode("余额充值", "UTF-8");
            return Reply.ok("下单成功", new JsonPrimitive(order));
        });

        // payForCZWx: uid, money. Makes the top-up order; res carries what WeChat's PayReq needs.
        server.route("public/index.php/api/wxpayin/wx_pay", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            BigDecimal amount = amount(r.text("money"));
            if (amount == null) {
                return Reply.fail(400, "充值金额不正确");
            }
            TopUp t = newTopUp(state, u, amount, "wechat");
            JsonObject wx = server.data.getAsJsonObject("wxpay");
            JsonObject res = new JsonObject();
            res.addProperty("appid", wx.get("appid").getAsString());
            res.addProperty("partnerid", wx.get("mch_id").getAsString());
            // The prepay id is built here from the top-up order number. In WeChat Pay, a prepay id
            // is returned by WeChat's unified order call, so no WeChat-side order stands behind
            // this one.
            res.addProperty("prepayid", "wx" + t.orderNumber);
            res.addProperty("package", "Sign=WXPay");
            res.addProperty("noncestr", token(16));
            res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = "appid=" + res.get("appid").getAsString() + "&noncestr=" + res.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + res.get("partnerid").getAsString()
                    + "&prepayid=" + res.get("prepayid").getAsString() + "&timestamp=" + res.get("timestamp").getAsString()
                    + "&key=" + wx.get("key").getAsString();
            res.addProperty("sign", md5(signed).toUpperCase());
            return Reply.ok("下单成功", res);
        });

        // infoAccount (TixianActivity prefill): uid. The account of the last withdrawal, else the real name.
        server.route("public/api/aliout/info", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonObject data = new JsonObject();
            if (!u.withdrawals.isEmpty()) {
                Withdrawal w = u.withdrawals.get(u.withdrawals.size() - 1);
                data.addProperty("pay_name", w.name);
                data.addProperty("pay_no", w.account);
            } else if (u.realName != null) {
                data.addProperty("pay_name", u.realName.name);
                data.addProperty("pay_no", "");
            } else {
                return Reply.fail(400, "暂无提现账户");
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "获取成功");
            o.add("data", data);
            return Reply.json(200, o);
        });

        // submitTx: uid, collection_account, collection_uname, money, beizhu
        server.route("public/api.php/api/aliout/submit_tx", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String account = r.text("collection_account");
            String name = r.text("collection_uname");
            if (account.isEmpty()) {
                return Reply.fail(400, "提现账户不能为空");
            }
            if (name.isEmpty()) {
                return Reply.fail(400, "真实姓名不能为空");
            }
            BigDecimal amount = amount(r.text("money"));
            if (amount == null) {
                return Reply.fail(400, "提现金额不正确");
            }
            if (!move(u, amount.negate(), "提现")) {
                return Reply.fail(400, "余额不足");
            }
            Withdrawal w = new Withdrawal(orderNumber("TX"), account, name, amount, now());
            u.withdrawals.add(w);
            JsonObject res = new JsonObject();
            res.addProperty("order_number", w.orderNumber);
            res.addProperty("money", text(amount));
            return Reply.ok("提现申请已提交", res);
        });

        // tixianJilu: uid; newest first.
        server.route("public/api.php/api/login/get_out_log", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            for (int i = u.withdrawals.size() - 1; i >= 0; i--) {
                Withdrawal w = u.withdrawals.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("order_number", w.orderNumber);
                o.addProperty("pay_name", w.name);
                o.addProperty("amount", text(w.amount));
                o.addProperty("create_time", String.valueOf(w.time));
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // getBankList: no fields; the banks the operator lists in data.json.
        server.route("public/admin.php/api/banner/bank_select", r -> {
            JsonArray res = new JsonArray();
            for (JsonElement bank : server.data.getAsJsonArray("banks")) {
                JsonObject o = new JsonObject();
                o.addProperty("bank_name", bank.getAsString());
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // bankAddOrGet: uid, type 2 = list; type 1 = add (username, phone, bank_name, bank_num, code, sfz_num).
        server.route("public/admin.php/api/user/add_bank", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            if ("1".equals(r.text("type"))) {
                String holder = r.text("username");
                String idNumber = r.text("sfz_num");
                String bankName = r.text("bank_name");
                String bankNum = r.text("bank_num").replace(" ", "");
                String phone = r.text("phone");
                if (holder.isEmpty() || idNumber.isEmpty() || bankName.isEmpty()) {
                    return Reply.fail(400, "持卡人信息不完整");
                }
                if (!isCardNumber(bankNum)) {
                    return Reply.fail(400, "银行卡号不正确");
                }
                Reply refused = AccountApi.checkCode(state, phone, r.field("code"));
                if (refused != null) {
                    return refused;
                }
                for (Card c : u.cards) {
                    if (c.bankNum.equals(bankNum)) {
                        return Reply.fail(400, "该银行卡已绑定");
                    }
                }
                state.useCode(phone);
                u.cards.add(new Card(state.nextWalletId++, bankName, bankNum, holder, idNumber, phone));
                return Reply.ok("添加成功", cards(u));
            }
            return Reply.ok("获取成功", cards(u));
        });

        // setPayPwd: uid, phone, code, deal_pwd (set the first time, or reset after "forget").
        server.route("public/api.php/api/user/deal_pwd", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String phone = r.text("phone");
            if (!u.phone.equals(phone)) {
                return Reply.fail(400, "手机号不正确");
            }
            Reply refused = AccountApi.checkCode(state, phone, r.field("code"));
            if (refused != null) {
                return refused;
            }
            String pwd = r.text("deal_pwd");
            if (!pwd.matches("\\d{6}")) {
                return Reply.fail(400, "支付密码须为6位数字");
            }
            state.useCode(phone);
            u.dealPwd = pwd;
            return Reply.ok("支付密码设置成功");
        });

        // alterPayPwd: uid, deal_pwd (current), edit_deal_pwd (new)
        server.route("public/index.php/api/user/edit_deal_pwd", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Reply refused = checkDealPwd(u, r.text("deal_pwd"));
            if (refused != null) {
                return refused;
            }
            String pwd = r.text("edit_deal_pwd");
            if (!pwd.matches("\\d{6}")) {
                return Reply.fail(400, "支付密码须为6位数字");
            }
            u.dealPwd = pwd;
            return Reply.ok("支付密码修改成功");
        });

        // applyFwz (real-name check), multipart: uid, username, mobile, sfz_num, files sfz_z and sfz_f.
        server.route("public/index.php/api/sj/apply_fwz", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            String name = r.text("username");
            String mobile = r.text("mobile");
            String idNumber = r.text("sfz_num").toUpperCase();
            if (name.isEmpty() || mobile.isEmpty()) {
                return Reply.fail(400, "姓名和电话不能为空");
            }
            if (!isIdNumber(idNumber)) {
                return Reply.fail(400, "身份证号不正确");
            }
            Request.Part front = r.files.get("sfz_z");
            Request.Part back = r.files.get("sfz_f");
            if (front == null || back == null || front.data.length == 0 || back.data.length == 0) {
                return Reply.fail(400, "请上传身份证正反面照片");
            }
            u.realName = new RealName(name, mobile, idNumber, front.data, back.data);
            return Reply.ok("实名认证已提交");
        });

        // getPayQrCodeHarvest: phone. My payment code (a merchant scans it to collect); a new one
        // replaces the last, and it needs a pay password.
        server.route("public/index.php/api/login/get_pay_qr", r -> {
            User u = state.userByPhone(r.text("phone"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (u.dealPwd.isEmpty()) {
                return Reply.fail(400, "请先设置支付密码");
            }
            state.qrKeys.values().removeIf(k -> k.type == 5 && k.uid == u.id);
            return Reply.ok("获取成功", new JsonPrimitive(qrUrl(server, newQrKey(state, new QrKey(5, u.id, null)))));
        });

        // getQrCodeHarvest: phone[, money]. My collection code, with a fixed amount when given.
        server.route("public/index.php/api/login/qr_url", r -> {
            User u = state.userByPhone(r.text("phone"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            BigDecimal money = null;
            if (!r.text("money").isEmpty()) {
                money = amount(r.text("money"));
                if (money == null) {
                    return Reply.fail(400, "金额不正确");
                }
            }
            return Reply.ok("获取成功", new JsonPrimitive(qrUrl(server, newQrKey(state, new QrKey(2, u.id, money)))));
        });

        // The QR image of an issued code: key (the text it holds).
        server.route(QR_PATH, r -> {
            String key = r.text("key");
            if (!state.qrKeys.containsKey(key)) {
                return Reply.fail(404, "二维码不存在");
            }
            return Reply.file("image/png", qrPng(key));
        });

        // resolveScannedCode: key (a scanned text). Types 2 and 5 are the wallet's codes; the cards of users,
        // groups and shops are FriendApi's.
        server.route("public/index.php/api/login/ewm", r -> {
            QrKey k = state.qrKeys.get(r.text("key"));
            User u = k == null ? null : state.user(k.uid);
            if (u == null) {
                return FriendApi.scan(server, r.text("key"));
            }
            JsonObject res = new JsonObject();
            res.addProperty("id", u.id);
            res.addProperty("username", u.nickname);
            res.addProperty("img", u.img);
            res.addProperty("phone", u.phone);
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "获取成功");
            o.addProperty("type", k.type);
            o.add("res", res);
            if (k.money != null) {
                o.addProperty("money", text(k.money));
            }
            return Reply.json(200, o);
        });

        // yuePay (pay after scanning a collection code): uid (payee), phone (payer, the app's user), password, money
        server.route("public/index.php/api/login/qr_pay", r -> {
            User payee = state.user(r.number("uid"));
            User payer = state.userByPhone(r.text("phone"));
            if (payee == null || payer == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (payee == payer) {
                return Reply.fail(400, "不能向自己付款");
            }
            BigDecimal amount = amount(r.text("money"));
            if (amount == null) {
                return Reply.fail(400, "金额不正确");
            }
            Reply refused = checkDealPwd(payer, r.text("password"));
            if (refused != null) {
                return refused;
            }
            if (!move(payer, amount.negate(), "付款给" + payee.nickname)) {
                return Reply.fail(400, "余额不足");
            }
            move(payee, amount, "收款-来自" + payer.nickname);
            return Reply.ok("支付成功");
        });

        // yuePayMent (collect after scanning a payment code): uid (payee, the app's user), phone (payer), money.
        // The payer's live payment code is the consent; it is used up by the collection.
        server.route("public/index.php/api/login/qr_pay_sk", r -> {
            User payee = state.user(r.number("uid"));
            User payer = state.userByPhone(r.text("phone"));
            if (payee == null || payer == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (payee == payer) {
                return Reply.fail(400, "不能向自己收款");
            }
            BigDecimal amount = amount(r.text("money"));
            if (amount == null) {
                return Reply.fail(400, "金额不正确");
            }
            if (state.qrKeys.values().stream().noneMatch(k -> k.type == 5 && k.uid == payer.id)) {
                return Reply.fail(400, "付款码已失效");
            }
            if (!move(payer, amount.negate(), "付款给" + payee.nickname)) {
                return Reply.fail(400, "余额不足");
            }
            move(payee, amount, "收款-来自" + payer.nickname);
            state.qrKeys.values().removeIf(k -> k.type == 5 && k.uid == payer.id);
            return Reply.ok("收款成功");
        });
    }

    /**
     * Adds amount (negative = out) to the user's balance and records the bill row; false (and no
     * change) when the balance would go below zero.
     */
    static boolean move(User u, BigDecimal amount, String title) {
        BigDecimal balance = u.balance.add(amount);
        if (balance.signum() < 0) {
            return false;
        }
        u.balance = balance;
        u.bills.add(new Bill(title, amount, now()));
        return true;
    }

    /** Null when pwd is the user's pay password, else the refusal. */
    static Reply checkDealPwd(User u, String pwd) {
        if (u.dealPwd.isEmpty()) {
            return Reply.fail(400, "请先设置支付密码");
        }
        if (!u.dealPwd.equals(pwd)) {
            return Reply.fail(400, "支付密码错误");
        }
        return null;
    }

    /** A positive amount of money with at most two decimals, or null. */
    static BigDecimal amount(String text) {
        if (text == null || !text.trim().matches("\\d{1,9}(\\.\\d{1,2})?")) {
            return null;
        }
        BigDecimal a = new BigDecimal(text.trim());
        return a.signum() > 0 ? a.setScale(2, RoundingMode.UNNECESSARY) : null;
    }

    /**
     * Stands for the payment provider's notice that the user's open top-up orders were paid: each
     * credits the balance once and records its bill row. Returns how many were paid. No billing
     * service runs here, so only a test calls this.
     */
    public static int confirmTopUps(ShopServer server, String phone) {
        synchronized (server.state) {
            User u = server.state.userByPhone(phone);
            int paid = 0;
            for (TopUp t : server.state.topUps.values()) {
                if (u != null && t.uid == u.id && !t.paid) {
                    t.paid = true;
                    move(u, t.amount, "alipay".equals(t.channel) ? "支付宝充值" : "微信充值");
                    paid++;
                }
            }
            return paid;
        }
    }

    private static TopUp newTopUp(State state, User u, BigDecimal amount, String channel) {
        TopUp t = new TopUp(orderNumber("CZ"), u.id, amount, channel);
        state.topUps.put(t.orderNumber, t);
        return t;
    }

    private static JsonArray cards(User u) {
        JsonArray res = new JsonArray();
        for (Card c : u.cards) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            // 3 = bank card (TopUpActivity uses 1 for Alipay and 2 for WeChat).
            o.addProperty("type", 3);
            o.addProperty("bank_name", c.bankName);
            o.addProperty("bank_num", c.bankNum);
            res.add(o);
        }
        return res;
    }

    private static String newQrKey(State state, QrKey k) {
        String key = (k.type == 5 ? "ds_shop:pay:" : "ds_shop:collect:") + token(24);
        state.qrKeys.put(key, k);
        return key;
    }

    private static String qrUrl(ShopServer server, String key) throws IOException {
        return server.baseUrl() + QR_PATH + "?key=" + URLEncoder.encode(key, "UTF-8");
    }

    static byte[] qrPng(String text) throws IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** 16 to 19 digits with a right Luhn check digit. */
    private static boolean isCardNumber(String no) {
        if (!no.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = no.charAt(i) - '0';
            if (n % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** 18 characters (17 digits and a digit or X) whose last one is the ISO 7064 check character. */
    private static boolean isIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String orderNumber(String prefix) {
        return prefix + System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
    }

    private static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
