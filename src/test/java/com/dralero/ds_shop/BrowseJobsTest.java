/*
 * Drives the app under Robolectric, from its splash screen onward, against a local ShopServer that
 * BrowseSeed fills with users, shops and items for each test. setUp starts a fresh server, seeds a
 * buyer, two merchants and two shops north of the buyer, clears cached static state and fixes the
 * device location, so every test begins from the same world. Each test then starts the app as a
 * logged-in user or as a guest, taps through screens with the helpers at the bottom, waits on the
 * UI with AppDriver.until, and checks what appears on screen together with what the server
 * recorded (cart lines, fans). tearDown stops the server, which is the only state the tests share
 * with the outside.
 */
package com.dralero.ds_shop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.GoodsEvActivity;
import com.dralero.ds_shop.mvp.view.activity.LocationActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.MerchantShopActivity;
import com.dralero.ds_shop.mvp.view.activity.PayNowActivity;
import com.dralero.ds_shop.mvp.view.activity.SearchActivity;
import com.dralero.ds_shop.mvp.view.activity.SearchCommodityActivity;
import com.dralero.ds_shop.mvp.view.activity.SelectLoginActivity;
import com.dralero.ds_shop.mvp.view.activity.ShareMemberListActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import shopserver.BrowseSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing: the nearby feed, the map picker, search, item details and shop pages, from
 * the app's start against the shop server stand-in, with shops and items that merchants put on
 * sale at several distances from the buyer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BrowseJobsTest {

    /** The buyer stands here; shops lie to the north of it. */
    private static final double LAT = 30.0;
    /**
     * Every shop sits on this same longitude, so each distance in the expected rows is purely
     * north-south.
     */
    private static final double LNG = 120.0;
    /** Degrees of latitude per kilometre. */
    private static final double KM = 1 / 111.195;

    /**
     * A new server per test, created in setUp and stopped in tearDown; seed writes through it, so
     * nothing carries between tests.
     */
    private ShopServer server;
    private BrowseSeed seed;
    /**
     * User and shop ids as returned by the seed; expected cart lines and chat intents are built
     * from them.
     */
    private int buyer;
    private int merchantA;
    private int shopA;
    private int shopB;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("ds_shop.base_url", server.baseUrl());
        seed = new BrowseSeed(server);
        // register returns the new user's id, which startLoggedIn later writes into the app's
        // login cache.
        buyer = seed.register("13900000001", "buyer123");
        merchantA = seed.register("13800000001", "shop123");
        int merchantB = seed.register("13800000002", "shop123");
        // 1.2 * KM degrees north of the buyer is 1.2 km, which is why shopA's items show
        // "距您1.2km"; shopB at 30 * KM shows 30.0km.
        shopA = seed.shop(merchantA, "阿福小店", "诚信经营", LAT + 1.2 * KM, LNG);
        shopB = seed.shop(merchantB, "远山客栈", "宾至如归", LAT + 30 * KM, LNG);
        // A test starts the app afresh: no location client or user left from an earlier test.
        AppDriver.clearStatic(com.dralero.ds_shop.app.LocationManager.class, "instence");
        AppDriver.clearStatic(Userinfo.class, "userinfo");
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions up front keeps the app from asking for them at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The last known GPS fix is put at the buyer's spot; the feed's distances are measured
        // from it. The fix is stamped with the current time.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nearbyFeedListsAllKindsNearestFirstPullsAndPages() throws Exception {
        // Eleven items in all: four of several kinds plus seven from shopB, one more than the
        // first page of ten, so the pull-up below has exactly one row to add.
        seed.item(shopB, 5, "湖景大床房", "299", 5, 8, "商务");
        seed.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        seed.item(shopA, 1, "日常保洁", "60", 20, 1, "保洁");
        seed.item(shopA, 3, "电商培训会", "30", 50, 6, "培训");
        for (int i = 1; i <= 7; i++) {
            seed.item(shopB, 2, "山货" + i, "1" + i, 9, 5, "食品");
        }
        Activity main = startLoggedIn(buyer);
        View feed = openFeed(main);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        // Rows are sorted by distance: the three shopA items at 1.2 km come first, in the order
        // they were seeded, then shopB's room at 30 km; the seven shopB goods fill the rest of the
        // page.
        assertTrue(AppDriver.until(() -> rows(list).size() == 10, 10000));
        List<String> rows = rows(list);
        assertEquals("蓝牙耳机 ￥99 距您1.2km", rows.get(0));
        assertEquals("日常保洁 ￥60 距您1.2km", rows.get(1));
        assertEquals("电商培训会 ￥30 距您1.2km", rows.get(2));
        assertEquals("湖景大床房 ￥299 距您30.0km", rows.get(3));
        List<String> header = texts(feed);
        assertTrue(header.toString(), header.contains("阿福小店") && header.contains("远山客栈") && header.contains("诚信经营"));

        // pull up: the second page comes after the first
        drag(feed.findViewById(R.id.refreshLayout), -800);
        assertTrue(AppDriver.until(() -> rows(list).size() == 11, 10000));
        // Index 10 is the eleventh row, the last seeded item from shopB; its price "1" + 7 reads
        // ￥17.
        assertEquals("山货7 ￥17 距您30.0km", rows(list).get(10));
        // a new item on sale shows after a pull down, which starts again from the first page
        seed.item(shopA, 2, "充电宝", "59", 3, 3, "数码");
        // A positive dy pulls down: the list is rebuilt from page one, so it is back to ten rows,
        // and the new item at 1.2 km sorts into them.
        drag(feed.findViewById(R.id.refreshLayout), 800);
        assertTrue(AppDriver.until(() -> rows(list).size() == 10 && rows(list).contains("充电宝 ￥59 距您1.2km"), 10000));

        // the shop header opens the shop
        clickText(feed, "远山客栈");
        Activity shop = AppDriver.followNext();
        assertTrue(shop instanceof MerchantShopActivity);
    }

    @Test
    public void mapPickerMovesTheFeedToThePickedPlace() throws Exception {
        seed.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        seed.item(shopB, 5, "湖景大床房", "299", 5, 8, "商务");
        Activity main = startLoggedIn(buyer);
        View feed = openFeed(main);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> rows(list).size() == 2, 10000));
        assertTrue(rows(list).get(0).startsWith("蓝牙耳机"));

        feed.findViewById(R.id.ivMap).performClick();
        // The request is taken before followNext consumes the started activity, so the picker's
        // result can be handed back to MainActivity further down.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity picker = AppDriver.followNext();
        assertTrue(picker instanceof LocationActivity);
        // the picker centres on me and offers places around me; pick the one 500 m to the south
        RecyclerView pois = picker.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> pois.getAdapter().getItemCount() == 5, 10000));
        // The wanted row is matched by the formatted text of the buyer's point moved 500 m; the
        // picker lists five places around the buyer.
        clickText(pois, new LatLonPoint(LAT, LNG).offset(-500, 0).format());
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results by itself, so the picker's result code and intent
        // are passed to main by hand.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // With the centre 0.5 km south of the buyer, shopA moves to 1.2 + 0.5 = 1.7 km and shopB
        // to 30 + 0.5 = 30.5 km.
        assertTrue(AppDriver.until(() -> rows(list).equals(Arrays.asList("蓝牙耳机 ￥99 距您1.7km", "湖景大床房 ￥299 距您30.5km")), 10000));
    }

    @Test
    public void searchByKeywordDistanceAndTag() throws Exception {
        seed.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        seed.item(shopB, 2, "头戴耳机", "199", 10, 3, "数码");
        seed.item(shopB, 5, "耳机主题房", "259", 10, 8, "商务");
        // A third shop 300 km north, far outside the 50 km filter, so that filter has one item to
        // drop.
        int farShop = seed.shop(seed.register("13800000003", "shop123"), "北方数码", "正品", LAT + 300 * KM, LNG);
        seed.item(farShop, 2, "降噪耳机", "899", 10, 3, "数码");
        seed.item(shopA, 1, "日常保洁", "60", 20, 1, "保洁");
        Activity main = startLoggedIn(buyer);
        openFeed(main).findViewById(R.id.editSearch).performClick();
        Activity search = AppDriver.followNext();
        assertTrue(search instanceof SearchActivity);
        View tags = search.findViewById(R.id.recyclerViewHj);
        assertTrue(AppDriver.until(() -> texts(tags).containsAll(Arrays.asList("保洁", "数码", "商务", "民宿")), 10000));
        RecyclerView results = search.findViewById(R.id.recyclerView);

        ((EditText) search.findViewById(R.id.editSearch)).setText("耳机");
        search.findViewById(R.id.tvSearch).performClick();
        // The keyword matches four titles across three shops, nearest first, including the 300 km
        // one shown as "距您300.0km".
        assertTrue(AppDriver.until(() -> titles(results).equals(Arrays.asList("蓝牙耳机", "头戴耳机", "耳机主题房", "降噪耳机")), 10000));
        assertTrue(texts(results).contains("距您300.0km"));
        // within 50 km, then nationwide again
        clickText(search.findViewById(R.id.recyclerViewDis), "50公里");
        search.findViewById(R.id.tvSearch).performClick();
        // Within 50 km only the 300 km shop's item drops out.
        assertTrue(AppDriver.until(() -> titles(results).equals(Arrays.asList("蓝牙耳机", "头戴耳机", "耳机主题房")), 10000));
        clickText(search.findViewById(R.id.recyclerViewDis), "搜全国");
        // The tag is applied after switching back to nationwide, so the far item returns, while
        // the themed room, tagged 商务, drops out.
        clickText(tags, "数码");
        search.findViewById(R.id.tvSearch).performClick();
        assertTrue(AppDriver.until(() -> titles(results).equals(Arrays.asList("蓝牙耳机", "头戴耳机", "降噪耳机")), 10000));
        // an empty keyword searches by the filters alone
        clickText(tags, "数码");
        ((EditText) search.findViewById(R.id.editSearch)).setText("");
        search.findViewById(R.id.tvSearch).performClick();
        assertTrue(AppDriver.until(() -> titles(results).size() == 5, 10000));
        // nothing found shows the empty view
        ((EditText) search.findViewById(R.id.editSearch)).setText("钢琴");
        search.findViewById(R.id.tvSearch).performClick();
        // No result for this keyword, so the search screen shows its empty view and message
        // instead of the list.
        assertTrue(AppDriver.until(() -> search.findViewById(R.id.linouEmpty).isShown(), 10000));
        assertTrue(texts(search).contains("暂无搜索结果"));

        ((EditText) search.findViewById(R.id.editSearch)).setText("保洁");
        search.findViewById(R.id.tvSearch).performClick();
        assertTrue(AppDriver.until(() -> titles(results).equals(Arrays.asList("日常保洁")), 10000));
        // A search row opens the same FindDetailsActivity as a feed row does.
        clickText(results, "日常保洁");
        Activity details = AppDriver.followNext();
        assertTrue(details instanceof FindDetailsActivity);
        assertTrue(AppDriver.until(() -> texts(details).contains("￥60"), 10000));
        assertTrue(texts(details).contains("支付定金"));
    }

    @Test
    public void goodsDetailsSpecsCartBuyAndFollow() throws Exception {
        int earphones = seed.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        // Three specs: black-standard in stock, white-standard with zero stock,
        // white-noise-cancelling with stock 2 at a higher price; each confirm below hits one case.
        seed.spec(earphones, "黑色", "标准版", 5, "99");
        seed.spec(earphones, "白色", "标准版", 0, "99");
        seed.spec(earphones, "白色", "降噪版", 2, "129");
        Activity details = openFromFeed(startLoggedIn(buyer), "蓝牙耳机");
        assertTrue(AppDriver.until(() -> texts(details).containsAll(Arrays.asList("蓝牙耳机", "￥99.0", "总销量 0件", "阿福小店", "诚信经营")), 10000));
        TextView keep = details.findViewById(R.id.tvKeep);
        // the follow state comes in its own reply; a late one would undo the click below
        assertTrue(AppDriver.until(() -> server.served("public/api.php/api/user/check_follow") > 0, 10000));
        assertTrue(AppDriver.settle(10000));
        assertTrue(AppDriver.until(() -> "关注".contentEquals(keep.getText()), 10000));

        // follow, unfollow
        keep.performClick();
        assertTrue(AppDriver.until(() -> "已关注".contentEquals(keep.getText()), 10000));
        // fans returns the shop's follower ids as a bracketed list; after the unfollow it is "[]".
        assertEquals("[" + buyer + "]", seed.fans(shopA));
        keep.performClick();
        assertTrue(AppDriver.until(() -> "关注".contentEquals(keep.getText()), 10000));
        assertEquals("[]", seed.fans(shopA));

        // add to cart: a spec must be chosen, and it must be in stock
        details.findViewById(R.id.tvAddCart).performClick();
        AppDriver.idle(100);
        // The spec chooser is a dialog, so its views are searched from the latest dialog's window
        // rather than from the activity.
        View specs = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        specs.findViewById(R.id.btnComfig).performClick();
        // Confirming with no spec chosen only toasts; the chooser stays open for the next taps.
        assertEquals("请选择规格！！", ShadowToast.getTextOfLatestToast());
        clickText(specs, "白色");
        clickText(specs, "标准版");
        specs.findViewById(R.id.btnComfig).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        clickText(specs, "降噪版");
        specs.findViewById(R.id.btnComfig).performClick();
        assertTrue(AppDriver.until(() -> !seed.cart(buyer).isEmpty(), 10000));
        // The cart line has the form item/quantity/first spec/second spec, one line per entry.
        assertEquals(earphones + "/1/白色/降噪版\n", seed.cart(buyer));
        // After a successful add, a different dialog is showing, one without the confirm button.
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig) == null, 10000));

        // buy now opens the checkout with the chosen spec's price
        details.findViewById(R.id.tvPayFor).performClick();
        AppDriver.idle(100);
        // The chooser still holds the spec picked before, so confirming at once buys the 129
        // variant, as the extras show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PayNowActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("129.0", pay.getExtras().getString("total_amount"));
        assertEquals("降噪版", pay.getExtras().getString("guige2"));
    }

    @Test
    public void detailsShareAskSellerReviewsAndPictures() throws Exception {
        int item = seed.item(shopA, 1, "日常保洁", "60", 20, 1, "保洁");
        int reviewer = seed.register("13900000002", "buyer123");
        // Three reviews are seeded in this order; the details page shows only the last two, and
        // the full list is on the reviews screen.
        seed.review(item, reviewer, "打扫得很干净", 5);
        seed.review(item, reviewer, "准时上门", 4);
        seed.review(item, reviewer, "还会再约", 5);
        Activity details = openFromFeed(startLoggedIn(buyer), "日常保洁");
        assertTrue(AppDriver.until(() -> texts(details).containsAll(Arrays.asList("￥60", "还会再约", "准时上门")), 10000));
        assertFalse(texts(details).contains("打扫得很干净"));

        // all reviews
        details.findViewById(R.id.linoutPjMore).performClick();
        Activity reviews = AppDriver.followNext();
        assertTrue(reviews instanceof GoodsEvActivity);
        assertTrue(AppDriver.until(() -> texts(reviews).containsAll(Arrays.asList("打扫得很干净", "准时上门", "还会再约")), 10000));

        // the banner's pictures
        clickFirst(details.findViewById(R.id.banner));
        AppDriver.idle(100);
        Intent big = shadowOf(details).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());

        // share to WeChat (the share stand-in hands the link to WeChat's app) and to a friend
        ComponentName wechat = new ComponentName(SHARE_MEDIA.WEIXIN.getPackageName(), "com.tencent.mm.ui.tools.ShareImgUI");
        // An activity is registered under SHARE_MEDIA.WEIXIN's package, with a text/plain
        // ACTION_SEND filter, so that the share intent resolves to it and gets recorded as
        // started.
        shadowOf(details.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(details.getPackageManager()).addIntentFilterForActivity(wechat, send);
        details.findViewById(R.id.tvSeek).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutWx).performClick();
        AppDriver.idle(100);
        Intent shared = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text carries the item's id with type=1.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + item + "&type=1"));
        details.findViewById(R.id.tvSeek).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutFriend).performClick();
        Intent friend = shadowOf(details).getNextStartedActivity();
        assertEquals(ShareMemberListActivity.class.getName(), friend.getComponent().getClassName());
        // Sharing to a friend opens the member list, with the item's title passed as msgTitle.
        assertEquals("日常保洁", friend.getExtras().getString("msgTitle"));

        // ask the seller: the chat with the merchant opens, and the shop is followed
        details.findViewById(R.id.tvAsk).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        // The chat intent's data names the merchant as targetId; asking the seller also follows
        // the shop, as the wait after it checks.
        assertTrue(chat.getData().toString(), chat.getData().toString().contains("targetId=" + merchantA));
        assertTrue(AppDriver.until(() -> "已关注".contentEquals(((TextView) details.findViewById(R.id.tvKeep)).getText()), 10000));
    }

    @Test
    public void hotelStayNeedsBothDatesAndCountsNights() throws Exception {
        int room = seed.item(shopB, 5, "湖景大床房", "299", 5, 8, "商务");
        Activity details = openFromFeed(startLoggedIn(buyer), "湖景大床房");
        assertTrue(AppDriver.until(() -> texts(details).contains("￥299.0"), 10000));
        // only a check-in day: refused
        details.findViewById(R.id.tvAddCart).performClick();
        Dialog stay = ShadowDialog.getLatestDialog();
        // Only the check-in day is chosen, so confirming is refused with a toast and nothing is
        // added.
        pickDay(stay, 2);
        stay.findViewById(R.id.tvComfig).performClick();
        assertEquals("入住时间有误", ShadowToast.getTextOfLatestToast());
        // check in on the 2nd, leave on the 4th: two nights
        details.findViewById(R.id.tvAddCart).performClick();
        Dialog stay2 = ShadowDialog.getLatestDialog();
        pickDay(stay2, 2);
        // tvEnd switches the same day wheel to the check-out date.
        stay2.findViewById(R.id.tvEnd).performClick();
        pickDay(stay2, 4);
        stay2.findViewById(R.id.tvComfig).performClick();
        assertTrue(AppDriver.until(() -> !seed.cart(buyer).isEmpty(), 10000));
        // Calendar.MONTH counts from zero, hence the + 1; the month is not zero-padded, so in
        // March the line reads room/2/3-02 ~ 3-04/.
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        // The quantity 2 is the count of nights, 4 - 2; the date range sits in the first spec slot
        // and the second slot is empty.
        assertEquals(room + "/2/" + month + "-02 ~ " + month + "-04/\n", seed.cart(buyer));
        assertTrue(texts(details).contains(month + "-02 ~ " + month + "-04"));
    }

    @Test
    public void meetingSignUpClosesAtItsEnd() throws Exception {
        int open = seed.item(shopA, 3, "电商培训会", "30", 50, 6, "培训");
        // One meeting's sign-up ends far in the future and the other's has already passed; the app
        // compares them with the current time.
        seed.meeting(open, "2099-01-01 09:00:00", "会展中心");
        int closed = seed.item(shopA, 3, "年终展会", "10", 50, 7, "展会");
        seed.meeting(closed, "2020-01-01 09:00:00", "会展中心");
        Activity main = startLoggedIn(buyer);
        Activity ended = openFromFeed(main, "年终展会");
        assertTrue(AppDriver.until(() -> texts(ended).contains("报名已结束"), 10000));
        ended.findViewById(R.id.tvAddCart).performClick();
        assertEquals("报名已结束", ShadowToast.getTextOfLatestToast());
        ended.findViewById(R.id.tvPayFor).performClick();
        // For an ended meeting, buy now starts no activity and nothing reaches the cart.
        assertNull(shadowOf(ended).getNextStartedActivity());
        assertTrue(seed.cart(buyer).isEmpty());

        Activity running = openFromFeed(main, "电商培训会");
        assertTrue(AppDriver.until(() -> texts(running).contains("会议地点：会展中心"), 10000));
        assertTrue(texts(running).toString(), texts(running).stream().anyMatch(t -> t.startsWith("报名截止时间 ")));
        running.findViewById(R.id.tvAddCart).performClick();
        // A meeting's cart line has quantity 1 and both spec slots empty.
        assertTrue(AppDriver.until(() -> seed.cart(buyer).equals(open + "/1//\n"), 10000));
    }

    @Test
    public void guestsGetTheLoginPrompt() throws Exception {
        seed.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        // a guest
        Activity guestMain = startAsGuest();
        Activity details = openFromFeed(guestMain, "蓝牙耳机");
        assertTrue(AppDriver.until(() -> texts(details).contains("阿福小店"), 10000));
        // Each of these four buttons must show the login prompt dialog to a guest; cancelling it
        // clears the way for the next tap.
        for (int id : new int[]{R.id.tvKeep, R.id.tvAsk, R.id.tvAddCart, R.id.tvPayFor}) {
            details.findViewById(id).performClick();
            AppDriver.idle(100);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("游客模式无法使用，请先登录"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        }
        // The guest's tap on follow reached the server as no follow at all.
        assertEquals("[]", seed.fans(shopA));
    }

    @Test
    public void merchantGetsNoticeOnOwnItem() throws Exception {
        seed.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        Activity details = openFromFeed(startLoggedIn(merchantA), "蓝牙耳机");
        assertTrue(texts(details).toString(), AppDriver.until(() -> texts(details).contains("阿福小店"), 10000));
        // On a merchant's own item, ask, add to cart and buy now each open a notice dialog that is
        // closed with ivDismiss; follow is not among them.
        for (int id : new int[]{R.id.tvAsk, R.id.tvAddCart, R.id.tvPayFor}) {
            details.findViewById(id).performClick();
            AppDriver.idle(100);
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivDismiss));
            ShadowDialog.getLatestDialog().findViewById(R.id.ivDismiss).performClick();
        }
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(seed.cart(merchantA).isEmpty());
    }

    @Test
    public void shopPageShowsHeaderFansTabsAndSearch() throws Exception {
        seed.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        seed.item(shopA, 2, "充电宝", "59", 10, 3, "数码");
        seed.item(shopA, 1, "日常保洁", "60", 20, 1, "保洁");
        seed.item(shopA, 3, "电商培训会", "30", 50, 6, "培训");
        seed.item(shopB, 5, "湖景大床房", "299", 5, 8, "商务");
        Activity details = openFromFeed(startLoggedIn(buyer), "蓝牙耳机");
        assertTrue(AppDriver.until(() -> texts(details).contains("阿福小店"), 10000));
        details.findViewById(R.id.tvSeeAll).performClick();
        Activity shop = AppDriver.followNext();
        assertTrue(shop instanceof MerchantShopActivity);
        // The header puts the fan count after the shop name; it is still 0 here because no one has
        // followed yet.
        assertTrue(AppDriver.until(() -> texts(shop).contains("阿福小店（粉丝数：0）"), 10000));
        assertTrue(AppDriver.onScreen(shop.findViewById(R.id.editSearch)) && AppDriver.onScreen(shop.findViewById(R.id.tvFwrz)));
        ViewPager tabs = shop.findViewById(R.id.viewpager);
        // Three tabs; page 0 lists the shop's goods and page 2 its meetings. shopB's room never
        // appears, since the page shows only this shop's items.
        assertTrue(AppDriver.until(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3, 10000));
        assertTrue(AppDriver.until(() -> texts(tabs).containsAll(Arrays.asList("商品", "蓝牙耳机", "充电宝")), 10000));
        // Moving to the third page brings its meeting item into view.
        tabs.setCurrentItem(2);
        assertTrue(AppDriver.until(() -> texts(tabs).containsAll(Arrays.asList("会议", "电商培训会")), 10000));
        assertFalse(texts(tabs).contains("湖景大床房"));

        // follow from the shop page; the fan count follows on the next visit
        TextView keep = shop.findViewById(R.id.tvKeep);
        keep.performClick();
        assertTrue(AppDriver.until(() -> "已关注".contentEquals(keep.getText()), 10000));
        assertEquals("[" + buyer + "]", seed.fans(shopA));

        // tapping an item opens its details
        clickText(tabs, "电商培训会");
        Activity meeting = AppDriver.followNext();
        assertTrue(meeting instanceof FindDetailsActivity);
        assertTrue(AppDriver.until(() -> texts(meeting).contains("￥30.0"), 10000));

        // search within the shop
        shop.findViewById(R.id.tvSearch).performClick();
        Activity inShop = AppDriver.followNext();
        assertTrue(inShop instanceof SearchCommodityActivity);
        // Searching with an empty keyword only toasts and opens nothing.
        inShop.findViewById(R.id.tvSearch).performClick();
        assertEquals("搜索内容不能为空！！", ShadowToast.getTextOfLatestToast());
        ((EditText) inShop.findViewById(R.id.editSearch)).setText("充电");
        inShop.findViewById(R.id.tvSearch).performClick();
        RecyclerView found = inShop.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> texts(found).containsAll(Arrays.asList("充电宝", "￥59")), 10000));
        // The in-shop search matches the keyword inside a title, so 充电 finds 充电宝 alone.
        assertFalse(texts(found).contains("蓝牙耳机"));
    }

    // --- helpers ---

    /** Sets the state LoginActivity leaves for the user, launches the app and returns MainActivity. */
    private Activity startLoggedIn(int userId) throws Exception {
        // These two cache entries are what the app reads to treat the user as logged in, so no
        // login screen is passed through.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", userId);
        return start();
    }

    /** Starts the app and goes in as a guest. */
    private Activity startAsGuest() throws Exception {
        Activity select = start();
        assertTrue(select instanceof SelectLoginActivity);
        select.findViewById(R.id.btnYk).performClick();
        // The guest button leads on to MainActivity, the start screen the guest tests use.
        return AppDriver.followNext();
    }

    private Activity start() throws Exception {
        // The splash screen is launched directly and the looper is run for 2.1 s, after which
        // followNext is polled until some activity has been started.
        AppDriver.launch(SplashActivity.class);
        AppDriver.idle(2100);
        // A one-element array carries the activity out of the lambda, which may only capture
        // effectively final locals.
        Activity[] next = new Activity[1];
        assertTrue(AppDriver.until(() -> {
            try {
                next[0] = AppDriver.followNext();
            } catch (ClassNotFoundException e) {
                // The condition cannot throw the checked exception, so it is rethrown unchecked
                // and fails the test.
                throw new IllegalStateException(e);
            }
            return next[0] != null;
        }, 10000));
        // Logged in, this is MainActivity; as a guest it is SelectLoginActivity, as startAsGuest
        // checks.
        return next[0];
    }

    /** Taps the feed's tab and returns the feed's root view. */
    private View openFeed(Activity main) {
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.itemNews).performClick();
        AppDriver.idle(100);
        // The feed is found by its map button that is on screen; two levels up is the feed's root,
        // where the list, search box and refresh layout are looked up.
        for (View v : AppDriver.all(main.getWindow().getDecorView())) {
            if (v.getId() == R.id.ivMap && v.isShown()) {
                return (View) v.getParent().getParent();
            }
        }
        throw new AssertionError("no feed");
    }

    /** Opens the feed, waits for the item and taps it; returns its details screen. */
    private Activity openFromFeed(Activity main, String title) throws Exception {
        View feed = openFeed(main);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> titles(list).contains(title), 10000));
        clickText(list, title);
        Activity details = AppDriver.followNext();
        assertTrue(details instanceof FindDetailsActivity);
        return details;
    }

    /** Scrolls the dialog's day wheel to the day, as a finger would. */
    private static void pickDay(Dialog dialog, int day) {
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values, as a scroll would.
        NumberPicker picker = dialog.findViewById(R.id.numbPickerD);
        int old = picker.getValue();
        picker.setValue(day);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, day);
    }

    /** A press, a move by dy pixels and a release in the middle of the view. */
    private static void drag(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = view.getWidth() / 2f;
        // The press point is capped at 1000 px so it stays near the top of views made very tall by
        // the 4000dp screen qualifier.
        float y = Math.min(view.getHeight() / 2f, 1000);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10, 10 ms apart, then a release at the full offset 120 ms after the
        // press, followed by 300 ms of idling for the list to react.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppDriver.idle(300);
    }

    /** The feed/search rows as "title price distance". */
    private static List<String> rows(RecyclerView list) {
        // Only laid-out children are read, so a row is counted once it is on screen; the tall
        // screen qualifier lets every row in these tests be laid out at once. Children lacking a
        // title or distance, such as the shop header, are skipped.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tvTitle);
            TextView dis = row.findViewById(R.id.tvDis);
            if (title != null && dis != null) {
                rows.add(title.getText() + " " + ((TextView) row.findViewById(R.id.tvMoney)).getText() + " " + dis.getText());
            }
        }
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (String row : rows(list)) {
            // The title is the text before the first space, so titles with spaces would be cut
            // short; no seeded title has one.
            titles.add(row.substring(0, row.indexOf(' ')));
        }
        return titles;
    }

    private static List<String> texts(Activity activity) {
        return AppDriver.visibleTexts(activity);
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : AppDriver.all(root)) {
            // Hidden views and empty texts are left out; the order follows AppDriver.all's walk of
            // the tree.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** Taps the shown text, through the nearest view that listens for taps. */
    private static void clickText(View root, String text) {
        for (View v : AppDriver.all(root)) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                View target = v;
                // Climbs from the text to the first ancestor that has a click listener; at the top
                // of the tree the parent is no longer a View, and that top view is tapped.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                // Only the first shown match is tapped; 50 ms of idling lets the click's posted
                // work run.
                target.performClick();
                AppDriver.idle(50);
                return;
            }
        }
        // The failure message lists the texts that were shown, to help tell which screen was open.
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    private static void clickFirst(View root) {
        for (View v : AppDriver.all(root)) {
            // The root itself is skipped, so a tap goes to a shown child that listens for taps,
            // the first in AppDriver.all's order.
            if (v != root && v.hasOnClickListeners() && v.isShown()) {
                v.performClick();
                AppDriver.idle(50);
                return;
            }
        }
        throw new AssertionError("nothing to tap");
    }
}
