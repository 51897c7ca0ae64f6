package shopserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** An account of the shop server stand-in, kept in memory. */
final class User {

    final int id;
    String phone;
    String password;
    /** The account name the app shows as "账号". */
    String username;
    String nickname;
    String img = "";
    String signature = "";
    /** 1 = man; the app shows anything else as woman. */
    int sex;
    /** 0 = plain user. */
    int type;
    /** Spread (推广) application state; 0 = none, 1 = promoter (see SeoApi). */
    int spreadStatus;
    /** Spread: the promoter's code once approved, who referred this user (id, 0 = nobody), commission balance. */
    String spreadCode;
    int spreadBy;
    BigDecimal commission = BigDecimal.ZERO;
    /** When the account was registered. */
    final long atime = System.currentTimeMillis();
    /** Pay password, "" while not set. */
    String dealPwd = "";
    BigDecimal balance = BigDecimal.ZERO;
    /** Wallet (WalletApi): money movements (one bill row each, oldest first), bank cards, withdrawals, real-name check. */
    final List<WalletApi.Bill> bills = new ArrayList<>();
    final List<WalletApi.Card> cards = new ArrayList<>();
    final List<WalletApi.Withdrawal> withdrawals = new ArrayList<>();
    WalletApi.RealName realName;
    /** Last position the app sent (login, chat token). */
    String lng;
    String lat;
    /** The image URL of the user's QR card (FriendApi). */
    String qrCode = "";

    User(int id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.username = phone;
        this.nickname = phone;
    }

    /**
     * The user as the app's UserInfoBean/user.User read it. Phone, balance and the pay password
     * marker only go to the user themself; deal_pwd is left out while no pay password is set.
     */
    JsonObject toJson(boolean own) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("username", username);
        o.addProperty("nickname", nickname);
        o.addProperty("img", img);
        o.addProperty("signature", signature);
        o.addProperty("sex", sex);
        o.addProperty("type", type);
        o.addProperty("spread_status", spreadStatus);
        o.addProperty("qr_code", qrCode);
        if (own) {
            o.addProperty("phone", phone);
            o.addProperty("money", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (!dealPwd.isEmpty()) {
                o.addProperty("deal_pwd", md5(dealPwd));
            }
        }
        return o;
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
