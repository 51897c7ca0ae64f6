/*
 * Registers the merchant-side routes on the server, reading the shelf types, tags, tag groups,
 * couriers and order reasons from the server's data once, when install runs. Depending on the
 * route, a shop is found by its owner's uid, by sid or by the merchant's phone. Shelf deposits
 * exist only in the local deposits map. yj_payment adds to a shop's total, and apply_hj takes a
 * priced type's price out of it, so the deposit must be paid before the application. A shelf must
 * reach status 1 before add_product accepts items for it. Orders must pass takeable before is_type
 * or get_info takes or ships them.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Merchant endpoints: becoming a provider (the shop), the shop's settings, shelves (operator shelf
 * types from data.json "shelf_types", their deposit paid first; the operator reviews each new shelf:
 * status 0 waiting, 1 passed, 2 refused), goods on a
 * shelf (tags from data.json "tags" grouped by "tag_parents", pictures, put on / take off / delete,
 * the shelf switch), the incoming orders (Orders.java: take, ship with a courier from data.json
 * "couriers", refund decisions with data.json "order_reasons") and the training plan text.
 */
final class MerchantApi {

    /** Items per page of a shelf's goods list. */
    static final int PAGE_SIZE = 20;

    private MerchantApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Catalog catalog = state.catalog;
        JsonArray shelfTypes = server.data.getAsJsonArray("shelf_types");
        JsonArray tags = server.data.getAsJsonArray("tags");
        JsonObject tagParents = server.data.getAsJsonObject("tag_parents");
        JsonArray couriers = server.data.getAsJsonArray("couriers");
        JsonObject reasons = server.data.getAsJsonObject("order_reasons");
        // Shelf deposits paid and not yet used by an application, by shop id.
        Map<Integer, BigDecimal> deposits = new HashMap<>();

