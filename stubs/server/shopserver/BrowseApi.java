/*
 * Registers shop-browsing request handlers on the ShopServer. install reads the shared State, its
 * Catalog and the data's "tags" array once. Each route lambda then reads the request's fields,
 * checks them against that state and answers with a Reply built from Gson objects. Listing routes
 * go through onSale (status 1 only) and nearest. nearest sorts by great-circle distance from the
 * given point, with the item id as tie-breaker, so paging by PAGE_SIZE keeps a fixed order. The
 * follow, unfollow and add-to-cart routes change the shared state (a shop's fans, the follow
 * times, the cart), while the rest only read it.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Browse endpoints over the Catalog: the nearby feed and its shop header, search and its tags,
 * item details and reviews, follow/unfollow a shop, add to cart, a shop's page and the search
 * within a shop. Distances are measured from the position the request carries (lat, lng) to the
 * item's shop. Tags are operator data: data.json "tags" ({id, title, type}).
 */
final class BrowseApi {

    /** Items per page of the nearby feed. */
    static final int PAGE_SIZE = 10;
    /** How many shops the feed's header ("十大街区") shows. */
    static final int TOP_SHOPS = 10;
    /** Reviews embedded in the details reply; GoodsEvActivity asks for all of them. */
    static final int DETAIL_REVIEWS = 2;

    private BrowseApi() {
    }

