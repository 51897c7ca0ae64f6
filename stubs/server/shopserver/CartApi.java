package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Cart, addresses, coupons and checkout: the cart lines (Catalog.CartLine, added by BrowseApi's
 * add_cart) grouped by shop, the buyers' delivery addresses, the coupons they hold, and the
 * checkout of one item (PayNowActivity) or of cart lines (PayForListActivity). Paying from the
 * balance checks the pay password, takes the money through WalletApi.move and makes the orders
 * (Orders.add), or pays the unpaid order named by order_id ("去付款" on the "待支付" tab). Alipay
 * and WeChat get their order strings, and only the provider's notice, which never comes here, would
 * pay them; for one item the order is made first, unpaid (Orders.addUnpaid), and stays so.
 */
final class CartApi {

    /** A delivery address (AddressListBean.ResBean / DefaultBean address_row). */
    static final class Address {
        final int id;
        final User user;
        /** pua: "province-city-district"; address: the street line; sh_address: the place picked on the map. */
        String pua;
        String phone;
        String consignee;
        String address;
        String shAddress = "";
        String lat = "";
        String lng = "";
        boolean isDefault;

        Address(int id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    /** A coupon a shop gives out: money off an order of at least ksy_money, until end_time (seconds). */
    static final class Coupon {
        final int id;
        final Catalog.Shop shop;
        final String name;
        final BigDecimal money;
        final BigDecimal minimum;
        final long endTime;

        Coupon(int id, Catalog.Shop shop, String name, BigDecimal money, BigDecimal minimum, long endTime) {
            this.id = id;
            this.shop = shop;
            this.name = name;
            this.money = money;
            this.minimum = minimum;
            this.endTime = endTime;
        }
    }

    /** What State keeps for this area. */
    static final class Book {
        final List<Address> addresses = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        /** How many of each coupon (by id) each user (by id) holds, keyed "uid:couponId". */
        final Map<String, Integer> held = new LinkedHashMap<>();
        int nextAddressId = 1;
        int nextCouponId = 1;

        Coupon addCoupon(Catalog.Shop shop, String name, BigDecimal money, BigDecimal minimum, long endTime) {
            Coupon c = new Coupon(nextCouponId++, shop, name, money, minimum, endTime);
            coupons.add(c);
            return c;
        }

        void give(User u, Coupon c, int num) {
            held.merge(u.id + ":" + c.id, num, Integer::sum);
        }

        int heldBy(User u, Coupon c) {
            Integer n = held.get(u.id + ":" + c.id);
            return n == null ? 0 : n;
        }

        List<Address> of(User u) {
            List<Address> out = new ArrayList<>();
            for (Address a : addresses) {
                if (a.user == u) {
                    out.add(a);
                }
            }
            return out;
        }

        Address address(User u, Integer id) {
            for (Address a : of(u)) {
                if (id != null && a.id == id) {
                    return a;
                }
            }
            return null;
        }
    }

    /** One line of a checkout: the item, units and its spec / visit time / stay. */
    private static final class Line {
        Catalog.Item item;
        int num;
        String guige1;
        String guige2;
        BigDecimal price;
        Catalog.Spec spec;
    }

    private CartApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Catalog catalog = state.catalog;
        Book book = state.book;

        // cartList: uid. The lines grouped by shop; 201 when the cart is empty.
        server.route("public/index.php/api/goods/cart_list", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Map<Catalog.Shop, JsonArray> groups = new LinkedHashMap<>();
            for (Catalog.CartLine line : catalog.cart(u)) {
                Catalog.Item i = line.item;
                JsonObject o = new JsonObject();
                o.addProperty("id", line.id);
                o.addProperty("sid", i.shop.id);
                o.addProperty("sp_id", i.id);
                o.addProperty("type", i.kind);
                o.addProperty("name", i.name);
                o.addProperty("img", i.img);
                o.addProperty("shop_name", i.shop.name);
                o.addProperty("sj_fwzz", i.shop.aim);
                Catalog.Spec spec = spec(i, line.guige1, line.guige2);
                o.addProperty("price", spec != null ? spec.price : i.price);
                o.addProperty("y_price", i.yPrice);
                o.addProperty("num", line.num);
                o.addProperty("guige1", line.guige1);
                o.addProperty("guige2", line.guige2);
                o.addProperty("jh_address", i.address);
                o.addProperty("atime", String.valueOf(line.added));
                JsonObject classInfo = new JsonObject();
                classInfo.addProperty("id", i.id);
                classInfo.addProperty("img", i.img);
                o.add("class_info", classInfo);
                groups.computeIfAbsent(i.shop, s -> new JsonArray()).add(o);
            }
            JsonArray res = new JsonArray();
            for (Map.Entry<Catalog.Shop, JsonArray> e : groups.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("shop_name", e.getKey().name);
                g.add("data", e.getValue());
                res.add(g);
            }
            if (res.size() == 0) {
                JsonObject o = new JsonObject();
                o.addProperty("code", 201);
                o.addProperty("msg", "购物车暂无商品");
                o.add("res", res);
                return Reply.json(200, o);
            }
            return Reply.ok("获取成功", res);
        });

