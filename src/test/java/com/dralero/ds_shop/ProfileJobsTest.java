/*
 * Drives the shop app through Robolectric from its splash screen against a local ShopServer,
 * started fresh for each test, and checks the profile tab, profile editing, settings, help pages
 * and the new-order badge. Accounts are made straight over HTTP by register(), which relies on the
 * server numbering ids from 1 in step with the phones counter. Each test then seeds login state
 * into the cache and launches the app with startLoggedIn(). Screen helpers wrap AppDriver's
 * activity following and Robolectric shadows, and server helpers read back what the app saved, so
 * each change is checked both on screen and on the server.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.ds_shop.mvp.view.activity.AlterActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterPwdActivity;
import com.dralero.ds_shop.mvp.view.activity.ApplyServerActivity;
import com.dralero.ds_shop.mvp.view.activity.BuybaiActivity;
import com.dralero.ds_shop.mvp.view.activity.DiscountActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderFormActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderFormManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.PayManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.PayPasswordActivity;
import com.dralero.ds_shop.mvp.view.activity.RealNameAuthenticationActivity;
import com.dralero.ds_shop.mvp.view.activity.SelectLoginActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoExplainActivity;
import com.dralero.ds_shop.mvp.view.activity.SettingActivity;
import com.dralero.ds_shop.mvp.view.activity.ShoppingCartActivity;
import com.dralero.ds_shop.mvp.view.activity.SmallDealActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.activity.UserExplainActivity;
import com.dralero.ds_shop.mvp.view.activity.WalletActivity;
import com.dralero.ds_shop.jpush.JpushReceiver;
import com.dralero.ds_shop.mvp.view.fragment.MainFourFragment;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import shopserver.BrowseSeed;
import shopserver.Http;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab, editing my profile, settings, the help pages and the new-order alert,
 * each from the app's start against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Upper bound in milliseconds for every AppDriver.waitFor and next call that waits on a server
     * reply or a screen change.
     */
    private static final long WAIT = 10000;
    /**
     * Not final because noNewerVersionShowsNoUpdate replaces it with a server built from edited
     * data.
     */
    private ShopServer server;
    /**
     * Count of accounts registered in this test. JUnit makes a new instance per test and the
     * server restarts, so it starts at 0. register() asserts each new id equals it, which lets
     * phone(uid) rebuild any account's number.
     */
    private int phones;

    @Before
    public void startServer() throws Exception {
        // A new app process: no user loaded, no screen listening on the event bus yet, and
        // ButterKnife's click debounce open (a test that ended right after a click leaves it shut).
        AppDriver.setStatic(Userinfo.class, "userinfo", null);
        AppDriver.setStatic(EventBus.class, "defaultInstance", null);
        AppDriver.setStatic(DebouncingOnClickListener.class, "enabled", true);
        // Port 0 is passed, and the server's real address is read back from baseUrl() rather than
        // assumed.
        server = ShopServer.start(0);
        // Every test launches its screens after this, so they see the current server's address;
        // the property is overwritten, not cleared, between tests.
        System.setProperty("ds_shop.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Stops the current test's server, which in noNewerVersionShowsNoUpdate is the second one
        // started.
        server.stop();
    }

    /**
     * Registers an account and renames it over HTTP before the app starts. It then checks the
     * header text, the version flag, that each profile row opens its screen, the website link, and
     * that a pull-to-refresh picks up a rename made after the tab loaded.
     */
    @Test
    public void profileTabShowsTheUserOpensEachEntryAndFlagsANewVersion() throws Exception {
        int uid = register();
        // Done through the server before launch, so the tab's first load must already show this
        // nickname.
        post("public/index.php/api/user/edit_userInfo", "uid", "" + uid, "type", "nickname", "nickname", "小林");
        Activity main = startLoggedIn(uid);
        View me = showProfileTab(main);
        assertEquals("昵称：小林", text(me.findViewById(R.id.tvNick)));
        // The account line shows the phone number because register() leaves the username equal to
        // it.
        assertEquals("账号：" + phone(uid), text(me.findViewById(R.id.tvContent)));
        // The tab's refresh asked for the version: the server's 1.1.0 (code 2) is newer than this 1.
        assertTrue(AppDriver.waitFor(() -> me.findViewById(R.id.tvVersion).isShown(), WAIT));

        // Pairs of a view id and the activity class its tap must start; followNext() returns the
        // started screen, so each entry is checked in turn from the same tab view.
        Object[][] entries = {
                {R.id.relMyself, AlterInfoActivity.class}, {R.id.tvGwcar, ShoppingCartActivity.class},
                {R.id.tvQb, WalletActivity.class}, {R.id.tvDd, OrderFormActivity.class},
                {R.id.tvMb, BuybaiActivity.class}, {R.id.tvXxy, SmallDealActivity.class},
                {R.id.tvYhq, DiscountActivity.class}, {R.id.tvSEO, SeoExplainActivity.class},
                {R.id.layoutRel, SettingActivity.class}, {R.id.ivAvatar, BigImageActivity.class}};
        for (Object[] entry : entries) {
            me.findViewById((Integer) entry[0]).performClick();
            Activity screen = AppDriver.followNext();
            // The class name is the failure message, so a row that starts nothing names itself.
            assertNotNull(entry[1].toString(), screen);
            assertEquals(entry[1], screen.getClass());
        }
        me.findViewById(R.id.tvGuangwang).performClick();
        // The site link leaves the app through an implicit ACTION_VIEW intent, so it is read from
        // the application's started-activity queue rather than followed as a screen.
        Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://shop-site.example/", site.getDataString());

        // Changed elsewhere (another phone): a pull reloads the user.
        post("public/index.php/api/user/edit_userInfo", "uid", "" + uid, "type", "nickname", "nickname", "林林");
        // pull drags the refresh layout down; the wait that follows covers the reload round trip.
        pull(me);
        assertTrue(AppDriver.waitFor(() -> "昵称：林林".equals(text(me.findViewById(R.id.tvNick))), WAIT));
    }

    /**
     * Restarts the server with data whose version code is 1 and name is 1.0. The tab must then
     * show no update flag, and the settings screen must report that the app is current.
     */
    @Test
    public void noNewerVersionShowsNoUpdate() throws Exception {
        // The server from startServer is stopped first so the edited one can take its place.
        server.stop();
        // The path is relative to the test's working directory; the copy is edited in memory and
        // the stock file is left untouched.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/shopserver/data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("version").addProperty("version_code", 1);
        data.getAsJsonObject("version").addProperty("version_name", "1.0");
        // A temp file holds the edited data because ShopServer.start takes a file path.
        File dataFile = File.createTempFile("data", ".json");
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = ShopServer.start(0, dataFile.getPath());
        System.setProperty("ds_shop.base_url", server.baseUrl());

        Activity main = startLoggedIn(register());
        View me = showProfileTab(main);
        pull(me);
        // The condition is never true, so this is a plain 500 ms wait. A flag that stays hidden
        // cannot be waited for, only checked after the refresh has had time to answer.
        AppDriver.waitFor(() -> false, 500);
        assertFalse(me.findViewById(R.id.tvVersion).isShown());
        Activity settings = openSettings(main);
        assertTrue(AppDriver.waitFor(() -> "当前版本1.0".equals(AppDriver.text(settings, R.id.versionName)), WAIT));
        settings.findViewById(R.id.linoutUpDataApp).performClick();
        // Checked right after the tap with no wait, so the toast must be shown during the click
        // itself.
        assertEquals("当前已是最新版本！！", ShadowToast.getTextOfLatestToast());
        // Lets queued main-looper work finish before the test ends.
        AppDriver.idle(100);
    }

    /**
     * Enters as a guest from the login choice screen and checks that the profile tab is refused
     * with a dialog that leads back to login.
     */
    @Test
    public void guestIsAskedToLogInOnTheProfileTab() throws Exception {
        AppDriver.launch(SplashActivity.class);
        // Two seconds of idle time lets the splash hand over to its next screen before followNext
        // picks it up.
        AppDriver.idle(2000);
        Activity select = AppDriver.followNext();
        select.findViewById(R.id.btnYk).performClick();
        Activity main = AppDriver.followNext();
        assertTrue(main instanceof MainActivity);
        showProfileTab(main);
        assertEquals("游客模式无法使用，请先登录", text(dialogView(main, R.id.tvTitle)));
        // The view pager stays on page index 1 instead of switching to the profile page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        dialogView(main, R.id.btnComfig).performClick();
        assertTrue(AppDriver.followNext() instanceof SelectLoginActivity);
    }

    /**
     * NATIVE graphics mode lets Bitmap.compress and BitmapFactory write and read real PNG pixels,
     * which the avatar round trip needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editMyProfileShowsOnTheScreenTheTabAndTheChat() throws Exception {
        int uid = register();
        Activity main = startLoggedIn(uid);
        View me = showProfileTab(main);
        me.findViewById(R.id.relMyself).performClick();
        Activity info = AppDriver.followNext();
        assertEquals(phone(uid), AppDriver.text(info, R.id.tvNickName));

        // Avatar: picked in the system's image chooser, compressed and uploaded.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A 40 by 30 red image is written as PNG into the cache dir; its width of 40 is what the
        // served file is checked against.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.ivAvatar).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // The chooser never runs: its result, the picked file's URI, is handed straight back to
        // the info screen as if the user had chosen it.
        shadowOf(info).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Polls until the cached user's avatar is a URL on this server, meaning the upload
        // finished and the user was updated.
        assertTrue(AppDriver.waitFor(() -> Userinfo.getInstence().getUserAvatar().startsWith(server.baseUrl()), WAIT));
        String avatar = Userinfo.getInstence().getUserAvatar();
        byte[] bytes = get(avatar);
        Bitmap served = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Only the width is compared, which shows the uploaded image kept its 40-pixel width
        // through compression.
        assertEquals(40, served.getWidth());
        assertEquals(avatar, userInfo(uid).get("img").getAsString());
        // The same URL must reach the server record and the chat user map, which is keyed by the
        // id as a string.
        assertEquals(avatar, RongUserInfoEngine.getUserInfoMap().get("" + uid).getPortraitUri().toString());

        // Nickname, account name and signature: typed in AlterActivity, shown when it returns.
        edit(info, R.id.relNickName, "小林");
        assertEquals("小林", AppDriver.text(info, R.id.tvNickName));
        // The profile tab view still held from MainActivity shows the new nickname without a
        // reload.
        assertEquals("昵称：小林", text(me.findViewById(R.id.tvNick)));
        assertEquals("小林", RongUserInfoEngine.getUserInfoMap().get("" + uid).getName());
        edit(info, R.id.relTel, "xiaolin");
        assertEquals("xiaolin", AppDriver.text(info, R.id.tvTel));
        assertEquals("账号：xiaolin", text(me.findViewById(R.id.tvContent)));
        edit(info, R.id.relSign, "天天向上");
        assertEquals("天天向上", AppDriver.text(info, R.id.tvSign));

        // Sex: a tap on 男 saves at once.
        assertEquals("女", AppDriver.text(info, R.id.tvSex));
        // open() asserts AlterActivity, so the sex row uses the same screen as the text rows;
        // back() then passes its result to the info screen.
        Activity sex = open(info, R.id.relSex);
        sex.findViewById(R.id.tvNan).performClick();
        back(info, sex);
        assertEquals("男", AppDriver.text(info, R.id.tvSex));

        // Read back from the server after all edits, so each field is checked as stored, with the
        // sex choice above stored as 1.
        JsonObject saved = userInfo(uid);
        assertEquals("小林", saved.get("nickname").getAsString());
        assertEquals("xiaolin", saved.get("username").getAsString());
        assertEquals("天天向上", saved.get("signature").getAsString());
        assertEquals(1, saved.get("sex").getAsInt());
    }

    /**
     * Account 1 takes the username taken, and account 2 is the one logged in. An empty submit must
     * leave the edit screen open, and a taken name must be refused with a toast and no change.
     */
    @Test
    public void emptyTextIsNotSentAndATakenAccountNameIsRefused() throws Exception {
        int other = register();
        post("public/index.php/api/user/edit_userInfo", "uid", "" + other, "type", "username", "username", "taken");
        int uid = register();
        showProfileTab(startLoggedIn(uid)).findViewById(R.id.relMyself).performClick();
        Activity info = AppDriver.followNext();

        Activity alter = open(info, R.id.relTel);
        alter.findViewById(R.id.tvSeek).performClick();
        // A fixed 300 ms wait: nothing should happen, so a screen still open afterwards shows the
        // empty text did not close it.
        AppDriver.waitFor(() -> false, 300);
        assertFalse(alter.isFinishing());
        ((EditText) alter.findViewById(R.id.editText)).setText("taken");
        alter.findViewById(R.id.tvSeek).performClick();
        assertTrue(AppDriver.waitFor(() -> "该账号已存在".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(alter.isFinishing());
        // Both the server record and the info screen still hold the default username, which equals
        // the phone number.
        assertEquals(phone(uid), userInfo(uid).get("username").getAsString());
        assertEquals(phone(uid), AppDriver.text(info, R.id.tvTel));
    }

    /**
     * Checks the version line and the update dialog on settings, then the change-password flow: an
     * SMS code, a mismatch refused, and a match saved and verified by logging in with both
     * passwords.
     */
    @Test
    public void settingsChangeTheLoginPasswordAndOfferTheUpdate() throws Exception {
        int uid = register();
        Activity settings = openSettings(startLoggedIn(uid));
        assertTrue(AppDriver.waitFor(() -> "有新版本1.1.0".equals(AppDriver.text(settings, R.id.versionName)), WAIT));
        settings.findViewById(R.id.linoutUpDataApp).performClick();
        AppDriver.idle(100);
        // The update tap shows a dialog with a confirm button; it is dismissed with cancel before
        // the test moves on.
        assertTrue(dialogView(settings, R.id.tvComfig).isShown());
        dialogView(settings, R.id.tvCancel).performClick();

        settings.findViewById(R.id.tvAdmin).performClick();
        Activity pwd = AppDriver.followNext();
        assertTrue(pwd instanceof AlterPwdActivity);
        assertEquals("修改密码", AppDriver.text(pwd, R.id.tvTitle));
        AppDriver.type(pwd, R.id.editPhone, phone(uid));
        pwd.findViewById(R.id.tvYzm).performClick();
        // server.smsCode returns the code the server sent to that phone, and null until the app's
        // request arrives.
        assertTrue(AppDriver.waitFor(() -> server.smsCode(phone(uid)) != null, WAIT));
        AppDriver.type(pwd, R.id.editYzm, server.smsCode(phone(uid)));
        AppDriver.type(pwd, R.id.editPwd, "newpass2");
        AppDriver.type(pwd, R.id.editPwdAgain, "newpass3");
        pwd.findViewById(R.id.btnComfig).performClick();
        // Checked without a wait, so the mismatch is caught on the screen during the click.
        assertEquals("两次密码输入不一致！！", ShadowToast.getTextOfLatestToast());
        AppDriver.type(pwd, R.id.editPwdAgain, "newpass2");
        pwd.findViewById(R.id.btnComfig).performClick();
        assertTrue(AppDriver.waitFor(pwd::isFinishing, WAIT));
        // Code 200 for the new password and 400 for secret1, the one register() used, shows the
        // change was stored.
        assertEquals(200, login(phone(uid), "newpass2").get("code").getAsInt());
        assertEquals(400, login(phone(uid), "secret1").get("code").getAsInt());
    }

    /**
     * Sets a pay password through the keypad and an SMS dialog, then changes it with the old and
     * new entries. Checks the toasts, the user flag and the MD5 stored on the server.
     */
    @Test
    public void settingsSetAndChangeThePayPassword() throws Exception {
        int uid = register();
        Activity main = startLoggedIn(uid);
        Activity settings = openSettings(main);
        settings.findViewById(R.id.tvPayPwd).performClick();
        Activity manager = AppDriver.followNext();
        assertTrue(manager instanceof PayManagerActivity);
        assertEquals("设置支付密码", AppDriver.text(manager, R.id.tvSetPwd));
        manager.findViewById(R.id.tvSetPwd).performClick();
        Activity set = AppDriver.followNext();
        assertTrue(set instanceof PayPasswordActivity);
        assertEquals("设置密码", AppDriver.text(set, R.id.tv1));
        // Entered twice: once to set it and once to confirm.
        keys(set, "135790");
        keys(set, "135790");
        set.findViewById(R.id.btnComfig).performClick();
        dialogView(set, R.id.btnCode).performClick();
        assertTrue(AppDriver.waitFor(() -> server.smsCode(phone(uid)) != null, WAIT));
        ((EditText) dialogView(set, R.id.edit)).setText(server.smsCode(phone(uid)));
        dialogView(set, R.id.tvComfig).performClick();
        // The server's answer, then the fresh user info (UserInfoBus -> MainActivity) closes the screen.
        assertTrue(AppDriver.waitFor(set::isFinishing, WAIT));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Userinfo.getInstence().isPayPwdSetting());

        settings.findViewById(R.id.tvPayPwd).performClick();
        Activity again = AppDriver.followNext();
        assertEquals("修改支付密码", AppDriver.text(again, R.id.tvSetPwd));
        again.findViewById(R.id.tvSetPwd).performClick();
        Activity change = AppDriver.followNext();
        assertEquals("修改密码", AppDriver.text(change, R.id.tv1));
        // Changing takes the current password, then the new one; the test proceeds without any SMS
        // dialog on this path.
        keys(change, "135790");
        keys(change, "246802");
        change.findViewById(R.id.btnComfig).performClick();
        assertTrue(AppDriver.waitFor(change::isFinishing, WAIT));
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the pay password as the lowercase hex MD5 of its digits, the same as
        // md5() computes.
        assertEquals(md5("246802"), userInfo(uid).get("deal_pwd").getAsString());
    }

    /**
     * Opens three help screens from different places and checks that each loads its own HTML text,
     * and that one does not carry another's.
     */
    @Test
    public void helpPagesEachShowTheirOwnText() throws Exception {
        int uid = register();
        Activity main = startLoggedIn(uid);
        Activity settings = openSettings(main);
        settings.findViewById(R.id.tvExplain).performClick();
        Activity guide = AppDriver.followNext();
        assertTrue(guide instanceof UserExplainActivity);
        assertEquals("用户说明", AppDriver.text(guide, R.id.tvTitle));
        assertTrue(AppDriver.waitFor(() -> page(guide).contains("请妥善保管登录密码和支付密码"), WAIT));

        // The shop tab offers the provider application to a user without a shop; its rules link.
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemStock);
        // Gives the tab switch time to show the shop page before its apply button is tapped.
        AppDriver.idle(100);
        main.findViewById(R.id.tvApply).performClick();
        Activity apply = AppDriver.followNext();
        assertTrue(apply instanceof ApplyServerActivity);
        apply.findViewById(R.id.tvGf).performClick();
        Activity rules = AppDriver.followNext();
        assertEquals("服务者行为规范", AppDriver.text(rules, R.id.tvTitle));
        assertTrue(AppDriver.waitFor(() -> page(rules).contains("按约定时间上门"), WAIT));

        // The real-name screen is launched directly instead of being reached through menus.
        Activity realName = AppDriver.launch(RealNameAuthenticationActivity.class);
        realName.findViewById(R.id.tvGy).performClick();
        Activity pact = AppDriver.followNext();
        assertEquals("知信公约", AppDriver.text(pact, R.id.tvTitle));
        assertTrue(AppDriver.waitFor(() -> page(pact).contains("诚实守信"), WAIT));
        // Guards against the pages sharing one text: the pact page must not contain the rules
        // page's phrase.
        assertFalse(page(pact).contains("按约定时间上门"));
    }

    /**
     * Gives the account a shop with BrowseSeed and sends a new-order push for it. Checks that the
     * badge on the shop tab lights up and clears when the orders entry is tapped.
     */
    @Test
    public void newOrderPushLightsTheShopTabBadgeUntilTheOrdersAreOpened() throws Exception {
        int uid = register();
        new BrowseSeed(server).shop(uid, "小林便利店", "便民", 39.9, 116.4);
        Activity main = startLoggedIn(uid);
        View badge = main.findViewById(R.id.texT);
        assertFalse(badge.isShown());

        // sendMessage returns true here for this account's id; the next test shows it returns
        // false for another id.
        assertTrue(JPushInterface.sendMessage(main, "" + uid, JpushReceiver.TYPE_NEW_ORDER, "您有新的订单"));
        // A short idle lets the push be handled on the main looper before the badge is checked.
        AppDriver.idle(100);
        assertTrue(badge.isShown());

        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemStock);
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.tvOrder).isShown(), WAIT));
        main.findViewById(R.id.tvOrder).performClick();
        // The badge clears on the tap itself, before the orders screen is looked at.
        assertFalse(badge.isShown());
        // The orders screen is only checked by class name from the started-activity queue, not
        // followed.
        assertEquals(OrderFormManagerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A new-order push for the next id is rejected and a push of another type is accepted, yet
     * neither lights the badge.
     */
    @Test
    public void onlyANewOrderForThisAccountLightsTheBadge() throws Exception {
        int uid = register();
        Activity main = startLoggedIn(uid);
        View badge = main.findViewById(R.id.texT);
        assertFalse(JPushInterface.sendMessage(main, "" + (uid + 1), JpushReceiver.TYPE_NEW_ORDER, "您有新的订单"));
        assertTrue(JPushInterface.sendMessage(main, "" + uid, "notice", "系统通知"));
        AppDriver.idle(100);
        assertFalse(badge.isShown());
    }

    // ------------------------------------------------------------------ the app

    /** The state LoginActivity leaves, then the app's start: splash, user info, main screen. */
    private Activity startLoggedIn(int uid) throws Exception {
        // These two cache entries mark user uid as logged in before the splash runs.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", uid);
        AppDriver.launch(SplashActivity.class);
        // Idles past the splash delay so it starts its next screen; next then waits up to WAIT for
        // MainActivity, which must have loaded the user.
        AppDriver.idle(2000);
        Activity main = AppDriver.next(WAIT);
        assertTrue(main instanceof MainActivity);
        assertEquals(uid, Userinfo.getInstence().getUserId());
        return main;
    }

    /** Taps the "me" tab; returns the profile tab's view (ids like ivAvatar recur on other tabs). */
    private static View showProfileTab(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemMyself);
        AppDriver.idle(100);
        // Searches the attached fragments for the profile fragment rather than searching the
        // activity, because the same ids exist on other tabs and the activity's findViewById could
        // return the wrong view.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFourFragment) {
                return f.getView();
            }
        }
        // Fails the test if no profile fragment is attached after the tab tap.
        throw new AssertionError("no profile tab");
    }

    private Activity openSettings(Activity main) throws Exception {
        // The settings row lives on the profile tab, so it is reached through showProfileTab.
        showProfileTab(main).findViewById(R.id.layoutRel).performClick();
        Activity settings = AppDriver.followNext();
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /** Opens the screen that the row starts for a result. */
    private static Activity open(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        // followNext returns the screen started by the tap; open only accepts AlterActivity, which
        // every row passed in here must start.
        Activity screen = AppDriver.followNext();
        assertTrue(screen instanceof AlterActivity);
        return screen;
    }

    /** Waits for the screen to close and hands its result back to the one that opened it. */
    private static void back(Activity from, Activity screen) {
        assertTrue(AppDriver.waitFor(screen::isFinishing, WAIT));
        // The opener's pending for-result request supplies the intent to match. The closed
        // screen's result code and intent are then delivered back, as its onActivityResult would
        // receive them.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // A short idle so updates posted by the result land before the caller asserts.
        AppDriver.idle(100);
    }

    /**
     * Opens the row's AlterActivity, types the value, submits with tvSeek and returns the result
     * to info, leaving info updated.
     */
    private static void edit(Activity info, int row, String value) throws Exception {
        Activity alter = open(info, row);
        AppDriver.type(alter, R.id.editText, value);
        alter.findViewById(R.id.tvSeek).performClick();
        back(info, alter);
    }

    /** Taps the digits on PayPasswordActivity's keypad (1-9 at positions 0-8, 0 at 10). */
    private static void keys(Activity screen, String digits) {
        RecyclerView keypad = screen.findViewById(R.id.recyclerViewKeybord);
        // Half a second lets the keypad's RecyclerView lay out its items, since
        // findViewHolderForAdapterPosition only finds bound, laid-out rows.
        AppDriver.idle(500);
        for (char c : digits.toCharArray()) {
            // '5' gives '5' - '1' = 4, '1' gives 0, '9' gives 8 and '0' gives 10, so position 9 is
            // never tapped.
            int position = c == '0' ? 10 : c - '1';
            keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** A view of the dialog fragment that the screen shows. */
    private static View dialogView(Activity screen, int id) {
        // Idles first so a dialog shown by the last tap is attached and has a view before the
        // search.
        AppDriver.idle(100);
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // The first dialog fragment whose view contains the id wins; a fragment with no view
            // yet is skipped.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        // The message names the id by its resource entry name, so a missing dialog view is
        // readable in the failure.
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Pulls the tab's content down until the refresh header lets go. */
    private static void pull(View tab) {
        View layout = tab.findViewById(R.id.refreshLayout);
        // A drag straight down the centre: it starts a quarter of the height down and makes five
        // moves of a tenth of the height each, ending three quarters down. For a height of 800 the
        // points are 200, 280 and so on up to 600.
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() / 4f;
        float step = layout.getHeight() / 10f;
        // All events share one down time t, with moves 20 ms apart and the up at t + 120, so the
        // gesture reads as one continuous drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from + 5 * step, 0));
    }

    private static String page(Activity explain) {
        WebView web = explain.findViewById(R.id.webView);
        // Returns the HTML last passed to loadDataWithBaseURL, or an empty string before any page
        // loads, so the contains checks can be polled without a null.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String text(View v) {
        // Casts without checking, so it must only be given TextViews.
        return ((TextView) v).getText().toString();
    }

    // ------------------------------------------------------------------ the server, as other people use it

    private String phone(int uid) {
        // Eleven digits: 137 followed by the id padded to eight, so id 3 gives 13700000003. It
        // matches register() only while ids equal the phones counter.
        return String.format("137%08d", uid);
    }

    /** A new account (SMS code, register); returns its id. Phones follow the ids. */
    private int register() throws Exception {
        // Pre-increments phones, so the first account in a test uses id 1's number.
        String phone = String.format("137%08d", ++phones);
        // The send request makes the server hold an SMS code for the phone, which the register
        // call reads from server.smsCode.
        post("public/api.php/api/Login/send", "phone", phone);
        JsonObject r = post("public/api.php/api/Login/register", "phone", phone, "password", "secret1",
                "code", server.smsCode(phone));
        // The response text is the failure message.
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        int id = r.getAsJsonObject("res").get("id").getAsInt();
        // Fails if the server's ids drift from the counter, which phone(uid) depends on.
        assertEquals(phones, id);
        return id;
    }

    private JsonObject login(String phone, String password) throws Exception {
        return post("public/api.php/api/Login/login_in", "phone", phone, "password", password);
    }

    private JsonObject userInfo(int uid) throws Exception {
        // Passes the same id as both the searched user and the caller, and returns the res object
        // whose fields include nickname, username, sex, img and deal_pwd.
        return post("public/api.php/api/user/userinfo1", "seach_uid", "" + uid, "uid", "" + uid).getAsJsonObject("res");
    }

    private JsonObject post(String path, String... fields) throws Exception {
        // fields alternate name then value, as every call here passes them, and the JSON reply is
        // returned.
        return Http.post(server, path, fields);
    }

    private static byte[] get(String url) throws Exception {
        // A plain download of the URL, used to fetch the uploaded avatar.
        return read(new URL(url).openStream());
    }

    private static byte[] read(InputStream in) throws Exception {
        // Try-with-resources closes the stream passed in, even when a read fails.
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Stops at the end of the stream, where read returns -1.
            while ((n = i.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, with %02x treating a negative byte as
        // unsigned, giving 32 characters for the 16-byte MD5.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
