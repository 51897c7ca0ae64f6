/*
 * Robolectric tests of the referral screens. Each test runs against a new ShopServer, and its base
 * URL is put in the "ds_shop.base_url" system property before any screen is launched. A test first
 * builds its accounts over HTTP with register, promoter and codeOf, which act as the other users
 * and the promoter's link page. It then seeds the login cache and walks from SplashActivity
 * through the profile tab with startLoggedIn and openSpread. Screens are followed with
 * AppDriver.next, and asynchronous results are polled with AppDriver.waitFor up to WAIT. The
 * server helpers share the phones counter and lastId.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.ds_shop.mvp.view.activity.MySeoCodeActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoExplainActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoTixianActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoTixianJiluActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoTixianSuccessActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoUserListActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoYongJinListActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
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

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import shopserver.Http;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The referral programme (推广): apply, dashboard and code, lists, withdrawing commission. */
@RunWith(RobolectricTestRunner.class)
public class SeoJobsTest {

    /**
     * Timeout in milliseconds for every waitFor and next call in this class.
     */
    private static final long WAIT = 10000;
    private ShopServer server;
    /**
     * Counter behind the phone numbers that register builds. JUnit makes a new instance per test,
     * so it restarts at 0 along with the new server, and the first account's number ends in
     * 00000001.
     */
    private int phones;
    /** The id of the account registered last. */
    private int lastId;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps accounts, codes and commissions from carrying over between
        // tests. The property is set here, before any test launches the app.
        server = ShopServer.start(0);
        System.setProperty("ds_shop.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Pairs with startServer, so every test sees only the accounts it registered itself.
        server.stop();
    }

