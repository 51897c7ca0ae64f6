package shopserver;

import java.io.IOException;

import com.google.gson.JsonObject;

/**
 * Test data for the browse tests: accounts and shops made through the server's own endpoints,
 * items put straight into its Catalog (standing for what a merchant put on sale on a shelf).
 */
public final class BrowseSeed {

    private final ShopServer server;

    public BrowseSeed(ShopServer server) {
        this.server = server;
    }

    /** Registers the phone (SMS code, register) and returns the new user's id. */
    public int register(String phone, String password) throws IOException {
        post("public/api.php/api/Login/send", "phone", phone);
        JsonObject reply = post("public/api.php/api/Login/register", "phone", phone, "password", password,
                "code", server.smsCode(phone));
        return reply.getAsJsonObject("res").get("id").getAsInt();
    }

    /** The user becomes a provider (the merchant's own request) with a shop at the position; returns its id. */
    public int shop(int userId, String name, String aim, double lat, double lng) throws IOException {
        JsonObject reply = post("public/admin.php/api/sj/add_fwzInfo", "uid", String.valueOf(userId), "shop_name", name,
                "fw_address", "浙江省杭州市", "xx_address", "文一路1号", "fwzz", aim,
                "lat", String.valueOf(lat), "lng", String.valueOf(lng));
        if (reply.get("code").getAsInt() != 200) {
            throw new IllegalStateException(reply.toString());
        }
        synchronized (server.state) {
            return server.state.catalog.shopOf(userId).id;
        }
    }

    /** Puts an item on sale in the shop; kind 1 service, 2 goods, 3 meeting, 5 hotel. Returns its id. */
    public int item(int shopId, int kind, String name, String price, int stock, int tagId, String tagName) {
        synchronized (server.state) {
            Catalog catalog = server.state.catalog;
            Catalog.Item i = catalog.addItem(catalog.shop(shopId), kind, name, price);
            i.yPrice = price + "0";
            i.stock = stock;
            i.tag = String.valueOf(tagId);
            i.tagName = tagName;
            i.img = server.baseUrl() + "img/item" + i.id + ".png";
            i.lunbo = i.img + "," + server.baseUrl() + "img/item" + i.id + "b.png";
            i.detail = "<p>" + name + "</p>";
            return i.id;
        }
    }

    /** Sets a meeting's sign-up end ("yyyy-MM-dd HH:mm:ss") and place. */
    public void meeting(int itemId, String end, String address) {
        synchronized (server.state) {
            Catalog.Item i = server.state.catalog.item(itemId);
            i.time = end;
            i.address = address;
        }
    }

    /** Adds a spec (colour, size, stock, price) to a goods item. */
    public void spec(int itemId, String colour, String size, int stock, String price) {
        synchronized (server.state) {
            server.state.catalog.item(itemId).specs.add(new Catalog.Spec(colour, size, stock, price));
        }
    }

    /** A review of the item by the user. */
    public void review(int itemId, int userId, String content, int stars) {
        synchronized (server.state) {
            Catalog.Review v = new Catalog.Review();
            v.user = server.state.user(userId);
            v.content = content;
            v.stars = stars;
            v.time = System.currentTimeMillis() / 1000;
            server.state.catalog.item(itemId).reviews.add(v);
        }
    }

    /** The user's cart as "item id/num/guige1/guige2" lines. */
    public String cart(int userId) {
        synchronized (server.state) {
            StringBuilder sb = new StringBuilder();
            for (Catalog.CartLine line : server.state.catalog.cart(server.state.user(userId))) {
                sb.append(line.item.id).append('/').append(line.num).append('/').append(line.guige1)
                        .append('/').append(line.guige2).append('\n');
            }
            return sb.toString();
        }
    }

    /** Ids of the users who follow the shop. */
    public String fans(int shopId) {
        synchronized (server.state) {
            return server.state.catalog.shop(shopId).fans.toString();
        }
    }

    private JsonObject post(String path, String... fields) throws IOException {
        return Http.post(server, path, fields);
    }
}
