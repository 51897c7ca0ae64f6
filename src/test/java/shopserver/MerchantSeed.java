package shopserver;

import com.google.gson.JsonObject;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * Test data for the merchant tests: what the operator and the buyers do that no screen here serves,
 * put straight into the server's state (the operator's shelf review, a buyer's paid checkout and
 * refund request, items a merchant already put on sale), and the order as its buyer's lists read it.
 */
public final class MerchantSeed {

    private final ShopServer server;
    private int phones;
    private String lastPhone;

    public MerchantSeed(ShopServer server) {
        this.server = server;
    }

    /** A new account (phone 138xxxxxxxx, password secret1) made through the server; returns its id. */
    public int register() throws IOException {
        lastPhone = String.format("138%08d", ++phones);
        Http.post(server, "public/api.php/api/Login/send", "phone", lastPhone);
        JsonObject r = Http.post(server, "public/api.php/api/Login/register", "phone", lastPhone, "password", "secret1",
                "code", server.smsCode(lastPhone));
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        return r.getAsJsonObject("res").get("id").getAsInt();
    }

    /** The phone of the account that register() made last. */
    public String lastPhone() {
        return lastPhone;
    }

    /** A new account that applied for a shop (as ApplyServerActivity sends it); returns its id. */
    public int merchant(String shopName, String aim) throws IOException {
        int uid = register();
        JsonObject r = Http.post(server, "public/admin.php/api/sj/add_fwzInfo", "uid", "" + uid, "shop_name", shopName,
                "fw_address", "浙江省-杭州市-西湖区", "xx_address", "文三路1号", "fwzz", aim, "lat", "30.27", "lng", "120.13");
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        return uid;
    }

    /** The operator's review of the merchant's (by phone) application for the shelf (by name). */
    public void reviewShelf(String phone, String className, boolean pass) {
        synchronized (server.state) {
            for (Catalog.Shelf h : server.state.catalog.shelves(server.state.catalog.shopByPhone(phone))) {
                if (h.className.equals(className) && h.status == 0) {
                    h.status = pass ? 1 : 2;
                    return;
                }
            }
            throw new IllegalStateException("no shelf waiting for review: " + className);
        }
    }

    /**
     * An item the merchant (by phone) has on sale on the shelf (class_id); kind 1 service, 2 goods,
     * 3 meeting, 5 hotel.
     */
    public void item(String phone, String classId, int kind, String name, String price, String yPrice, int stock) {
        synchronized (server.state) {
            Catalog catalog = server.state.catalog;
            Catalog.Item i = catalog.addItem(catalog.shopByPhone(phone), kind, name, price);
            i.classId = classId;
            i.yPrice = yPrice;
            i.stock = stock;
            i.time = kind == Catalog.MEETING ? "2031-05-01 09:00:00" : "";
            i.address = kind == Catalog.MEETING || kind == Catalog.HOTEL ? "文三路1号" : "";
        }
    }

    /** A buyer's (by phone) paid checkout of num units of the item (by name), sent to address; the order's id. */
    public int checkout(String buyerPhone, String itemName, int num, String address) {
        synchronized (server.state) {
            Catalog.Item item = null;
            for (Catalog.Item i : server.state.catalog.items) {
                if (i.name.equals(itemName)) {
                    item = i;
                }
            }
            Orders.Order o = server.state.orders.add(server.state.userByPhone(buyerPhone), item, num);
            o.address = address;
            return o.id;
        }
    }

    /** The buyer asks for a refund of the order. */
    public void askRefund(int orderId, String reason) {
        synchronized (server.state) {
            if (!Orders.askRefund(server.state.orders.order(orderId), reason)) {
                throw new IllegalStateException("the order is already in a refund");
            }
        }
    }

    /**
     * The order's state as its buyer's lists read it: is_type/sj_order_status/order_status, e.g.
     * "2/2/0" taken and waiting for the buyer to confirm receipt.
     */
    public String order(int orderId) {
        synchronized (server.state) {
            Orders.Order o = server.state.orders.order(orderId);
            return o.isType + "/" + o.sjOrderStatus + "/" + o.orderStatus;
        }
    }
}
