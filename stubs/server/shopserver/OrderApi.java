package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The buyer's side of the orders in the shop server stand-in: the order lists by status
 * that OrderFormActivity's tabs read, deleting unpaid and finished orders, confirming receipt,
 * refund requests and appeals. The merchant's side of the same orders is MerchantApi; unpaid orders
 * are made and paid by the checkout (CartApi).
 */
final class OrderApi {

    private OrderApi() {
    }

    private interface OrderFilter {
        boolean take(Orders.Order o);
    }

    static void install(ShopServer server) {
        State state = server.state;
        JsonObject reasons = server.data.getAsJsonObject("order_reasons");

        // waitPay: uid. The buyer's unpaid orders ("待支付"), newest first; is_cart 0: each is one item's.
        server.route("public/index.php/api/goods/wait_pay", r -> {
            User u = state.user(r.number("uid"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            for (Orders.Order o : state.orders.unpaid) {
                if (o.buyer == u) {
                    JsonObject j = buyerJson(o);
                    j.addProperty("is_cart", 0);
                    res.add(j);
                }
            }
            return res.size() == 0 ? Reply.fail(201, "暂无订单") : Reply.ok("获取成功", res);
        });

        // waitGoods: uid. Paid orders not yet received and not in a refund ("待收货").
        server.route("public/index.php/api/goods/wait_goods", r -> buyerList(state, r,
                o -> ("1".equals(o.sjOrderStatus) || "2".equals(o.sjOrderStatus)) && "0".equals(o.orderStatus)));

        // waitPingjia: uid. Received orders waiting for the buyer's review ("待评价").
        server.route("public/index.php/api/goods/wait_pingjia", r -> buyerList(state, r,
                o -> Orders.RECEIVED.equals(o.sjOrderStatus) && "0".equals(o.orderStatus)));

        // orderOk: uid. Reviewed orders ("已完成").
        server.route("public/index.php/api/goods/order_ok", r -> buyerList(state, r,
                o -> Orders.REVIEWED.equals(o.sjOrderStatus) && "0".equals(o.orderStatus)));

        // orderRefund: id (the buyer). Orders with a refund asked, refused, appealed or done ("待退款").
        server.route("public/api/goods/order_list", r -> {
            User u = state.user(r.number("id"));
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            JsonArray res = new JsonArray();
            for (Orders.Order o : state.orders.ofBuyer(u)) {
                if (!"0".equals(o.orderStatus)) {
                    res.add(buyerJson(o));
                }
            }
            return Reply.ok("获取成功", res);
        });

        // orderDetails: order_id. The order with its courier and pickup code (yzm: the order number,
        // shown as a QR code for meeting and hotel orders); orders here are paid from the balance
        // (pay_type 3), the only payment that completes in this stand-in.
        server.route("public/api.php/api/order/detail", r -> {
            Orders.Order o = state.orders.order(r.number("order_id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            JsonObject res = buyerJson(o);
            res.addProperty("single_number", o.singleNumber);
            res.addProperty("yzm", o.sn);
            res.addProperty("pay_type", 3);
            // OrderDetailsBean reads the goods lines beside res, OrderDetailsWlActivity inside it.
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("msg", "获取成功");
            reply.add("res", res);
            if (res.has("order_list")) {
                reply.add("order_list", res.get("order_list"));
            }
            return Reply.json(200, reply);
        });

        // orderRefundDetail: order_id. The refund of the order: its reasons (drawback_case,
        // refuse_case, appeal_case), times as text and the refund number (back_order_sn).
        server.route("public/api/order/appeal_detail", r -> {
            Orders.Order o = state.orders.order(r.number("order_id"));
            if (o == null || "0".equals(o.orderStatus)) {
                return Reply.fail(400, "该订单没有退款");
            }
            JsonObject res = new JsonObject();
            res.addProperty("order_sn", o.sn);
            res.addProperty("atime", time(o.atime));
            res.addProperty("img", o.item.img);
            res.addProperty("name", o.item.name);
            res.addProperty("tag_name", o.item.tagName);
            res.addProperty("price", o.price.toPlainString());
            res.addProperty("y_price", o.item.yPrice);
            res.addProperty("num", o.num);
            res.addProperty("drawback_case", o.refundReason);
            res.addProperty("refuse_case", o.refuseReason);
            res.addProperty("appeal_case", o.appealReason);
            res.addProperty("drawback_time", time(o.refundTime));
            res.addProperty("back_order_sn", "TK" + o.sn);
            return Reply.ok("获取成功", res);
        });

        // orderDelete: uid, id. The buyer deletes an unpaid order (it is gone), or a finished
        // (reviewed or refunded) one from his lists.
        server.route("public/index.php/api/goods/del_order", r -> {
            Orders.Order waiting = state.orders.unpaid(state.user(r.number("uid")), r.number("id"));
            if (waiting != null) {
                state.orders.unpaid.remove(waiting);
                return Reply.ok("删除成功");
            }
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null || o.deleted || o.buyer != state.user(r.number("uid"))) {
                return Reply.fail(400, "订单不存在");
            }
            if (!Orders.REVIEWED.equals(o.sjOrderStatus) && !Orders.REFUNDED.equals(o.orderStatus)) {
                return Reply.fail(400, "订单未完成，不能删除");
            }
            o.deleted = true;
            return Reply.ok("删除成功");
        });

        // orderEdit: id. The buyer confirms receipt of a taken or shipped order.
        server.route("public/index.php/api/order/edit_order_status", r -> {
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (!"2".equals(o.sjOrderStatus) || !"0".equals(o.orderStatus)) {
                return Reply.fail(400, "订单不能确认收货");
            }
            o.sjOrderStatus = Orders.RECEIVED;
            return Reply.ok("确认收货成功");
        });

        // orderDrawBack: id, reason (an id of the buyer's refund reasons).
        server.route("public/api/order/drawback", r -> {
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            String reason = reason(reasons, "1", r.text("reason"));
            if (reason == null) {
                return Reply.fail(400, "请选择退款原因！！");
            }
            if (!Orders.askRefund(o, reason)) {
                return Reply.fail(400, "订单已在退款中");
            }
            return Reply.ok("申请退款成功");
        });

        // goodsPj: uid, order_id, gid, type, fwtd and mspj (service and item ratings, stars doubled),
        // content, pj_img, pj_img2. The buyer reviews a received order: it is done ("已完成") and the
        // review shows on the item's reviews.
        server.route("public/api.php/api/ping/get_pingjia", r -> {
            Orders.Order o = state.orders.order(r.number("order_id"));
            User u = state.user(r.number("uid"));
            if (o == null || o.buyer != u) {
                return Reply.fail(400, "订单不存在");
            }
            if (!Orders.RECEIVED.equals(o.sjOrderStatus) || !"0".equals(o.orderStatus)) {
                return Reply.fail(400, "订单不能评价");
            }
            Catalog.Review v = new Catalog.Review();
            v.user = u;
            v.content = r.text("content");
            v.guige = o.guige1;
            try {
                v.stars = Float.parseFloat(r.text("mspj")) / 2;
            } catch (NumberFormatException e) {
                return Reply.fail(400, "请给宝贝评价！！");
            }
            v.time = System.currentTimeMillis() / 1000;
            v.img = r.text("pj_img");
            v.img2 = r.text("pj_img2");
            o.item.reviews.add(v);
            o.sjOrderStatus = Orders.REVIEWED;
            return Reply.ok("评价成功");
        });

        // appeal: id, reason (an id of the appeal reasons). Only after the merchant refused the refund.
        server.route("public/api/order/appeal", r -> {
            Orders.Order o = state.orders.order(r.number("id"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            String reason = reason(reasons, "3", r.text("reason"));
            if (reason == null) {
                return Reply.fail(400, "请选择申诉原因！！");
            }
            if (!Orders.REFUND_REFUSED.equals(o.orderStatus)) {
                return Reply.fail(400, "商家未拒绝退款，不能申诉");
            }
            o.orderStatus = Orders.APPEALED;
            o.appealReason = reason;
            return Reply.ok("申诉成功");
        });
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** The reason's text by its id in the list of the type, or null. */
    private static String reason(JsonObject reasons, String type, String id) {
        for (JsonElement e : reasons.getAsJsonArray(type)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("reason").getAsString();
            }
        }
        return null;
    }

    /** One of the buyer's (uid) lists; code 201 when it is empty, as the tabs read it. */
    private static Reply buyerList(State state, Request r, OrderFilter filter) {
        User u = state.user(r.number("uid"));
        if (u == null) {
            return Reply.fail(400, "用户不存在");
        }
        JsonArray res = new JsonArray();
        for (Orders.Order o : state.orders.ofBuyer(u)) {
            if (filter.take(o)) {
                res.add(buyerJson(o));
            }
        }
        return res.size() == 0 ? Reply.fail(201, "暂无订单") : Reply.ok("获取成功", res);
    }

    /** An order as the buyer's rows read it: the merchant's fields plus class_info and wuliu. */
    private static JsonObject buyerJson(Orders.Order o) {
        JsonObject j = MerchantApi.orderJson(o);
        JsonObject classInfo = new JsonObject();
        classInfo.addProperty("id", o.item.id);
        classInfo.addProperty("img", o.item.img);
        classInfo.addProperty("hy_img", o.item.img);
        j.add("class_info", classInfo);
        j.addProperty("jh_address", o.item.address);
        j.addProperty("wuliu", o.singleNumber);
        return j;
    }
}