        // addFwzInfo: uid, shop_name, fw_address (region), xx_address, fwzz, lat, lng. Opens the shop.
        server.route("public/admin.php/api/sj/add_fwzInfo", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (catalog.shopOf(u.id) != null) {
                return Reply.fail(400, "您已是服务者");
            }
            String name = r.text("shop_name");
            if (name.isEmpty() || r.text("fw_address").isEmpty() || r.text("xx_address").isEmpty() || r.text("fwzz").isEmpty()) {
                return Reply.fail(400, "请填写完整资料");
            }
            Double lat = decimal(r.text("lat"));
            Double lng = decimal(r.text("lng"));
            if (lat == null || lng == null) {
                return Reply.fail(400, "位置参数错误");
            }
            Catalog.Shop s = catalog.addShop(u, name);
            s.aim = r.text("fwzz");
            s.fwAddress = r.text("fw_address");
            s.xxAddress = r.text("xx_address");
            s.mobile = u.phone;
            s.img = u.img;
            s.lat = lat;
            s.lng = lng;
            s.qrcode = server.baseUrl() + "qrcode/shop-" + s.id + ".png";
            String qrText = "sj:" + s.id;
            server.route("qrcode/shop-" + s.id + ".png", q -> Reply.file("image/png", qrPng(qrText)));
            u.type = 1;
            return Reply.ok("申请成功");
        });

        // alterShopDetails: sid and the fields to change (shop_name, fwzz, fw_address, xx_address,
        // img, sy_backgroud_img). A refusal carries its text in "res" too (AlterMerchantActivity shows it).
        server.route("public/index.php/api/sj/edit_sjInfo", r -> {
            Catalog.Shop s = catalog.shop(r.number("sid"));
            if (s == null) {
                return refusal("店铺不存在");
            }
            String[] keys = {"shop_name", "fwzz", "fw_address", "xx_address", "img", "sy_backgroud_img"};
            for (String k : keys) {
                if (r.field(k) != null && r.text(k).isEmpty()) {
                    return refusal("不能为空");
                }
            }
            if (r.text("shop_name").length() > 10) {
                return refusal("店铺名称不能超过10个字");
            }
            if (r.field("shop_name") != null) {
                s.name = r.text("shop_name");
            }
            if (r.field("fwzz") != null) {
                s.aim = r.text("fwzz");
            }
            if (r.field("fw_address") != null) {
                s.fwAddress = r.text("fw_address");
            }
            if (r.field("xx_address") != null) {
                s.xxAddress = r.text("xx_address");
            }
            if (r.field("img") != null) {
                s.img = r.text("img");
            }
            if (r.field("sy_backgroud_img") != null) {
                s.background = r.text("sy_backgroud_img");
            }
            return Reply.ok("修改成功");
        });

        // explain (TrainingPanActivity): no fields. The provider training plan (data.json explain).
        server.route("public/index.php/api/user/fwzpy_explain", r -> {
            JsonObject res = new JsonObject();
            res.addProperty("content", server.data.getAsJsonObject("explain").get("fwzpy_explain").getAsString());
            return Reply.ok("获取成功", res);
        });

        // getAllHjList: uid. The shelf types a shop can apply for, with their deposit.
        server.route("public/api.php/api/apply/all_hj_lists", r -> {
            JsonArray res = new JsonArray();
            for (JsonElement e : shelfTypes) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", t.get("id"));
                o.add("title", t.get("title"));
                o.add("price", t.get("price"));
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // payForYuE: uid, deal_pwd, phone, money. A shelf deposit paid from the balance.
        server.route("public/index.php/api/pay/yj_payment", r -> {
            User u = state.user(r.number("uid"));
            Catalog.Shop s = u == null ? null : catalog.shopOf(u.id);
            if (s == null) {
                return Reply.fail(400, u == null ? "用户不存在" : "请先申请成为服务者");
            }
            BigDecimal amount = WalletApi.amount(r.text("money"));
            if (amount == null) {
                return Reply.fail(400, "金额不正确");
            }
            Reply refused = WalletApi.checkDealPwd(u, r.text("deal_pwd"));
            if (refused != null) {
                return refused;
            }
            if (!WalletApi.move(u, amount.negate(), "货架保证金")) {
                return Reply.fail(400, "余额不足");
            }
            deposits.merge(s.id, amount, BigDecimal::add);
            return Reply.ok("支付成功");
        });

        // payForZFBYJ: uid, phone, money. The deposit order; res is the order string for Alipay's
        // PayTask, whose payment notice would credit the deposit (no billing service runs here).
        server.route("public/index.php/api/pay/pay_yj", r -> {
            User u = state.user(r.number("uid"));
            if (u == null || catalog.shopOf(u.id) == null) {
                return Reply.fail(400, u == null ? "用户不存在" : "请先申请成为服务者");
            }
            BigDecimal amount = WalletApi.amount(r.text("money"));
            if (amount == null) {
                return Reply.fail(400, "金额不正确");
            }
            // A real Alipay app-pay order string carries app_id, biz_content and an RSA sign,
            // which PayTask needs before it opens a payment. This string has only method,
            // out_trade_no, total_amount and subject, so it is not a signed Alipay order.
            String order = "method=alipay.trade.app.pay&out_trade_no=YJ" + System.currentTimeMillis() + u.id
                    + "&total_amount=" + amount.toPlainString() + "&subject=" + URLEncoder.encode("货架保证金", "UTF-8");
            return Reply.ok("下单成功", new JsonPrimitive(order));
        });

        // payForWXYJ: uid, phone, money. The deposit order as WeChat's PayReq takes it.
        server.route("public/index.php/api/wxyj/wx_pay", r -> {
            User u = state.user(r.number("uid"));
            if (u == null || catalog.shopOf(u.id) == null) {
                return Reply.fail(400, u == null ? "用户不存在" : "请先申请成为服务者");
            }
            if (WalletApi.amount(r.text("money")) == null) {
                return Reply.fail(400, "金额不正确");
            }
            JsonObject wx = server.data.getAsJsonObject("wxpay");
            JsonObject res = new JsonObject();
            res.addProperty("appid", wx.get("appid").getAsString());
            res.addProperty("partnerid", wx.get("mch_id").getAsString());
            // WeChat Pay issues the prepay id from its unified-order call. Here the id is made
            // locally from the time and the uid, so WeChat never issued it, even though the sign
            // below follows WeChat's MD5 scheme over the sorted fields and the key.
            res.addProperty("prepayid", "wxYJ" + System.currentTimeMillis() + u.id);
            res.addProperty("package", "Sign=WXPay");
            res.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = "appid=" + res.get("appid").getAsString() + "&noncestr=" + res.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + res.get("partnerid").getAsString()
                    + "&prepayid=" + res.get("prepayid").getAsString() + "&timestamp=" + res.get("timestamp").getAsString()
                    + "&key=" + wx.get("key").getAsString();
            res.addProperty("sign", md5(signed).toUpperCase());
            return Reply.ok("下单成功", res);
        });

        // applyHj: phone, class_id. A type with a price needs that deposit paid first; the new shelf
        // waits for the operator's review.
        server.route("public/api.php/api/apply/apply_hj", r -> {
            Catalog.Shop s = catalog.shopByPhone(r.text("phone"));
            if (s == null) {
                return Reply.fail(400, "请先申请成为服务者");
            }
            JsonObject type = shelfType(shelfTypes, r.text("class_id"));
            if (type == null) {
                return Reply.fail(400, "货架类别不存在");
            }
            Catalog.Shelf shelf = shelf(catalog, s, r.text("class_id"));
            if (shelf != null && shelf.status != 2) {
                return Reply.fail(400, "该货架已申请");
            }
            BigDecimal price = new BigDecimal(type.get("price").getAsString());
            if (price.signum() > 0) {
                BigDecimal paid = deposits.getOrDefault(s.id, BigDecimal.ZERO);
                if (paid.compareTo(price) < 0) {
                    return Reply.fail(400, "请先支付货架保证金");
                }
                deposits.put(s.id, paid.subtract(price));
            }
            if (shelf == null) {
                shelf = catalog.addShelf(s, r.text("class_id"), type.get("title").getAsString(), type.get("type").getAsInt());
            }
            shelf.isType = 1;
            shelf.status = 0;
            return Reply.ok("申请成功，请等待审核");
        });

        // getHjList: phone. The shop's shelves with their review state (0 waiting, 1 passed, 2 refused)
        // and switch (is_type: 1 on, 2 off).
        server.route("public/api.php/api/apply/hj_lists", r -> {
            Catalog.Shop s = catalog.shopByPhone(r.text("phone"));
            if (s == null) {
                return Reply.fail(400, "请先申请成为服务者");
            }
            JsonArray res = new JsonArray();
            for (Catalog.Shelf h : catalog.shelves(s)) {
                JsonObject o = new JsonObject();
                o.addProperty("class_id", h.classId);
                o.addProperty("class_name", h.className);
                o.addProperty("type", h.type);
                o.addProperty("is_type", h.isType);
                o.addProperty("status", h.status);
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // switchButton: phone, type (item kind), button_type (1 on, 2 off). The shop's shelves of that kind.
        server.route("public/index.php/api/button/sj_button", r -> {
            Catalog.Shop s = catalog.shopByPhone(r.text("phone"));
            Integer kind = r.number("type");
            Integer on = r.number("button_type");
            if (s == null) {
                return Reply.fail(400, "请先申请成为服务者");
            }
            if (on == null || (on != 1 && on != 2)) {
                return Reply.fail(400, "操作类型不正确");
            }
            boolean found = false;
            for (Catalog.Shelf h : catalog.shelves(s)) {
                if (kind != null && h.type == kind) {
                    h.isType = on;
                    found = true;
                }
            }
            return found ? Reply.ok(on == 1 ? "已上架" : "已下架") : Reply.fail(400, "货架不存在");
        });

        // getTags: type (the operator's tag group: 26 service, 25 goods, 27 meeting, 29 hotel).
        server.route("public/index.php/api/apply/tags", r -> {
            JsonElement kind = tagParents.get(r.text("type"));
            if (kind == null) {
                return Reply.fail(201, "暂无标签");
            }
            JsonArray res = new JsonArray();
            for (JsonElement t : tags) {
                if (t.getAsJsonObject().get("type").getAsInt() == kind.getAsInt()) {
                    JsonObject o = new JsonObject();
                    o.add("id", t.getAsJsonObject().get("id"));
                    o.add("title", t.getAsJsonObject().get("title"));
                    res.add(o);
                }
            }
            return Reply.ok("获取成功", res);
        });

        // imageUPDATAS: multipart pic[0], pic[1], ... Keeps the pictures; res is their URLs in order.
        server.route("public/admin.php/api/upload/more_upload", r -> {
            Map<Integer, Request.Part> pics = new TreeMap<>();
            for (Request.Part p : r.files.values()) {
                if (p.name.matches("pic\\[\\d+]") && p.data.length > 0) {
                    pics.put(Integer.valueOf(p.name.substring(4, p.name.length() - 1)), p);
                }
            }
            if (pics.isEmpty()) {
                return Reply.fail(400, "请上传图片");
            }
            JsonArray res = new JsonArray();
            for (Request.Part p : pics.values()) {
                res.add(ProfileApi.storeFile(server, "goods", p));
            }
            return Reply.ok("上传成功", res);
        });

        // addCommodity, multipart: phone, type, class_id, tag, img, lunbo and the kind's fields
        // (goods name/price/y_price/stock; service jz_*; meeting hy_* with hy_address, hy_time;
        // hotel jd_* with jd_address). The item goes on sale on that shelf.
        server.route("public/api.php/api/apply/add_product", r -> {
            Catalog.Shop s = catalog.shopByPhone(r.text("phone"));
            if (s == null) {
                return Reply.fail(400, "请先申请成为服务者");
            }
            Integer type = r.number("type");
            int kind = type == null ? 0 : (type == 4 ? Catalog.HOTEL : type);
            Catalog.Shelf shelf = shelf(catalog, s, r.text("class_id"));
            if (shelf == null || shelf.type != kind) {
                return Reply.fail(400, "货架不存在");
            }
            if (shelf.status != 1) {
                return Reply.fail(400, shelf.status == 0 ? "货架审核中" : "货架被拒,不能使用!");
            }
            String p = prefix(kind);
            String name = r.text(p + "name");
            BigDecimal price = WalletApi.amount(r.text(p + "price"));
            BigDecimal yPrice = WalletApi.amount(r.text(p + "y_price"));
            Integer stock = whole(r.text(p + "stock"));
            if (name.isEmpty()) {
                return Reply.fail(400, "请填写商品名称");
            }
            if (price == null || yPrice == null) {
                return Reply.fail(400, "价格不正确");
            }
            if (stock == null) {
                return Reply.fail(400, "库存不正确");
            }
            JsonObject tag = null;
            for (JsonElement t : tags) {
                JsonObject o = t.getAsJsonObject();
                if (o.get("id").getAsString().equals(r.text("tag")) && o.get("type").getAsInt() == kind) {
                    tag = o;
                }
            }
            if (tag == null) {
                return Reply.fail(400, "请选择商品标签");
            }
            String address = r.text(kind == Catalog.MEETING ? "hy_address" : "jd_address");
            if ((kind == Catalog.MEETING || kind == Catalog.HOTEL) && address.isEmpty()) {
                return Reply.fail(400, "请填写地址");
            }
            String time = r.text("hy_time");
            if (kind == Catalog.MEETING && !time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) {
                return Reply.fail(400, "请选择报名截止时间");
            }
            if (r.text("img").isEmpty()) {
                return Reply.fail(400, "请上传图片");
            }
            Catalog.Item i = catalog.addItem(s, kind, name, r.text(p + "price"));
            i.classId = shelf.classId;
            i.tag = tag.get("id").getAsString();
            i.tagName = tag.get("title").getAsString();
            i.yPrice = r.text(p + "y_price");
            i.stock = stock;
            i.img = r.text("img");
            i.lunbo = r.text("lunbo").isEmpty() ? i.img : r.text("lunbo");
            i.address = address;
            i.time = time.length() == 16 ? time + ":00" : time;
            return Reply.ok("添加成功");
        });

        // getProductList: phone, class_id, type (kind), page (1..). The shelf's items, on sale or
        // not (status 1 on, 2 off), as the Store*Bean of the kind reads them.
        server.route("public/api.php/api/apply/hj_product", r -> {
            Catalog.Shop s = catalog.shopByPhone(r.text("phone"));
            if (s == null) {
                return Reply.fail(400, "请先申请成为服务者");
            }
            Integer type = r.number("type");
            Integer page = r.number("page");
            int p = page == null || page < 1 ? 1 : page;
            List<Catalog.Item> found = new ArrayList<>();
            for (Catalog.Item i : catalog.items(s, type == null ? -1 : type)) {
                if (i.classId.equals(r.text("class_id"))) {
                    found.add(i);
                }
            }
            JsonArray res = new JsonArray();
            for (int k = (p - 1) * PAGE_SIZE; k < found.size() && k < p * PAGE_SIZE; k++) {
                Catalog.Item i = found.get(k);
                JsonObject o = BrowseApi.itemJson(i);
                o.addProperty("status", i.status);
                o.addProperty("lunbo", i.lunbo);
                o.addProperty("class_id", i.classId);
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // productOn: ids (comma-joined), type (1 put on sale, 2 take off, 3 delete), product_type (kind).
        server.route("public/api.php/api/apply/hj_product_on", r -> {
            Integer op = r.number("type");
            Integer kind = r.number("product_type");
            if (op == null || op < 1 || op > 3) {
                return Reply.fail(400, "操作类型不正确");
            }
            List<Catalog.Item> chosen = new ArrayList<>();
            for (String id : r.text("ids").split(",")) {
                Catalog.Item i = catalog.item(whole(id.trim()));
                if (i == null || kind == null || i.kind != kind) {
                    return Reply.fail(400, "商品不存在");
                }
                chosen.add(i);
            }
            for (Catalog.Item i : chosen) {
                if (op == 3) {
                    catalog.removeItem(i);
                } else {
                    i.status = op;
                }
            }
            return Reply.ok(op == 1 ? "上架成功" : op == 2 ? "下架成功" : "删除成功");
        });

        // untreatedOrderLists: sid, phone. The shop's paid orders not yet taken ("待接订单").
        server.route("public/index.php/api/order/lists", r -> orderList(state, r, o -> o.isType == 0 && "0".equals(o.orderStatus)));

        // untreatedOrderListsAlready: sid, phone. The orders taken or shipped ("已接订单").
        server.route("public/index.php/api/order/order_ok", r -> orderList(state, r, o -> o.isType != 0 && "0".equals(o.orderStatus)));

        // disputOrderLists: uid (the merchant). Orders with a refund asked, refused or appealed ("争议订单").
        server.route("public/api/goods/appeal", r -> {
            Catalog.Shop s = catalog.shopOf(r.number("uid"));
            if (s == null) {
                return Reply.fail(400, "请先申请成为服务者");
            }
            JsonArray res = new JsonArray();
            for (Orders.Order o : state.orders.ofShop(s)) {
                if (Orders.REFUND_ASKED.equals(o.orderStatus) || Orders.REFUND_REFUSED.equals(o.orderStatus)
                        || Orders.APPEALED.equals(o.orderStatus)) {
                    res.add(orderJson(o));
                }
            }
            return Reply.ok("获取成功", res);
        });

        // jiedan: id, type (2: the merchant takes the order and delivers it himself).
        server.route("public/index.php/api/order/is_type", r -> {
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (!"2".equals(r.text("type"))) {
                return Reply.fail(400, "操作类型不正确");
            }
            Reply refused = takeable(o);
            if (refused != null) {
                return refused;
            }
            o.isType = 2;
            o.sjOrderStatus = "2";
            return Reply.ok("接单成功");
        });

        // getWuliuList: no fields. The couriers the operator works with.
        server.route("public/index.php/api/fahuo/express_list", r -> Reply.ok("获取成功", couriers));

        // getFahuo: id, express (courier id), single_number, uid (the merchant), and the order's
        // own fields (order_sn, num, price, sp_id, sid, username, type...) as the app echoes them.
        server.route("public/api.php/api/fahuo/get_info", r -> {
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            Integer uid = r.number("uid");
            if (uid == null || o.shop().owner.id != uid) {
                return Reply.fail(400, "无权操作该订单");
            }
            Reply refused = takeable(o);
            if (refused != null) {
                return refused;
            }
            JsonObject courier = null;
            for (JsonElement c : couriers) {
                if (c.getAsJsonObject().get("id").getAsString().equals(r.text("express"))) {
                    courier = c.getAsJsonObject();
                }
            }
            if (courier == null) {
                return Reply.fail(400, "请选择物流公司！！");
            }
            if (r.text("single_number").isEmpty()) {
                return Reply.fail(400, "请输入物流单号！！");
            }
            o.isType = 1;
            o.sjOrderStatus = "2";
            o.expressId = courier.get("id").getAsInt();
            o.freightName = courier.get("freight_name").getAsString();
            o.freightType = courier.get("freight_type").getAsString();
            o.singleNumber = r.text("single_number");
            return Reply.ok("发货成功");
        });

        // getLogisticsDetails: order_id, wuliu. The courier and tracking number of a shipped order.
        server.route("public/index.php/api/wuliu/getinfo", r -> {
            Orders.Order o = state.orders.order(r.number("order_id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (o.isType != 1) {
                return Reply.fail(201, "暂无物流信息");
            }
            JsonObject res = new JsonObject();
            res.addProperty("express_name", o.freightName);
            res.addProperty("single_number", o.singleNumber);
            return Reply.ok("获取成功", res);
        });

        // orderReason: type (1 the buyer's refund reasons, 2 the merchant's refusal reasons, 3 appeal reasons).
        server.route("public/api/order/reason", r -> {
            JsonElement list = reasons.get(r.text("type"));
            return list == null ? Reply.fail(400, "类型不正确") : Reply.ok("获取成功", list);
        });

        // agreeDrawBack: id. The merchant agrees: the buyer gets the money back on the balance.
        server.route("public/api/order/agree", r -> {
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (!Orders.REFUND_ASKED.equals(o.orderStatus)) {
                return Reply.fail(400, "该订单没有待处理的退款");
            }
            WalletApi.move(o.buyer, o.total(), "退款-" + o.item.name);
            o.orderStatus = Orders.REFUNDED;
            return Reply.ok("已同意退款");
        });

        // rejectDrawBack: id, reason (an id of the refusal reasons).
        server.route("public/api/order/refuse_drawback", r -> {
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (!Orders.REFUND_ASKED.equals(o.orderStatus)) {
                return Reply.fail(400, "该订单没有待处理的退款");
            }
            String reason = null;
            for (JsonElement e : reasons.getAsJsonArray("2")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.text("reason"))) {
                    reason = e.getAsJsonObject().get("reason").getAsString();
                }
            }
            if (reason == null) {
                return Reply.fail(400, "请选择退款原因！！");
            }
            o.orderStatus = Orders.REFUND_REFUSED;
            o.refuseReason = reason;
            return Reply.ok("已拒绝退款");
        });
    }

    private interface OrderFilter {
        boolean take(Orders.Order o);
    }

    /** One of the shop's order lists (sid, and the merchant's phone). */
    private static Reply orderList(State state, Request r, OrderFilter filter) {
        Catalog.Shop s = state.catalog.shop(r.number("sid"));
        if (s == null || !s.owner.phone.equals(r.text("phone"))) {
            return Reply.fail(400, "店铺不存在");
        }
        JsonArray res = new JsonArray();
        for (Orders.Order o : state.orders.ofShop(s)) {
            if (filter.take(o)) {
                res.add(orderJson(o));
            }
        }
        return Reply.ok("获取成功", res);
    }

    /** Null when the merchant can still take (or ship) the order, else the refusal. */
    private static Reply takeable(Orders.Order o) {
        if (!"0".equals(o.orderStatus)) {
            return Reply.fail(400, "订单退款中，不能接单");
        }
        if (o.isType != 0) {
            return Reply.fail(400, "订单已接");
        }
        return null;
    }

    /** An order as OrderListBean.ResBean reads it. */
    static JsonObject orderJson(Orders.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("order_sn", o.sn);
        j.addProperty("type", String.valueOf(o.item.kind));
        j.addProperty("pay_status", o.payStatus);
        j.addProperty("order_status", o.orderStatus);
        j.addProperty("is_type", o.isType);
        j.addProperty("sj_order_status", o.sjOrderStatus);
        j.addProperty("sid", o.shop().id);
        j.addProperty("sp_id", o.item.id);
        j.addProperty("shop_name", o.shop().name);
        j.addProperty("name", o.item.name);
        j.addProperty("img", o.item.img);
        j.addProperty("sj_fwzz", o.shop().aim);
        j.addProperty("price", o.price.toPlainString());
        j.addProperty("y_price", o.item.yPrice);
        j.addProperty("num", String.valueOf(o.num));
        j.addProperty("guige1", o.guige1);
        j.addProperty("guige2", o.guige2);
        j.addProperty("hy_time", o.item.time);
        j.addProperty("atime", o.atime);
        j.addProperty("username", o.username);
        j.addProperty("phone", o.phone);
        j.addProperty("address", o.address);
        if (!"0".equals(o.orderStatus)) {
            JsonObject appeal = new JsonObject();
            appeal.addProperty("drawback_case", o.refundReason);
            appeal.addProperty("drawback_time", o.refundTime);
            appeal.addProperty("refuse_case", o.refuseReason);
            j.add("appeal", appeal);
        }
        if (o.item.kind == Catalog.GOODS) {
            JsonObject line = new JsonObject();
            line.addProperty("name", o.item.name);
            line.addProperty("img", o.item.img);
            line.addProperty("sj_fwzz", o.shop().aim);
            line.addProperty("price", o.price.toPlainString());
            line.addProperty("y_price", o.item.yPrice);
            line.addProperty("num", String.valueOf(o.num));
            JsonArray lines = new JsonArray();
            lines.add(line);
            j.add("order_list", lines);
        }
        return j;
    }

    private static JsonObject shelfType(JsonArray shelfTypes, String classId) {
        for (JsonElement e : shelfTypes) {
            if (e.getAsJsonObject().get("id").getAsString().equals(classId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Catalog.Shelf shelf(Catalog catalog, Catalog.Shop shop, String classId) {
        for (Catalog.Shelf h : catalog.shelves(shop)) {
            if (h.classId.equals(classId)) {
                return h;
            }
        }
        return null;
    }

    /** The field name prefix of the kind (AddCommodityActivity's keys). */
    private static String prefix(int kind) {
        switch (kind) {
            case Catalog.SERVICE:
                return "jz_";
            case Catalog.MEETING:
                return "hy_";
            case Catalog.HOTEL:
                return "jd_";
            default:
                return "";
        }
    }

    /** A refusal that also carries its text as "res". */
    private static Reply refusal(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 400);
        o.addProperty("msg", msg);
        o.addProperty("res", msg);
        return Reply.json(200, o);
    }

    private static Double decimal(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A whole number >= 0 written plainly or as a decimal without fraction ("12", "12.0"), or null. */
    private static Integer whole(String text) {
        try {
            BigDecimal d = new BigDecimal(text);
            return d.signum() >= 0 && d.stripTrailingZeros().scale() <= 0 ? d.intValueExact() : null;
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }

    private static String md5(String s) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] qrPng(String text) throws IOException, WriterException {
        int size = 300;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
