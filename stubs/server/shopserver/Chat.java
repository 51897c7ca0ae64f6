package shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the chat screens keep on the shop server stand-in (held by State, used under its lock):
 * contact groupings (分组), chat groups (群), friends and friend requests, when a user followed a
 * shop and private chat backgrounds. ChatApi turns these into JSON.
 */
final class Chat {

    /** A user's contact grouping (分组): its members are users the owner chats with. */
    static final class Grouping {
        final int id;
        final int uid;
        String name;
        /** atime: created, seconds. */
        final long created = System.currentTimeMillis() / 1000;
        final Set<Integer> members = new LinkedHashSet<>();

        Grouping(int id, int uid, String name) {
            this.id = id;
            this.uid = uid;
            this.name = name;
        }
    }

    /** A chat group (群): owner (qz_uid), members, and each member's own chat background and name in it. */
    static final class Group {
        final int id;
        final User owner;
        String name;
        String img = "";
        String abstractText = "";
        /** Settings: paid entry (is_pay, money), owner's confirmation (is_it), public (is_gk). */
        int pay;
        double money;
        int confirm;
        int open;
        final Set<Integer> members = new LinkedHashSet<>();
        final Map<Integer, String> backgrounds = new HashMap<>();
        /** Members' own names in this group (my_nickname), set by GroupApi. */
        final Map<Integer, String> nicknames = new HashMap<>();

        Group(int id, User owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            members.add(owner.id);
        }
    }

    final List<Grouping> groupings = new ArrayList<>();
    final List<Group> groups = new ArrayList<>();
    /** Friend pairs as pair(a, b). */
    final Set<String> friends = new HashSet<>();
    /** Open friend requests as "from>to". */
    final Set<String> friendRequests = new LinkedHashSet<>();
    /** When a user followed a shop (seconds), by "uid&shopId"; the home tab shows it. */
    final Map<String, Long> followTimes = new HashMap<>();
    /** Private chat backgrounds by "uid&otherUid": the image the user chose for that chat. */
    final Map<String, String> chatBackgrounds = new HashMap<>();
    private int nextGroupingId = 1;
    private int nextGroupId = 1;

    Grouping addGrouping(int uid, String name) {
        Grouping g = new Grouping(nextGroupingId++, uid, name);
        groupings.add(g);
        return g;
    }

    Grouping grouping(Integer id) {
        for (Grouping g : groupings) {
            if (id != null && g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** A user's groupings, in the order they were made. */
    List<Grouping> groupingsOf(int uid) {
        List<Grouping> out = new ArrayList<>();
        for (Grouping g : groupings) {
            if (g.uid == uid) {
                out.add(g);
            }
        }
        return out;
    }

    Group addGroup(User owner, String name) {
        Group g = new Group(nextGroupId++, owner, name);
        groups.add(g);
        return g;
    }

    Group group(Integer id) {
        for (Group g : groups) {
            if (id != null && g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** The groups a user is a member of, in the order they were made. */
    List<Group> groupsOf(int uid) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups) {
            if (g.members.contains(uid)) {
                out.add(g);
            }
        }
        return out;
    }

    static String pair(int a, int b) {
        return Math.min(a, b) + "&" + Math.max(a, b);
    }

    boolean areFriends(int a, int b) {
        return friends.contains(pair(a, b));
    }
}