    static void install(ShopServer server) {
        State state = server.state;
        Catalog catalog = state.catalog;
        JsonArray tags = server.data.getAsJsonArray("tags");

        // findList: uid, page (1..), lat, lng. Items on sale of all kinds, nearest first.
        server.route("public/index.php/api/find/find_list_test", r -> {
            Double lat = decimal(r, "lat");
            Double lng = decimal(r, "lng");
            if (lat == null || lng == null) {
                return Reply.fail(400, "位置参数错误");
            }
            Integer page = r.number("page");
            int p = page == null || page < 1 ? 1 : page;
            List<Catalog.Item> found = nearest(onSale(catalog), lat, lng);
            JsonArray res = new JsonArray();
            for (int i = (p - 1) * PAGE_SIZE; i < found.size() && i < p * PAGE_SIZE; i++) {
                res.add(listJson(found.get(i), lat, lng));
            }
            return Reply.ok(res.size() == 0 ? "没有更多了" : "获取成功", res);
        });

        // sjTop: no fields. Shops with items on sale, most followed first, as {"sj": {...}}.
        server.route("public/api.php/api/find/zhiding", r -> {
            List<Catalog.Shop> shops = new ArrayList<>();
            for (Catalog.Item i : onSale(catalog)) {
                if (!shops.contains(i.shop)) {
                    shops.add(i.shop);
                }
            }
            shops.sort(Comparator.comparingInt((Catalog.Shop s) -> -s.fans.size()).thenComparingInt(s -> s.id));
            JsonArray res = new JsonArray();
            for (int i = 0; i < shops.size() && i < TOP_SHOPS; i++) {
                JsonObject o = new JsonObject();
                o.add("sj", shopJson(shops.get(i)));
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // searchFl: keywords (optional), type 1 fw / 2 tag / 3 both / 4 neither, fw (km), tag (id), lat, lng.
        server.route("public/index.php/api/seach/find_search", r -> {
            Double lat = decimal(r, "lat");
            Double lng = decimal(r, "lng");
            if (lat == null || lng == null) {
                return Reply.fail(400, "位置参数错误");
            }
            String keyword = r.text("keywords").toLowerCase(Locale.ROOT);
            String type = r.text("type");
            boolean byFw = "1".equals(type) || "3".equals(type);
            boolean byTag = "2".equals(type) || "3".equals(type);
            Double km = decimal(r, "fw");
            if (byFw && km == null) {
                return Reply.fail(400, "范围参数错误");
            }
            String tag = r.text("tag");
            JsonArray res = new JsonArray();
            for (Catalog.Item i : nearest(onSale(catalog), lat, lng)) {
                if (!keyword.isEmpty() && !matches(i, keyword)) {
                    continue;
                }
                if (byFw && metres(i.shop, lat, lng) > km * 1000) {
                    continue;
                }
                if (byTag && !tag.equals(i.tag)) {
                    continue;
                }
                res.add(listJson(i, lat, lng));
            }
            if (res.size() == 0) {
                return Reply.fail(201, "暂无数据");
            }
            return Reply.ok("获取成功", res);
        });

        // searchFlTag: no fields. The operator's tags.
        server.route("public/index.php/api/seach/search_tag", r -> {
            JsonArray res = new JsonArray();
            for (JsonElement t : tags) {
                JsonObject o = new JsonObject();
                o.add("id", t.getAsJsonObject().get("id"));
                o.add("title", t.getAsJsonObject().get("title"));
                res.add(o);
            }
            return Reply.ok("获取成功", res);
        });

        // getGoodsDetailAll: id, type. The item with its shop (sj), specs, texts and latest reviews.
        server.route("public/index.php/api/sj/goods_detail", r -> {
            Catalog.Item i = catalog.item(r.number("id"));
            Integer type = r.number("type");
            if (i == null || type == null || i.kind != (type == 4 ? Catalog.HOTEL : type)) {
                return Reply.fail(400, "商品不存在");
            }
            JsonObject res = itemJson(i);
            res.addProperty("pname", i.name);
            res.addProperty("lunbo", i.lunbo);
            res.addProperty("params", i.params);
            res.addProperty("promise", i.promise);
            res.addProperty("detail", i.detail);
            JsonObject sj = shopJson(i.shop);
            sj.addProperty("phone", i.shop.owner.phone);
            sj.addProperty("nickname", i.shop.owner.nickname);
            res.add("sj", sj);
            if (i.kind == Catalog.GOODS) {
                JsonArray guige = new JsonArray();
                for (Catalog.Spec s : i.specs) {
                    JsonObject g = new JsonObject();
                    g.addProperty("value", s.value);
                    g.addProperty("value2", s.value2);
                    g.addProperty("stock", String.valueOf(s.stock));
                    g.addProperty("price", s.price);
                    guige.add(g);
                }
                res.add("guige", guige);
            }
            JsonArray pingjia = new JsonArray();
            for (int k = i.reviews.size() - 1; k >= 0 && pingjia.size() < DETAIL_REVIEWS; k--) {
                pingjia.add(reviewJson(i.reviews.get(k)));
            }
            res.add("pingjia", pingjia);
            return Reply.ok("获取成功", res);
        });

        // goodsEV: id. All reviews of the item, newest first; 201 when there are none.
        server.route("public/index.php/api/ping/more_pingjia", r -> {
            Catalog.Item i = catalog.item(r.number("id"));
            if (i == null) {
                return Reply.fail(400, "商品不存在");
            }
            if (i.reviews.isEmpty()) {
                return Reply.fail(201, "暂无评价");
            }
            JsonArray res = new JsonArray();
            for (int k = i.reviews.size() - 1; k >= 0; k--) {
                res.add(reviewJson(i.reviews.get(k)));
            }
            return Reply.ok("获取成功", res);
        });

        // interest / unInterest / isInterest: u_id, s_id (shop id).
        server.route("public/api.php/api/user/follow", r -> {
            User u = state.user(r.number("u_id"));
            Catalog.Shop s = catalog.shop(r.number("s_id"));
            if (u == null || s == null) {
                return Reply.fail(400, u == null ? "用户不存在" : "店铺不存在");
            }
            if (s.owner == u) {
                return Reply.fail(400, "不能关注自己的店铺");
            }
            s.fans.add(u.id);
            state.chat.followTimes.put(u.id + "&" + s.id, System.currentTimeMillis() / 1000);
            return Reply.ok("关注成功");
        });
        server.route("public/api.php/api/user/qx_follow", r -> {
            User u = state.user(r.number("u_id"));
            Catalog.Shop s = catalog.shop(r.number("s_id"));
            if (u == null || s == null) {
                return Reply.fail(400, u == null ? "用户不存在" : "店铺不存在");
            }
            if (!s.fans.remove(u.id)) {
                return Reply.fail(400, "尚未关注");
            }
            return Reply.ok("取消关注成功");
        });
        // 200 followed / 201 not, with the shop's fan count in gz_num.
        server.route("public/api.php/api/user/check_follow", r -> {
            Catalog.Shop s = catalog.shop(r.number("s_id"));
            if (s == null) {
                return Reply.fail(400, "店铺不存在");
            }
            Integer uid = r.number("u_id");
            boolean followed = uid != null && s.fans.contains(uid);
            JsonObject o = new JsonObject();
            o.addProperty("code", followed ? 200 : 201);
            o.addProperty("msg", followed ? "已关注" : "未关注");
            o.addProperty("gz_num", s.fans.size());
            return Reply.json(200, o);
        });

        // addCart: sp_id, uid, type, guige1, guige2, num (nights for a hotel room).
        server.route("public/index.php/api/goods/add_cart", r -> {
            User u = state.user(r.number("uid"));
            Catalog.Item i = catalog.item(r.number("sp_id"));
            Integer type = r.number("type");
            if (u == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (i == null || type == null || i.kind != type || i.status != 1) {
                return Reply.fail(400, "商品不存在或已下架");
            }
            if (i.shop.owner == u) {
                return Reply.fail(400, "不能购买自己店铺的商品");
            }
            Integer num = r.number("num");
            int n = num == null || num < 1 ? 1 : num;
            String guige1 = r.text("guige1");
            String guige2 = r.text("guige2");
            int stock = i.stock;
            if (i.kind == Catalog.GOODS && !i.specs.isEmpty()) {
                Catalog.Spec spec = null;
                for (Catalog.Spec s : i.specs) {
                    if (s.value.equals(guige1) && s.value2.equals(guige2)) {
                        spec = s;
                    }
                }
                if (spec == null) {
                    return Reply.fail(400, "请选择规格");
                }
                stock = spec.stock;
            }
            if (i.kind != Catalog.HOTEL && stock < n) {
                return Reply.fail(400, "库存不足");
            }
            Catalog.CartLine line = catalog.addToCart(u, i, n);
            line.guige1 = guige1;
            line.guige2 = guige2;
            return Reply.ok("加入购物车成功");
        });

        // dpInfo: sj_phone (the merchant's phone or the shop's contact number).
        server.route("public/index.php/api/sj/dp_info", r -> {
            String phone = r.text("sj_phone");
            Catalog.Shop s = catalog.shopByPhone(phone);
            if (s == null) {
                for (Catalog.Shop t : catalog.shops) {
                    if (!phone.isEmpty() && phone.equals(t.mobile)) {
                        s = t;
                    }
                }
            }
            if (s == null) {
                return Reply.fail(400, "店铺不存在");
            }
            JsonObject res = shopJson(s);
            res.addProperty("uid", String.valueOf(s.owner.id));
            res.addProperty("sfz_num", s.sfzNum);
            res.addProperty("fw_address", s.fwAddress);
            res.addProperty("xx_address", s.xxAddress);
            res.addProperty("dp_qrcode", s.qrcode);
            res.addProperty("sy_backgroud_img", s.background);
            return Reply.ok("获取成功", res);
        });

        // getGoodsList: sj_id. The shop's items on sale in one section per kind that has any.
        server.route("public/index.php/api/sj/goods_list1", r -> {
            Catalog.Shop s = catalog.shop(r.number("sj_id"));
            if (s == null) {
                return Reply.fail(400, "店铺不存在");
            }
            JsonObject res = new JsonObject();
            section(res, "product", "商品", 1, s, Catalog.GOODS, catalog);
            section(res, "jz", "家政服务", 2, s, Catalog.SERVICE, catalog);
            section(res, "jd", "酒店住宿", 3, s, Catalog.HOTEL, catalog);
            section(res, "hy", "会议", 4, s, Catalog.MEETING, catalog);
            return Reply.ok("获取成功", res);
        });

        // shopSearch: phone (the shop's merchant), keyword. The shop's items on sale that match.
        server.route("public/api.php/api/seach/goods_seach", r -> {
            Catalog.Shop s = catalog.shopByPhone(r.text("phone"));
            String keyword = r.text("keyword").toLowerCase(Locale.ROOT);
            if (s == null) {
                return Reply.fail(400, "店铺不存在");
            }
            if (keyword.isEmpty()) {
                return Reply.fail(400, "搜索内容不能为空");
            }
            JsonArray res = new JsonArray();
            for (Catalog.Item i : catalog.items(s, 0)) {
                if (i.status == 1 && matches(i, keyword)) {
                    res.add(itemJson(i));
                }
            }
            return Reply.ok("获取成功", res);
        });
    }

    private static void section(JsonObject res, String key, String name, int sort, Catalog.Shop shop, int kind, Catalog catalog) {
        JsonArray data = new JsonArray();
        for (Catalog.Item i : catalog.items(shop, kind)) {
            if (i.status == 1) {
                data.add(itemJson(i));
            }
        }
        if (data.size() > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("sort", sort);
            o.add("data", data);
            res.add(key, o);
        }
    }

    private static List<Catalog.Item> onSale(Catalog catalog) {
        List<Catalog.Item> out = new ArrayList<>();
        for (Catalog.Item i : catalog.items) {
            if (i.status == 1) {
                out.add(i);
            }
        }
        return out;
    }

    private static List<Catalog.Item> nearest(List<Catalog.Item> items, double lat, double lng) {
        List<Catalog.Item> out = new ArrayList<>(items);
        out.sort(Comparator.comparingDouble((Catalog.Item i) -> metres(i.shop, lat, lng)).thenComparingInt(i -> i.id));
        return out;
    }

    private static boolean matches(Catalog.Item i, String keyword) {
        return i.name.toLowerCase(Locale.ROOT).contains(keyword)
                || i.tagName.toLowerCase(Locale.ROOT).contains(keyword)
                || i.shop.name.toLowerCase(Locale.ROOT).contains(keyword);
    }

    /** Great-circle distance from the point to the shop, in metres. */
    static double metres(Catalog.Shop s, double lat, double lng) {
        double r = 6371000;
        double dLat = Math.toRadians(s.lat - lat);
        double dLng = Math.toRadians(s.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** "850m" below a kilometre, else "1.2km". */
    static String distance(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    /** An item as a list row: the detail fields plus its distance from the asker. */
    private static JsonObject listJson(Catalog.Item i, double lat, double lng) {
        JsonObject o = itemJson(i);
        o.addProperty("distance", distance(metres(i.shop, lat, lng)));
        return o;
    }

    /** An item with the field names of its kind (FindListBean, GoodsListBean data, details). */
    static JsonObject itemJson(Catalog.Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("type", i.kind);
        o.addProperty("sid", i.shop.id);
        o.addProperty("tag_name", i.tagName);
        o.addProperty("buy_num", i.buyNum);
        o.addProperty("atime", i.created);
        String prefix;
        switch (i.kind) {
            case Catalog.SERVICE:
                prefix = "jz_";
                o.addProperty("img", i.img);
                o.addProperty("abstract", i.abstractText);
                break;
            case Catalog.MEETING:
                prefix = "hy_";
                o.addProperty("hy_img", i.img);
                o.addProperty("hy_time", i.time);
                o.addProperty("hy_address", i.address);
                o.addProperty("hy_abstract", i.abstractText);
                break;
            case Catalog.HOTEL:
                prefix = "jd_";
                o.addProperty("img", i.img);
                o.addProperty("jd_address", i.address);
                o.addProperty("jd_abstract", i.abstractText);
                break;
            default:
                prefix = "";
                o.addProperty("img", i.img);
                o.addProperty("abstract", i.abstractText);
                break;
        }
        o.addProperty(prefix + "name", i.name);
        o.addProperty(prefix + "price", i.price);
        o.addProperty(prefix + "y_price", i.yPrice);
        o.addProperty(prefix + "stock", i.stock);
        return o;
    }

    /** The shop as the feed header and the details' "sj" read it. */
    private static JsonObject shopJson(Catalog.Shop s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("uid", s.owner.id);
        o.addProperty("shop_name", s.name);
        o.addProperty("fwzz", s.aim);
        o.addProperty("img", s.img);
        o.addProperty("mobile", s.mobile.isEmpty() ? s.owner.phone : s.mobile);
        return o;
    }

    private static JsonObject reviewJson(Catalog.Review v) {
        JsonObject o = new JsonObject();
        o.addProperty("username", v.user.nickname);
        o.addProperty("user_img", v.user.img);
        o.addProperty("content", v.content);
        o.addProperty("guige", v.guige);
        o.addProperty("pjxj", Math.round(v.stars));
        o.addProperty("atime", v.time);
        o.addProperty("pj_img", v.img);
        o.addProperty("pj_img2", v.img2);
        return o;
    }

    private static Double decimal(Request r, String name) {
        try {
            return Double.valueOf(r.text(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
