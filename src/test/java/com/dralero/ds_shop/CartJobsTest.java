/*
 * Robolectric tests drive the shop app through its cart, list and single-item checkout, address
 * management and coupon screens, against a local shop server that each test seeds through
 * BrowseSeed and CartSeed. Each test taps through the screens as a user would, then checks both
 * what the screens show and what the server reports: cart lines, orders, balance, addresses and
 * held coupons. Robolectric only records the screens the app asks for, so next() starts each one
 * itself and keeps its controller; back() and returnResult() replay the lifecycle steps and result
 * delivery that a real device would perform. The view helpers find views by their shown text or id
 * after laying out the tree, and until() polls the app for up to 10 s.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dralero.ds_shop.mvp.view.activity.AddAddressActivity;
import com.dralero.ds_shop.mvp.view.activity.DiscountActivity;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAddressManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.PayForListActivity;
import com.dralero.ds_shop.mvp.view.activity.PayNowActivity;
import com.dralero.ds_shop.mvp.view.activity.ShoppingCartActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainFourFragment;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.BrowseSeed;
import shopserver.CartSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart, checkout of cart lines and of one item, addresses, coupons and payment, from the
 * app's start against the shop server stand-in; items are on sale in two shops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CartJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test works on its own seeded data.
     */
    private ShopServer server;
    private BrowseSeed browse;
    private CartSeed seed;
    /**
     * User id from register; openFromProfile and openFromFeed write it into the login cache so the
     * app runs as this user.
     */
    private int buyer;
    private int shopA;
    private int shopB;
    /**
     * Every screen started by next(), with the controller that moves it through its lifecycle.
     * Insertion order makes next(int) search the oldest screens first. Entries stay in the map
     * after a screen finishes.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new LinkedHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        // Set before any screen is launched, so the app is given this test's server address.
        System.setProperty("ds_shop.base_url", server.baseUrl());
        browse = new BrowseSeed(server);
        seed = new CartSeed(server);
        // The buyer and both shop owners are registered accounts; shop() turns an owner's account
        // into a shop and returns the shop id.
        buyer = browse.register("13900000001", "buyer123");
        shopA = browse.shop(browse.register("13800000001", "shop123"), "阿福小店", "诚信经营", 30.01, 120.0);
        shopB = browse.shop(browse.register("13800000002", "shop123"), "远山客栈", "宾至如归", 30.2, 120.0);
        // Resets static Userinfo.userinfo and EventBus.defaultInstance, so each test starts
        // without a user or subscribers left there by an earlier test.
        AppDriver.clearStatic(Userinfo.class, "userinfo");
        AppDriver.clearStatic(EventBus.class, "defaultInstance");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cartGroupsByShopChecksCountsTotalsDeletesAndChecksOut() throws Exception {
        // The base price is 99, but the 白色/降噪版 spec costs 129, and that spec is the one put in the
        // cart.
        int earphones = browse.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        browse.spec(earphones, "白色", "降噪版", 5, "129");
        int cleaning = browse.item(shopA, 1, "日常保洁", "60", 20, 1, "保洁");
        int room = browse.item(shopB, 5, "湖景大床房", "299", 5, 8, "商务");
        seed.cart(buyer, earphones, 1, "白色", "降噪版");
        seed.cart(buyer, cleaning, 2, "", "");
        seed.cart(buyer, room, 1, "3-5 ~ 3-6", "");

        Activity cart = openFromProfile(R.id.tvGwcar);
        assertTrue(cart instanceof ShoppingCartActivity);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // Rows load from the server, so the test polls until the last shop's name appears before
        // reading their order.
        assertTrue(until(() -> texts(list).contains("远山客栈")));
        List<String> rows = texts(list);
        // Each shop's name row comes before its lines, and shop A's lines come before shop B's
        // name.
        assertTrue(rows.toString(), rows.indexOf("阿福小店") < rows.indexOf("蓝牙耳机") && rows.indexOf("日常保洁") < rows.indexOf("远山客栈"));
        // No line starts checked, so the total is 0.
        assertEquals("合计：￥0.0", AppDriver.text(cart, R.id.tvHejiMoney));

        // nothing checked: no checkout
        cart.findViewById(R.id.btnJs).performClick();
        assertEquals("请选择订单！！", ShadowToast.getTextOfLatestToast());
        // check the earphones and the cleaning, one more cleaning
        row(list, "蓝牙耳机").findViewById(R.id.rbtnSp).performClick();
        row(list, "日常保洁").findViewById(R.id.rbtnFw).performClick();
        AppDriver.idle(50);
        // One earphone at the spec price plus two cleanings: 129 + 2 × 60 = 249.
        assertEquals("合计：￥249.0", AppDriver.text(cart, R.id.tvHejiMoney));
        // The + button raises the cleaning count to 3: 129 + 3 × 60 = 309.
        shown(row(list, "日常保洁"), R.id.btnJia).performClick();
        assertEquals("合计：￥309.0", AppDriver.text(cart, R.id.tvHejiMoney));
        // all, one off, all again, then none
        cart.findViewById(R.id.cBoxSelectAll).performClick();
        AppDriver.idle(50);
        // Select-all adds the room: 309 + 299 = 608.
        assertEquals("合计：￥608.0", AppDriver.text(cart, R.id.tvHejiMoney));
        row(list, "蓝牙耳机").findViewById(R.id.rbtnSp).performClick();
        AppDriver.idle(50);
        // Unchecking the earphones gives 608 − 129 = 479. The next select-all tap checks
        // everything again (608), and the one after clears everything (0).
        assertEquals("合计：￥479.0", AppDriver.text(cart, R.id.tvHejiMoney));
        cart.findViewById(R.id.cBoxSelectAll).performClick();
        AppDriver.idle(50);
        assertEquals("合计：￥608.0", AppDriver.text(cart, R.id.tvHejiMoney));
        cart.findViewById(R.id.cBoxSelectAll).performClick();
        AppDriver.idle(50);
        assertEquals("合计：￥0.0", AppDriver.text(cart, R.id.tvHejiMoney));

        // delete the room
        row(list, "湖景大床房").findViewById(R.id.rbtnJd).performClick();
        // tvSeek switches the cart into edit mode, where btnJs becomes the delete button.
        cart.findViewById(R.id.tvSeek).performClick();
        assertEquals("删除", AppDriver.text(cart, R.id.btnJs));
        cart.findViewById(R.id.btnJs).performClick();
        AppDriver.idle(100);
        // The delete only happens once the confirm dialog is accepted.
        AppDriver.latestDialogView(R.id.btnComfig).performClick();
        assertTrue(until(() -> !texts(list).contains("远山客栈")));
        // Server cart lines read id/count/spec1/spec2. The cleaning count is still 2, so the + tap
        // did not change the server's copy.
        assertEquals(earphones + "/1/白色/降噪版\n" + cleaning + "/2//\n", browse.cart(buyer));

        // check out the two lines
        cart.findViewById(R.id.tvSeek).performClick();
        cart.findViewById(R.id.cBoxSelectAll).performClick();
        cart.findViewById(R.id.btnJs).performClick();
        Activity pay = next();
        assertTrue(pay instanceof PayForListActivity);
        assertTrue(until(() -> texts(pay).contains("共3件商品")));
        // The checkout shows 1 + 2 = 3 items for 129 + 2 × 60 = 249, which matches the stored
        // counts rather than the 3 cleanings set on screen earlier.
        assertTrue(texts(pay).contains("￥249.0"));
    }

    @Test
    public void checkoutCartLinesPaysFromTheBalanceWithVisitTimeAndCoupon() throws Exception {
        int earphones = browse.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        browse.spec(earphones, "白色", "降噪版", 5, "129");
        int cleaning = browse.item(shopA, 1, "日常保洁", "60", 20, 1, "保洁");
        int shrimps = browse.item(shopA, 2, "冻虾仁", "30", 10, 4, "生鲜");
        browse.spec(shrimps, "冷冻", "500g", 5, "35");
        // Cart total: 2 × 129 + 60 + 35 = 353.
        seed.cart(buyer, earphones, 2, "白色", "降噪版");
        seed.cart(buyer, cleaning, 1, "", "");
        seed.cart(buyer, shrimps, 1, "冷冻", "500g");
        seed.address(buyer, "张三", "13900000001", "浙江省-杭州市-西湖区", "文一路1号");
        // Pay password 123456 and a balance of 400.
        seed.wallet(buyer, "123456", "400");
        // A coupon from shop A, 20 off from 200. Its id is used at the end to check that the buyer
        // no longer holds it.
        int coupon = seed.coupon(shopA, buyer, "满200减20", "20", "200", 7);

        Activity pay = checkoutAll(openFromProfile(R.id.tvGwcar));
        // The only seeded address is shown on the pay screen without being picked.
        assertTrue(until(() -> texts(pay).contains("地址：浙江省-杭州市-西湖区文一路1号")));
        assertTrue(texts(pay).contains("张三"));
        assertTrue(texts(pay).contains("￥353.0"));

        // the coupon lowers the amount
        pay.findViewById(R.id.relYHQ).performClick();
        Activity coupons = next();
        assertTrue(coupons instanceof DiscountActivity);
        RecyclerView couponList = coupons.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(couponList).contains("满200减20")));
        View couponRow = row(couponList, "满200减20");
        // Each coupon row must show its limit, validity and right-hand parts.
        assertTrue(AppDriver.onScreen(couponRow.findViewById(R.id.tvLimit)) && AppDriver.onScreen(couponRow.findViewById(R.id.tvYxq))
                && AppDriver.onScreen(couponRow.findViewById(R.id.tvRight)));
        // Using the coupon finishes the coupon screen with a result, which returnResult hands to
        // the pay screen.
        find(couponList, "立即\n使用").performClick();
        returnResult(coupons, pay);
        assertTrue(texts(pay).contains("-20.0"));
        // 353 − 20 = 333.
        assertTrue(texts(pay).contains("￥333.0"));

        // pay from the balance: a service needs its visit time first
        choosePayMethod(pay, "余额");
        pay.findViewById(R.id.btnSubmit).performClick();
        // With a service line and no visit time, the payment is refused before any password is
        // asked.
        assertEquals("请选择服务时间！！", ShadowToast.getTextOfLatestToast());
        // The cleaning line's time choice sits inside the order list, not on the screen itself.
        View timeWay = shown(pay.findViewById(R.id.recyclerViewOrder), R.id.tvTimeWay);
        chooseTimeWay(timeWay, R.id.tvLiji);
        // 立即上门 can be changed back: 预约时间 shows the time row again; a start and an end are picked
        assertTrue(AppDriver.onScreen(timeWay));
        chooseTimeWay(timeWay, R.id.tvYuyue);
        View selectTime = shown(pay.findViewById(R.id.recyclerViewOrder), R.id.relSelectTime);
        assertTrue(AppDriver.onScreen(selectTime));
        selectTime.performClick();
        AppDriver.idle(100);
        AppDriver.latestDialogView(R.id.tvEnd).performClick();
        // The tvEnd tap switches the dialog to editing the end time; the day picker then sets that
        // end.
        NumberPicker day = AppDriver.latestDialogView(R.id.numbPickerD);
        int today = day.getValue();
        // NumberPicker.setValue does not call the change listener, so the next line calls it by
        // hand. The formula today % 28 + 1 always gives a valid day: 5 → 6, 28 → 1, 31 → 4.
        day.setValue(today % 28 + 1);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, today, day.getValue());
        // The labels show the chosen times after their prefixes; they are read back to build the
        // expected order text.
        String start = AppDriver.<TextView>latestDialogView(R.id.tvStart).getText().toString().replace("开始时间：", "");
        String end = AppDriver.<TextView>latestDialogView(R.id.tvEnd).getText().toString().replace("结束时间：", "");
        AppDriver.latestDialogView(R.id.tvComfig).performClick();
        submitWithPayPassword(pay, "123456");
        // The pay screen finishes only once the payment succeeds.
        assertTrue(until(pay::isFinishing));
        // 400 − 333 = 67.00.
        assertEquals("67.00", seed.balance(buyer));
        String to = " @张三 浙江省-杭州市-西湖区文一路1号\n";
        // One order per cart line: goods carry their spec, the service carries start~end followed
        // by a slash, and each ends with the addressee and address.
        assertEquals("蓝牙耳机 x2 白色/降噪版" + to + "日常保洁 x1 " + start + "~" + end + "/" + to + "冻虾仁 x1 冷冻/500g" + to,
                seed.orders(buyer));
        // The paid lines leave the cart, and the used coupon is no longer held.
        assertEquals("", browse.cart(buyer));
        assertEquals(0, seed.held(buyer, coupon));
    }

    @Test
    public void checkoutRefusesNoAddressWrongPayPasswordLowBalanceAndEndsUnpaidWithAlipayAndWeChat() throws Exception {
        // 2 × 99 = 198 is more than the balance of 100, which leads to the low-balance refusal
        // below.
        int earphones = browse.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        seed.cart(buyer, earphones, 2, "", "");
        seed.wallet(buyer, "123456", "100");

        Activity pay = checkoutAll(openFromProfile(R.id.tvGwcar));
        choosePayMethod(pay, "余额");
        // no address yet
        pay.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择地址信息", ShadowToast.getTextOfLatestToast());
        seed.address(buyer, "张三", "13900000001", "浙江省-杭州市-西湖区", "文一路1号");
        // The address is only seeded now. The pay screen is closed and the cart is reopened from
        // the profile tab that is still running, so a new pay screen loads the address.
        pay.finish();
        pay = checkoutAll(next(R.id.tvGwcar));
        // An effectively final copy for the lambda, since pay is reassigned.
        Activity screen = pay;
        assertTrue(until(() -> texts(screen).contains("张三")));
        choosePayMethod(pay, "余额");
        // A wrong password is refused. The right one then fails on the balance, and the screen
        // stays open.
        submitWithPayPassword(pay, "654321");
        assertTrue(until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        submitWithPayPassword(pay, "123456");
        assertTrue(until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());

        // Alipay's stand-in answers unpaid; WeChat (no app here) does not pay either
        choosePayMethod(pay, "支付宝");
        pay.findViewById(R.id.btnSubmit).performClick();
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        choosePayMethod(pay, "微信");
        pay.findViewById(R.id.btnSubmit).performClick();
        // The condition never holds, so this just runs the app for 500 ms before checking that
        // nothing was paid.
        AppDriver.waitFor(() -> false, 500);
        assertFalse(pay.isFinishing());
        // Nothing is charged, no order is made and the cart is unchanged.
        assertEquals("100.00", seed.balance(buyer));
        assertEquals("", seed.orders(buyer));
        assertEquals(earphones + "/2//\n", browse.cart(buyer));
    }

    @Test
    public void addressesAddWithRegionPickerEditSetDefaultAndDelete() throws Exception {
        // relMyself opens the user's info screen, which leads on to the address manager.
        Activity info = openFromProfile(R.id.relMyself);
        info.findViewById(R.id.relAddress).performClick();
        Activity manager = next();
        assertTrue(manager instanceof MyAddressManagerActivity);
        assertTrue(until(() -> "暂无收货地址".equals(ShadowToast.getTextOfLatestToast())));

        // tvSeek opens the add screen here; on the add screen the same id saves.
        manager.findViewById(R.id.tvSeek).performClick();
        Activity add = next();
        assertTrue(add instanceof AddAddressActivity);
        add.findViewById(R.id.tvSeek).performClick();
        // The checks run in order: region first, then phone, then detail address.
        assertEquals("省市区不能为空！！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.editProvice).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("城市选择")));
        // Confirming the picker without scrolling keeps its first region.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市-北京市-东城区", AppDriver.text(add, R.id.editProvice));
        add.findViewById(R.id.tvSeek).performClick();
        assertEquals("手机号不能为空！！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editTel)).setText("13900000001");
        ((EditText) add.findViewById(R.id.editName)).setText("张三");
        add.findViewById(R.id.tvSeek).performClick();
        assertEquals("详细地址不能为空！！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editXxAddRess)).setText("长安街1号");
        // the place picked on the map (LocationActivity) lands here
        ((TextView) add.findViewById(R.id.tvXxAddRess)).setText("天安门");
        add.findViewById(R.id.tvSeek).performClick();
        assertTrue(until(add::isFinishing));
        // The first address saved becomes the default. Server lines read name, phone, region,
        // detail, then 默认 when it is the default.
        assertEquals("张三 13900000001 北京市-北京市-东城区 长安街1号 默认\n", seed.addresses(buyer));
        // The second address goes straight to the server; the manager picks it up when it reloads.
        seed.address(buyer, "李四", "13900000002", "浙江省-杭州市-西湖区", "文一路1号");

        // back() restarts the manager so it loads the list again.
        back(add, manager);
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(list).contains("李四")));
        // make 李四 the default, edit 张三, delete 张三
        row(list, "李四").findViewById(R.id.checkBox).performClick();
        // Polls the server until the seeded address is marked 默认.
        assertTrue(until(() -> seed.addresses(buyer).contains("文一路1号 默认")));
        row(list, "张三").findViewById(R.id.tvAlter).performClick();
        Activity edit = next();
        // The edit screen opens filled with the saved values.
        assertEquals("长安街1号", AppDriver.text(edit, R.id.editXxAddRess));
        ((EditText) edit.findViewById(R.id.editXxAddRess)).setText("长安街2号");
        edit.findViewById(R.id.tvSeek).performClick();
        assertTrue(until(edit::isFinishing));
        back(edit, manager);
        // The list shows the region and the detail joined with no separator.
        assertTrue(until(() -> texts(list).contains("北京市-北京市-东城区长安街2号")));
        row(list, "张三").findViewById(R.id.tvDelete).performClick();
        AppDriver.idle(100);
        AppDriver.latestDialogView(R.id.btnComfig).performClick();
        assertTrue(until(() -> !texts(list).contains("张三")));
        // Only the second address is left, and it is still the default.
        assertEquals("李四 13900000002 浙江省-杭州市-西湖区 文一路1号 默认\n", seed.addresses(buyer));
    }

    @Test
    public void myCouponsListTheOnesTheShopsGave() throws Exception {
        seed.coupon(shopA, buyer, "满200减20", "20", "200", 7);
        // A second coupon from the other shop, with no minimum.
        seed.coupon(shopB, buyer, "住宿立减50", "50", "0", 3);
        Activity coupons = openFromProfile(R.id.tvYhq);
        assertTrue(coupons instanceof DiscountActivity);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(list).contains("住宿立减50")));
        List<String> rows = texts(list);
        // The row texts must include both titles, both amounts and X1.
        assertTrue(rows.toString(), rows.contains("满200减20") && rows.contains("20") && rows.contains("50") && rows.contains("X1"));
    }

    @Test
    public void buyOneServiceNowToTheDefaultAddressPaysFromTheBalance() throws Exception {
        // The id is not kept: the item is found by its title in the feed.
        browse.item(shopA, 1, "日常保洁", "60", 20, 1, "保洁");
        seed.address(buyer, "张三", "13900000001", "浙江省-杭州市-西湖区", "文一路1号");
        // Two addresses; the pay screen is expected to show the first one seeded.
        seed.address(buyer, "李四", "13900000002", "浙江省-杭州市-滨江区", "江南大道2号");
        seed.wallet(buyer, "123456", "100");

        Activity details = openFromFeed("日常保洁");
        assertTrue(until(() -> texts(details).contains("￥60")));
        details.findViewById(R.id.tvPayFor).performClick();
        Activity pay = next();
        assertTrue(pay instanceof PayNowActivity);
        assertTrue(until(() -> texts(pay).contains("地址：浙江省-杭州市-西湖区文一路1号")));
        assertTrue(texts(pay).contains("张三"));
        assertTrue(texts(pay).contains("￥60.0"));

        // a service needs its visit time first
        choosePayMethod(pay, "余额");
        pay.findViewById(R.id.btnSubmit).performClick();
        // The single-item screen uses a different refusal text than the list checkout.
        assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());
        chooseTimeWay(pay.findViewById(R.id.tvTimeWay), R.id.tvLiji);
        // 立即上门 can be changed back: 预约时间 shows the time row again
        assertTrue(AppDriver.onScreen(pay.findViewById(R.id.tvTimeWay)));
        chooseTimeWay(pay.findViewById(R.id.tvTimeWay), R.id.tvYuyue);
        assertTrue(AppDriver.onScreen(pay.findViewById(R.id.relSelectTime)));
        // Ending on 立即上门 means no time range is needed before paying.
        chooseTimeWay(pay.findViewById(R.id.tvTimeWay), R.id.tvLiji);
        submitWithPayPassword(pay, "123456");
        assertTrue(until(pay::isFinishing));
        // 100 − 60 = 40.00.
        assertEquals("40.00", seed.balance(buyer));
        // The order records 立即上门 where a time range would otherwise be.
        assertEquals("日常保洁 x1 立即上门/ @张三 浙江省-杭州市-西湖区文一路1号\n", seed.orders(buyer));
    }

    @Test
    public void buyGoodsWithSpecsNowPaysTheSpecChosenLast() throws Exception {
        int earphones = browse.item(shopA, 2, "蓝牙耳机", "99", 10, 3, "数码");
        // Two specs priced 99 and 129.
        browse.spec(earphones, "黑色", "标准版", 5, "99");
        browse.spec(earphones, "白色", "降噪版", 5, "129");
        seed.address(buyer, "张三", "13900000001", "浙江省-杭州市-西湖区", "文一路1号");
        seed.wallet(buyer, "123456", "300");

        // pick 黑色/标准版, go back, pick 白色/降噪版: the last choice is paid at its price
        Activity details = openFromFeed("蓝牙耳机");
        assertTrue(until(() -> texts(details).contains("￥99.0")));
        // The first buy-now is at 99. After going back, the second is at 129, and the order and
        // balance reflect only the second choice.
        Activity first = buyNow(details, "黑色", "标准版");
        assertTrue(texts(first).contains("￥99.0"));
        back(first, details);
        Activity pay = buyNow(details, "白色", "降噪版");
        assertTrue(until(() -> texts(pay).contains("地址：浙江省-杭州市-西湖区文一路1号")));
        assertTrue(texts(pay).contains("￥129.0"));
        choosePayMethod(pay, "余额");
        submitWithPayPassword(pay, "123456");
        assertTrue(until(pay::isFinishing));
        assertEquals("蓝牙耳机 x1 白色/降噪版 @张三 浙江省-杭州市-西湖区文一路1号\n", seed.orders(buyer));
        // 300 − 129 = 171.00.
        assertEquals("171.00", seed.balance(buyer));
    }

    // --- helpers ---

    /** Starts the app logged in as the buyer, shows the profile tab and opens the entry. */
    private Activity openFromProfile(int entry) throws Exception {
        // The login flags are cached before launch, so the splash screen goes on to the main
        // screen as the buyer.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", buyer);
        AppDriver.launch(SplashActivity.class);
        // Runs the app long enough for the splash screen to ask for the main screen, which next()
        // then starts.
        AppDriver.idle(2100);
        Activity main = next();
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemMyself);
        AppDriver.idle(100);
        // The profile tab is the MainFourFragment among the main screen's fragments; the entry is
        // tapped in its view.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFourFragment) {
                f.getView().findViewById(entry).performClick();
                return next();
            }
        }
        // Reached when no MainFourFragment is attached.
        throw new AssertionError("no profile tab");
    }

    /** Starts the app logged in as the buyer, shows the feed tab and opens the item's details. */
    private Activity openFromFeed(String title) throws Exception {
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", buyer);
        AppDriver.launch(SplashActivity.class);
        AppDriver.idle(2100);
        Activity main = next();
        main.findViewById(R.id.itemNews).performClick();
        AppDriver.idle(100);
        // The feed page is found through a shown ivMap view; its list is found from the
        // grandparent of that view.
        for (View v : AppDriver.all(main.getWindow().getDecorView())) {
            if (v.getId() == R.id.ivMap && v.isShown()) {
                RecyclerView list = ((View) v.getParent().getParent()).findViewById(R.id.recyclerView);
                assertTrue(until(() -> texts(list).contains(title)));
                find(list, title).performClick();
                Activity details = next();
                assertTrue(details instanceof FindDetailsActivity);
                return details;
            }
        }
        throw new AssertionError("no feed");
    }

    /** Opens the profile entry again from the profile tab that is still there. */
    private Activity next(int entry) {
        // Searches the recorded screens for one that still holds the profile fragment, so the app
        // is not launched a second time.
        for (Activity a : controllers.keySet()) {
            if (a instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    if (f instanceof MainFourFragment) {
                        f.getView().findViewById(entry).performClick();
                        return next();
                    }
                }
            }
        }
        throw new AssertionError("no profile tab");
    }

    /** Leaves the screen (as back does) and brings the one below it to the front again. */
    private void back(Activity from, Activity to) {
        // finish() alone runs no lifecycle steps here. The finished screen is taken through
        // destroy; the lower one is first paused and stopped (it was never paused when the next
        // screen started) so that restart and resume are valid and it can reload its data.
        from.finish();
        controllers.get(from).pause().stop().destroy();
        controllers.get(to).pause().stop().restart().resume();
        AppDriver.idle(50);
    }

    /** Checks every cart line and checks out. */
    private Activity checkoutAll(Activity cart) {
        // Waits for the first row so that select-all does not act on an empty list.
        assertTrue(until(() -> ((RecyclerView) cart.findViewById(R.id.recyclerView)).getChildCount() > 0));
        cart.findViewById(R.id.cBoxSelectAll).performClick();
        cart.findViewById(R.id.btnJs).performClick();
        Activity pay = next();
        assertTrue(pay instanceof PayForListActivity);
        return pay;
    }

    /** Buy now on the goods' details: picks the colour and the size in the spec dialog and confirms. */
    private Activity buyNow(Activity details, String colour, String size) {
        details.findViewById(R.id.tvPayFor).performClick();
        AppDriver.idle(100);
        View specs = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(specs, colour).performClick();
        find(specs, size).performClick();
        specs.findViewById(R.id.btnComfig).performClick();
        Activity pay = next();
        assertTrue(pay instanceof PayNowActivity);
        return pay;
    }

    /** Taps the service's 上门时间 choice and picks 立即上门 (R.id.tvLiji) or 预约时间 (R.id.tvYuyue). */
    private static void chooseTimeWay(View timeWay, int choice) {
        timeWay.performClick();
        AppDriver.idle(100);
        AppDriver.latestDialogView(choice).performClick();
    }

    /**
     * Waits for the pay method list to load, then taps the row with the given label.
     */
    private void choosePayMethod(Activity pay, String method) {
        RecyclerView methods = pay.findViewById(R.id.recyclerView2);
        assertTrue(until(() -> texts(methods).contains(method)));
        find(methods, method).performClick();
        AppDriver.idle(50);
    }

    /** Submits the payment and types the pay password on the dialog that asks for it. */
    private static void submitWithPayPassword(Activity pay, String digits) {
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle(100);
        enterPayPassword(digits);
    }

    /** Types the digits on the pay password dialog's keypad (1-9, blank, 0, back); it pays on the sixth. */
    private static void enterPayPassword(String digits) {
        RecyclerView keys = AppDriver.latestDialogView(R.id.recyclerViewKeybord);
        for (char c : digits.toCharArray()) {
            // Maps digits to keypad positions: '1'–'9' go to 0–8 and '0' goes to 10. For example,
            // '6' → 5.
            int row = c == '0' ? 10 : c - '1';
            // Lays out the keypad before each tap so the holder for the position exists after the
            // previous tap's redraw.
            AppDriver.layoutRoot(keys, 4000);
            // performClick returns false when the key has no click listener, so the assert fails
            // on a dead key.
            assertTrue(keys.findViewHolderForAdapterPosition(row).itemView.performClick());
            AppDriver.idle(20);
        }
    }

    @SuppressWarnings("unchecked")

    /** Waits for the app to ask for a screen and starts it. */
    private Activity next() {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] asked = new Intent[1];
        assertTrue("no screen was opened", until(() -> {
            // getNextStartedActivity removes the oldest recorded start on each call, so an intent
            // without a component is dropped and polling continues.
            asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return asked[0] != null && asked[0].getComponent() != null;
        }));
        try {
            Class<? extends Activity> cls = Class.forName(asked[0].getComponent().getClassName()).asSubclass(Activity.class);
            // Starts the activity with the app's own intent so its extras arrive; setup() runs
            // create through resume.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, asked[0]).setup();
            // Kept so that back() and next(int) can find this screen later.
            controllers.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that the finished screen set to the screen that asked for it. */
    private void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // from.getIntent() identifies the request the lower screen made, so Robolectric can match
        // its request code and call onActivityResult on it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        assertTrue(until(() -> true));
    }

    /** Runs the app until the condition holds, for at most 10 s. */
    private static boolean until(BooleanSupplier condition) {
        // Gives up after 10 s and returns false instead of throwing; callers assert on the result.
        return AppDriver.waitFor(condition, 10000);
    }

    private static List<String> texts(Activity a) {
        AppDriver.layoutRoot(a.getWindow().getDecorView(), 4000);
        return AppDriver.visibleTexts(a);
    }

    private static List<String> texts(View root) {
        AppDriver.layoutRoot(root, 4000);
        List<String> texts = new ArrayList<>();
        for (View v : AppDriver.all(root)) {
            // Keeps only shown, non-empty TextViews, in view-tree order. The order checks in the
            // cart test rely on this.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The innermost list row that shows the text (the cart nests a list of lines in each shop's row). */
    private static View row(RecyclerView list, String text) {
        AppDriver.layoutRoot(list, 4000);
        for (View v : AppDriver.all(list)) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                View row = v;
                // Climbs to the view whose parent is a RecyclerView. The climb stops at list at
                // the latest, and in the nested cart it stops at the inner line's row.
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The shown view with the text, or the nearest parent that listens for taps. */
    private static View find(View root, String text) {
        AppDriver.layoutRoot(root, 4000);
        for (View v : AppDriver.all(root)) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                View target = v;
                // Climbs until a view has a click listener or its parent is no longer a View. If
                // no view in the chain has a listener, the topmost one is returned.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                return target;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /** The shown view with the id under root. */
    private static View shown(View root, int id) {
        AppDriver.layoutRoot(root, 4000);
        for (View v : AppDriver.all(root)) {
            // Returns the first shown match in tree order; hidden views with the same id are
            // skipped.
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no shown view " + id);
    }
}
