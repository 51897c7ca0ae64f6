package shopserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/** Everything the shop server stand-in knows, in memory. Handlers run holding its lock. */
final class State {

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** The last SMS code sent to each phone, until it is used. */
    final Map<String, String> smsCodes = new HashMap<>();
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
