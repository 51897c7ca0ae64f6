package shopserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Everything the shop server stand-in knows, in memory. Handlers run holding its lock. */
final class State {

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Shops, shelves and items on sale (Catalog.java). */
    final Catalog catalog = new Catalog();
    /** Buyers' orders and their states (Orders.java). */
    final Orders orders = new Orders();
    /** Addresses and coupons (CartApi.java). */
    final CartApi.Book book = new CartApi.Book();
    /** Red envelopes and coupons claimed from chats (ExtrasApi). */
    final ExtrasApi.Extras extras = new ExtrasApi.Extras();
    /** Groupings, chat groups, friends, chat backgrounds and uploads (Chat.java). */
    final Chat chat = new Chat();
    /** Friend circle posts and covers (CircleApi). */
    final CircleApi.Circles circles = new CircleApi.Circles();
    /**
     * Friends (FriendApi): remarks (备注) by "uid&otherUid", answered friend requests by "from>to"
     * (2 added, 3 refused), since when two are friends (seconds) by Chat.pair.
     */
    final Map<String, String> remarks = new HashMap<>();
    final Map<String, Integer> friendAnswers = new LinkedHashMap<>();
    final Map<String, Long> friendsSince = new HashMap<>();
    /** The last SMS code sent to each phone, until it is used. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Wallet (WalletApi): top-up orders by order number, what each issued QR code stands for, card ids. */
    final Map<String, WalletApi.TopUp> topUps = new LinkedHashMap<>();
    final Map<String, WalletApi.QrKey> qrKeys = new HashMap<>();
    int nextWalletId = 1;
    /** How many files were uploaded (numbers their paths). */
    int uploads;
    /** Spread (推广) commission credits and withdrawals, oldest first. */
    final List<SeoApi.Record> spreadRecords = new ArrayList<>();
    private int nextUserId = 1;
    private final Random random = new SecureRandom();

    User user(Integer id) {
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User addUser(String phone, String password) {
        User u = new User(nextUserId++, phone, password);
        users.put(u.id, u);
        return u;
    }

    /** A fresh 6-digit code for the phone; it replaces the one sent before. */
    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    void useCode(String phone) {
        smsCodes.remove(phone);
    }
}
