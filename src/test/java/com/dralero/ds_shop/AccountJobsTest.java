/*
 * Robolectric tests that walk the app's account flows end to end against a ShopServer that each
 * test starts for itself: registering, logging in, relaunching, changing the password and phone,
 * guest mode, logging out, the main screen and the update download. Each test moves from screen to
 * screen the way the app does, by following the intents it starts through AppDriver and the
 * private helpers at the bottom, which chain splash, sign-in choice, login and main. Outcomes are
 * checked on screen, in preferences and singletons, and on the server through seed, for example
 * whether a login answers 200 or 400.
 */
package com.dralero.ds_shop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralero.ds_shop.jpush.JpushReceiver;
import com.dralero.ds_shop.mvp.view.activity.AlterPwdActivity;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.LoginActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.RegisterActivity;
import com.dralero.ds_shop.mvp.view.activity.SelectLoginActivity;
import com.dralero.ds_shop.mvp.view.activity.SettingActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.adapter.FragmentAdapter;
import com.dralero.ds_shop.mvp.view.fragment.MainFourFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainOneFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainThreeFragment;
import com.dralero.ds_shop.mvp.view.fragment.MainTwoFragment;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongService;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;
import shopserver.AccountSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: register, log in, stay logged in, passwords and phone, guest, log out, main screen, app update. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Wall-clock limit in ms for each waitFor poll; waitFor idles the main looper between checks
     * because replies come on other threads.
     */
    private static final long WAIT = 10000;
    private ShopServer server;
    private AccountSeed seed;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, stopped in stopServer.
        server = ShopServer.start(0);
        seed = new AccountSeed(server);
        // Set after start because the address is only known once the server runs, and before any
        // screen is launched.
        System.setProperty("ds_shop.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void registerGetsAnSmsCodeAndHandsPhoneAndPasswordBackToLogin() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.btnRegister);
        // Peeked, not taken, so followNext can still start it; the same intent is needed later to
        // hand register's result back to login.
        Intent asked = shadowOf(app()).peekNextStartedActivity();
        Activity register = AppDriver.followNext();
        assertTrue(register instanceof RegisterActivity);

        AppDriver.type(register, R.id.editPhone, "13800000001");
        click(register, R.id.tvGetYzm);
        // The code label turns into a countdown such as "59秒" once the send succeeds; the pattern
        // takes 0 to 69 followed by 秒, so the code is read only after it exists.
        assertTrue(AppDriver.waitFor(() -> AppDriver.text(register, R.id.tvGetYzm).matches("[1-6]?\\d秒"), WAIT));
        AppDriver.type(register, R.id.editYzm, server.smsCode("13800000001"));
        AppDriver.type(register, R.id.editPwd, "secret1");
        click(register, R.id.btnRegister);
        assertTrue(AppDriver.waitFor(register::isFinishing, WAIT));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Robolectric does not pass results between activities by itself, so register's result
        // code and intent are handed to login here.
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13800000001", AppDriver.text(login, R.id.editPhone));
        assertEquals("secret1", AppDriver.text(login, R.id.editPwd));
        // 200 shows that the account now exists on the server with the typed password.
        assertEquals(200, seed.login("13800000001", "secret1"));
    }

    @Test
    public void loginSendsTheDevicePositionFillsTheUserAndOpensMain() throws Exception {
        int uid = seed.register("13800000002", "pw2");
        // Permissions and a last known GPS fix are set before the app starts, so login has a
        // position to send.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Drops the in-memory user and location singletons, as a cold start would, while
        // preferences stay.
        freshProcess();

        click(startApp(), R.id.btnLogin);
        // Kept so the test can stop the screen once it has finished, as the system would.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        Activity login = controller.get();
        AppDriver.type(login, R.id.editPhone, "13800000002");
        AppDriver.type(login, R.id.editPwd, "pw2");
        // No fix yet when the button is pressed: the login waits for the location event.
        click(login, R.id.btnLogin);
        // Returns once login has asked for its next screen; the position is checked after that,
        // when the login request has gone out.
        awaitStarted();
        // The server stores longitude first, then latitude, joined by a comma.
        assertEquals("121.47,31.23", seed.position(uid));
        assertTrue(login.isFinishing());
        controller.pause().stop().destroy();

        assertTrue(AppDriver.followNext() instanceof MainActivity);
        assertEquals(uid, Userinfo.getInstence().getUserId());
        assertEquals("13800000002", Userinfo.getInstence().getUserName());
        // This stored flag is what a later launch reads to skip sign-in.
        assertTrue(ACacheHelper.getBoolean("app_islogin", false));
    }

    @Test
    public void relaunchGoesThroughUserInfoToMainAndPassesTheIdOn() throws Exception {
        int uid = seed.register("13800000003", "pw3");
        login("13800000003", "pw3");
        // After this only preferences hold the login, so the user id and name checked below must
        // come from what the relaunch restores.
        freshProcess();

        // Extra id 7 on the launch intent is expected to reach the details screen unchanged.
        Intent launch = new Intent(app(), SplashActivity.class).putExtra("id", 7);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Moves the looper's clock 2500 ms, not real time, so the splash screen's delayed step
        // runs.
        AppDriver.idle(2500);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        assertEquals(uid, Userinfo.getInstence().getUserId());
        assertEquals("13800000003", Userinfo.getInstence().getUserName());
        // started drains every queued intent and keeps the last FindDetailsActivity one, so it
        // must run after next has taken main's intent.
        Intent details = started(FindDetailsActivity.class);
        assertNotNull(details);
        // Default -1 makes a missing extra fail rather than look like a real id.
        assertEquals(7, details.getIntExtra("id", -1));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        seed.register("13800000005", "pw5");
        Activity login = loginScreen();
        click(login, R.id.tvForgetPwd);
        Activity alter = AppDriver.followNext();
        // The title tells which mode of the screen opened; the settings route below expects
        // "修改密码".
        assertEquals("找回密码", AppDriver.text(alter, R.id.tvTitle));

        AppDriver.type(alter, R.id.editPhone, "13800000005");
        click(alter, R.id.tvYzm);
        // Polls the server until it has issued a code, because this screen is not checked for a
        // countdown.
        assertTrue(AppDriver.waitFor(() -> server.smsCode("13800000005") != null, WAIT));
        AppDriver.type(alter, R.id.editYzm, server.smsCode("13800000005"));
        AppDriver.type(alter, R.id.editPwd, "new5");
        AppDriver.type(alter, R.id.editPwdAgain, "new55");
        click(alter, R.id.btnComfig);
        // The mismatch is refused on the spot: the toast is read right after the click with no
        // wait.
        assertEquals("两次密码输入不一致！！", ShadowToast.getTextOfLatestToast());
        AppDriver.type(alter, R.id.editPwdAgain, "new5");
        click(alter, R.id.btnComfig);
        assertTrue(AppDriver.waitFor(alter::isFinishing, WAIT));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, seed.login("13800000005", "new5"));
        // 400 for the old password shows the reset replaced it rather than adding one.
        assertEquals(400, seed.login("13800000005", "pw5"));
    }

    @Test
    public void passwordChangeFromSettingsAndPhoneChange() throws Exception {
        seed.register("13800000006", "pw6");
        // Logs in, opens the Me tab and taps its settings row, returning the settings screen.
        Activity setting = settings(login("13800000006", "pw6"));
        click(setting, R.id.tvAdmin);
        Activity alter = AppDriver.followNext();
        assertEquals("修改密码", AppDriver.text(alter, R.id.tvTitle));
        AppDriver.type(alter, R.id.editPhone, "13800000006");
        click(alter, R.id.tvYzm);
        assertTrue(AppDriver.waitFor(() -> server.smsCode("13800000006") != null, WAIT));
        AppDriver.type(alter, R.id.editYzm, server.smsCode("13800000006"));
        AppDriver.type(alter, R.id.editPwd, "new6");
        AppDriver.type(alter, R.id.editPwdAgain, "new6");
        click(alter, R.id.btnComfig);
        assertTrue(AppDriver.waitFor(alter::isFinishing, WAIT));
        assertEquals(200, seed.login("13800000006", "new6"));

        // No screen opens the phone mode: it is the screen without a title.
        Activity phone = AppDriver.launch(AlterPwdActivity.class);
        assertEquals("修个账户信息", AppDriver.text(phone, R.id.tvTitle));
        // In phone mode the confirm field is hidden, and editPwd takes the new phone number, as
        // typed below.
        assertFalse(phone.findViewById(R.id.editPwdAgain).isShown());
        AppDriver.type(phone, R.id.editPhone, "13800000006");
        click(phone, R.id.tvYzm);
        assertTrue(AppDriver.waitFor(() -> server.smsCode("13800000006") != null, WAIT));
        AppDriver.type(phone, R.id.editYzm, server.smsCode("13800000006"));
        AppDriver.type(phone, R.id.editPwd, "13800000066");
        click(phone, R.id.btnComfig);
        assertTrue(AppDriver.waitFor(phone::isFinishing, WAIT));
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The account is now reached by the new number with the password set in the first half,
        // and no longer by the old number.
        assertEquals(200, seed.login("13800000066", "new6"));
        assertEquals(400, seed.login("13800000006", "new6"));
    }

    @Test
    public void guestOpensTheFeedTabAndTheMeTabAsksToLogIn() throws Exception {
        // btnYk enters without an account.
        click(startApp(), R.id.btnYk);
        Activity main = AppDriver.followNext();
        assertTrue(main instanceof MainActivity);
        // Default true, so this passes only if the flag is actually stored as false.
        assertFalse(ACacheHelper.getBoolean("app_islogin", true));
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomNavigationView nav = main.findViewById(R.id.bottomSheet);
        // A guest lands on page 1 with the news item checked, not on page 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(nav.getMenu().findItem(R.id.itemNews).isChecked());
        // Waits until the update offer shows, found by its tvComfig view; the login prompt below
        // is found by btnCancel and btnComfig instead.
        dialogWith(R.id.tvComfig); // the update offer comes first

        nav.setSelectedItemId(R.id.itemMyself);
        // Choosing Me as a guest raises a prompt instead of switching pages.
        Dialog ask = dialogWith(R.id.btnCancel);
        assertEquals("游客模式无法使用，请先登录", ((TextView) ask.findViewById(R.id.tvTitle)).getText().toString());
        ask.findViewById(R.id.btnCancel).performClick();
        AppDriver.idle(100);
        // Cancelling leaves the pager and the checked item where they were.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(nav.getMenu().findItem(R.id.itemNews).isChecked());

        nav.setSelectedItemId(R.id.itemMyself);
        Dialog again = dialogWith(R.id.btnComfig);
        // Confirming the prompt sends the guest to the sign-in choice and finishes main.
        again.findViewById(R.id.btnComfig).performClick();
        assertTrue(next() instanceof SelectLoginActivity);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionChatAndAliasAndReturnsToSignIn() throws Exception {
        // uid signs in first; next sends the friend request and signs in after the logout.
        int uid = seed.register("13800000007", "pw7");
        int next = seed.register("13800000017", "pw17");
        Activity main = login("13800000007", "pw7");
        // The chat connection is confirmed before anything is sent to uid.
        assertTrue(AppDriver.waitFor(() -> String.valueOf(uid).equals(RongIMClient.getInstance().getCurrentUserId()), WAIT));
        // A friend request reaches this user's home tab.
        ContactNotificationMessage request = ContactNotificationMessage.obtain("Request", "" + next, "" + uid, "");
        // The request's details travel as JSON in the notification's extra, built from an
        // ApplyMessage.
        request.setExtra(new Gson().toJson(new RongUserInfoEngine.ApplyMessage("" + next, "小王请求加您为好友", "小王", "")));
        assertTrue(RongService.send("" + next, Message.obtain("" + uid, Conversation.ConversationType.SYSTEM, request), null));
        RecyclerView requests = main.findViewById(R.id.recyclerViewApply);
        // The request must reach the home tab's apply list before logout is tried.
        assertTrue(AppDriver.waitFor(() -> requests.getAdapter().getItemCount() == 1, WAIT));
        Activity setting = settings(main);

        // Cancelled: still signed in, chat and push alias kept.
        click(setting, R.id.tvExit);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvCancel).performClick();
        assertEquals(String.valueOf(uid), RongIMClient.getInstance().getCurrentUserId());
        // While the session stands, a push to alias uid still goes through.
        assertTrue(JPushInterface.sendMessage(app(), String.valueOf(uid), "notice", "x"));

        click(setting, R.id.tvExit);
        // This tvExit is the sheet's confirm button, looked up in the dialog, not the settings row
        // with the same id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        assertTrue(next() instanceof SelectLoginActivity);
        assertFalse(ACacheHelper.getBoolean("app_islogin", true));
        // The stored user id is reset to -1.
        assertEquals(-1, ACacheHelper.getInt("app_userid"));
        assertEquals(null, RongIMClient.getInstance().getCurrentUserId());
        // After logout a push to the old alias no longer goes through.
        assertFalse(JPushInterface.sendMessage(app(), String.valueOf(uid), "notice", "x"));
        // With the flag cleared, a new launch stops at the sign-in choice.
        assertTrue(startApp() instanceof SelectLoginActivity);

        // The next user to sign in on this phone sees none of the last user's requests.
        Activity theirs = login("13800000017", "pw17");
        assertTrue(AppDriver.waitFor(() -> String.valueOf(next).equals(RongIMClient.getInstance().getCurrentUserId()), WAIT));
        // Waits until no request is running and then runs what their replies posted, so a late
        // reply carrying the previous user's requests would already show before the count is read.
        AppDriver.settle(WAIT);
        assertEquals(0, ((RecyclerView) theirs.findViewById(R.id.recyclerViewApply)).getAdapter().getItemCount());
    }

    @Test
    public void mainScreenHasFourTabsBadgeLocationRequestChatAndAlias() throws Exception {
        int uid = seed.register("13800000008", "pw8");
        Activity main = login("13800000008", "pw8");
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomNavigationView nav = main.findViewById(R.id.bottomSheet);
        // The adapter is cast to FragmentAdapter so each tab's fragment can be taken with getItem.
        FragmentAdapter tabs = (FragmentAdapter) pager.getAdapter();
        assertEquals(4, tabs.getCount());
        Class<?>[] kinds = {MainOneFragment.class, MainTwoFragment.class, MainThreeFragment.class, MainFourFragment.class};
        int[] items = {R.id.itemShop, R.id.itemNews, R.id.itemStock, R.id.itemMyself};
        // A signed-in user starts on page 0, unlike a guest.
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            // Each nav item must move the pager to page i; 200 ms of idling lets the switch and
            // the fragment's view creation run.
            nav.setSelectedItemId(items[i]);
            AppDriver.idle(200);
            assertEquals(i, pager.getCurrentItem());
            Fragment tab = tabs.getItem(i);
            assertEquals(kinds[i], tab.getClass());
            // getItem must return the instance that is attached with a view for this to hold.
            assertTrue(tab.isAdded() && tab.getView() != null);
        }

        // Main is expected to have asked for location at start.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(AppDriver.waitFor(() -> String.valueOf(uid).equals(RongIMClient.getInstance().getCurrentUserId()), WAIT));

        // The new-order badge is hidden until a push arrives.
        View badge = main.findViewById(R.id.texT);
        assertFalse(badge.isShown());
        // A push of type TYPE_NEW_ORDER to alias uid shows the badge after 100 ms of idling.
        assertTrue(JPushInterface.sendMessage(app(), String.valueOf(uid), JpushReceiver.TYPE_NEW_ORDER, "您有新的订单"));
        AppDriver.idle(100);
        assertTrue(badge.isShown());
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
        seed.register("13800000009", "pw9");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = login("13800000009", "pw9");
        // The update offer shows on its own after login.
        Dialog offer = dialogWith(R.id.tvComfig);
        offer.findViewById(R.id.tvComfig).performClick();
        // Confirming shows the progress area inside the same dialog.
        assertTrue(offer.findViewById(R.id.linoutUpdata).isShown());
        // The dialog closes once the download ends.
        assertTrue(AppDriver.waitFor(() -> !offer.isShowing(), WAIT));
        ProgressBar progress = offer.findViewById(R.id.progress);
        // 262144 bytes, 256 KiB: the bar counts bytes, and both its maximum and its progress equal
        // the file length, so it reached the end.
        assertEquals(262144, progress.getMax());
        assertEquals(262144, progress.getProgress());

        File apk = new File(app().getCacheDir(), "update.apk");
        assertEquals(262144, apk.length());
        // The file's first bytes are the version text the server sent.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("ds_shop 1.1.0 (code 2)"));
        // the download thread asks for the installer after it reports success
        Intent[] install = new Intent[1];
        // started(null) keeps the last intent with neither component nor package, which is the
        // installer request; it is written into the array from inside the lambda.
        assertTrue(AppDriver.waitFor(() -> (install[0] = started(null)) != null, WAIT));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());

        Activity setting = settings(main);
        // Settings shows the newer version once its own check returns.
        assertTrue(AppDriver.waitFor(() -> "有新版本1.1.0".equals(AppDriver.text(setting, R.id.versionName)), WAIT));
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void registerRefusesEmptyFieldsAWrongCodeAndATakenPhone() throws Exception {
        seed.register("13800000011", "taken");
        Activity login = loginScreen();
        click(login, R.id.btnRegister);
        Activity register = AppDriver.followNext();
        // Empty fields are refused in this order: phone, password, code, each toast appearing once
        // the field before it is filled.
        click(register, R.id.btnRegister);
        assertEquals("请填写手机号！！", ShadowToast.getTextOfLatestToast());
        AppDriver.type(register, R.id.editPhone, "13800000012");
        click(register, R.id.btnRegister);
        assertEquals("密码不能为空！！", ShadowToast.getTextOfLatestToast());
        AppDriver.type(register, R.id.editPwd, "pw12");
        click(register, R.id.btnRegister);
        assertEquals("验证码不能为空！！", ShadowToast.getTextOfLatestToast());

        click(register, R.id.tvGetYzm);
        assertTrue(AppDriver.waitFor(() -> server.smsCode("13800000012") != null, WAIT));
        // Picks a code sure to differ from the real one: "111111" if the real one is "000000",
        // otherwise "000000".
        AppDriver.type(register, R.id.editYzm, server.smsCode("13800000012").equals("000000") ? "111111" : "000000");
        click(register, R.id.btnRegister);
        assertTrue(AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        AppDriver.type(register, R.id.editPhone, "13800000011");
        // The code for the taken number is issued through seed rather than through the screen's
        // button.
        seed.sendCode("13800000011");
        AppDriver.type(register, R.id.editYzm, server.smsCode("13800000011"));
        click(register, R.id.btnRegister);
        assertTrue(AppDriver.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The screen stays open and the old password below still works, so the refused
        // registration changed nothing.
        assertFalse(register.isFinishing());
        assertEquals(200, seed.login("13800000011", "taken"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndSendsBeijingWhenLocationIsRefused() throws Exception {
        int uid = seed.register("13800000013", "pw13");
        Activity login = loginScreen();
        // Every permission login asked for is answered PERMISSION_DENIED through the activity's
        // own callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);

        click(login, R.id.btnLogin);
        assertEquals("账号密码不能为空！！", ShadowToast.getTextOfLatestToast());
        AppDriver.type(login, R.id.editPhone, "13800000013");
        AppDriver.type(login, R.id.editPwd, "wrong");
        click(login, R.id.btnLogin);
        assertTrue(AppDriver.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The button is usable again after a wrong password.
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());

        AppDriver.type(login, R.id.editPwd, "pw13");
        click(login, R.id.btnLogin);
        awaitStarted();
        // With location refused, the fixed position 116.39,39.90 is sent instead.
        assertEquals("116.39,39.90", seed.position(uid));
        assertTrue(AppDriver.followNext() instanceof MainActivity);
    }

    // ------------------------------------------------------------------ the app

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app process ends: what it kept in memory goes, its preferences stay. */
    private static void freshProcess() throws Exception {
        // Full name because android.location.LocationManager is imported; unlike
        // AppDriver.freshProcess, the chat engine's caches are left alone.
        for (Class<?> c : new Class<?>[]{Userinfo.class, com.dralero.ds_shop.app.LocationManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only fields whose type is the class itself are cleared; set(null, …) needs them
                // to be static, as it would throw on an instance field.
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    private static Activity startApp() throws Exception {
        AppDriver.launch(SplashActivity.class);
        // 2500 ms of looper time lets the splash screen move on before its next screen is
        // followed.
        AppDriver.idle(2500);
        return AppDriver.followNext();
    }

    private static Activity loginScreen() throws Exception {
        Activity select = startApp();
        assertTrue(select instanceof SelectLoginActivity);
        // The sign-in choice's btnLogin opens the login screen, unlike login's own button of the
        // same id.
        click(select, R.id.btnLogin);
        Activity login = AppDriver.followNext();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static Activity login(String phone, String password) throws Exception {
        Activity login = loginScreen();
        AppDriver.type(login, R.id.editPhone, phone);
        AppDriver.type(login, R.id.editPwd, password);
        // This click has no wait of its own; next below waits for the started screen.
        click(login, R.id.btnLogin);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** The "me" tab's settings row. */
    private static Activity settings(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemMyself);
        // Lets the tab switch and its fragment's view come up before the row is looked up.
        AppDriver.idle(100);
        // The row is in the Me tab's fragment but is found through the activity's view tree.
        click(main, R.id.layoutRel);
        Activity setting = AppDriver.followNext();
        assertTrue(setting instanceof SettingActivity);
        return setting;
    }

    /** Waits until the app asks for a screen of its own (the permission requests it makes are passed over). */
    private static void awaitStarted() {
        // Permission-request intents are taken off the queue, not just skipped, so started and
        // followNext never see them.
        assertTrue(AppDriver.waitFor(() -> {
            Intent top = shadowOf(app()).peekNextStartedActivity();
            // That action marks the intent requestPermissions starts, not a screen of the app.
            while (top != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(top.getAction())) {
                shadowOf(app()).getNextStartedActivity();
                top = shadowOf(app()).peekNextStartedActivity();
            }
            return top != null;
        }, WAIT));
    }

    private static Activity next() throws Exception {
        awaitStarted();
        return AppDriver.followNext();
    }

    /** The started intent for the class (null: the one without a component), from those asked for so far. */
    private static Intent started(Class<?> cls) {
        Intent found = null;
        // Takes every queued intent, matching or not, and keeps the last match; for example,
        // queued [permission, MainActivity, FindDetailsActivity] with cls FindDetailsActivity
        // leaves the queue empty and returns the third intent.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            // With cls null the match is an implicit intent with neither component nor package.
            boolean match = cls == null ? i.getComponent() == null && i.getPackage() == null
                    : i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
            if (match) {
                found = i;
            }
        }
        return found;
    }

    /** The shown dialog that has the view. */
    private static Dialog dialogWith(int id) {
        // A one-element array lets the lambda hand back the dialog it found.
        Dialog[] found = new Dialog[1];
        assertTrue(AppDriver.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The last showing dialog in getShownDialogs order that holds the view wins.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, WAIT));
        return found[0];
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran; unlike AppDriver.click there
        // is no idle afterwards, so callers wait or idle themselves.
        assertTrue(a.findViewById(id).performClick());
    }
}
