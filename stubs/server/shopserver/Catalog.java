package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The catalogue of the shop server stand-in: the merchants' shops, their shelves and the items
 * they put on sale, kept in memory (held by State, used under its lock). Plain lists and add/find
 * methods; each *Api turns these into the JSON its callers read (field names in the comments).
 * <p>
 * Item kinds are the app's "type" values: 1 service (家政, jz_*), 2 goods (商品, plain names),
 * 3 meeting (会议, hy_*), 5 hotel (住宿, jd_*). AddCommodityActivity also sends 4 for a hotel
 * room; store it as 5.
 */
final class Catalog {

    static final int SERVICE = 1;
    static final int GOODS = 2;
    static final int MEETING = 3;
    static final int HOTEL = 5;

    /** A merchant's shop (DpInfoBean: id, uid, shop_name, img, fwzz, mobile, ...). */
    static final class Shop {
        final int id;
        /** The merchant user who owns it (uid, and the "phone" the merchant screens send). */
        final User owner;
        /** shop_name */
        String name;
        /** img: the shop's avatar */
        String img = "";
        /** fwzz: the shop's aim (服务宗旨), shown as its description */
        String aim = "";
        /** mobile: contact number */
        String mobile = "";
        /** sfz_num: the owner's ID card number given when applying */
        String sfzNum = "";
        /** fw_address: service area; xx_address: street address */
        String fwAddress = "";
        String xxAddress = "";
        /** sy_backgroud_img: the shop page's background picture */
        String background = "";
        /** dp_qrcode */
        String qrcode = "";
        /** Where the shop is; items are as far from a buyer as their shop. */
        double lat;
        double lng;
        /** The kind the shop mainly sells (1/2/3/5 as above). */
        int kind;
        /** Ids of the users who follow the shop (its fans). */
        final Set<Integer> fans = new LinkedHashSet<>();

        Shop(int id, User owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
        }
    }

    /** A shelf (货架) of a shop: one operator class (HuojiaListBean: class_id, class_name, type, is_type, status). */
    static final class Shelf {
        final Shop shop;
        final String classId;
        String className;
        /** Item kind the shelf holds. */
        int type;
        /** The shelf's on/off switch as HuojiaListBean's is_type. */
        int isType;
        /** Application state as HuojiaListBean's status (ShelfManagerActivity reads 0 and 2). */
        int status;

        Shelf(Shop shop, String classId, String className, int type) {
            this.shop = shop;
            this.classId = classId;
            this.className = className;
            this.type = type;
        }
    }

    /** One spec of a goods item (guige: value = colour, value2 = size, stock, price). */
    static final class Spec {
        String value;
        String value2;
        int stock;
        String price;

        Spec(String value, String value2, int stock, String price) {
            this.value = value;
            this.value2 = value2;
            this.stock = stock;
            this.price = price;
        }
    }

    /** A buyer's review of an item (PingjiaListBean.PingjiaBean). */
    static final class Review {
        User user;
        String content = "";
        /** guige: the spec that was bought */
        String guige = "";
        /** pjxj: stars */
        float stars;
        /** atime: seconds */
        long time;
        String img = "";
        String img2 = "";
    }

    /**
     * An item on sale. The JSON names differ per kind (goods: name/price/y_price/stock/img;
     * service: jz_name/jz_price/jz_y_price/jz_stock/img; meeting: hy_name/hy_price/hy_y_price/
     * hy_stock/hy_img/hy_time/hy_address/hy_abstract; hotel: jd_name/jd_price/jd_y_price/jd_stock/
     * img/jd_address); here they share one field each.
     */
    static final class Item {
        final int id;
        final int kind;
        final Shop shop;
        /** class_id of the shelf it sits on. */
        String classId = "";
        /** tag: the operator tag id (data.json "tags"), and its title shown as tag_name. */
        String tag = "";
        String tagName = "";
        /** 1 on sale, 2 taken off the shelf (as Store*Bean's status). */
        int status = 1;
        String name;
        /** Prices as the merchant typed them (decimal strings). */
        String price;
        String yPrice = "";
        int stock;
        /** img (hy_img for meetings): the list picture; lunbo: comma-joined banner pictures. */
        String img = "";
        String lunbo = "";
        /** buy_num: units sold */
        int buyNum;
        /** params (规格), promise (保证), detail (详情): HTML texts of the details page. */
        String params = "";
        String promise = "";
        String detail = "";
        /** Meeting: hy_time sign-up end "yyyy-MM-dd HH:mm:ss", hy_abstract. */
        String time = "";
        String abstractText = "";
        /** Meeting hy_address / hotel jd_address. */
        String address = "";
        /** Goods only: the specs to choose from. */
        final List<Spec> specs = new ArrayList<>();
        final List<Review> reviews = new ArrayList<>();
        /** atime: when it was put on sale, seconds. */
        long created = System.currentTimeMillis() / 1000;

