/*
 * Robolectric tests that drive the merchant side of the shop app end to end against a fresh
 * in-process ShopServer. Each test seeds accounts, shops, shelves, goods and orders through
 * MerchantSeed or direct HTTP posts, then starts the app already logged in and clicks through real
 * activities and fragments. Afterwards it checks both the screens and the server's JSON.
 * Activities never hand results to each other here, so helpers such as saveAlter, pickPlace and
 * applyShelf capture the request intent and pass each result back with receiveResult. The
 * shelfList field links openShelf to later refreshes of the shelf list.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.ds_shop.mvp.view.activity.AddCommodityActivity;
import com.dralero.ds_shop.mvp.view.activity.AddShelfActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterMerchantActivity;
import com.dralero.ds_shop.mvp.view.activity.ApplyServerActivity;
import com.dralero.ds_shop.mvp.view.activity.GoodsShelfClassifyActivity;
import com.dralero.ds_shop.mvp.view.activity.LocationActivity;
import com.dralero.ds_shop.mvp.view.activity.LogisticsFillInActivity;
import com.dralero.ds_shop.mvp.view.activity.MyShopQrCode;
import com.dralero.ds_shop.mvp.view.activity.OrderFormManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.QianmingActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantNumbActivity;
import com.dralero.ds_shop.mvp.view.activity.ShelfManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.SmallDealActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.activity.TrainingPanActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainThreeFragment;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import shopserver.Http;
import shopserver.MerchantSeed;
import shopserver.ShopServer;
import shopserver.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant: shop tab, becoming a provider, shop settings, shelves, goods, incoming orders. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    /**
     * Timeout handed to every AppDriver.waitFor, AppDriver.next and dialogView call, in the same
     * unit those helpers use for their other numeric waits.
     */
    private static final long WAIT = 10000;
    /**
     * Recreated in startServer for each test, so no server state carries over between tests.
     */
    private ShopServer server;
    /**
     * Builds test data on this test's server and remembers the phone of the account it created
     * last, which tests read through lastPhone().
     */
    private MerchantSeed seed;

    @Before
    public void startServer() throws Exception {
        // Tests later fetch uploaded files from this server's base URL, so each test expects
        // upload paths that belong to its own fresh server.
        server = ShopServer.start(0);
        // Publishes the server's address under ds_shop.base_url before any activity is launched.
        System.setProperty("ds_shop.base_url", server.baseUrl());
        seed = new MerchantSeed(server);
        // Clears the shop info singleton so a shop loaded in an earlier test cannot satisfy this
        // test's assertions on UserDpInfo.
        UserDpInfo.getInstence().setDpInfoBean(null);
    }

    @After
    public void stopServer() {
        // Runs after every test, whether it passed or failed.
        server.stop();
    }

    // ------------------------------------------------------------------ 1. shop tab

    @Test
    public void shopTabShowsTheShopAndItsEntriesAndOpeningOrdersClearsTheBadge() throws Exception {
        // A seeded merchant already has a shop; lastPhone() must be read right away, because
        // seed.register below moves it to the buyer.
        int uid = seed.merchant("老王家政", "上门保洁，准时守信");
        String phone = seed.lastPhone();
        Activity main = startLoggedIn(uid);
        Fragment tab = openShopTab(main);
        // The shop name shows only once the tab has fetched the shop, so the test waits instead of
        // reading it at once.
        assertTrue(AppDriver.waitFor(() -> "老王家政".equals(text(tab, R.id.tvShopName)), WAIT));
        assertEquals("上门保洁，准时守信", text(tab, R.id.tvFwzz));
        // An account that already has a shop does not get the "become a provider" entry.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tvApply).getVisibility());
        // The tab's fetch also fills the UserDpInfo singleton, which other screens such as the QR
        // card read.
        assertEquals("老王家政", UserDpInfo.getInstence().getDpInfoBean().getRes().getShop_name());

        tab.getView().findViewById(R.id.tvTraining).performClick();
        Activity training = AppDriver.next(WAIT);
        assertTrue(training instanceof TrainingPanActivity);
        // The training page is HTML passed to loadDataWithBaseURL, so the test polls the shadow
        // WebView until data arrives and then checks that the text is in it.
        assertTrue(AppDriver.waitFor(() -> shadowOf((android.webkit.WebView) training.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL() != null, WAIT));
        assertTrue(shadowOf((android.webkit.WebView) training.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL().data.contains("服务者培养计划"));

        // A buyer's paid order makes the server push to the merchant: the badge shows on the tab;
        // opening the orders clears it, and the order waits there.
        TextView badge = main.findViewById(R.id.texT);
        // The badge starts hidden; the order placed below is what brings it up.
        assertEquals(View.GONE, badge.getVisibility());
        // Puts an item on this merchant's shop (phone) so the buyer registered next has something
        // to check out.
        seed.item(phone, "", 1, "日常保洁", "60", "80", 20);
        seed.register();
        seed.checkout(seed.lastPhone(), "日常保洁", 1, "文一路2号");
        // Gives the server's push time to reach the main screen before the badge is checked.
        AppDriver.idle(100);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tab.getView().findViewById(R.id.tvOrder).performClick();
        // Checked before AppDriver.next, so the badge is already cleared by the click itself, not
        // by the orders screen opening.
        assertEquals(View.GONE, badge.getVisibility());
        Activity orders = AppDriver.next(WAIT);
        assertTrue(orders instanceof OrderFormManagerActivity);
        // Tab 0 is the pending orders list, and the one paid order is expected there.
        Fragment waiting = ordersTab(orders, 0);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 1, WAIT));
    }

    // ------------------------------------------------------------------ 6. become a provider

    @Test
    public void becomeAProviderFromTheShopTab() throws Exception {
        // Sets the device location before the app starts, so the map picker used later has a
        // position to search around.
        here(30.25, 120.15);
        // A plain registered user with no shop, unlike the seeded merchant in the other tests.
        int uid = seed.register();
        Activity main = startLoggedIn(uid);
        Fragment tab = openShopTab(main);
        // The shop tab answers a user without a shop with this toast and shows the apply entry.
        assertTrue(AppDriver.waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tvApply).getVisibility());

        tab.getView().findViewById(R.id.tvApply).performClick();
        // Peeked before AppDriver.next, so the request intent is kept and the apply screen's
        // result can later be passed back to the main screen.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity apply = AppDriver.next(WAIT);
        assertTrue(apply instanceof ApplyServerActivity);
        AppDriver.typeAtCursor(apply, R.id.editName, "小李维修");
        apply.findViewById(R.id.tvPua).performClick();
        pickFirstOption();
        // The region picker fills tvPua as three parts joined by "-", e.g. province-city-district,
        // once its first options are confirmed.
        assertTrue(AppDriver.waitFor(() -> AppDriver.text(apply, R.id.tvPua).split("-").length == 3, WAIT));
        apply.findViewById(R.id.relDw).performClick();
        // The street address comes from the first place the map picker lists, and it is compared
        // with the server's copy below.
        String place = pickPlace(apply);
        assertEquals(place, AppDriver.text(apply, R.id.editAddress));
        AppDriver.typeAtCursor(apply, R.id.editFwzz, "家电维修，当天上门");
        ((android.widget.CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
        // Submitting with the rules ticked and every field filled must close the screen.
        apply.findViewById(R.id.btnAlter).performClick();
        assertTrue(AppDriver.waitFor(apply::isFinishing, WAIT));

        // The test passes back RESULT_CANCELED with no data, and the tab still reloads and shows
        // the new shop, so the reload does not depend on an OK result.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(AppDriver.waitFor(() -> "小李维修".equals(text(tab, R.id.tvShopName)), WAIT));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tvApply).getVisibility());
        // The server's record is checked directly, proving the form's address and aim were sent
        // and not only shown.
        JsonObject shop = post("public/index.php/api/sj/dp_info", "sj_phone", seed.lastPhone()).getAsJsonObject("res");
        assertEquals(place, shop.get("xx_address").getAsString());
        assertEquals("家电维修，当天上门", shop.get("fwzz").getAsString());
    }

    @Test
    public void providerApplicationNeedsTheRulesTickedAndEveryField() throws Exception {
        // A fresh user with no shop, so the apply entry is shown on the tab.
        Activity main = startLoggedIn(seed.register());
        openShopTab(main).getView().findViewById(R.id.tvApply).performClick();
        Activity apply = AppDriver.next(WAIT);
        apply.findViewById(R.id.btnAlter).performClick();
        // Validation order: the rules checkbox is checked first, then the shop name, then the
        // service region, one toast per submit.
        assertEquals("请阅读遵守服务者身份规范！！", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
        apply.findViewById(R.id.btnAlter).performClick();
        assertEquals("请填写店铺名称", ShadowToast.getTextOfLatestToast());
        AppDriver.typeAtCursor(apply, R.id.editName, "小李维修");
        apply.findViewById(R.id.btnAlter).performClick();
        assertEquals("请填写服务区域", ShadowToast.getTextOfLatestToast());
        // Waits so that any request fired by mistake has time to land before the two checks that
        // follow.
        AppDriver.idle(500);
        assertFalse(apply.isFinishing());
        // dp_info still answers 400 for this phone, so no shop was created by the rejected
        // submits.
        assertEquals(400, post("public/index.php/api/sj/dp_info", "sj_phone", seed.lastPhone()).get("code").getAsInt());
    }

    // ------------------------------------------------------------------ 2. shelves

    @Test
    public void shelvesApplyFreeAndPaidByBalanceThenTheReviewedShelfOpens() throws Exception {
        int uid = seed.merchant("老王家政", "上门保洁");
        String phone = seed.lastPhone();
        // Tops up 80.00 and sets pay password 135790; the 50.00 shelf below is paid from this
        // balance.
        wallet(uid, phone, "80.00", "135790");
        Activity main = startLoggedIn(uid);
        Activity shelves = openShelves(main);
        // With no shelves the list holds a single row: the "新增货架" footer.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(shelves) == 1, WAIT)); // the "新增货架" footer only

        // The free shelf type: confirm, applied.
        applyShelf(shelves, 0, "0");
        // One applied shelf plus the footer gives two rows.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(shelves) == 2, WAIT));
        assertEquals("家政服务", rowText(shelves, 0, R.id.tv));
        // A newly applied shelf waits for review, and its tvSh says so.
        assertEquals("审核中", rowText(shelves, 0, R.id.tvSh));

        // 会议活动 costs 50.00: paid from the balance with the pay password, then applied.
        Activity add = openAddShelf(shelves);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(add) == 5, WAIT)); // header + 4 types
        clickRow(add, 3);
        add.findViewById(R.id.btnAdd).performClick();
        // The first dialog shows the price; the one after it offers payment methods, and tvYue
        // pays from the balance.
        assertEquals("50.00", dialogText(R.id.tvMoney));
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        AppDriver.idle(100);
        AppDriver.dialogView(R.id.tvYue, WAIT).performClick();
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        AppDriver.idle(100);
        // Entering the password set by wallet() completes the balance payment and closes the add
        // screen.
        payPassword("135790");
        assertTrue(AppDriver.waitFor(add::isFinishing, WAIT));
        // The result is passed back by hand with a request intent built for AddShelfActivity,
        // which makes the shelf list reload.
        shadowOf(shelves).receiveResult(new Intent(shelves, AddShelfActivity.class), Activity.RESULT_OK, null);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(shelves) == 3, WAIT));
        assertEquals("会议活动", rowText(shelves, 1, R.id.tv));
        // 80.00 topped up minus the 50.00 shelf leaves 30.00 on the server.
        assertEquals("30.00", userInfo(uid).get("money").getAsString());

        // Under review it does not open; once the operator passes it, it opens its goods.
        clickRow(shelves, 0);
        // Row 0 is the free shelf still under review: clicking it only shows a toast.
        assertEquals("货架审核中...", ShadowToast.getTextOfLatestToast());
        // The operator passes the free shelf and refuses the paid one, and the pull-to-refresh
        // below loads both outcomes.
        seed.reviewShelf(phone, "家政服务", true);
        seed.reviewShelf(phone, "会议活动", false);
        refresh(shelves);
        // A passed shelf has an empty review text.
        assertTrue(AppDriver.waitFor(() -> "".equals(rowText(shelves, 0, R.id.tvSh)), WAIT));
        assertEquals("货架被拒,不能使用!", rowText(shelves, 1, R.id.tvSh));
        // A refused shelf shows the same text as a toast and does not open.
        clickRow(shelves, 1);
        assertEquals("货架被拒,不能使用!", ShadowToast.getTextOfLatestToast());
        clickRow(shelves, 0);
        Activity goods = AppDriver.next(WAIT);
        assertTrue(goods instanceof GoodsShelfClassifyActivity);
        // The passed shelf opens its goods screen with type 1 in the intent.
        assertEquals(1, goods.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void shelfWithAPriceIsNotAppliedWhenTheBillingAnswersUnpaid() throws Exception {
        int uid = seed.merchant("老王家政", "上门保洁");
        Activity main = startLoggedIn(uid);
        Activity shelves = openShelves(main);
        Activity add = openAddShelf(shelves);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(add) == 5, WAIT));
        // Row 4 is the fourth shelf type, priced 100.00.
        clickRow(add, 4);
        add.findViewById(R.id.btnAdd).performClick();
        assertEquals("100.00", dialogText(R.id.tvMoney));
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        AppDriver.idle(100);
        // tvZfb picks the other external payment; under Robolectric it answers as cancelled and
        // the add screen stays open.
        AppDriver.dialogView(R.id.tvZfb, WAIT).performClick();
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        assertTrue(AppDriver.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(add.isFinishing());

        // WeChat: no WeChat app takes the request here.
        add.findViewById(R.id.btnAdd).performClick();
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        AppDriver.idle(100);
        AppDriver.dialogView(R.id.tvWx, WAIT).performClick();
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        assertTrue(AppDriver.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(add.isFinishing());
        // Neither failed payment led to an application: the merchant's shelf list on the server is
        // empty.
        assertEquals(0, post("public/api.php/api/apply/hj_lists", "phone", seed.lastPhone()).getAsJsonArray("res").size());
    }

    // ------------------------------------------------------------------ 3. goods

    @Test
    public void serviceAddedWithAPictureIsOnItsShelfAndInTheFeedSearchAndShopPage() throws Exception {
        int uid = seed.merchant("老王家政", "上门保洁");
        String phone = seed.lastPhone();
        // Applies for the class_id 1 shelf and has the operator pass it, so the goods screen opens
        // right away.
        shelf(phone, "1", "家政服务");
        Activity goods = openShelf(startLoggedIn(uid), 0);
        // An empty shelf may show its empty view or just zero rows, and either one is accepted.
        assertTrue(AppDriver.waitFor(() -> goods.findViewById(R.id.linouEmpty).isShown() || AppDriver.rows(goods) == 0, WAIT));

        goods.findViewById(R.id.tvManager).performClick();
        Activity add = AppDriver.next(WAIT);
        assertTrue(add instanceof AddCommodityActivity);
        // For this shelf type the add form has five rows: the tag, then four text rows.
        assertEquals(5, AppDriver.rows(add));
        // Checks that the tag picker's first tag is 保洁.
        pickTag(add, "保洁");
        // Rows 1 to 4 take the name, the price, the crossed-out price and the last number, in that
        // order, as the list checks below show.
        typeRow(add, 1, "日常保洁");
        typeRow(add, 2, "60");
        typeRow(add, 3, "80");
        typeRow(add, 4, "20");
        add.findViewById(R.id.btnSubmit).performClick();
        // A form without pictures is refused before anything is sent.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // Three pictures arrive together as ClipData; the server later lists three pictures for
        // the item.
        pickPicture(add, 3);
        add.findViewById(R.id.btnSubmit).performClick();
        assertTrue(AppDriver.waitFor(add::isFinishing, WAIT));

        refresh(goods);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(goods) == 1, WAIT));
        assertEquals("日常保洁", rowText(goods, 0, R.id.tvName));
        // The price (60) and the original price (80) show with a ￥ prefix and no decimals.
        assertEquals("￥60", rowText(goods, 0, R.id.tvMoney));
        assertEquals("￥80", rowText(goods, 0, R.id.tvUnMoney));
        // The row must not only exist but fit on screen, so its name, price and edit control are
        // checked for visibility.
        for (int id : new int[]{R.id.tvName, R.id.tvMoney, R.id.tvEdit}) {
            assertTrue(AppDriver.onScreen(row(goods, 0).findViewById(id)));
        }

        // The feed near the shop's area returns the new item first, with its image and its ids.
        JsonObject item = post("public/index.php/api/find/find_list_test", "uid", "" + uid, "page", "1",
                "lat", "30.27", "lng", "120.13").getAsJsonArray("res").get(0).getAsJsonObject();
        assertEquals("日常保洁", item.get("jz_name").getAsString());
        // The image URL points into this server's uploads, and fetching it must answer 200.
        assertTrue(item.get("img").getAsString().startsWith(server.baseUrl() + "uploads/"));
        assertEquals(200, Http.status(item.get("img").getAsString()));
        JsonObject detail = post("public/index.php/api/sj/goods_detail", "id", item.get("id").getAsString(), "type", "1")
                .getAsJsonObject("res");
        assertEquals("60", detail.get("jz_price").getAsString());
        // The carousel field lists picture URLs separated by commas: one per uploaded picture, so
        // three here.
        assertEquals(3, detail.get("lunbo").getAsString().split(",").length);
        // Search type 4 with keyword 保洁 near the shop finds the same item first.
        assertEquals("日常保洁", post("public/index.php/api/seach/find_search", "keywords", "保洁", "type", "4",
                "lat", "30.27", "lng", "120.13").getAsJsonArray("res").get(0).getAsJsonObject().get("jz_name").getAsString());
        // The shop page groups items by kind, and a service like this one lands under "jz".
        assertTrue(post("public/index.php/api/sj/goods_list1", "sj_id", item.get("sid").getAsString())
                .getAsJsonObject("res").has("jz"));
    }

    @Test
    public void meetingAddedWithItsTimeThenTakenOffPutOnAndDeletedAndTheShelfSwitchedOff() throws Exception {
        int uid = seed.merchant("会展中心", "会议服务");
        String phone = seed.lastPhone();
        // Tops up 50.00 and sets the pay password; the yj_payment below spends that 50.00 and must
        // answer code 200.
        wallet(uid, phone, "50.00", "135790");
        assertEquals(200, post("public/index.php/api/pay/yj_payment", "uid", "" + uid, "deal_pwd", "135790",
                "phone", phone, "money", "50.00").get("code").getAsInt());
        // The class_id 3 meeting shelf, passed by the operator.
        shelf(phone, "3", "会议活动");
        // One meeting is already on the shelf, so the list starts with one row and the new one
        // becomes row 1.
        seed.item(phone, "3", 3, "电商培训会", "30", "50", 100);
        Activity goods = openShelf(startLoggedIn(uid), 0);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(goods) == 1, WAIT));

        goods.findViewById(R.id.tvManager).performClick();
        Activity add = AppDriver.next(WAIT);
        // The meeting form has seven rows: the tag, name, place, end time, price, original price
        // and seats.
        assertEquals(7, AppDriver.rows(add));
        pickTag(add, "培训");
        typeRow(add, 1, "行业峰会");
        typeRow(add, 2, "国际会展中心");
        // Row 3 holds the time: its picker dialog is confirmed with "确定", which takes the picker's
        // starting value.
        row(add, 3).findViewById(R.id.tv).performClick();
        AppDriver.idle(100);
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String end = ((TextView) row(add, 3).findViewById(R.id.tv)).getText().toString();
        // The form shows the chosen time to the minute, e.g. 2024-05-01 14:30.
        assertTrue(end, end.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        typeRow(add, 4, "199");
        typeRow(add, 5, "299");
        typeRow(add, 6, "30");
        pickPicture(add, 1);
        add.findViewById(R.id.btnSubmit).performClick();
        assertTrue(AppDriver.waitFor(add::isFinishing, WAIT));
        refresh(goods);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(goods) == 2, WAIT));
        assertEquals("行业峰会", rowText(goods, 1, R.id.tvName));
        // Row 6 gave 30, which the list shows as seats left.
        assertEquals("会议仅余30席", rowText(goods, 1, R.id.tvStock));
        assertEquals("会议地点：国际会展中心", rowText(goods, 1, R.id.tvAddress));
        // The list shows the same time with seconds, so ":00" is added to the form's text.
        assertEquals(end + ":00", rowText(goods, 1, R.id.tvHuiyiTime));
        assertEquals("￥199", rowText(goods, 1, R.id.tvMoney));
        for (int id : new int[]{R.id.tvName, R.id.tvStock, R.id.tvMoney, R.id.tvEdit}) {
            assertTrue(AppDriver.onScreen(row(goods, 1).findViewById(id)));
        }

        // Take the first off sale: marked, and gone from the shop page; then put it back on.
        goods.findViewById(R.id.tvUp).performClick();
        // Putting on sale with nothing ticked is refused with a toast.
        assertEquals("无效操作！！", ShadowToast.getTextOfLatestToast());
        // Clicking row 0 ticks it, so the off-sale action below applies to that meeting only.
        clickRow(goods, 0);
        goods.findViewById(R.id.tvDown).performClick();
        assertTrue(AppDriver.waitFor(() -> row(goods, 0).findViewById(R.id.ivOut).getVisibility() == View.VISIBLE, WAIT));
        // The shop page's "hy" list drops from two meetings to one while row 0 is off sale.
        assertEquals(1, shopPage(phone, "hy").size());
        // Clicking the row again ticks it for the put-on-sale action below.
        clickRow(goods, 0);
        goods.findViewById(R.id.tvUp).performClick();
        assertTrue(AppDriver.waitFor(() -> row(goods, 0).findViewById(R.id.ivOut).getVisibility() == View.GONE, WAIT));
        assertEquals(2, shopPage(phone, "hy").size());

        // The shelf's switch: off on the server, and the shelf opens switched off next time.
        android.widget.Switch onOff = goods.findViewById(R.id.switchOn);
        // The shelf opens switched on.
        assertTrue(onOff.isChecked());
        onOff.performClick();
        assertTrue(AppDriver.waitFor(() -> !onOff.isChecked(), WAIT));
        // is_type 2 on the server marks the first shelf as switched off.
        assertEquals(2, post("public/api.php/api/apply/hj_lists", "phone", phone).getAsJsonArray("res")
                .get(0).getAsJsonObject().get("is_type").getAsInt());
        // shelfList is the list screen openShelf came through; the refresh makes it load the
        // switched-off state.
        refresh(shelfList);
        // The condition is never true, so this always waits the full 500; the result is ignored.
        AppDriver.waitFor(() -> false, 500);
        // Row 0 of the reloaded list opens the same shelf as a new goods screen.
        clickRow(shelfList, 0);
        Activity again = AppDriver.next(WAIT);
        // The switch's off state survives a new open, so it is read from the server and not kept
        // in the old screen.
        assertFalse(((android.widget.Switch) again.findViewById(R.id.switchOn)).isChecked());

        // Select all and delete.
        ((android.widget.CheckBox) goods.findViewById(R.id.checkAllSelect)).setChecked(true);
        // Select-all ticks both meetings, and delete removes them from the list and from the shop
        // page.
        goods.findViewById(R.id.tvDelete).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(goods) == 0, WAIT));
        assertEquals(0, shopPage(phone, "hy").size());
    }

    @Test
    public void incompleteGoodsFormIsNotSent() throws Exception {
        int uid = seed.merchant("老王家政", "上门保洁");
        String phone = seed.lastPhone();
        shelf(phone, "1", "家政服务");
        Activity goods = openShelf(startLoggedIn(uid), 0);
        goods.findViewById(R.id.tvManager).performClick();
        Activity add = AppDriver.next(WAIT);
        pickTag(add, "保洁");
        // Only the tag, name, price and one picture are given; the other text rows stay empty.
        typeRow(add, 1, "空调清洗");
        typeRow(add, 2, "120");
        pickPicture(add, 1);
        add.findViewById(R.id.btnSubmit).performClick();
        // Waited for rather than read at once, because the picture is added first and the toast
        // follows the submit.
        assertTrue(AppDriver.waitFor(() -> "请填写完整资料！！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(add.isFinishing());
        // The server lists no product for class 1 on this shelf, so the rejected form sent
        // nothing.
        assertEquals(0, post("public/api.php/api/apply/hj_product", "phone", phone, "class_id", "1", "type", "1", "page", "1")
                .getAsJsonArray("res").size());
    }

    // ------------------------------------------------------------------ 4. incoming orders

    @Test
    public void incomingOrdersAreTakenOrShippedByCourierAndTheBuyerSeesEachStep() throws Exception {
        int uid = seed.merchant("阿福小店", "诚信经营");
        String phone = seed.lastPhone();
        // The shop gets a physical item (kind 2, 99 each) and a service (kind 1); the orders below
        // mix both.
        seed.item(phone, "", 2, "蓝牙耳机", "99", "129", 10);
        seed.item(phone, "", 1, "日常保洁", "60", "80", 20);
        seed.register();
        // From here lastPhone() is the buyer's phone, not the merchant's.
        String buyer = seed.lastPhone();
        int service = seed.checkout(buyer, "日常保洁", 1, "文一路2号");
        int delivered = seed.checkout(buyer, "蓝牙耳机", 1, "文一路2号");
        // Two earphones to a different address; this is the order shipped by courier below.
        int shipped = seed.checkout(buyer, "蓝牙耳机", 2, "莫干山路9号");
        // The server's status string for a freshly paid order, used as the baseline for the later
        // changes.
        assertEquals("0/1/0", seed.order(shipped));

        Activity orders = openOrders(startLoggedIn(uid));
        Fragment waiting = ordersTab(orders, 0);
        // All three paid orders wait in tab 0.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 3, WAIT));
        // Newest first: the shipped one, the delivered one, the service.
        assertEquals("共2件商品", rowText(waiting, 0, R.id.tvNumb));
        // 2 × 99 = 198, shown with two decimals.
        assertEquals("￥198.00", rowText(waiting, 0, R.id.tvHejiMoney));
        assertEquals("地址：莫干山路9号", rowText(waiting, 0, R.id.tvAddress));

        // A service: "接单".
        Button take = row(waiting, 2).findViewById(R.id.btnPingjia);
        // A service row offers only "接单", on btnPingjia.
        assertEquals("接单", take.getText().toString());
        take.performClick();
        // A taken order leaves the pending list: three rows become two.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 2, WAIT));
        assertEquals("2/2/0", seed.order(service));

        // Goods the merchant delivers himself: "接单配送".
        Button deliver = row(waiting, 1).findViewById(R.id.btnSeeWl);
        // The order for 1 earphone at 文一路2号 has "接单配送" on btnSeeWl, and taking it also leaves one
        // row.
        assertEquals("接单配送", deliver.getText().toString());
        deliver.performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 1, WAIT));
        assertEquals("2/2/0", seed.order(delivered));

        // Goods by courier: "接单发货" opens the shipping form.
        Button ship = row(waiting, 0).findViewById(R.id.btnPingjia);
        // The courier order's btnPingjia reads "接单发货" and opens a form instead of changing the
        // order.
        assertEquals("接单发货", ship.getText().toString());
        ship.performClick();
        // The request is captured so the form's result can be passed back to the orders screen
        // later.
        Intent asked = shadowOf(orders).peekNextStartedActivityForResult().intent;
        Activity form = AppDriver.next(WAIT);
        assertTrue(form instanceof LogisticsFillInActivity);
        form.findViewById(R.id.btnFh).performClick();
        // The form checks the courier company first, then the tracking number.
        assertEquals("请选择物流公司！！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.linout1).performClick();
        RecyclerView couriers = AppDriver.dialogView(R.id.recyclerView, WAIT);
        // The courier list dialog fills from the server with three companies.
        assertTrue(AppDriver.waitFor(() -> couriers.getAdapter().getItemCount() == 3, WAIT));
        // Rows must be laid out before findViewHolderForAdapterPosition can return them.
        AppDriver.idleAndLayout(couriers);
        couriers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("顺丰速运", AppDriver.text(form, R.id.tvKdName));
        form.findViewById(R.id.btnFh).performClick();
        assertEquals("请输入物流单号！！", ShadowToast.getTextOfLatestToast());
        AppDriver.typeAtCursor(form, R.id.editKdNumb, "SF1234567890");
        form.findViewById(R.id.btnFh).performClick();
        assertTrue(AppDriver.waitFor(form::isFinishing, WAIT));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // Shipping changes the first part of the status string to 1, which the merchant's own
        // delivery did not.
        assertEquals("1/2/0", seed.order(shipped));
        // The tracking record on the server has the chosen company and the typed number.
        JsonObject track = post("public/index.php/api/wuliu/getinfo", "order_id", "" + shipped, "wuliu", "");
        assertEquals("顺丰速运", track.getAsJsonObject("res").get("express_name").getAsString());
        assertEquals("SF1234567890", track.getAsJsonObject("res").get("single_number").getAsString());

        // The form's result reaches the list, which reloads empty; the taken list has all three.
        shadowOf(orders).receiveResult(asked, Activity.RESULT_OK, form.getIntent());
        assertTrue(AppDriver.waitFor(() -> waiting.getView().findViewById(R.id.linouEmpty).isShown(), WAIT));
        Fragment taken = ordersTab(orders, 1);
        // The taken tab holds all three orders, whichever way each was taken.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(taken) == 3, WAIT));
    }

    @Test
    public void refundAgreedPaysTheBuyerBackAndARefusalNeedsAReason() throws Exception {
        int uid = seed.merchant("阿福小店", "诚信经营");
        String phone = seed.lastPhone();
        seed.item(phone, "", 2, "蓝牙耳机", "99", "129", 10);
        seed.item(phone, "", 1, "日常保洁", "60", "80", 20);
        // The buyer's id is kept so the refund can be checked on their balance.
        int buyerId = seed.register();
        String buyer = seed.lastPhone();
        int earphones = seed.checkout(buyer, "蓝牙耳机", 2, "文一路2号");
        int cleaning = seed.checkout(buyer, "日常保洁", 1, "文一路2号");
        // Both orders are in dispute before the merchant opens the app.
        seed.askRefund(earphones, "不想要了");
        seed.askRefund(cleaning, "商家未按约定时间服务");

        Activity orders = openOrders(startLoggedIn(uid));
        Fragment disputes = ordersTab(orders, 2);
        // Tab 2 lists the disputed orders, newest first: the cleaning at row 0, the earphones at
        // row 1.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(disputes) == 2, WAIT));
        assertEquals("退款原因：商家未按约定时间服务", rowText(disputes, 0, R.id.tvTkYy));

        // Agree to the earphones' refund: the buyer has the 198.00 back.
        Button agree = row(disputes, 1).findViewById(R.id.btnPingjia);
        // A dispute row has "同意退款" on btnPingjia and "拒绝退款" on btnSeeWl.
        assertEquals("同意退款", agree.getText().toString());
        agree.performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(disputes) == 1, WAIT));
        assertEquals("0/1/8", seed.order(earphones));
        // The buyer's balance holds the full earphone payment, 2 × 99 = 198.00.
        assertEquals("198.00", userInfo(buyerId).get("money").getAsString());

        // Refuse the cleaning's refund: a reason must be chosen.
        Button refuse = row(disputes, 0).findViewById(R.id.btnSeeWl);
        assertEquals("拒绝退款", refuse.getText().toString());
        refuse.performClick();
        RecyclerView reasons = AppDriver.dialogView(R.id.recyclerView, WAIT);
        // The adapter is set only after the reasons load, so the condition first checks it for
        // null.
        assertTrue(AppDriver.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 3, WAIT));
        AppDriver.dialogView(R.id.tvComfig, WAIT).performClick();
        // Confirming without a reason is refused with a toast.
        assertEquals("请选择退款原因！！", ShadowToast.getTextOfLatestToast());
        AppDriver.idleAndLayout(reasons);
        // Picks the second of the three reasons.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.dialogView(R.id.tvComfig, WAIT).performClick();
        // The refused refund gets its own status, different from the agreed refund's "0/1/8".
        assertTrue(AppDriver.waitFor(() -> "0/1/6".equals(seed.order(cleaning)), WAIT));
        // The refused row stays in the dispute list, with its review status now shown.
        assertTrue(AppDriver.waitFor(() -> row(disputes, 0).findViewById(R.id.tvShzt).isShown(), WAIT));
        assertEquals("已拒绝退款", rowText(disputes, 0, R.id.tvShzt));
        // A refusal pays nothing back: the balance is still the 198.00 from the agreed refund.
        assertEquals("198.00", userInfo(buyerId).get("money").getAsString());
    }

    // ------------------------------------------------------------------ 5. shop settings

    @Test
    public void shopSettingsChangeNameAimAddressAndAvatarAndShowTheQrCard() throws Exception {
        // The address editor below opens the map picker, which needs a device location.
        here(30.25, 120.15);
        int uid = seed.merchant("老王家政", "上门保洁");
        String phone = seed.lastPhone();
        Activity main = startLoggedIn(uid);
        Fragment tab = openShopTab(main);
        assertTrue(AppDriver.waitFor(() -> "老王家政".equals(text(tab, R.id.tvShopName)), WAIT));
        tab.getView().findViewById(R.id.tvShopSetting).performClick();
        Activity settings = AppDriver.next(WAIT);
        assertTrue(settings instanceof ServantNumbActivity);
        assertEquals("老王家政", AppDriver.text(settings, R.id.tvNickName));
        assertEquals("上门保洁", AppDriver.text(settings, R.id.tvFwzz));
        // The region shows as three parts joined by "-".
        assertEquals("浙江省-杭州市-西湖区", AppDriver.text(settings, R.id.tvAddress));

        // The name: empty is refused, then saved; the tab shows it too.
        Activity alter = alter(settings, R.id.relNickName);
        assertEquals("修改店铺名称", AppDriver.text(alter, R.id.tvTitle));
        alter.findViewById(R.id.tvSeek).performClick();
        // Saving an empty name is refused with a toast.
        assertEquals("不能为空！！", ShadowToast.getTextOfLatestToast());
        AppDriver.typeAtCursor(alter, R.id.editText, "王记家政");
        // saveAlter passes the editor's result back; the settings screen shows it, and the tab
        // shows it after its own reload.
        saveAlter(settings, alter);
        assertEquals("王记家政", AppDriver.text(settings, R.id.tvNickName));
        assertTrue(AppDriver.waitFor(() -> "王记家政".equals(text(tab, R.id.tvShopName)), WAIT));

        // The aim.
        Activity aim = alter(settings, R.id.relFwzz);
        AppDriver.typeAtCursor(aim, R.id.editText, "专业保洁二十年");
        saveAlter(settings, aim);
        assertEquals("专业保洁二十年", AppDriver.text(settings, R.id.tvFwzz));

        // The address: the region as it was, the street from the map pick.
        Activity address = alter(settings, R.id.relAddress);
        // The address editor starts from the saved region; only the street is picked again.
        assertEquals("浙江省-杭州市-西湖区", AppDriver.text(address, R.id.tvPua));
        address.findViewById(R.id.tvSeek).performClick();
        // Saving without a street is refused with its own toast.
        assertEquals("地址不能为空！！", ShadowToast.getTextOfLatestToast());
        address.findViewById(R.id.relDw).performClick();
        String place = pickPlace(address);
        assertEquals(place, AppDriver.text(address, R.id.editAddress));
        saveAlter(settings, address);
        // The server's shop record has all three edits: name, aim and street.
        JsonObject shop = post("public/index.php/api/sj/dp_info", "sj_phone", phone).getAsJsonObject("res");
        assertEquals(place, shop.get("xx_address").getAsString());
        assertEquals("王记家政", shop.get("shop_name").getAsString());
        assertEquals("专业保洁二十年", shop.get("fwzz").getAsString());

        // The avatar: a picture picked and uploaded.
        pickPicture(settings, 1);
        // The avatar upload runs on its own, so the test polls the server until the shop's img
        // points into this server's uploads.
        assertTrue(AppDriver.waitFor(() -> {
            try {
                return post("public/index.php/api/sj/dp_info", "sj_phone", phone).getAsJsonObject("res")
                        .get("img").getAsString().startsWith(server.baseUrl() + "uploads/");
            } catch (Exception e) {
                // The lambda cannot throw post's checked exception, so it is rethrown as an
                // AssertionError and a failed request fails the test instead of counting as false.
                throw new AssertionError(e);
            }
        }, WAIT));

        // The QR card: the shop's name and aim, and its code from the server.
        settings.findViewById(R.id.relQrCode).performClick();
        Activity card = AppDriver.next(WAIT);
        assertTrue(card instanceof MyShopQrCode);
        assertEquals("王记家政", AppDriver.text(card, R.id.tvNick));
        assertEquals("专业保洁二十年", AppDriver.text(card, R.id.tvFwzz));
        // The QR image URL is taken from the shop info loaded into UserDpInfo, and fetching it
        // must answer 200.
        String qr = UserDpInfo.getInstence().getDpInfoBean().getRes().getDp_qrcode();
        assertEquals(200, Http.status(qr));
    }

    // ------------------------------------------------------------------ 7. small agreements

    @Test
    public void smallDealsTabsAndAHandwrittenSignatureSavedAndUploaded() throws Exception {
        Activity main = startLoggedIn(seed.merchant("老王家政", "上门保洁"));
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemMyself);
        // Lets the tab switch finish before tvXxy, on the "me" tab, is clicked.
        AppDriver.idle(100);
        main.findViewById(R.id.tvXxy).performClick();
        Activity deals = AppDriver.next(WAIT);
        assertTrue(deals instanceof SmallDealActivity);
        assertEquals("小协议", AppDriver.text(deals, R.id.tvTitle));
        // The selected tab's text takes the app colour, so each click is checked against colorApp.
        int app = android.support.v4.content.ContextCompat.getColor(deals, R.color.colorApp);
        deals.findViewById(R.id.tvYiwancheng).performClick();
        assertEquals(app, ((TextView) deals.findViewById(R.id.tvYiwancheng)).getCurrentTextColor());
        deals.findViewById(R.id.tvJinxing).performClick();
        assertEquals(app, ((TextView) deals.findViewById(R.id.tvJinxing)).getCurrentTextColor());

        deals.findViewById(R.id.tvSeek).performClick();
        Activity pad = AppDriver.next(WAIT);
        assertTrue(pad instanceof QianmingActivity);
        pad.findViewById(R.id.btnComfig).performClick();
        // Confirming a blank pad is refused.
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        android.widget.ImageView preview = pad.findViewById(R.id.ivYl);
        stroke(pad.findViewById(R.id.pathView));
        // A stroke on the pad draws into the preview ImageView.
        assertNotNull(preview.getDrawable());
        // Cancel clears the signature, so confirming right after is refused again.
        pad.findViewById(R.id.btnCancel).performClick();
        pad.findViewById(R.id.btnComfig).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        stroke(pad.findViewById(R.id.pathView));
        pad.findViewById(R.id.btnComfig).performClick();
        // A signature drawn after the clear is saved, which closes the pad.
        assertTrue(AppDriver.waitFor(pad::isFinishing, WAIT));
        assertEquals("签名已保存", ShadowToast.getTextOfLatestToast());
        // The signature is uploaded to the fresh server started for this test, and the test
        // expects it at uploads/upload-1.jpg.
        assertEquals(200, Http.status(server.baseUrl() + "uploads/upload-1.jpg"));
    }

    // ------------------------------------------------------------------ the app

    /** The state LoginActivity leaves, then the app's start: splash, user info, main screen. */
    private Activity startLoggedIn(int uid) throws Exception {
        // Sets the cached login flag and user id first; starting from the splash screen then leads
        // to the main screen as if this user had logged in.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", uid);
        AppDriver.launch(SplashActivity.class);
        // Idles so the splash screen can finish its wait and start the next screen before
        // AppDriver.next is called.
        AppDriver.idle(2000);
        Activity main = AppDriver.next(WAIT);
        // Checks that the app loaded the same user id into Userinfo.
        assertEquals(uid, Userinfo.getInstence().getUserId());
        return main;
    }

    /** MainActivity's third tab, the merchant's. */
    private static Fragment openShopTab(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemStock);
        // Lets the selection attach the fragment before the fragment list is searched.
        AppDriver.idle(100);
        // The tab is matched by its class, MainThreeFragment, among the activity's fragments; if
        // none is attached the test fails with "no shop tab".
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainThreeFragment) {
                return f;
            }
        }
        throw new AssertionError("no shop tab");
    }

    private Activity openShelves(Activity main) throws Exception {
        Fragment tab = openShopTab(main);
        // layoutShop shows only once the shop has loaded, and the shelf entry lives inside it.
        assertTrue(AppDriver.waitFor(() -> tab.getView().findViewById(R.id.layoutShop).isShown(), WAIT));
        tab.getView().findViewById(R.id.tvShelf).performClick();
        Activity shelves = AppDriver.next(WAIT);
        assertTrue(shelves instanceof ShelfManagerActivity);
        return shelves;
    }

    /** The shelf list that openShelf went through. */
    private Activity shelfList;

    /** The shelf in the row of the shelf list, opened from the shop tab. */
    private Activity openShelf(Activity main, int position) throws Exception {
        Activity shelves = openShelves(main);
        shelfList = shelves;
        // The footer counts as a row, so row position exists only when there are more than
        // position + 1 rows; e.g. position 0 needs at least two.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(shelves) > position + 1, WAIT));
        clickRow(shelves, position);
        Activity goods = AppDriver.next(WAIT);
        assertTrue(goods instanceof GoodsShelfClassifyActivity);
        return goods;
    }

    /** The tag row's picker: its first tag is taken. */
    private static void pickTag(Activity add, String first) {
        // A plain wait that never succeeds early, long enough for the tag list to load.
        AppDriver.waitFor(() -> false, 300); // the tag list arrives
        row(add, 0).findViewById(R.id.tv).performClick();
        // tvOver confirms the picker with its starting choice, the first tag, which the assertion
        // checks.
        AppDriver.dialogView(R.id.tvOver, WAIT).performClick();
        assertEquals(first, ((TextView) row(add, 0).findViewById(R.id.tv)).getText().toString());
    }

    /** Types into the form row's edit box, as a finger tap then the keyboard do. */
    private static void typeRow(Activity add, int position, String s) {
        // The row's edit box has the same id in every row, so the row is found first.
        EditText edit = row(add, position).findViewById(R.id.edit);
        // The text is inserted at the cursor instead of replacing it, as typing would.
        edit.requestFocus();
        edit.getText().insert(edit.getSelectionStart(), s);
    }

    /** The picture button, then count pictures picked in the system's chooser (several come as its ClipData). */
    private static void pickPicture(Activity activity, int count) throws Exception {
        // Built as the chooser's answer: one picture goes in setData, several go into ClipData.
        Intent answer = new Intent();
        for (int i = 0; i < count; i++) {
            // System.nanoTime in the name keeps file names apart when several pictures are written
            // in one loop.
            java.io.File png = new java.io.File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
            // Any valid PNG will do: a 40 × 30 bitmap filled with one colour.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366CC);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            // With count 1 the Uri goes in the intent's data; with more, the first creates the
            // ClipData and each later one is added to it.
            if (count == 1) {
                answer.setData(Uri.fromFile(png));
            } else if (answer.getClipData() == null) {
                answer.setClipData(android.content.ClipData.newRawUri("photos", Uri.fromFile(png)));
            } else {
                answer.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(png)));
            }
        }
        // The goods form uses ivAddPic; any other screen given here uses ivAvatar.
        View button = activity.findViewById(activity instanceof AddCommodityActivity ? R.id.ivAddPic : R.id.ivAvatar);
        button.performClick();
        AppDriver.idle(100);
        // The click must have started a system chooser that allows picking several items.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertTrue(chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The answer is passed to the screen as the chooser's OK result.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, answer);
        if (activity instanceof AddCommodityActivity) {
            // Only the goods form lists its pictures, so only there does the test wait until the
            // list holds count items.
            assertTrue(AppDriver.waitFor(() -> pictures(activity) == count, WAIT));
        }
    }

    /**
     * Counts the pictures in the form's picture list.
     */
    private static int pictures(Activity activity) {
        RecyclerView pics = activity.findViewById(R.id.recyclerViewPic);
        // Gives 0 while the list or its adapter is missing, so a waitFor on the count keeps
        // polling instead of failing.
        return pics == null || pics.getAdapter() == null ? 0 : pics.getAdapter().getItemCount();
    }

    private Activity openOrders(Activity main) throws Exception {
        Fragment tab = openShopTab(main);
        // Waits until the shop has loaded, as openShelves does, before using the order entry.
        assertTrue(AppDriver.waitFor(() -> tab.getView().findViewById(R.id.layoutShop).isShown(), WAIT));
        tab.getView().findViewById(R.id.tvOrder).performClick();
        Activity orders = AppDriver.next(WAIT);
        assertTrue(orders instanceof OrderFormManagerActivity);
        return orders;
    }

    /** The order list of the tab (0 待接订单, 1 已接订单, 2 争议订单), shown. */
    private static Fragment ordersTab(Activity orders, int flag) {
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(flag);
        // Lets the pager settle on the page before the fragments are searched.
        AppDriver.idle(100);
        // Pages are matched by their "flag" argument; the default -1 keeps fragments without one
        // from matching any tab.
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("flag", -1) == flag) {
                return f;
            }
        }
        // No fragment with this flag means the page was never created.
        throw new AssertionError("no tab " + flag);
    }

    /** Opens the shop field's editor (AlterMerchantActivity) from the settings row. */
    private Activity alter(Activity settings, int rowId) throws Exception {
        // Each settings row opens the same editor screen for its field.
        settings.findViewById(rowId).performClick();
        Activity alter = AppDriver.next(WAIT);
        assertTrue(alter instanceof AlterMerchantActivity);
        return alter;
    }

    /** "完成" on the editor; its result goes back to the settings screen. */
    private void saveAlter(Activity settings, Activity alter) {
        // If a request is queued on the settings screen it is taken off the queue, so a later peek
        // sees the next one; if none is queued, the editor's own intent is used as the request.
        Intent asked = shadowOf(settings).peekNextStartedActivityForResult() == null
                ? alter.getIntent() : shadowOf(settings).getNextStartedActivityForResult().intent;
        // tvSeek is the editor's "完成"; after it finishes, its result code and data are passed back
        // as they stand.
        alter.findViewById(R.id.tvSeek).performClick();
        assertTrue(AppDriver.waitFor(alter::isFinishing, WAIT));
        shadowOf(settings).receiveResult(asked, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
    }

    /** A finger stroke across the view. */
    private static void stroke(View pad) {
        // All events share one down time t, and each move is 10 later than the one before.
        long t = android.os.SystemClock.uptimeMillis();
        float w = pad.getWidth();
        float h = pad.getHeight();
        // Down at 20% of the width and half the height; e.g. a 200 × 100 pad starts at (40, 50).
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        // Five moves, each 10% further right and 10% above or below the middle: i = 1 goes to
        // (0.3w, 0.4h), i = 2 to (0.4w, 0.6h), up to i = 5 at (0.7w, 0.4h).
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    w * (0.2f + i * 0.1f), h * (0.5f + (i % 2 == 0 ? 0.1f : -0.1f)), 0));
        }
        // The stroke ends at 80% of the width, at t + 80.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
        // Lets the pad handle the stroke before the test checks the preview.
        AppDriver.idle(50);
    }

    /** This device's position, as Android's location service reports it. */
    private static void here(double lat, double lng) throws Exception {
        // The app's LocationManager keeps a static field named instence, read here by reflection.
        java.lang.reflect.Field instence = com.dralero.ds_shop.app.LocationManager.class.getDeclaredField("instence");
        instence.setAccessible(true);
        // Sets that field to null, so the instance it held is no longer reachable through it.
        instence.set(null, null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the app is allowed to read the position.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix has the current time on it, so it does not look old.
        location.setTime(System.currentTimeMillis());
        // The shadow system LocationManager returns this fix as the GPS last known location.
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The map picker (LocationActivity) that the host just opened: the first place around here is
     * picked and goes back to the host. Returns its name.
     */
    private String pickPlace(Activity host) throws Exception {
        // Peeked before the picker opens, so the host's request can receive the picker's result.
        Intent asked = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity picker = AppDriver.next(WAIT);
        assertTrue(picker instanceof LocationActivity);
        RecyclerView pois = picker.findViewById(R.id.recyclerView);
        // The nearby places arrive after the picker opens, so the test waits until the list has at
        // least one.
        assertTrue(AppDriver.waitFor(() -> pois.getAdapter().getItemCount() > 0, WAIT));
        AppDriver.idleAndLayout(pois);
        View first = pois.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) first.findViewById(R.id.tv)).getText().toString();
        // Picking a row finishes the picker at once, without a separate confirm.
        first.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is passed to the host, which fills its address field from it.
        shadowOf(host).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the host update its fields before the caller reads them.
        AppDriver.idle(100);
        return name;
    }

    /** The "新增货架" footer of the shelf list. */
    private Activity openAddShelf(Activity shelves) throws Exception {
        RecyclerView rv = shelves.findViewById(R.id.recyclerView);
        // Lets the list lay out before its children are read.
        AppDriver.idle(100);
        // The footer is taken as the list's last visible child, so this works only while the
        // footer is on screen.
        View footer = rv.getChildAt(rv.getChildCount() - 1);
        assertEquals("新增货架", ((TextView) footer.findViewById(R.id.tv)).getText().toString());
        footer.findViewById(R.id.tv).performClick();
        Activity add = AppDriver.next(WAIT);
        assertTrue(add instanceof AddShelfActivity);
        return add;
    }

    /** Adds the shelf type in the row (0 = first type) that costs nothing. */
    private void applyShelf(Activity shelves, int row, String price) throws Exception {
        Activity add = openAddShelf(shelves);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(add) == 5, WAIT));
        // row + 1 skips the picker's header, so row 0 is the first shelf type.
        clickRow(add, row + 1);
        add.findViewById(R.id.btnAdd).performClick();
        // The confirm dialog must show the expected price before it is confirmed.
        assertEquals(price, dialogText(R.id.tvMoney));
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        assertTrue(AppDriver.waitFor(add::isFinishing, WAIT));
        // A free shelf needs only the confirm, and then the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result is passed back with a request intent built for AddShelfActivity, as in the
        // paid case.
        shadowOf(shelves).receiveResult(new Intent(shelves, AddShelfActivity.class), Activity.RESULT_OK, null);
    }

    /** Types the password on the pay password dialog's keypad (keys 1..9, then 0 at position 10). */
    private static void payPassword(String digits) {
        // Keys sit at positions 0 to 8 for digits 1 to 9 and at 10 for 0; e.g. "135790" clicks 0,
        // 2, 4, 6, 8, 10.
        RecyclerView keys = AppDriver.dialogView(R.id.recyclerViewKeybord, WAIT);
        for (char c : digits.toCharArray()) {
            int d = c - '0';
            // Lays out the keypad before each key, since its holder must be found again after
            // every click.
            AppDriver.idleAndLayout(keys);
            keys.findViewHolderForAdapterPosition(d == 0 ? 10 : d - 1).itemView.performClick();
        }
    }

    /** The region picker's first province, city and district. */
    private static void pickFirstOption() {
        // Waits until the latest dialog has a "确定" button, then clicks it, keeping the picker's
        // first choices.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null, WAIT));
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static String dialogText(int id) {
        // Reads text from a view in the dialog that is shown, waiting for it as dialogView does.
        return ((TextView) AppDriver.dialogView(id, WAIT)).getText().toString();
    }

    private static String text(Fragment f, int id) {
        // The fragment must already have its view, or getView() gives null.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static View row(Fragment list, int position) {
        // Fragment lists use the same recyclerView id as the activity lists below.
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        // Rows are created only when scrolled into view, so the list scrolls and idles before
        // looking up the holder.
        rv.scrollToPosition(position);
        AppDriver.idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A missing holder fails with the row number, not a null pointer later.
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static String rowText(Fragment list, int position, int id) {
        // Reads a text view inside the fragment list's row at that position.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The view in the list's row at the adapter position. */
    private static View row(Activity list, int position) {
        // Same lookup as the fragment version, on the activity's own recyclerView.
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        rv.scrollToPosition(position);
        AppDriver.idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static String rowText(Activity list, int position, int id) {
        // Reads a text view inside the activity list's row at that position.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void clickRow(Activity list, int position) {
        // Clicks the whole row, then idles so a toast or a started screen can follow before the
        // next check.
        row(list, position).performClick();
        AppDriver.idle(100);
    }

    /** Pull to refresh, as the refresh layout's autoRefresh does. */
    private static void refresh(Activity list) {
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
    }

    // ------------------------------------------------------------------ the server, as other people use it

    /** Balance topped up (the payment provider's notice stands for the paying) and a pay password set. */
    private void wallet(int uid, String phone, String money, String payPassword) throws Exception {
        // Creates a top-up order for the amount; the balance changes only when confirmTopUps
        // confirms it.
        post("public/index.php/api/Alipayin/pay", "uid", "" + uid, "money", money);
        // Exactly one pending top-up must be confirmed for this phone.
        assertEquals(1, WalletApi.confirmTopUps(server, phone));
        // Requests an SMS code, which the server hands back through smsCode for the pay password
        // request.
        post("public/api.php/api/Login/send", "phone", phone);
        JsonObject r = post("public/api.php/api/user/deal_pwd", "uid", "" + uid, "phone", phone,
                "code", server.smsCode(phone), "deal_pwd", payPassword);
        // On failure the message shows the server's whole reply.
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
    }

    /** The merchant's shelf of the type (class_id), applied for and passed by the operator. */
    private void shelf(String phone, String classId, String name) throws Exception {
        // class_id selects the shelf type; name is the type's title, by which reviewShelf finds
        // the shelf.
        JsonObject r = post("public/api.php/api/apply/apply_hj", "phone", phone, "class_id", classId);
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        // The operator passes it, so the shelf opens at once.
        seed.reviewShelf(phone, name, true);
    }

    /** The items of one kind ("product", "jz", "hy", "jd") on the merchant's shop page. */
    private com.google.gson.JsonArray shopPage(String phone, String kind) throws Exception {
        // The shop page is keyed by the shop's id, so it is looked up by phone first.
        String sid = post("public/index.php/api/sj/dp_info", "sj_phone", phone).getAsJsonObject("res").get("id").getAsString();
        JsonObject res = post("public/index.php/api/sj/goods_list1", "sj_id", sid).getAsJsonObject("res");
        // A kind that is missing from the reply counts as an empty list, so a shop with nothing of
        // that kind reads as size 0.
        return res.has(kind) ? res.getAsJsonObject(kind).getAsJsonArray("data") : new com.google.gson.JsonArray();
    }

    private JsonObject userInfo(int uid) throws Exception {
        // The user asks about himself: seach_uid and uid are the same id.
        return post("public/api.php/api/user/userinfo1", "seach_uid", "" + uid, "uid", "" + uid).getAsJsonObject("res");
    }

    private JsonObject post(String path, String... fields) throws Exception {
        // Every server call in this class goes through this one helper, bound to the current
        // test's server.
        return Http.post(server, path, fields);
    }
}
