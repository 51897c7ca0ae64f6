package shopserver;

import cn.jpush.android.api.JPushInterface;

import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.jpush.JpushReceiver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The buyers' orders of the shop server stand-in, kept in memory (held by State, used under its
 * lock). An order is one purchase of one item (num units) from one shop. The checkout (CartApi)
 * makes paid ones with add; an Alipay or WeChat checkout of one item makes an unpaid one first
 * (addUnpaid, pay_status "2", kept apart in unpaid until paid from the balance), which only its
 * buyer sees ("待支付"); each order, once paid, pushes the merchant's "new order" message
 * (pushNewOrder); the merchant's endpoints (MerchantApi) take, ship and settle refunds of the paid
 * ones; the buyer's order lists read the same fields. Field comments give the JSON names the app
 * reads.
 * <p>
 * The states an order goes through:
 * <ul>
 * <li>is_type: 0 = not yet taken by the merchant ("待接订单"); 2 = taken, the merchant delivers it
 * himself ("接单", "接单配送"); 1 = shipped by courier ("接单发货", with courier and tracking number).</li>
 * <li>sj_order_status: "1" = waiting for the merchant ("待收货" for the buyer); "2" = taken or shipped,
 * the buyer can confirm receipt ("确认收货"); "3" = received, waiting for the buyer's review ("待评价");
 * "4" = reviewed ("已完成").</li>
 * <li>order_status: "0" = normal; "5" = the buyer asked for a refund; "6" = the merchant refused it;
 * "7" = the buyer appealed to the platform; "8" = refunded (the money went back to the buyer's balance).</li>
 * </ul>
 * The buyer's lists, receipt, refund requests and appeals are served by OrderApi; the merchant
 * tests still ask for refunds with askRefund (src/test/java/shopserver/MerchantSeed.java).
 */
final class Orders {

    static final String REFUND_ASKED = "5";
    static final String REFUND_REFUSED = "6";
    static final String APPEALED = "7";
    static final String REFUNDED = "8";
    static final String RECEIVED = "3";
    static final String REVIEWED = "4";

    static final class Order {
        final int id;
        /** order_sn */
        final String sn;
        final User buyer;
        final Catalog.Item item;
        /** num, and price: the unit price paid */
        final int num;
        final BigDecimal price;
        /** guige1 / guige2: the spec (goods), visit time (service) or the stay's dates (hotel) */
        String guige1 = "";
        String guige2 = "";
        /** username, phone, address: who receives it and where */
        String username;
        String phone;
        String address = "";
        /** pay_status: "2" unpaid, "3" paid */
        String payStatus = "3";
        int isType;
        String sjOrderStatus = "1";
        String orderStatus = "0";
        /** The buyer's refund reason (appeal.drawback_case) and when it was asked (drawback_time, seconds). */
        String refundReason = "";
        long refundTime;
        /** The merchant's reason for refusing the refund. */
        String refuseReason = "";
        /** The buyer's appeal reason. */
        String appealReason = "";
        /** The buyer deleted the finished order from his lists (the shop keeps it). */
        boolean deleted;
        /** Courier of a shipped order: express (id), freight_name, freight_type, single_number. */
        int expressId;
        String freightName = "";
        String freightType = "";
        String singleNumber = "";
        /** atime: when it was ordered, seconds */
        final long atime = System.currentTimeMillis() / 1000;

        Order(int id, User buyer, Catalog.Item item, int num, BigDecimal price) {
            this.id = id;
            this.sn = String.format("DS%d%06d", atime, id);
            this.buyer = buyer;
            this.item = item;
            this.num = num;
            this.price = price;
            this.username = buyer.nickname;
            this.phone = buyer.phone;
        }

        /** What the buyer paid. */
        BigDecimal total() {
            return price.multiply(BigDecimal.valueOf(num));
        }

        Catalog.Shop shop() {
            return item.shop;
        }
    }

    final List<Order> orders = new ArrayList<>();
    /** The unpaid orders; order(id), ofShop and ofBuyer do not see them. */
    final List<Order> unpaid = new ArrayList<>();
    private int nextId = 1;

    /** A paid order of the buyer for num units of the item at its price. */
    Order add(User buyer, Catalog.Item item, int num) {
        Order o = new Order(nextId++, buyer, item, num, new BigDecimal(item.price));
        orders.add(o);
        pushNewOrder(o);
        return o;
    }

    /** An unpaid order of the buyer for num units of the item at the unit price. */
    Order addUnpaid(User buyer, Catalog.Item item, int num, BigDecimal price) {
        Order o = new Order(nextId++, buyer, item, num, price);
        o.payStatus = "2";
        unpaid.add(0, o);
        return o;
    }

    /** The buyer's unpaid order with the id, or null. */
    Order unpaid(User buyer, Integer id) {
        for (Order o : unpaid) {
            if (id != null && o.id == id && o.buyer == buyer) {
                return o;
            }
        }
        return null;
    }

    /** The unpaid order is paid: from now on the shop and the buyer's other lists see it. */
    void paid(Order o) {
        unpaid.remove(o);
        o.payStatus = "3";
        orders.add(o);
        pushNewOrder(o);
    }

    /**
     * JPush's "new order" message to the alias that the shop owner's app set (his user id, see the
     * app's JpushUtils), in the shape JpushReceiver reads. The app shares the process in the tests and
     * the start command; a server started on its own has no app classes, hence nothing to push to.
     */
    private static void pushNewOrder(Order o) {
        try {
            JPushInterface.sendMessage(MyApplication.getAppContext(), String.valueOf(o.shop().owner.id),
                    JpushReceiver.TYPE_NEW_ORDER, "您有新的订单");
        } catch (LinkageError e) {
            // started on its own: no app in this process
        }
    }

    Order order(Integer id) {
        for (Order o : orders) {
            if (id != null && o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** The shop's orders, newest first. */
    List<Order> ofShop(Catalog.Shop shop) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (o.shop() == shop) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** The buyer's orders that he has not deleted, newest first. */
    List<Order> ofBuyer(User buyer) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (o.buyer == buyer && !o.deleted) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** The buyer asks for a refund of a paid order. False when it is already in a refund. */
    static boolean askRefund(Order o, String reason) {
        if (!"0".equals(o.orderStatus)) {
            return false;
        }
        o.orderStatus = REFUND_ASKED;
        o.refundReason = reason;
        o.refundTime = System.currentTimeMillis() / 1000;
        return true;
    }
}
