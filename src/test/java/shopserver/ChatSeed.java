package shopserver;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Test data for the chat tests: accounts registered and shops followed through the server's own
 * endpoints; shops, contact groupings and chat groups put straight into its state (standing for
 * what the merchant, grouping and group screens make).
 */
public final class ChatSeed {

    private final ShopServer server;

    public ChatSeed(ShopServer server) {
        this.server = server;
    }

    /** Registers the phone (SMS code, register) and returns the new user's id. */
    public int register(String phone, String password) throws IOException {
        post("public/api.php/api/Login/send", "phone", phone);
        JsonObject reply = post("public/api.php/api/Login/register", "phone", phone, "password", password,
                "code", server.smsCode(phone));
        return reply.getAsJsonObject("res").get("id").getAsInt();
    }

    /** Sets the user's nickname (as the profile screen does). */
    public void nickname(int userId, String nickname) {
        synchronized (server.state) {
            server.state.user(userId).nickname = nickname;
        }
    }

    /** Opens a shop for the user; returns its id. */
    public int shop(int userId, String name, String aim) {
        synchronized (server.state) {
            Catalog.Shop s = server.state.catalog.addShop(server.state.user(userId), name);
            s.aim = aim;
            return s.id;
        }
    }

    /** Puts an item on sale in the shop (kind 1 service, 2 goods, 3 meeting, 5 hotel); returns its id. */
    public int item(int shopId, int kind, String name, String price) {
        synchronized (server.state) {
            return server.state.catalog.addItem(server.state.catalog.shop(shopId), kind, name, price).id;
        }
    }

    /** The user follows the shop, as the shop page's follow button does. */
    public void follow(int userId, int shopId) throws IOException {
        post("public/api.php/api/user/follow", "u_id", String.valueOf(userId), "s_id", String.valueOf(shopId));
    }

    /** A contact grouping of the user; returns its id. */
    public int grouping(int userId, String name) {
        synchronized (server.state) {
            return server.state.chat.addGrouping(userId, name).id;
        }
    }

    /** A chat group of the owner with the other members; returns its id. */
    public int group(int ownerId, String name, int... memberIds) {
        synchronized (server.state) {
            Chat.Group g = server.state.chat.addGroup(server.state.user(ownerId), name);
            for (int id : memberIds) {
                g.members.add(id);
            }
            return g.id;
        }
    }

    /** Posts the form to the server path and returns its JSON reply. */
    public JsonObject post(String path, String... fields) throws IOException {
        return Http.post(server, path, fields);
    }
}