        // cartDelete: uid, id (comma-joined cart line ids).
        server.route("public/index.php/api/goods/cart_del", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Set<String> ids = new HashSet<>(Arrays.asList(r.text("id").split(",")));
            boolean removed = catalog.cart.removeIf(line -> line.user == u && ids.contains(String.valueOf(line.id)));
            return removed ? Reply.ok("删除成功") : Reply.fail(400, "请选择要删除的商品");
        });

        // addAddress: uid, pua, phone, consignee, address, lat, lng, sh_address. The first one is the default.
        server.route("public/index.php/api/user/user_address", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Reply refused = checkAddress(r);
            if (refused != null) {
                return refused;
            }
            Address a = new Address(book.nextAddressId++, u);
            fill(a, r);
            a.lat = r.text("lat");
            a.lng = r.text("lng");
            a.isDefault = book.of(u).isEmpty();
            book.addresses.add(a);
            return Reply.ok("添加成功", addresses(book, u));
        });

        // getAddressList: uid. 201 while the user has none.
        server.route("public/index.php/api/user/user_address_lists", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (book.of(u).isEmpty()) {
                return Reply.fail(201, "暂无收货地址");
            }
            return Reply.ok("获取成功", addresses(book, u));
        });

        // deleteAddress: uid, id.
        server.route("public/index.php/api/user/del_user_address", r -> {
            User u = state.user(r.number("uid"));
            Address a = u == null ? null : book.address(u, r.number("id"));
            if (a == null) {
                return Reply.fail(400, "地址不存在");
            }
            book.addresses.remove(a);
            return Reply.ok("删除成功", addresses(book, u));
        });

        // editAddress: id, uid, type "1" = make it the default; type "2" with pua, phone, consignee,
        // address, sh_address = change it.
        server.route("public/index.php/api/user/edit_user_address", r -> {
            User u = state.user(r.number("uid"));
            Address a = u == null ? null : book.address(u, r.number("id"));
            if (a == null) {
                return Reply.fail(400, "地址不存在");
            }
            if ("1".equals(r.text("type"))) {
                for (Address other : book.of(u)) {
                    other.isDefault = other == a;
                }
                return Reply.ok("设置成功", addresses(book, u));
            }
            Reply refused = checkAddress(r);
            if (refused != null) {
                return refused;
            }
            fill(a, r);
            return Reply.ok("修改成功", addresses(book, u));
        });

        // getDefault: uid. res.address_row is the default address, absent when there is none.
        server.route("public/api.php/api/user/get_default", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonObject res = new JsonObject();
            for (Address a : book.of(u)) {
                if (a.isDefault) {
                    res.add("address_row", address(a));
                }
            }
            return Reply.ok("获取成功", res);
        });

        // yhqList: uid. The coupons the user holds.
        server.route("public/api.php/api/coupon/user_coupon_lists", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            return Reply.ok("获取成功", coupons(book, u, null));
        });

        // getShopYHQ: uid, sid (the checkout's shop ids, comma-joined), money. The user's coupons of
        // those shops; the screen itself greys out those whose minimum the money does not reach.
        server.route("public/api.php/api/coupon/sj_user_coupon", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            Set<String> shops = new HashSet<>(Arrays.asList(r.text("sid").split(",")));
            return Reply.ok("获取成功", coupons(book, u, shops));
        });

        // Checkout of one item (PayNowActivity) and of cart lines (PayForListActivity).
        server.route("public/index.php/api/pay/payment", r -> payByBalance(state, r, false));
        server.route("public/index.php/api/cartpay/payment", r -> payByBalance(state, r, true));
        server.route("public/index.php/api/pay/pay2", r -> payByAlipay(state, r, false));
        server.route("public/index.php/api/cartpay/pay2", r -> payByAlipay(state, r, true));
        server.route("public/index.php/api/Wxpay/wx_pay", r -> payByWeChat(server, r, false));
        server.route("public/api.php/api/cartwx/wx_pay", r -> payByWeChat(server, r, true));
    }

    /** Pays from the balance: pay password, address, stock and coupon checked, then the money and the orders. */
    private static Reply payByBalance(State state, Request r, boolean fromCart) {
        User u = state.user(r.number("uid"));
        if (u == null) {
            return Reply.fail(400, "用户不存在");
        }
        Reply refused = WalletApi.checkDealPwd(u, r.text("deal_pwd"));
        if (refused != null) {
            return refused;
        }
        List<Line> lines = new ArrayList<>();
        Orders.Order waiting = null;
        if (!fromCart && !r.text("order_id").isEmpty()) {
            waiting = state.orders.unpaid(u, r.number("order_id"));
            refused = waiting == null ? Reply.fail(400, "订单不存在或已支付") : orderLine(waiting, lines);
        } else {
            refused = lines(state, r, lines);
        }
        if (refused != null) {
            return refused;
        }
        Address address = state.book.address(u, r.number("address_id"));
        refused = checkDelivery(lines, address);
        if (refused != null) {
            return refused;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) {
            total = total.add(l.price.multiply(BigDecimal.valueOf(l.num)));
        }
        Coupon coupon = null;
        if (!r.text("coupon_id").isEmpty()) {
            coupon = usable(state.book, u, r.number("coupon_id"), lines, total);
            if (coupon == null) {
                return Reply.fail(400, "优惠券不可用");
            }
            total = total.subtract(coupon.money).max(BigDecimal.ZERO);
        }
        if (!WalletApi.move(u, total.negate(), "购物消费")) {
            return Reply.fail(400, "余额不足");
        }
        if (coupon != null) {
            state.book.give(u, coupon, -1);
        }
        for (Line l : lines) {
            Orders.Order o = waiting != null ? waiting : state.orders.add(u, l.item, l.num);
            if (waiting != null) {
                state.orders.paid(waiting);
            }
            o.guige1 = l.guige1;
            o.guige2 = l.guige2;
            deliver(o, address);
            if (l.spec != null) {
                l.spec.stock -= l.num;
            }
            if (l.item.kind != Catalog.HOTEL) {
                l.item.stock -= l.num;
            }
            l.item.buyNum += l.num;
            if (fromCart) {
                for (Catalog.CartLine c : state.catalog.cart(u)) {
                    if (c.item == l.item && (l.spec == null || (c.guige1.equals(l.guige1) && c.guige2.equals(l.guige2)))) {
                        state.catalog.cart.remove(c);
                        break;
                    }
                }
            }
        }
        return Reply.ok("支付成功");
    }

    /**
     * Alipay: the order string for PayTask. Only Alipay's notice would pay it and make the cart's
     * orders; one item's order is made now, unpaid (or is the unpaid one named by order_id).
     */
    private static Reply payByAlipay(State state, Request r, boolean fromCart) throws Exception {
        User u = state.user(r.number("uid"));
        if (u == null) {
            return Reply.fail(400, "用户不存在");
        }
        Orders.Order[] unpaid = new Orders.Order[1];
        Reply refused = fromCart ? lines(state, r, new ArrayList<>()) : unpaidOrder(state, r, u, unpaid);
        if (refused != null) {
            return refused;
        }
        String tradeNo = fromCart ? "DD" + System.currentTimeMillis() : unpaid[0].sn;
        String order = "method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                + "&total_amount=" + r.text("total_amount") + "&subject=" + java.net.URLEncoder.encode(r.text("subject"), "UTF-8");
        return Reply.ok("下单成功", new JsonPrimitive(order));
    }

    /** WeChat: what PayReq needs; only WeChat's notice would pay it. One item's order is made as for Alipay. */
    private static Reply payByWeChat(ShopServer server, Request r, boolean fromCart) {
        User u = server.state.user(r.number("uid"));
        if (u == null) {
            return Reply.fail(400, "用户不存在");
        }
        Reply refused = fromCart ? lines(server.state, r, new ArrayList<>())
                : unpaidOrder(server.state, r, u, new Orders.Order[1]);
        if (refused != null) {
            return refused;
        }
        JsonObject wx = server.data.getAsJsonObject("wxpay");
        JsonObject res = new JsonObject();
        res.addProperty("appid", wx.get("appid").getAsString());
        res.addProperty("partnerid", wx.get("mch_id").getAsString());
        res.addProperty("prepayid", "wxDD" + System.currentTimeMillis());
        res.addProperty("package", "Sign=WXPay");
        res.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        res.addProperty("sign", md5("appid=" + res.get("appid").getAsString() + "&noncestr=" + res.get("noncestr").getAsString()
                + "&package=Sign=WXPay&partnerid=" + res.get("partnerid").getAsString() + "&prepayid="
                + res.get("prepayid").getAsString() + "&timestamp=" + res.get("timestamp").getAsString()
                + "&key=" + wx.get("key").getAsString()).toUpperCase());
        return Reply.ok("下单成功", res);
    }

    /**
     * The unpaid order (into out[0]) that an Alipay or WeChat checkout of one item hands to the
     * provider: the one named by order_id, else a new one of the checkout's item for its address.
     */
    private static Reply unpaidOrder(State state, Request r, User u, Orders.Order[] out) {
        if (!r.text("order_id").isEmpty()) {
            out[0] = state.orders.unpaid(u, r.number("order_id"));
            return out[0] == null ? Reply.fail(400, "订单不存在或已支付") : null;
        }
        List<Line> lines = new ArrayList<>();
        Reply refused = lines(state, r, lines);
        Address address = state.book.address(u, r.number("address_id"));
        if (refused == null) {
            refused = checkDelivery(lines, address);
        }
        if (refused != null) {
            return refused;
        }
        Line l = lines.get(0);
        out[0] = state.orders.addUnpaid(u, l.item, l.num, l.price);
        out[0].guige1 = l.guige1;
        out[0].guige2 = l.guige2;
        deliver(out[0], address);
        return null;
    }

    /** The unpaid order as the one line to pay, at its price, while its item is on sale and in stock. */
    private static Reply orderLine(Orders.Order o, List<Line> out) {
        Line l = new Line();
        l.item = o.item;
        l.num = o.num;
        l.guige1 = o.guige1;
        l.guige2 = o.guige2;
        l.price = o.price;
        l.spec = spec(o.item, o.guige1, o.guige2);
        if (l.item.status != 1) {
            return Reply.fail(400, "商品不存在或已下架");
        }
        if (l.item.kind != Catalog.HOTEL && (l.spec != null ? l.spec.stock : l.item.stock) < l.num) {
            return Reply.fail(400, "库存不足");
        }
        out.add(l);
        return null;
    }

    /** Services and goods need a delivery address. */
    private static Reply checkDelivery(List<Line> lines, Address address) {
        for (Line l : lines) {
            if ((l.item.kind == Catalog.SERVICE || l.item.kind == Catalog.GOODS) && address == null) {
                return Reply.fail(400, "请选择收货地址");
            }
        }
        return null;
    }

    /** Who receives the order and where. */
    private static void deliver(Orders.Order o, Address address) {
        if (address != null) {
            o.username = address.consignee;
            o.phone = address.phone;
            o.address = address.pua + address.address;
        }
    }

    /**
     * Reads the checkout's comma-joined gid, num, guige1, guige2 into lines with the server's own
     * prices. A guige1 that is not one value per line is the service lines' visit time.
     */
    private static Reply lines(State state, Request r, List<Line> out) {
        String[] gids = r.text("gid").split(",", -1);
        String[] nums = r.text("num").split(",", -1);
        String[] g1 = r.text("guige1").split(",", -1);
        String[] g2 = r.text("guige2").split(",", -1);
        for (int k = 0; k < gids.length; k++) {
            Line l = new Line();
            l.item = state.catalog.item(number(gids[k]));
            if (l.item == null || l.item.status != 1) {
                return Reply.fail(400, "商品不存在或已下架");
            }
            Integer n = k < nums.length ? number(nums[k]) : null;
            l.num = n == null || n < 1 ? 1 : n;
            if (g1.length == gids.length) {
                l.guige1 = g1[k];
            } else {
                l.guige1 = l.item.kind == Catalog.SERVICE ? r.text("guige1") : "";
            }
            l.guige2 = g2.length == gids.length ? g2[k] : "";
            if (l.item.kind == Catalog.SERVICE && l.guige1.isEmpty()) {
                return Reply.fail(400, "请选择上门时间");
            }
            l.spec = spec(l.item, l.guige1, l.guige2);
            if (l.item.kind == Catalog.GOODS && !l.item.specs.isEmpty() && l.spec == null) {
                return Reply.fail(400, "请选择规格");
            }
            int stock = l.spec != null ? l.spec.stock : l.item.stock;
            if (l.item.kind != Catalog.HOTEL && stock < l.num) {
                return Reply.fail(400, "库存不足");
            }
            l.price = new BigDecimal(l.spec != null ? l.spec.price : l.item.price);
            out.add(l);
        }
        return null;
    }

    /** The coupon when the user holds it, it is from a shop of the lines, not expired and the total reaches its minimum. */
    private static Coupon usable(Book book, User u, Integer id, List<Line> lines, BigDecimal total) {
        for (Coupon c : book.coupons) {
            if (id != null && c.id == id && book.heldBy(u, c) > 0 && c.endTime * 1000 > System.currentTimeMillis()
                    && c.minimum.compareTo(total) <= 0) {
                for (Line l : lines) {
                    if (l.item.shop == c.shop) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    private static Catalog.Spec spec(Catalog.Item i, String guige1, String guige2) {
        for (Catalog.Spec s : i.specs) {
            if (s.value.equals(guige1) && s.value2.equals(guige2)) {
                return s;
            }
        }
        return null;
    }

    private static Reply checkAddress(Request r) {
        if (r.text("pua").isEmpty()) {
            return Reply.fail(400, "省市区不能为空！！");
        }
        if (r.text("phone").isEmpty()) {
            return Reply.fail(400, "手机号不能为空！！");
        }
        if (r.text("consignee").isEmpty()) {
            return Reply.fail(400, "收货人不能为空！！");
        }
        if (r.text("address").isEmpty()) {
            return Reply.fail(400, "详细地址不能为空！！");
        }
        return null;
    }

    private static void fill(Address a, Request r) {
        a.pua = r.text("pua");
        a.phone = r.text("phone");
        a.consignee = r.text("consignee");
        a.address = r.text("address");
        a.shAddress = r.text("sh_address");
    }

    private static JsonArray addresses(Book book, User u) {
        JsonArray res = new JsonArray();
        for (Address a : book.of(u)) {
            res.add(address(a));
        }
        return res;
    }

    private static JsonObject address(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("consignee", a.consignee);
        o.addProperty("phone", a.phone);
        o.addProperty("pua", a.pua);
        o.addProperty("address", a.address);
        o.addProperty("sh_address", a.shAddress);
        o.addProperty("moren", a.isDefault ? 1 : 0);
        return o;
    }

    /** The user's coupons (of the shops, null = all) as DiscountActivity reads them. */
    private static JsonArray coupons(Book book, User u, Set<String> shops) {
        JsonArray res = new JsonArray();
        for (Coupon c : book.coupons) {
            int num = book.heldBy(u, c);
            if (num <= 0 || (shops != null && !shops.contains(String.valueOf(c.shop.id)))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("vip_id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("title", c.name);
            o.addProperty("money", c.money.toPlainString());
            o.addProperty("ksy_money", c.minimum.toPlainString());
            o.addProperty("end_time", c.endTime);
            o.addProperty("num", num);
            o.addProperty("sid", c.shop.id);
            o.addProperty("uid", c.shop.owner.id);
            o.addProperty("s_phone", c.shop.owner.phone);
            res.add(o);
        }
        return res;
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
