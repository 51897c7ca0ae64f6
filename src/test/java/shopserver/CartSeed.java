package shopserver;

import java.math.BigDecimal;

/**
 * Test data for the cart tests, put straight into the server's state: a wallet (balance from a
 * top-up and a pay password), coupons a shop gave the user, and what the checkout left behind.
 */
public final class CartSeed {

    private final ShopServer server;

    public CartSeed(ShopServer server) {
        this.server = server;
    }

    /** The user's pay password and a paid top-up of the amount. */
    public void wallet(int userId, String payPassword, String amount) {
        synchronized (server.state) {
            User u = server.state.user(userId);
            u.dealPwd = payPassword;
            WalletApi.move(u, new BigDecimal(amount), "支付宝充值");
        }
    }

    /** A coupon of the shop (money off at a minimum), valid for days, held once by the user; returns its id. */
    public int coupon(int shopId, int userId, String name, String money, String minimum, int days) {
        synchronized (server.state) {
            CartApi.Book book = server.state.book;
            CartApi.Coupon c = book.addCoupon(server.state.catalog.shop(shopId), name, new BigDecimal(money),
                    new BigDecimal(minimum), System.currentTimeMillis() / 1000 + days * 86400L);
            book.give(server.state.user(userId), c, 1);
            return c.id;
        }
    }

    /** A cart line of the item (units, spec), as the details page adds it. */
    public void cart(int userId, int itemId, int num, String guige1, String guige2) {
        synchronized (server.state) {
            Catalog.CartLine line = server.state.catalog.addToCart(server.state.user(userId), server.state.catalog.item(itemId), num);
            line.guige1 = guige1;
            line.guige2 = guige2;
        }
    }

    /** A delivery address of the user (the first one is the default); its id. */
    public int address(int userId, String consignee, String phone, String pua, String street) {
        synchronized (server.state) {
            CartApi.Book book = server.state.book;
            User u = server.state.user(userId);
            CartApi.Address a = new CartApi.Address(book.nextAddressId++, u);
            a.consignee = consignee;
            a.phone = phone;
            a.pua = pua;
            a.address = street;
            a.isDefault = book.of(u).isEmpty();
            book.addresses.add(a);
            return a.id;
        }
    }

    /** The id of the shop of the merchant (by phone). */
    public int shop(String ownerPhone) {
        synchronized (server.state) {
            return server.state.catalog.shopByPhone(ownerPhone).id;
        }
    }

        /** The id of the item with the name. */
    public int item(String name) {
        synchronized (server.state) {
            for (Catalog.Item i : server.state.catalog.items) {
                if (i.name.equals(name)) {
                    return i.id;
                }
            }
            throw new IllegalStateException("no item " + name);
        }
    }

    /** The user's balance, two decimals. */
    public String balance(int userId) {
        synchronized (server.state) {
            return server.state.user(userId).balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
    }

    /** The buyer's orders as "name xnum guige1/guige2 @address" lines, oldest first. */
    public String orders(int userId) {
        synchronized (server.state) {
            StringBuilder sb = new StringBuilder();
            for (Orders.Order o : server.state.orders.orders) {
                if (o.buyer.id == userId) {
                    sb.append(o.item.name).append(" x").append(o.num).append(' ').append(o.guige1).append('/')
                            .append(o.guige2).append(" @").append(o.username).append(' ').append(o.address).append('\n');
                }
            }
            return sb.toString();
        }
    }

    /** The user's addresses as "consignee phone pua address [默认]" lines. */
    public String addresses(int userId) {
        synchronized (server.state) {
            StringBuilder sb = new StringBuilder();
            for (CartApi.Address a : server.state.book.of(server.state.user(userId))) {
                sb.append(a.consignee).append(' ').append(a.phone).append(' ').append(a.pua).append(' ').append(a.address)
                        .append(a.isDefault ? " 默认" : "").append('\n');
            }
            return sb.toString();
        }
    }

    /** How many of the coupon the user still holds. */
    public int held(int userId, int couponId) {
        synchronized (server.state) {
            for (CartApi.Coupon c : server.state.book.coupons) {
                if (c.id == couponId) {
                    return server.state.book.heldBy(server.state.user(userId), c);
                }
            }
            return 0;
        }
    }
}