        Item(int id, int kind, Shop shop, String name, String price) {
            this.id = id;
            this.kind = kind;
            this.shop = shop;
            this.name = name;
            this.price = price;
        }
    }

    /** A line of a buyer's cart (goods/add_cart; CartListBean.ResBean.DataBean reads it back). */
    static final class CartLine {
        final int id;
        final User user;
        final Item item;
        /** Units, or nights for a hotel room. */
        int num;
        /** Goods: the chosen colour and size; hotel: guige1 is the stay ("3-5 ~ 3-7"). */
        String guige1 = "";
        String guige2 = "";
        long added = System.currentTimeMillis() / 1000;

        CartLine(int id, User user, Item item, int num) {
            this.id = id;
            this.user = user;
            this.item = item;
            this.num = num;
        }
    }

    final List<Shop> shops = new ArrayList<>();
    final List<Shelf> shelves = new ArrayList<>();
    final List<Item> items = new ArrayList<>();
    final List<CartLine> cart = new ArrayList<>();
    private int nextShopId = 1;
    private int nextCartId = 1;
    private int nextItemId = 1;

    /** Opens a shop for the merchant user. */
    Shop addShop(User owner, String name) {
        Shop s = new Shop(nextShopId++, owner, name);
        shops.add(s);
        return s;
    }

    Shop shop(Integer id) {
        for (Shop s : shops) {
            if (id != null && s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The shop of the merchant with this user id, or null. */
    Shop shopOf(Integer userId) {
        for (Shop s : shops) {
            if (userId != null && s.owner.id == userId) {
                return s;
            }
        }
        return null;
    }

    /** The shop of the merchant with this phone, or null (merchant screens send "phone"). */
    Shop shopByPhone(String phone) {
        for (Shop s : shops) {
            if (s.owner.phone.equals(phone)) {
                return s;
            }
        }
        return null;
    }

    Shelf addShelf(Shop shop, String classId, String className, int type) {
        Shelf h = new Shelf(shop, classId, className, type);
        shelves.add(h);
        return h;
    }

    /** The shelves of a shop, in the order they were added. */
    List<Shelf> shelves(Shop shop) {
        List<Shelf> out = new ArrayList<>();
        for (Shelf h : shelves) {
            if (h.shop == shop) {
                out.add(h);
            }
        }
        return out;
    }

    /** Puts a new item on sale in the shop (kind 4 is stored as a hotel room). */
    Item addItem(Shop shop, int kind, String name, String price) {
        Item i = new Item(nextItemId++, kind == 4 ? HOTEL : kind, shop, name, price);
        items.add(i);
        return i;
    }

    Item item(Integer id) {
        for (Item i : items) {
            if (id != null && i.id == id) {
                return i;
            }
        }
        return null;
    }

    /** A shop's items of one kind (0 = all kinds), on sale or not, in the order added. */
    List<Item> items(Shop shop, int kind) {
        List<Item> out = new ArrayList<>();
        for (Item i : items) {
            if (i.shop == shop && (kind == 0 || i.kind == kind)) {
                out.add(i);
            }
        }
        return out;
    }

    void removeItem(Item item) {
        items.remove(item);
    }

    CartLine addToCart(User user, Item item, int num) {
        CartLine line = new CartLine(nextCartId++, user, item, num);
        cart.add(line);
        return line;
    }

    /** A user's cart lines, oldest first. */
    List<CartLine> cart(User user) {
        List<CartLine> out = new ArrayList<>();
        for (CartLine line : cart) {
            if (line.user == user) {
                out.add(line);
            }
        }
        return out;
    }
}
