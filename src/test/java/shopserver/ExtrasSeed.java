package shopserver;

import java.math.BigDecimal;

/**
 * Test data for the chat extras tests, put straight into the server's state: envelopes made older
 * than their life, and coupons a shop offers (held by nobody yet).
 */
public final class ExtrasSeed {

    private final ShopServer server;

    public ExtrasSeed(ShopServer server) {
        this.server = server;
    }

    /** The envelope was sent longer ago than an envelope lives. */
    public void expire(int envelopeId) {
        synchronized (server.state) {
            server.state.extras.envelope(String.valueOf(envelopeId)).atime -= ExtrasApi.ENVELOPE_LIFE + 60;
        }
    }

    /** A coupon the shop hands out (money off at a minimum), valid for days (negative = expired); returns its id. */
    public int coupon(int shopId, String name, String money, String minimum, int days) {
        synchronized (server.state) {
            return server.state.book.addCoupon(server.state.catalog.shop(shopId), name, new BigDecimal(money),
                    new BigDecimal(minimum), System.currentTimeMillis() / 1000 + days * 86400L).id;
        }
    }

    /** The ID card number the shop's owner gave when applying. */
    public void idCard(int shopId, String sfzNum) {
        synchronized (server.state) {
            server.state.catalog.shop(shopId).sfzNum = sfzNum;
        }
    }
}