    @Test
    public void applyMakesThePromoterAndTheProfileTabThenOpensTheDashboard() throws Exception {
        // An account with no promoter's code; lastId then holds its id for the login below.
        register(null);
        Activity main = startLoggedIn(lastId);
        Activity explain = openSpread(main);
        assertTrue(explain instanceof SeoExplainActivity);
        WebView web = explain.findViewById(R.id.webView);
        // The terms page arrives through loadDataWithBaseURL, so the shadow's last such call is
        // polled until content is there.
        assertTrue(AppDriver.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, WAIT));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("推广奖励"));

        explain.findViewById(R.id.btnComfig).performClick();
        // Confirming before the terms box is ticked only shows this toast and leaves the screen
        // open.
        assertEquals("是否同意推广条款？", ShadowToast.getTextOfLatestToast());
        explain.findViewById(R.id.checkBox).performClick();
        // A short idle lets the checkbox click be processed before the second confirm.
        AppDriver.idle(100);
        explain.findViewById(R.id.btnComfig).performClick();
        assertTrue(AppDriver.waitFor(explain::isFinishing, WAIT));
        assertEquals("申请成功，请等待审核结果！！", ShadowToast.getTextOfLatestToast());

        // The user info singleton is refreshed after the application. Once spread_status is 1, the
        // same profile entry opens the dashboard instead of the terms page.
        assertTrue(AppDriver.waitFor(() -> Userinfo.getInstence().getSpread_status() == 1, WAIT));
        assertTrue(openSpread(main) instanceof SeoActivity);
    }

    @Test
    public void dashboardShowsTheCommissionAndMyCodeGivesQrAndLinkToCopy() throws Exception {
        int uid = promoter();
        // One registration with the promoter's code earns 5 in commission, hence "5.0" on the
        // dashboard.
        register(codeOf(uid));
        Activity seo = openSpread(startLoggedIn(uid));
        assertTrue(AppDriver.waitFor(() -> "5.0".equals(AppDriver.text(seo, R.id.tvMoney)), WAIT));

        seo.findViewById(R.id.tvTCode).performClick();
        Activity code = AppDriver.next(WAIT);
        assertTrue(code instanceof MySeoCodeActivity);
        // The link is filled in asynchronously; "spread_code=" showing means the server's URL has
        // arrived.
        assertTrue(AppDriver.waitFor(() -> AppDriver.text(code, R.id.tvCodeUrl).contains("spread_code="), WAIT));
        String link = AppDriver.text(code, R.id.tvCodeUrl);
        ImageView qr = code.findViewById(R.id.ivQrCode);
        assertTrue(AppDriver.waitFor(() -> qr.getDrawable() != null, WAIT));
        // The link is fetched over HTTP from the server, to check that it serves the invitation
        // page.
        assertTrue(get(link).contains("邀请您注册"));
        code.findViewById(R.id.tvCopyUrl).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the displayed link on the clipboard.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commissionDetailsAndReferredUsersPageWithRefreshAndLoadMore() throws Exception {
        int uid = promoter();
        // Twelve referred accounts, more than the ten rows that one page loads.
        for (int i = 0; i < 12; i++) {
            register(codeOf(uid));
        }
        Activity seo = openSpread(startLoggedIn(uid));

        seo.findViewById(R.id.tvYj).performClick();
        Activity details = AppDriver.next(WAIT);
        assertTrue(details instanceof SeoYongJinListActivity);
        // The first load shows ten rows, and pulling up at the end loads the other two.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(details) == 10, WAIT));
        pull(details, false);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(details) == 12, WAIT));
        // A thirteenth referral is made while the list is open. A pull down at the top reloads the
        // first page: ten rows again, with the newest commission first.
        String newest = register(codeOf(uid));
        pull(details, true);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(details) == 10
                && ("推广用户" + newest + "注册").equals(rowText(details, R.id.tvTitle)), WAIT));
        // Each referral's commission row shows the 5 with a sign and two decimals.
        assertEquals("+5.00", rowText(details, R.id.tvMoney));

        seo.findViewById(R.id.tvTjyh).performClick();
        Activity users = AppDriver.next(WAIT);
        assertEquals("推广用户", AppDriver.text(users, R.id.tvTitle));
        // Referred users come newest first, so the first row is the account registered last.
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(users) == 10 && newest.equals(rowText(users, R.id.tvTitle)), WAIT));
        assertTrue(rowText(users, R.id.tvTime).startsWith("注册时间："));
        // Loading more shows all referred accounts: 10 + 3 = 13 rows.
        pull(users, false);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(users) == 13, WAIT));

        // The referred accounts are plain users, none a merchant.
        seo.findViewById(R.id.tvTjsj).performClick();
        Activity merchants = AppDriver.next(WAIT);
        assertTrue(merchants instanceof SeoUserListActivity);
        assertEquals("推广商家", AppDriver.text(merchants, R.id.tvTitle));
        // A fixed one-second wait, since an empty list has no state to poll for.
        AppDriver.waitFor(() -> false, 1000);
        assertEquals(0, AppDriver.rows(merchants));
    }

    @Test
    public void withdrawCommissionShowsSuccessTheNewBalanceAndTheRecord() throws Exception {
        int uid = promoter();
        register(codeOf(uid));
        register(codeOf(uid));
        Activity seo = openSpread(startLoggedIn(uid));
        // Two referrals give 2 × 5 = 10 commission.
        assertTrue(AppDriver.waitFor(() -> "10.0".equals(AppDriver.text(seo, R.id.tvMoney)), WAIT));

        Activity tixian = openWithdraw(seo);
        assertEquals("当前可提现金额为10.0元", AppDriver.text(tixian, R.id.tvtext4));
        // The payment type picker is a dialog; choosing tvWx and confirming writes its label back
        // into tvPayType.
        tixian.findViewById(R.id.tvPayType).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvWx).performClick();
        sheet.findViewById(R.id.btnComfig).performClick();
        assertEquals("微信账号", AppDriver.text(tixian, R.id.tvPayType));
        AppDriver.typeAtCursor(tixian, R.id.editZfbNumb, "wx_13900000001");
        AppDriver.typeAtCursor(tixian, R.id.editRelName, "张三");
        AppDriver.typeAtCursor(tixian, R.id.editMoney, "4");
        tixian.findViewById(R.id.btnTx).performClick();
        Activity[] success = new Activity[1];
        // The array lets the lambda hand out the started screen, because a lambda may only capture
        // effectively final locals. nextOrNull is polled until the success screen is asked for.
        assertTrue(AppDriver.waitFor(() -> (success[0] = nextOrNull()) != null, WAIT));
        assertTrue(success[0] instanceof SeoTixianSuccessActivity);
        assertTrue(tixian.isFinishing());
        // The dashboard shows the deduction: 10.0 − 4 = 6.0.
        assertTrue(AppDriver.waitFor(() -> "6.0".equals(AppDriver.text(seo, R.id.tvMoney)), WAIT));

        // 全部提现 fills in the whole commission.
        Activity again = openWithdraw(seo);
        again.findViewById(R.id.tvAllTx).performClick();
        assertEquals("6.0", AppDriver.text(again, R.id.editMoney));
        // tvSeek on the withdrawal form opens the withdrawal records.
        again.findViewById(R.id.tvSeek).performClick();
        Activity records = AppDriver.next(WAIT);
        assertTrue(records instanceof SeoTixianJiluActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.rows(records) == 1, WAIT));
        assertEquals("4.00", rowText(records, R.id.tvMoney));
        // The record gives the balance as the method. The withdrawn 4 then shows as the account's
        // money on the server.
        assertEquals("提现方式：余额", rowText(records, R.id.tvOrder));
        assertEquals("4.00", userInfo(uid).get("money").getAsString());
    }

    @Test
    public void withdrawalOverTheCommissionIsRefused() throws Exception {
        int uid = promoter();
        register(codeOf(uid));
        Activity seo = openSpread(startLoggedIn(uid));
        assertTrue(AppDriver.waitFor(() -> "5.0".equals(AppDriver.text(seo, R.id.tvMoney)), WAIT));
        Activity tixian = openWithdraw(seo);
        // 5.01 is one cent more than the 5.00 commission.
        AppDriver.typeAtCursor(tixian, R.id.editMoney, "5.01");
        tixian.findViewById(R.id.btnTx).performClick();
        assertTrue(AppDriver.waitFor(() -> "提现金额超出可提现佣金".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(tixian.isFinishing());
        // No screen opened, and the commission endpoint still reports the full 5.00.
        assertNull(nextOrNull());
        assertEquals("5.00", post("public/api/spread/commission", "uid", "" + uid).get("res").getAsString());
    }

    @Test
    public void emptyAmountIsNotSent() throws Exception {
        int uid = promoter();
        register(codeOf(uid));
        Activity seo = openSpread(startLoggedIn(uid));
        assertTrue(AppDriver.waitFor(() -> "5.0".equals(AppDriver.text(seo, R.id.tvMoney)), WAIT));
        Activity tixian = openWithdraw(seo);
        // With editMoney empty the click only toasts. The 500 ms pause gives a request time to
        // open a screen before the test checks that none did.
        tixian.findViewById(R.id.btnTx).performClick();
        assertEquals("请输入提现金额！！", ShadowToast.getTextOfLatestToast());
        AppDriver.waitFor(() -> false, 500);
        assertNull(nextOrNull());
        assertEquals("5.00", post("public/api/spread/commission", "uid", "" + uid).get("res").getAsString());
    }

    // ------------------------------------------------------------------ the app

    /** The state LoginActivity leaves, then the app's start: splash, user info, main screen. */
    private Activity startLoggedIn(int uid) throws Exception {
        // Writes the cache keys that the login flow leaves, so the splash goes on to the main
        // screen for uid.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", uid);
        AppDriver.launch(SplashActivity.class);
        // Two seconds of idle time let the splash timer fire.
        AppDriver.idle(2000);
        Activity main = AppDriver.next(WAIT);
        // The app has loaded this account into the Userinfo singleton before the test goes on.
        assertEquals(uid, Userinfo.getInstence().getUserId());
        return main;
    }

    /** The profile tab's "推广" entry; returns the screen it opens. */
    private Activity openSpread(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemMyself);
        // The short idle lets the profile page settle after the tab switch, before tvSEO is
        // clicked.
        AppDriver.idle(100);
        main.findViewById(R.id.tvSEO).performClick();
        return AppDriver.next(WAIT);
    }

    private Activity openWithdraw(Activity seo) throws Exception {
        seo.findViewById(R.id.tvTx).performClick();
        Activity tixian = AppDriver.next(WAIT);
        assertTrue(tixian instanceof SeoTixianActivity);
        return tixian;
    }

    private Activity nextOrNull() {
        try {
            // followNext returns null when the app asked for no screen, so this can be polled.
            // Wrapping ClassNotFoundException lets the lambdas given to waitFor call it.
            return AppDriver.followNext();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the view in the list's first row. */
    private static String rowText(Activity list, int id) {
        // Reads the first laid-out child after a 100 ms idle. That child is the list's top row
        // only while the list is scrolled to its start. With no row laid out, getChildAt returns
        // null and the call fails.
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        AppDriver.idle(100);
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** A finger drag on the list: down at its top (refresh) or up at its end (load more). */
    private static void pull(Activity list, boolean down) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Refresh needs the list at its top and load more at its last item, so the list is
        // scrolled there first.
        rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
        AppDriver.idle(100);
        View layout = list.findViewById(R.id.refreshLayout);
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() / 2f;
        // The finger starts at mid-height and moves a tenth of the height per step for four moves.
        // For a layout 1000 px high, it goes from 500 to 900 for a refresh, or to 100 for load
        // more.
        float step = (down ? 1 : -1) * layout.getHeight() / 10f;
        long t = SystemClock.uptimeMillis();
        // All events share the down time t; the moves come 20 ms apart and the up at 100 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, from + 4 * step, 0));
    }

    // ------------------------------------------------------------------ the server, as other people use it

    /** A new account; with a promoter's code it registers as the promoter's link page does. Returns its name. */
    private String register(String spreadCode) throws Exception {
        // Each call takes the next counter value, zero-padded to eight digits after 139, so
        // numbers never repeat within a test.
        String phone = String.format("139%08d", ++phones);
        // Asking for a code first makes the server hold one for smsCode to return.
        post("public/api.php/api/Login/send", "phone", phone);
        JsonObject r = post("public/api.php/api/Login/register", "phone", phone, "password", "secret1",
                "code", server.smsCode(phone), "spread_code", spreadCode == null ? "" : spreadCode);
        // The whole response is the assertion message, so a refused registration shows the
        // server's reason.
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        // Overwritten on each call, so callers read it straight after the register it belongs to.
        lastId = r.getAsJsonObject("res").get("id").getAsInt();
        return phone;
    }

    /** A user who applied (through the server) and so became a promoter. */
    private int promoter() throws Exception {
        register(null);
        int uid = lastId;
        // Applies through the server directly, without the terms screen that the first test
        // drives.
        assertEquals(200, post("public/api/spread/apply_spread", "uid", "" + uid).get("code").getAsInt());
        return uid;
    }

    /** The promoter's code, from the link the server gives them. */
    private String codeOf(int uid) throws Exception {
        String url = post("public/api.php/api/spread/spread_qrcode", "uid", "" + uid)
                .getAsJsonObject("res").get("url").getAsString();
        // Takes everything after the first "spread_code=" to the end of the URL.
        return url.substring(url.indexOf("spread_code=") + "spread_code=".length());
    }

    private JsonObject userInfo(int uid) throws Exception {
        // The same id is sent both as the user looked up and as the caller.
        return post("public/api.php/api/user/userinfo1", "seach_uid", "" + uid, "uid", "" + uid).getAsJsonObject("res");
    }

    private JsonObject post(String path, String... fields) throws Exception {
        return Http.post(server, path, fields);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // "\A" matches only at the start of input, so next() returns the whole body as one
            // token. An empty body makes next() throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
