/*
 * Robolectric tests that drive the buyer's order screens against a fresh ShopServer for each test,
 * checking both what the app shows and what the server then holds. Setup points the app at the
 * server and seeds one merchant with two items. Each test then creates a buyer and orders through
 * the seed helpers or direct posts, and opens the app logged in via openOrders. It switches tabs
 * with tab, acts on rows through row and the dialogs, and reads results back with seed.order or
 * post. Screens load asynchronously, so most checks poll through AppDriver.waitFor with WAIT as
 * the limit.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dralero.ds_shop.mvp.view.activity.EvaluateActivity;
import com.dralero.ds_shop.mvp.view.activity.LogisticsActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderDetailsWlActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderFormActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderRefundDetailActivity;
import com.dralero.ds_shop.mvp.view.activity.PayNowActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainFourFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemOrderOkFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitGoodsFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitPayFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitPingjiaFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitRefundFragment;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import shopserver.CartSeed;
import shopserver.Http;
import shopserver.MerchantSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's orders: lists by status, unpaid orders, logistics, receipt, refunds, appeals and details. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Limit passed to every AppDriver wait and poll in this class; a condition not met within it
     * fails the assertion that wraps it.
     */
    private static final long WAIT = 30000;
    /**
     * Each test creates its own server in startServer and stops it in stopServer, so no orders or
     * users carry over between tests.
     */
    private ShopServer server;
    private MerchantSeed seed;
    private CartSeed cart;
    /**
     * Captured right after the merchant is seeded, because lastPhone follows the latest
     * registration and points at the buyer once a test calls register.
     */
    private String merchantPhone;
    private int merchantId;

    @Before
    public void startServer() throws Exception {
        // The base URL is read back from the running server rather than assumed, and set as a
        // system property before any activity is launched.
        server = ShopServer.start(0);
        System.setProperty("ds_shop.base_url", server.baseUrl());
        seed = new MerchantSeed(server);
        cart = new CartSeed(server);
        // Clears the shop info held by this singleton, so no value left by an earlier test in the
        // same JVM is seen.
        UserDpInfo.getInstence().setDpInfoBean(null);
        // The merchant must exist before items are added under its phone, and before any buyer
        // registers, since merchantPhone is taken from lastPhone.
        merchantId = seed.merchant("老王小店", "好货不贵");
        merchantPhone = seed.lastPhone();
        // Two items shared by all tests: the goods sell at 99, which later yields the ￥198.00
        // total for two units, and the service sells at 60, shown as ￥60.00 for one unit.
        seed.item(merchantPhone, "", 2, "蓝牙耳机", "99", "129", 10);
        seed.item(merchantPhone, "", 1, "日常保洁", "60", "80", 20);
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so every started server is stopped.
        server.stop();
    }

    // ------------------------------------------------------------------ 1 and 3. lists by status, logistics, receipt

    @Test
    public void ordersWaitForReceiptThenConfirmingMovesOneToReview() throws Exception {
        // Registering the buyer makes lastPhone the buyer's, so both checkouts below are placed by
        // this buyer.
        int buyer = seed.register();
        int goods = seed.checkout(seed.lastPhone(), "蓝牙耳机", 2, "文一路2号");
        int service = seed.checkout(seed.lastPhone(), "日常保洁", 1, "文一路2号");
        // Only the goods are shipped, so the service stays untaken and the two rows in the waiting
        // tab show different button texts.
        ship(goods, "SF1234567");

        Activity orders = openOrders(buyer);
        Fragment waiting = tab(orders, 1, OrderFormItemWaitGoodsFragment.class);
        // The list fills after a server call, so the row count is polled rather than read once.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 2, WAIT));
        // Newest first: the service, not yet taken, then the shipped goods.
        assertEquals("日常保洁", rowText(waiting, 0, R.id.tvFwName));
        assertEquals("待收货", rowText(waiting, 0, R.id.btnPingjia));
        assertEquals("蓝牙耳机", rowText(waiting, 1, R.id.tvName));
        assertEquals("确认收货", rowText(waiting, 1, R.id.btnPingjia));
        // Neither order may offer cancelling or paying once it is past payment.
        assertTrue(Collections.disjoint(AppDriver.visibleTexts(orders), Arrays.asList("取消订单", "去支付")));
        Fragment review = tab(orders, 2, OrderFormItemWaitPingjiaFragment.class);
        // Nothing has been received yet, so the review tab must show its empty view.
        assertTrue(AppDriver.waitFor(() -> review.getView().findViewById(R.id.linouEmpty).getVisibility() == View.VISIBLE, WAIT));

        // The courier and number the merchant entered.
        tab(orders, 1, OrderFormItemWaitGoodsFragment.class);
        // Row 1 is the shipped goods; the test returns to tab 1 first, so that tab's rows are the
        // ones being laid out and clicked.
        row(waiting, 1).findViewById(R.id.btnSeeWl).performClick();
        Activity wl = AppDriver.next(WAIT);
        assertTrue(wl instanceof LogisticsActivity);
        // The logistics text arrives after the screen opens; courier 1 sent by ship must show as
        // 顺丰速运.
        assertTrue(AppDriver.waitFor(() -> "单号：SF1234567".equals(AppDriver.text(wl, R.id.tvDh)), WAIT));
        assertEquals("物流公司：顺丰速运", AppDriver.text(wl, R.id.tvDd));

        // On the shipped row this button reads 确认收货, so the click confirms receipt.
        row(waiting, 1).findViewById(R.id.btnPingjia).performClick();
        // Confirming moves exactly one order: the waiting tab drops to one row and the review tab
        // gains it.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 1 && AppDriver.rows(review) == 1, WAIT));
        assertEquals("日常保洁", rowText(waiting, 0, R.id.tvFwName));
        // The goods' status string changes on receipt, while the untouched service keeps its
        // starting "0/1/0".
        assertEquals("1/3/0", seed.order(goods));
        assertEquals("0/1/0", seed.order(service));
    }

    // ------------------------------------------------------------------ 2. unpaid orders: pay or delete

    @Test
    public void unpaidOrdersOneDeletedTheOtherPaidFromTheBalance() throws Exception {
        // The meeting item is added here only, so the shared setup stays with two items.
        seed.item(merchantPhone, "", 3, "行业峰会", "50", "80", 30);
        int buyer = seed.register();
        // Pay password 123456 and a balance of 200; the balance is what the second payment attempt
        // below draws on.
        cart.wallet(buyer, "123456", "200");
        // The address id is needed by every checkout call made through unpaid.
        int address = cart.address(buyer, "张三", "13900000001", "浙江省-杭州市-西湖区", "文一路1号");
        // Checkouts with WeChat and Alipay, which do not pay here: the orders wait for payment.
        assertEquals(200, unpaid(buyer, "public/index.php/api/Wxpay/wx_pay", "蓝牙耳机", address));
        assertEquals(200, unpaid(buyer, "public/index.php/api/pay/pay2", "行业峰会", address));

        Activity orders = openOrders(buyer);
        // Tab 0 lists the unpaid orders, newest first, which puts the meeting at row 0.
        Fragment unpaid = tab(orders, 0, OrderFormItemWaitPayFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(unpaid) == 2, WAIT));
        assertEquals("行业峰会", rowText(unpaid, 0, R.id.tvHyName));
        assertEquals("待支付", rowText(unpaid, 0, R.id.tvHyPayType));
        assertEquals("去付款", rowText(unpaid, 0, R.id.btnPingjia));
        assertEquals("蓝牙耳机", rowText(unpaid, 1, R.id.tvName));
        assertTrue(Collections.disjoint(AppDriver.visibleTexts(orders), Arrays.asList("取消订单", "去支付")));
        // On an unpaid row this button deletes, after the confirm button in the dialog that
        // follows.
        row(unpaid, 1).findViewById(R.id.btnSeeWl).performClick();
        AppDriver.dialogView(R.id.btnComfig, WAIT).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(unpaid) == 1, WAIT));

        // The 去付款 button opens the pay screen for that order.
        row(unpaid, 0).findViewById(R.id.btnPingjia).performClick();
        Activity pay = AppDriver.next(WAIT);
        assertTrue(pay instanceof PayNowActivity);
        assertEquals("行业峰会", AppDriver.text(pay, R.id.tvHyName));
        RecyclerView methods = pay.findViewById(R.id.recyclerView2);
        // The pay methods load into the list; three are expected before one is picked.
        assertTrue(AppDriver.waitFor(() -> methods.getAdapter().getItemCount() == 3, WAIT));
        // The method at position 1 ends in the 支付失败 toast here, so the order stays unpaid and the
        // same screen is reused.
        pick(methods, 1);
        pay.findViewById(R.id.btnSubmit).performClick();
        assertTrue(AppDriver.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The method at position 2 asks for the pay password, typed through the keypad dialog.
        pick(methods, 2);
        pay.findViewById(R.id.btnSubmit).performClick();
        enterPayPassword("123456");
        assertTrue(AppDriver.waitFor(pay::isFinishing, WAIT));
        // With the only unpaid order paid, tab 0 must show its empty view.
        assertTrue(AppDriver.waitFor(() -> unpaid.getView().findViewById(R.id.linouEmpty).getVisibility() == View.VISIBLE, WAIT));
        Fragment waiting = tab(orders, 1, OrderFormItemWaitGoodsFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 1, WAIT));
        assertEquals("行业峰会", rowText(waiting, 0, R.id.tvHyName));
        // The balance falls by the meeting's price: 200 - 50 = 150.00.
        assertEquals("150.00", cart.balance(buyer));
        // Only the paid order reaches the shop's list; the deleted goods order never does.
        JsonArray shop = shopOrders();
        assertEquals(1, shop.size());
        assertEquals("行业峰会", shop.get(0).getAsJsonObject().get("name").getAsString());
    }

    // ------------------------------------------------------------------ 3 and 4. details, receipt there, review

    @Test
    public void receiptOnTheDetailsThenReviewWithAPhotoCompletesTheOrder() throws Exception {
        int buyer = seed.register();
        int goods = seed.checkout(seed.lastPhone(), "蓝牙耳机", 1, "文一路2号");
        // Shipping puts the goods in the waiting tab and gives the details screen its receipt
        // button.
        ship(goods, "YT1111");

        Activity orders = openOrders(buyer);
        Fragment done = tab(orders, 4, OrderFormItemOrderOkFragment.class);
        // The completed tab is opened and seen empty first, so its view already exists when the
        // review is later submitted.
        assertTrue(AppDriver.waitFor(() -> done.getView().findViewById(R.id.linouEmpty).getVisibility() == View.VISIBLE, WAIT));
        Fragment waiting = tab(orders, 1, OrderFormItemWaitGoodsFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(waiting) == 1, WAIT));
        // Clicking the goods part of the row opens the logistics-style details screen, not
        // OrderDetailsActivity.
        row(waiting, 0).findViewById(R.id.item_shangpin).performClick();
        Activity details = AppDriver.next(WAIT);
        assertTrue(details instanceof OrderDetailsWlActivity);
        assertTrue(AppDriver.waitFor(() -> "蓝牙耳机".equals(AppDriver.text(details, R.id.tvName)), WAIT));
        assertEquals("文一路2号", AppDriver.text(details, R.id.tvShAddress));
        // The same button changes label and action with the order's state: first receipt, then
        // review.
        assertEquals("确认收货", AppDriver.text(details, R.id.btnComfig));
        details.findViewById(R.id.btnComfig).performClick();
        // The label is polled because it changes only after the server answers.
        assertTrue(AppDriver.waitFor(() -> "去评价".equals(AppDriver.text(details, R.id.btnComfig)), WAIT));
        assertEquals("1/3/0", seed.order(goods));
        // The second click on the same button now opens the review screen.
        details.findViewById(R.id.btnComfig).performClick();
        Activity evaluate = AppDriver.next(WAIT);
        assertTrue(evaluate instanceof EvaluateActivity);

        // Submitting checks the item rating first; the service rating is only checked once the
        // item rating is set.
        evaluate.findViewById(R.id.tvSeek).performClick();
        assertEquals("请给宝贝评价！！", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.ratingBarBb)).setRating(4);
        evaluate.findViewById(R.id.tvSeek).performClick();
        assertEquals("请给服务评价！！", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.ratingBarFw)).setRating(5);
        EditText text = evaluate.findViewById(R.id.editPl);
        text.setText("音质很好，发货快");
        // A review here carries one picture, added through the system chooser.
        pickPicture(evaluate);
        evaluate.findViewById(R.id.tvSeek).performClick();
        // A successful submit closes the review screen.
        assertTrue(AppDriver.waitFor(evaluate::isFinishing, WAIT));
        // The review changes the status string again, from "1/3/0" to "1/4/0".
        assertEquals("1/4/0", seed.order(goods));

        // The completed tab, loaded before (its view is kept, not reloaded on return), heard of the review.
        tab(orders, 4, OrderFormItemOrderOkFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(done) == 1, WAIT));
        assertEquals(View.GONE, done.getView().findViewById(R.id.linouEmpty).getVisibility());
        // The completed order is read back from the server to get the item id that its reviews are
        // filed under.
        JsonObject finished = post("public/index.php/api/goods/order_ok", "uid", "" + buyer).getAsJsonArray("res").get(0).getAsJsonObject();
        JsonObject review = post("public/index.php/api/ping/more_pingjia", "id", finished.get("sp_id").getAsString())
                .getAsJsonArray("res").get(0).getAsJsonObject();
        assertEquals("音质很好，发货快", review.get("content").getAsString());
        // The stored rating is the 4 set on the item bar, not the 5 on the service bar.
        assertEquals(4, review.get("pjxj").getAsInt());
        // The stored picture path must be fetchable from the server, proving the upload reached
        // it.
        assertEquals(200, Http.status(review.get("pj_img").getAsString()));
    }

    // ------------------------------------------------------------------ 6. completed orders

    @Test
    public void completedOrdersListedAndOneDeleted() throws Exception {
        int buyer = seed.register();
        int first = seed.checkout(seed.lastPhone(), "蓝牙耳机", 1, "文一路2号");
        int second = seed.checkout(seed.lastPhone(), "日常保洁", 1, "文一路2号");
        // The first order goes by courier; the second is taken for self-delivery below, giving the
        // two kinds of completed row.
        ship(first, "SF1");
        assertEquals(200, post("public/index.php/api/order/is_type", "id", "" + second, "type", "2").get("code").getAsInt());
        // Each order is confirmed and then reviewed through the server, as the app would do, so
        // both end up completed.
        for (int order : new int[]{first, second}) {
            post("public/index.php/api/order/edit_order_status", "id", "" + order);
            JsonObject r = post("public/api.php/api/ping/get_pingjia", "uid", "" + buyer, "order_id", "" + order,
                    "fwtd", "10.0", "mspj", "8.0", "content", "不错");
            // The reply is the failure message, so a rejected review shows the server's answer.
            assertEquals(r.toString(), 200, r.get("code").getAsInt());
        }

        Activity orders = openOrders(buyer);
        Fragment done = tab(orders, 4, OrderFormItemOrderOkFragment.class);
        // Both completed orders are listed; row 0 is the newer service order.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(done) == 2, WAIT));
        assertEquals("删除订单", rowText(done, 0, R.id.btnPingjia));
        // The service, delivered by the merchant himself: its details in the service section.
        row(done, 0).findViewById(R.id.item_fuwu).performClick();
        Activity details = AppDriver.next(WAIT);
        assertTrue(details instanceof OrderDetailsActivity);
        assertTrue(AppDriver.waitFor(() -> "日常保洁".equals(AppDriver.text(details, R.id.tvFwName)), WAIT));
        assertTrue(details.findViewById(R.id.layoutFuwu).isShown());
        // One unit at 60 gives the ￥60.00 total.
        assertEquals("￥60.00", AppDriver.text(details, R.id.tvFwHejiMoney));
        // On the completed tab this button deletes; after it, the goods order moves up to row 0.
        row(done, 0).findViewById(R.id.btnPingjia).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(done) == 1, WAIT));
        assertEquals("蓝牙耳机", rowText(done, 0, R.id.tvName));
        row(done, 0).findViewById(R.id.btnPingjia).performClick();
        // With both orders deleted, the completed tab shows its empty view.
        assertTrue(AppDriver.waitFor(() -> done.getView().findViewById(R.id.linouEmpty).getVisibility() == View.VISIBLE, WAIT));
        // Deleting from the list leaves the order's status string on the server as it was.
        assertEquals("1/4/0", seed.order(first));
    }

    // ------------------------------------------------------------------ 6. details of meeting and hotel orders

    @Test
    public void completedMeetingAndHotelOrdersShowTheirDetails() throws Exception {
        // The meeting and hotel items are added only for this test.
        seed.item(merchantPhone, "", 3, "行业峰会", "50", "80", 30);
        seed.item(merchantPhone, "", 5, "湖景大床房", "300", "360", 5);
        int buyer = seed.register();
        // Both checkouts send an empty address; the place shown later does not come from the
        // checkout.
        complete(buyer, seed.checkout(seed.lastPhone(), "行业峰会", 1, ""));
        // Two units of the hotel at 300 give the ￥600.00 total checked below.
        complete(buyer, seed.checkout(seed.lastPhone(), "湖景大床房", 2, ""));

        Activity orders = openOrders(buyer);
        Fragment done = tab(orders, 4, OrderFormItemOrderOkFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(done) == 2, WAIT));
        // Row 0 is the newer hotel order; its part of the row opens the hotel section of
        // OrderDetailsActivity.
        row(done, 0).findViewById(R.id.item_zhusu).performClick();
        Activity hotel = AppDriver.next(WAIT);
        assertTrue(hotel instanceof OrderDetailsActivity);
        assertTrue(AppDriver.waitFor(() -> "湖景大床房".equals(AppDriver.text(hotel, R.id.tvJdName)), WAIT));
        assertTrue(hotel.findViewById(R.id.layoutZhusu).isShown());
        // The place shown is 文三路1号 although the checkout sent an empty address.
        assertEquals("酒店地点：文三路1号", AppDriver.text(hotel, R.id.tvJdAddress));
        assertEquals("￥600.00", AppDriver.text(hotel, R.id.tvJdHejiMoney));
        // Row 1 is the meeting order, opened through its own part of the row.
        row(done, 1).findViewById(R.id.item_huiyi).performClick();
        Activity meeting = AppDriver.next(WAIT);
        assertTrue(AppDriver.waitFor(() -> "行业峰会".equals(AppDriver.text(meeting, R.id.tvHyName)), WAIT));
        assertTrue(meeting.findViewById(R.id.layoutHuiyi).isShown());
        assertEquals("会议地点：文三路1号", AppDriver.text(meeting, R.id.tvHyAddress));
        // The meeting screen shows its own section and keeps the hotel section hidden.
        assertEquals(View.GONE, meeting.findViewById(R.id.layoutZhusu).getVisibility());
    }

    // ------------------------------------------------------------------ 6. details of a goods order

    @Test
    public void completedGoodsOrderShowsItsItemsInTheGoodsSection() throws Exception {
        int buyer = seed.register();
        // Two units, so the line shows X2 and the total is 2 × 99 = 198.00.
        complete(buyer, seed.checkout(seed.lastPhone(), "蓝牙耳机", 2, "文一路2号"));

        Activity orders = openOrders(buyer);
        Fragment done = tab(orders, 4, OrderFormItemOrderOkFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(done) == 1, WAIT));
        row(done, 0).findViewById(R.id.item_shangpin).performClick();
        Activity details = AppDriver.next(WAIT);
        assertTrue(details instanceof OrderDetailsActivity);
        assertTrue(AppDriver.waitFor(() -> "蓝牙耳机".equals(AppDriver.text(details, R.id.tvName)), WAIT));
        assertTrue(details.findViewById(R.id.layoutShangpin).isShown());
        assertEquals(View.GONE, details.findViewById(R.id.layoutFuwu).getVisibility());
        RecyclerView items = details.findViewById(R.id.myRecycle);
        // The adapter is null until the items arrive, so it is checked before its count.
        assertTrue(AppDriver.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1, WAIT));
        // Layout is forced so a view holder exists for position 0 before it is looked up.
        AppDriver.idleAndLayout(details.getWindow().getDecorView());
        View line = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("X2", ((TextView) line.findViewById(R.id.tvShopNumb)).getText().toString());
        // The line shows the unit price ￥99, while the total below shows the sum with two
        // decimals.
        assertEquals("￥99", ((TextView) line.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("￥198.00", AppDriver.text(details, R.id.tvHejiMoney));
    }

    // ------------------------------------------------------------------ 5. refund and appeal

    @Test
    public void refundAskedFromReviewTabThenAppealedAfterRefusal() throws Exception {
        int buyer = seed.register();
        int goods = seed.checkout(seed.lastPhone(), "蓝牙耳机", 1, "文一路2号");
        // Shipped and then confirmed through the server, so the order waits in the review tab.
        ship(goods, "ZT7654321");
        assertEquals(200, post("public/index.php/api/order/edit_order_status", "id", "" + goods).get("code").getAsInt());

        Activity orders = openOrders(buyer);
        Fragment review = tab(orders, 2, OrderFormItemWaitPingjiaFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(review) == 1, WAIT));
        // On the review tab this button reads 申请退款 and opens the reason dialog.
        assertEquals("申请退款", rowText(review, 0, R.id.btnSeeWl));
        row(review, 0).findViewById(R.id.btnSeeWl).performClick();
        // The dialog is found by its list view, then the reasons load into it.
        assertTrue(AppDriver.waitFor(() -> dialogShown(R.id.recyclerView), WAIT));
        RecyclerView reasons = AppDriver.dialogView(R.id.recyclerView, WAIT);
        assertTrue(AppDriver.waitFor(() -> reasons.getAdapter().getItemCount() == 3, WAIT));
        // Confirming with no reason picked only shows a toast and leaves the order where it was.
        AppDriver.dialogView(R.id.tvComfig, WAIT).performClick();
        assertEquals("请选择退款原因！！", ShadowToast.getTextOfLatestToast());
        // Reason 1 is the one the details screen later shows as 商品与描述不符.
        pick(reasons, 1);
        AppDriver.dialogView(R.id.tvComfig, WAIT).performClick();
        // Tab 3 lists refunds; the order leaves the review tab for it.
        Fragment refunds = tab(orders, 3, OrderFormItemWaitRefundFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(refunds) == 1, WAIT));
        assertTrue(AppDriver.waitFor(() -> review.getView().findViewById(R.id.linouEmpty).getVisibility() == View.VISIBLE, WAIT));
        // The refund request changes the status string from "1/3/0" to "1/3/5".
        assertEquals("1/3/5", seed.order(goods));
        // While the refund is pending, the right button of the row is hidden, so no appeal can be
        // made yet.
        assertEquals(View.GONE, row(refunds, 0).findViewById(R.id.btnRight).getVisibility());
        assertTrue(Collections.disjoint(AppDriver.visibleTexts(orders), Arrays.asList("查看物流", "评价")));
        // The pending refund's details: the buyer's reason.
        row(refunds, 0).findViewById(R.id.btnLeft).performClick();
        // The left button opens the refund details, where the reason label reads 退款原因.
        Activity asked = AppDriver.next(WAIT);
        assertEquals("退款原因：", AppDriver.text(asked, R.id.tvYuanyin));
        assertTrue(AppDriver.waitFor(() -> "商品与描述不符".equals(AppDriver.text(asked, R.id.tvTkYuanyin)), WAIT));

        // The merchant refuses; the buyer appeals to the platform.
        assertEquals(200, post("public/api/order/refuse_drawback", "id", "" + goods, "reason", "11").get("code").getAsInt());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) refunds.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The refund tab is refreshed after the merchant's refusal; the appeal button appears only
        // once the new state is loaded.
        assertTrue(AppDriver.waitFor(() -> row(refunds, 0).findViewById(R.id.btnRight).getVisibility() == View.VISIBLE, WAIT));
        assertEquals("平台申诉", rowText(refunds, 0, R.id.btnRight));
        // The 平台申诉 button opens the same kind of reason dialog, now with appeal reasons.
        row(refunds, 0).findViewById(R.id.btnRight).performClick();
        assertTrue(AppDriver.waitFor(() -> dialogShown(R.id.recyclerView), WAIT));
        RecyclerView appeal = AppDriver.dialogView(R.id.recyclerView, WAIT);
        // Confirm is clicked before the reasons are even awaited, to show that it needs a picked
        // reason.
        AppDriver.dialogView(R.id.tvComfig, WAIT).performClick();
        assertEquals("请选择申诉原因！！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.waitFor(() -> appeal.getAdapter() != null && appeal.getAdapter().getItemCount() == 3, WAIT));
        // Reason 0 is the one later shown as 商家拒绝退款理由不成立.
        pick(appeal, 0);
        AppDriver.dialogView(R.id.tvComfig, WAIT).performClick();
        // The appeal moves the status string from "1/3/5" to "1/3/7"; it is polled because the
        // post runs asynchronously.
        assertTrue(AppDriver.waitFor(() -> "1/3/7".equals(seed.order(goods)), WAIT));
        // Once appealed, the appeal button is hidden again, so an appeal cannot be sent twice from
        // the row.
        assertTrue(AppDriver.waitFor(() -> row(refunds, 0).findViewById(R.id.btnRight).getVisibility() == View.GONE, WAIT));
        row(refunds, 0).findViewById(R.id.btnLeft).performClick();
        Activity detail = AppDriver.next(WAIT);
        assertTrue(detail instanceof OrderRefundDetailActivity);
        // The same details screen now labels the reason as an appeal.
        assertEquals("申诉原因：", AppDriver.text(detail, R.id.tvYuanyin));
        assertTrue(AppDriver.waitFor(() -> "商家拒绝退款理由不成立".equals(AppDriver.text(detail, R.id.tvTkYuanyin)), WAIT));
        // The refund amount shows one decimal place, unlike the two-decimal totals elsewhere.
        assertEquals("￥99.0", AppDriver.text(detail, R.id.tvTkJine));
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void receiptNeedsTheMerchantsTakingAndAppealNeedsARefusal() throws Exception {
        int buyer = seed.register();
        int order = seed.checkout(seed.lastPhone(), "日常保洁", 1, "文一路2号");
        // The service was never taken by the merchant, so confirming receipt is refused with 400.
        JsonObject early = post("public/index.php/api/order/edit_order_status", "id", "" + order);
        assertEquals(400, early.get("code").getAsInt());
        // The refused confirm leaves the status string at "0/1/0".
        assertEquals("0/1/0", seed.order(order));
        // An appeal needs a refusal first, and none exists yet.
        assertEquals(400, post("public/api/order/appeal", "id", "" + order, "reason", "21").get("code").getAsInt());
        // An unknown reason is refused with the same message the app's dialog shows.
        assertEquals("请选择退款原因！！", post("public/api/order/drawback", "id", "" + order, "reason", "99").get("msg").getAsString());
        assertEquals(200, post("public/api/order/drawback", "id", "" + order, "reason", "1").get("code").getAsInt());
        // A second refund request for the same order is refused, while the first stays in force.
        assertEquals(400, post("public/api/order/drawback", "id", "" + order, "reason", "1").get("code").getAsInt());
        // With a refund pending but not refused, an appeal is still refused.
        assertEquals(400, post("public/api/order/appeal", "id", "" + order, "reason", "21").get("code").getAsInt());
        // Only the accepted refund changed the status string, to "0/1/5".
        assertEquals("0/1/5", seed.order(order));
        // An order that is not completed cannot be deleted from the buyer's list.
        assertEquals("订单未完成，不能删除", post("public/index.php/api/goods/del_order", "uid", "" + buyer,
                "id", "" + order).get("msg").getAsString());
    }

    @Test
    public void anUnpaidOrderIsTheBuyersAloneAndOnlyHeCanPayOrDeleteIt() throws Exception {
        int buyer = seed.register();
        cart.wallet(buyer, "123456", "500");
        int address = cart.address(buyer, "张三", "13900000001", "浙江省-杭州市-西湖区", "文一路1号");
        // Address id 0 is refused, so no order is created by this call.
        assertEquals(400, unpaid(buyer, "public/index.php/api/pay/pay2", "蓝牙耳机", 0));
        assertEquals(200, unpaid(buyer, "public/index.php/api/pay/pay2", "蓝牙耳机", address));
        // The order id is read from the buyer's unpaid list, whose first entry is the only order
        // made.
        int order = post("public/index.php/api/goods/wait_pay", "uid", "" + buyer).getAsJsonArray("res").get(0)
                .getAsJsonObject().get("id").getAsInt();
        // Not the shop's, nor on the buyer's other lists, before it is paid.
        assertEquals(0, shopOrders().size());
        // The merchant cannot take an unpaid order, and the buyer cannot confirm or refund it.
        assertEquals(400, post("public/index.php/api/order/is_type", "id", "" + order, "type", "2").get("code").getAsInt());
        assertEquals(400, post("public/index.php/api/order/edit_order_status", "id", "" + order).get("code").getAsInt());
        assertEquals(400, post("public/api/order/drawback", "id", "" + order, "reason", "1").get("code").getAsInt());
        // The waiting-for-goods list answers with code 201 rather than listing the unpaid order.
        assertEquals(201, post("public/index.php/api/goods/wait_goods", "uid", "" + buyer).get("code").getAsInt());
        // Another user can neither pay nor delete it.
        int other = seed.register();
        cart.wallet(other, "123456", "500");
        // Another user with money and the same password is still refused payment of this order.
        assertEquals(400, payUnpaid(other, order, 0).get("code").getAsInt());
        assertEquals(400, post("public/index.php/api/goods/del_order", "uid", "" + other, "id", "" + order).get("code").getAsInt());
        // Deleted, it cannot be paid.
        assertEquals(200, post("public/index.php/api/goods/del_order", "uid", "" + buyer, "id", "" + order).get("code").getAsInt());
        // Paying after deletion is refused with the 订单不存在或已支付 message.
        assertEquals("订单不存在或已支付", payUnpaid(buyer, order, address).get("msg").getAsString());
        // No payment went through, so the balance stays at 500.00.
        assertEquals("500.00", cart.balance(buyer));
        // The buyer's order list from the cart helper is empty.
        assertEquals("", cart.orders(buyer));
    }

    // ------------------------------------------------------------------ the app

    /** The app's start logged in, the profile tab, then "订单". */
    private Activity openOrders(int uid) throws Exception {
        // The login flag and user id go into the cache before launch, so the splash screen leads
        // to the main screen as this user.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", uid);
        // The splash screen is given time to move on; the next started activity is taken as the
        // main screen.
        AppDriver.launch(SplashActivity.class);
        AppDriver.idle(2000);
        Activity main = AppDriver.next(WAIT);
        // Confirms the user singleton picked up the cached id before any order screen relies on
        // it.
        assertEquals(uid, Userinfo.getInstence().getUserId());
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemMyself);
        AppDriver.idle(100);
        // Searches the attached fragments for the profile fragment; if several match, the last one
        // found is used.
        Fragment me = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFourFragment) {
                me = f;
            }
        }
        assertNotNull(me);
        // The 订单 entry on the profile opens OrderFormActivity.
        me.getView().findViewById(R.id.tvDd).performClick();
        Activity orders = AppDriver.next(WAIT);
        assertTrue(orders instanceof OrderFormActivity);
        return orders;
    }

    /** The tab at the position, shown. */
    private static Fragment tab(Activity orders, int position, Class<?> kind) {
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager attach the fragment for the new position before the fragment list
        // is searched.
        AppDriver.idle(100);
        // Returns the first attached fragment of the given class; if none is attached, the error
        // names the position asked for.
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** The picture button, then a picture picked in the system's chooser. */
    private static void pickPicture(Activity activity) throws Exception {
        // The nano-time suffix keeps each call's file name distinct in the cache dir.
        java.io.File png = new java.io.File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        // A small solid-colour bitmap written as PNG gives the chooser result a real image file to
        // read.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The add-picture click starts an ACTION_GET_CONTENT request, checked below.
        activity.findViewById(R.id.ivAddPic).performClick();
        AppDriver.idle(100);
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Feeds back the file Uri as if the chooser had returned it for that same request.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        RecyclerView pics = activity.findViewById(R.id.recyclerView);
        // The picked picture must appear as the only entry in the screen's picture list.
        assertTrue(AppDriver.waitFor(() -> pics.getAdapter().getItemCount() == 1, WAIT));
    }

    /** A row of the dialog's list picked. */
    private static void pick(RecyclerView list, int position) {
        // Layout is forced so the view holder for the position exists before the click.
        AppDriver.idleAndLayout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle(50);
    }

    /**
     * True when any shown dialog is still showing and contains the given view id.
     */
    private static boolean dialogShown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each list fragment holds its rows in R.id.recyclerView.
     */
    private static View row(Fragment list, int position) {
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        AppDriver.idleAndLayout(rv);
        // Scrolling brings the row into view so its holder is bound; a missing holder fails with
        // the row's position.
        rv.scrollToPosition(position);
        AppDriver.idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static String rowText(Fragment list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Types the digits on the pay password dialog's keypad (1-9, blank, 0, back). */
    private static void enterPayPassword(String digits) {
        // The keypad is the list inside the pay password dialog, awaited up to WAIT.
        RecyclerView keys = AppDriver.dialogView(R.id.recyclerViewKeybord, WAIT);
        for (char c : digits.toCharArray()) {
            AppDriver.idleAndLayout(keys);
            // Digits 1 to 9 map to positions 0 to 8 ('1' gives 0, '9' gives 8), and '0' maps to
            // position 10, after the blank key at 9.
            keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
            AppDriver.idle(20);
        }
    }

    // ------------------------------------------------------------------ the server, as other people use it

    /** A checkout of one unit of the item (by name) through a provider that does not pay here; the reply's code. */
    private int unpaid(int buyer, String path, String item, int address) throws Exception {
        // Every unpaid checkout is one unit with a fixed total of 99 and the item's name as
        // subject and body.
        return post(path, "uid", "" + buyer, "gid", "" + cart.item(item), "num", "1", "address_id", "" + address,
                "total_amount", "99", "subject", item, "body", item).get("code").getAsInt();
    }

    /** "去付款" paid from the balance, as the checkout sends it. */
    private JsonObject payUnpaid(int buyer, int order, int address) throws Exception {
        // The password and item are fixed to match the wallets and orders made in the tests that
        // call this.
        return post("public/index.php/api/pay/payment", "uid", "" + buyer, "deal_pwd", "123456", "order_id", "" + order,
                "address_id", "" + address, "gid", "" + cart.item("蓝牙耳机"), "num", "1");
    }

    /** The shop's orders waiting to be taken ("待接订单"), as the merchant's list reads them. */
    private JsonArray shopOrders() throws Exception {
        // The shop id is looked up from the merchant's phone, and the list needs both.
        return post("public/index.php/api/order/lists", "sid", "" + cart.shop(merchantPhone), "phone", merchantPhone)
                .getAsJsonArray("res");
    }

    /** The merchant takes the order, delivers it himself; the buyer confirms receipt and reviews it. */
    private void complete(int buyer, int order) throws Exception {
        // Each step must return 200, so a rejected step fails here rather than later in the UI.
        assertEquals(200, post("public/index.php/api/order/is_type", "id", "" + order, "type", "2").get("code").getAsInt());
        assertEquals(200, post("public/index.php/api/order/edit_order_status", "id", "" + order).get("code").getAsInt());
        assertEquals(200, post("public/api.php/api/ping/get_pingjia", "uid", "" + buyer, "order_id", "" + order,
                "fwtd", "10.0", "mspj", "8.0", "content", "不错").get("code").getAsInt());
    }

    /** The merchant ships the order by courier 1 (顺丰速运) with the tracking number. */
    private void ship(int order, String number) throws Exception {
        // The merchant's id is sent as uid, so shipping runs as the merchant.
        JsonObject r = post("public/api.php/api/fahuo/get_info", "id", "" + order, "uid", "" + merchantId,
                "express", "1", "single_number", number);
        // On failure the message is the server's whole reply.
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
    }

    private JsonObject post(String path, String... fields) throws Exception {
        // Every request goes to this test's server through the shared Http helper.
        return Http.post(server, path, fields);
    }
}
