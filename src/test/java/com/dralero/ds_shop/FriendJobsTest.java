/*
 * End-to-end Robolectric tests drive the app from its splash screen against a local shop server
 * and the in-process chat service RongService, covering friend requests, friend search and
 * deletion, profile actions, contact groupings and QR cards. The server and its seed helper start
 * once per class and keep their data across tests, so each test registers fresh accounts with
 * user() and builds relations with seed, ask or AppDriver.befriend. Each login() resets the app's
 * static singletons, stores the signed-in user, starts SplashActivity and waits for the chat to
 * connect. Later screens come from next(), which starts whatever intent the app queued and records
 * its controller so closeApp() can destroy it before the next login or in tearDown.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dralero.ds_shop.AppDriver.Phone;
import com.dralero.ds_shop.mvp.view.activity.AddFriendActivity;
import com.dralero.ds_shop.mvp.view.activity.AddGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.ChatGroupListActivity;
import com.dralero.ds_shop.mvp.view.activity.ConversationActivity;
import com.dralero.ds_shop.mvp.view.activity.CreateGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.FriendApplyListActivity;
import com.dralero.ds_shop.mvp.view.activity.FriendDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.MerchantShopActivity;
import com.dralero.ds_shop.mvp.view.activity.MyFriendListActivity;
import com.dralero.ds_shop.mvp.view.activity.MyQrCode;
import com.dralero.ds_shop.mvp.view.activity.MyShopQrCode;
import com.dralero.ds_shop.mvp.view.activity.PacketActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantLogInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantNumbActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.activity.ZXingActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainThreeFragment;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongService;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;
import shopserver.ChatSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends, contact groupings (分组), QR cards and scanning, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FriendJobsTest {

    /**
     * Bound handed to every AppDriver wait, toast check, result return and download wait in this
     * class, and to next() when it waits for a screen request.
     */
    private static final long WAIT = 10000;
    /**
     * Shared by all tests of the class: set on the first setUp, stopped and reset to null by
     * stopServer.
     */
    private static ShopServer server;
    private static ChatSeed seed;
    /**
     * Counter behind user(): it is never reset within the class, so every account gets a new phone
     * number even though the server keeps earlier tests' accounts.
     */
    private static int phones;
    /**
     * Account id to the phone number user() registered it with; login() stores it as the signed-in
     * admin name, and tests compare search results and profile texts against it.
     */
    private static final Map<Integer, String> phoneOf = new HashMap<>();
    /**
     * Every activity built by login() or next(), with its controller, so closeApp() can run the
     * lifecycle down; activities started any other way are not tracked.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Only the first test of the class starts the server; clearing the chat service here drops
        // users left by an earlier class whose ids this server hands out again.
        if (server == null) {
            server = ShopServer.start(0);
            seed = new ChatSeed(server);
            freshChatService();
        }
        // Set before freshProcess and before any screen starts, so the app is pointed at this
        // class's server on each test.
        System.setProperty("ds_shop.base_url", server.baseUrl());
        freshProcess();
    }

    /** The chat service forgets this class's users, whose ids the next test class's server gives again. */
    @AfterClass
    public static void stopServer() throws Exception {
        // Cleared before the server stops, so the next class starts with empty chat sessions,
        // boxes and members.
        freshChatService();
        server.stop();
        server = null;
    }

    @After
    public void tearDown() {
        // Screens first, then the chat logout, so no destroyed screen is left behind when the next
        // test's login starts the app again.
        closeApp();
        RongIMClient.getInstance().logout();
        AppDriver.idle(10);
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void addAFriendByPhoneAndTheyAcceptInTheirRequestList() throws Exception {
        int wang = user("小王");
        int zhang = user("老张");
        Phone zhangsPhone = AppDriver.phone(zhang);

        Activity add = menu(login(wang), R.id.menu_AddFriend);
        assertTrue(add instanceof AddFriendActivity);
        // An empty search field must only raise the toast, without a request.
        AppDriver.click(add, R.id.tvSearch);
        assertTrue(AppDriver.toastShown("请填写搜索内容！！", WAIT));
        AppDriver.type(add, R.id.editSearch, phoneOf.get(zhang));
        AppDriver.click(add, R.id.tvSearch);
        RecyclerView found = add.findViewById(R.id.recyclerView);
        // A search result row shows the phone number in its name field, so the expected list is
        // the one phone number searched for.
        assertTrue(AppDriver.waitFor(() -> names(found).equals(Arrays.asList(phoneOf.get(zhang))), WAIT));
        assertEquals("添加好友", text(found.getChildAt(0), R.id.tvAdd));
        found.getChildAt(0).findViewById(R.id.tvAdd).performClick();
        // The toast confirms the server accepted the request; the chat notice to 老张 is checked
        // below.
        assertTrue(AppDriver.toastShown("已申请成功，等待对方确认..", WAIT));
        // 老张's phone gets the request with 小王's name.
        assertTrue(AppDriver.waitFor(() -> zhangsPhone.received.size() == 1, WAIT));
        // The request arrives as a contact notification whose extra JSON carries the asker's
        // nickname.
        ContactNotificationMessage request = (ContactNotificationMessage) zhangsPhone.received.get(0).getContent();
        assertEquals("Request", request.getOperation());
        assertEquals("小王", new Gson().fromJson(request.getExtra(), JsonObject.class).get("nickName").getAsString());

        // 老张 answers in his request list.
        Activity apply = open(menu(login(zhang), R.id.menu_AddFriend), R.id.tvSeek);
        assertTrue(apply instanceof FriendApplyListActivity);
        RecyclerView requests = apply.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> names(requests).equals(Arrays.asList("小王")), WAIT));
        assertEquals("同意", text(requests.getChildAt(0), R.id.tvComfig));
        requests.getChildAt(0).findViewById(R.id.tvComfig).performClick();
        // After agreeing, the same row stays and its button text changes to "已添加" rather than the
        // row disappearing.
        assertTrue(AppDriver.waitFor(() -> "已添加".equals(text(row(requests, "小王"), R.id.tvComfig)), WAIT));
        // A fresh login as 老张 reads the friend list again from the server, not from the screen
        // that was just changed.
        assertEquals(Arrays.asList("小王"), friendNames(login(zhang)));

        // 小王 has 老张 among his friends and the greeting in his chats.
        Activity main = login(wang);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(AppDriver.waitFor(() -> names(chats).contains("老张"), WAIT));
        // Accepting sends a greeting text into the new chat, which shows as the last message of
        // 老张's row on 小王's chat tab.
        assertEquals("你好，我们已经是好友了", text(row(chats, "老张"), R.id.tvMsg));
        assertEquals(Arrays.asList("老张"), friendNames(main));
    }

    @Test
    public void aRequestPopsUpOnTheHomeTabAndIsAcceptedThere() throws Exception {
        int wang = user("小王");
        int zhang = user("老张");
        Activity main = login(zhang);
        Phone wangsPhone = AppDriver.phone(wang);
        // ask() runs after 老张 is logged in, so the request reaches a running app and not only the
        // server.
        ask(wang, zhang);

        // The current latest toast is kept so the wait below ends only when a new toast, the
        // request popup, has been shown.
        Toast popup = ShadowToast.getLatestToast();
        assertTrue(AppDriver.waitFor(() -> ShadowToast.getLatestToast() != popup, WAIT));
        View alert = ShadowToast.getLatestToast().getView();
        assertEquals("小王", ((TextView) alert.findViewById(R.id.tvName)).getText().toString());
        RecyclerView applies = main.findViewById(R.id.recyclerViewApply);
        assertTrue(AppDriver.waitFor(() -> names(applies).equals(Arrays.asList("小王")), WAIT));

        // Accepting from the popup's tvJs button must send the greeting to 小王 and empty the home
        // tab's request list.
        alert.findViewById(R.id.tvJs).performClick();
        assertTrue(AppDriver.waitFor(() -> wangsPhone.received.size() == 1, WAIT));
        assertEquals("你好，我们已经是好友了", ((TextMessage) wangsPhone.received.get(0).getContent()).getContent());
        assertTrue(AppDriver.waitFor(() -> names(applies).isEmpty(), WAIT));
        assertEquals(Arrays.asList("小王"), friendNames(main));
    }

    @Test
    public void friendListSearchesByPinyinAndDeletes() throws Exception {
        int me = user("小王");
        // All three friendships are made on the server before login, so the list loads them at
        // start.
        for (String name : new String[]{"张三", "李四", "王五"}) {
            AppDriver.befriend(seed, me, user(name));
        }
        Activity list = menu(login(me), R.id.menu_FriendList);
        assertTrue(list instanceof MyFriendListActivity);
        RecyclerView friends = list.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> names(friends).equals(Arrays.asList("张三", "李四", "王五")), WAIT));

        // The search matches pinyin of the names: "zhang" keeps only 张三 and "wu" only 王五.
        search(list, "zhang");
        assertEquals(Arrays.asList("张三"), names(friends));
        search(list, "wu");
        assertEquals(Arrays.asList("王五"), names(friends));
        // Clearing the text restores the full list without pressing search, so only the text
        // change triggers it.
        AppDriver.type(list, R.id.editSearch, "");
        AppDriver.idle(100);
        assertEquals(Arrays.asList("张三", "李四", "王五"), names(friends));

        // Deletion asks for confirmation first; the dialog is taken as the latest one shown.
        row(friends, "李四").findViewById(R.id.tvDelete).performClick();
        AppDriver.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此好友？", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        confirm.findViewById(R.id.btnComfig).performClick();
        assertTrue(AppDriver.waitFor(() -> names(friends).equals(Arrays.asList("张三", "王五")), WAIT));
        // "li" matched 李四 before; after the deletion nothing matches, so the list is empty.
        search(list, "li");
        assertTrue(names(friends).isEmpty());
        // 王五, deleted from the search results: the empty view, then clearing the search shows the list.
        search(list, "wu");
        row(friends, "王五").findViewById(R.id.tvDelete).performClick();
        AppDriver.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
        // The empty view relates to the filtered result; clearing the search must show the
        // remaining friend 张三 again.
        assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.linouEmpty).isShown(), WAIT));
        AppDriver.type(list, R.id.editSearch, "");
        AppDriver.idle(100);
        assertTrue(friends.isShown());
        assertEquals(Arrays.asList("张三"), names(friends));
        assertEquals(Arrays.asList("张三"), friendNames(login(me)));
    }

    @Test
    public void friendProfileSetsARemarkCallsMessagesAndDeletes() throws Exception {
        int me = user("小王");
        int zhang = user("老张");
        AppDriver.befriend(seed, me, zhang);
        // Gives 老张 a service shop record; its fw_address is the text the profile shows in
        // tvAddress1.
        seed.post("public/admin.php/api/sj/add_fwzInfo", "uid", "" + zhang, "shop_name", "张记", "fw_address", "浙江省-杭州市-西湖区",
                "xx_address", "文三路1号", "fwzz", "实在", "lat", "30.27", "lng", "120.13");
        // The circle post lists two image URLs separated by a comma, which is why the profile's
        // picture list holds exactly two items.
        seed.post("public/index.php/api/circle/publish", "uid", "" + zhang, "content", "西湖边",
                "url", "http://img.test/a.png,http://img.test/b.png", "address", "杭州");
        Activity list = menu(login(me), R.id.menu_FriendList);
        RecyclerView friends = list.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> names(friends).equals(Arrays.asList("老张")), WAIT));
        clickRow(friends, "老张");
        Activity details = next();
        assertTrue(details instanceof FriendDetailsActivity);
        // The send-message button reads "发消息" only once the profile knows he is a friend, so this
        // wait marks the end of loading.
        assertTrue(AppDriver.waitFor(() -> "发消息".equals(text(details, R.id.btnSendMsg)), WAIT));
        assertEquals("老张", text(details, R.id.tvNickName));
        assertEquals("账号：" + phoneOf.get(zhang), text(details, R.id.tvID));
        assertEquals("浙江省-杭州市-西湖区", text(details, R.id.tvAddress1));
        assertEquals("删除", text(details, R.id.tvSeek));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerViewPic)).getAdapter().getItemCount());

        // remark
        Activity remark = open(details, R.id.tvRemark);
        assertTrue(remark instanceof AlterGroupActivity);
        // An empty remark is refused with a toast and nothing is sent.
        AppDriver.click(remark, R.id.tvComfig);
        assertTrue(AppDriver.toastShown("不能为空", WAIT));
        AppDriver.type(remark, R.id.editText, "老同学");
        AppDriver.click(remark, R.id.tvComfig);
        assertTrue(AppDriver.toastShown("修改成功", WAIT));
        // The remark screen's result goes back to the profile, which then shows the remark in
        // place of the nickname.
        AppDriver.returnResult(remark, details, WAIT);
        assertEquals("老同学", text(details, R.id.tvNickName));

        // video call: the calls stand-in says it can't
        assertTrue(open(details, R.id.btnVideo) instanceof io.rong.callkit.SingleCallActivity);
        assertTrue(AppDriver.toastShown("当前环境不支持音视频通话", WAIT));

        // message: the chat with him opens
        Activity chat = open(details, R.id.btnSendMsg);
        assertTrue(chat instanceof ConversationActivity);
        // The chat screen is reached through an implicit intent whose data URI carries the
        // friend's id as targetId.
        assertEquals("" + zhang, chat.getIntent().getData().getQueryParameter("targetId"));

        // delete
        AppDriver.click(details, R.id.tvSeek);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除改好友？", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        confirm.findViewById(R.id.btnComfig).performClick();
        // After deleting, the same profile switches to stranger mode: the button offers to add him
        // and the video button is hidden.
        assertTrue(AppDriver.waitFor(() -> "添加好友".equals(text(details, R.id.btnSendMsg)), WAIT));
        assertFalse(details.findViewById(R.id.btnVideo).isShown());
        // Going back from the profile returns a result that makes the friend list reload, which
        // now has no rows and shows its empty view.
        navigateUp(details);
        AppDriver.returnResult(details, list, WAIT);
        assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.linouEmpty).isShown(), WAIT));
    }

    @Test
    public void groupingsAreCreatedRenamedPinnedAndDeletedOnTheHomeTab() throws Exception {
        int me = user("小王");
        Activity main = login(me);
        RecyclerView groupings = main.findViewById(R.id.recyclerViewGroup);

        // Groupings are made from the toolbar menu of the chat tab and listed on the home tab's
        // recyclerViewGroup.
        Activity create = menu(main, R.id.menu_AddTeam);
        assertTrue(create instanceof CreateGroupActivity);
        AppDriver.click(create, R.id.tvComfig);
        // A blank grouping name is refused with a toast and the screen stays open.
        assertTrue(AppDriver.toastShown("请填写分组名称！！", WAIT));
        AppDriver.type(create, R.id.editGroupName, "同事");
        AppDriver.click(create, R.id.tvComfig);
        // A valid name closes the screen; the home tab's list must then show the new grouping.
        assertTrue(AppDriver.waitFor(create::isFinishing, WAIT));
        assertTrue(AppDriver.waitFor(() -> names(groupings).equals(Arrays.asList("同事")), WAIT));
        Activity create2 = menu(main, R.id.menu_AddTeam);
        AppDriver.type(create2, R.id.editGroupName, "家人");
        AppDriver.click(create2, R.id.tvComfig);
        assertTrue(AppDriver.waitFor(() -> names(groupings).size() == 2, WAIT));

        // rename
        row(groupings, "同事").findViewById(R.id.tvAddChatGroup).performClick();
        AppDriver.idle(100);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editAlter)).setText("老同事");
        rename.findViewById(R.id.tvComfig).performClick();
        assertTrue(AppDriver.waitFor(() -> names(groupings).contains("老同事") && !names(groupings).contains("同事"), WAIT));

        // pin: it goes first
        row(groupings, "家人").findViewById(R.id.tvTop).performClick();
        AppDriver.idle(100);
        assertEquals(Arrays.asList("家人", "老同事"), names(groupings));
        assertTrue(row(groupings, "家人").findViewById(R.id.ivTop).isShown());

        // delete
        row(groupings, "老同事").findViewById(R.id.tvDelete).performClick();
        AppDriver.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此分组？", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        confirm.findViewById(R.id.btnComfig).performClick();
        assertTrue(AppDriver.waitFor(() -> names(groupings).equals(Arrays.asList("家人")), WAIT));
        // the next start shows the same
        RecyclerView again = login(me).findViewById(R.id.recyclerViewGroup);
        assertTrue(AppDriver.waitFor(() -> names(again).equals(Arrays.asList("家人")), WAIT));
    }

    @Test
    public void aGroupingListsItsMembersAddsThroughTheFriendPickerRemovesAndMoves() throws Exception {
        int me = user("小王");
        int zhang = user("张三");
        AppDriver.befriend(seed, me, zhang);
        AppDriver.befriend(seed, me, user("李四"));
        // seed.grouping returns the new grouping's id; only 家人's is kept, to check the move on the
        // server at the end.
        seed.grouping(me, "同事");
        int family = seed.grouping(me, "家人");
        // A message from 张三 before login gives his member row a last message to show.
        AppDriver.send(zhang, me, "周末加班吗");
        Activity main = login(me);
        RecyclerView groupings = main.findViewById(R.id.recyclerViewGroup);
        assertTrue(AppDriver.waitFor(() -> names(groupings).contains("同事"), WAIT));
        clickRow(groupings, "同事");
        Activity packet = next();
        assertTrue(packet instanceof PacketActivity);
        // A new grouping has no members, so its screen opens on the empty view.
        assertTrue(AppDriver.waitFor(() -> packet.findViewById(R.id.linouEmpty).isShown(), WAIT));
        RecyclerView members = packet.findViewById(R.id.recyclerView);

        // add two friends through the friend list as a picker
        for (String name : new String[]{"张三", "李四"}) {
            Activity picker = open(packet, R.id.tvSeek);
            assertTrue(picker instanceof MyFriendListActivity);
            RecyclerView friends = picker.findViewById(R.id.recyclerView);
            assertTrue(AppDriver.waitFor(() -> names(friends).contains(name), WAIT));
            clickRow(friends, name);
            AppDriver.returnResult(picker, packet, WAIT);
            assertTrue(AppDriver.waitFor(() -> names(members).contains(name), WAIT));
        }
        assertEquals("周末加班吗", text(row(members, "张三"), R.id.tvMsg));
        // The name and the last message must lie within the screen, not only be set on the row.
        assertTrue(AppDriver.onScreen(row(members, "张三").findViewById(R.id.tvName)));
        assertTrue(AppDriver.onScreen(row(members, "张三").findViewById(R.id.tvMsg)));

        // pin 张三 and 李四 (no chat with him yet), remove 李四
        row(members, "张三").findViewById(R.id.tvTop).performClick();
        assertTrue(AppDriver.waitFor(() -> row(members, "张三").findViewById(R.id.ivTop).isShown(), WAIT));
        row(members, "李四").findViewById(R.id.tvTop).performClick();
        assertTrue(AppDriver.waitFor(() -> row(members, "李四").findViewById(R.id.ivTop).isShown(), WAIT));
        row(members, "李四").findViewById(R.id.tvDelete).performClick();
        assertTrue(AppDriver.waitFor(() -> names(members).equals(Arrays.asList("张三")), WAIT));

        // move 张三 into 家人
        row(members, "张三").findViewById(R.id.tvAddChatGroup).performClick();
        Activity move = next();
        assertTrue(move instanceof ChatGroupListActivity);
        RecyclerView targets = move.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> names(targets).containsAll(Arrays.asList("同事", "家人")), WAIT));
        clickRow(targets, "家人");
        AppDriver.returnResult(move, packet, WAIT);
        // Moving 张三 out empties 同事, and the server's member list for 家人 must name him as its first
        // entry.
        assertTrue(AppDriver.waitFor(() -> packet.findViewById(R.id.linouEmpty).isShown(), WAIT));
        assertEquals("张三", seed.post("public/index.php/api/grouping/get_grouping_user", "uid", "" + me,
                "grouping_id", "" + family).getAsJsonArray("res").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCardIsSavedAndScanningItOpensMyProfile() throws Exception {
        int wang = user("小王");
        int zhang = user("老张");
        Activity main = login(wang);
        ((BottomNavigationView) main.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemMyself);
        AppDriver.idle(100);
        Activity info = open(main, R.id.relMyself);
        assertTrue(info instanceof AlterInfoActivity);
        Activity card = open(info, R.id.relQrCode);
        assertTrue(card instanceof MyQrCode);
        assertEquals("昵称：小王", text(card, R.id.tvNick));
        assertEquals("账号：" + phoneOf.get(wang), text(card, R.id.tvCode));
        // The QR image is drawn asynchronously, so the test waits for a bitmap before saving it.
        assertTrue(AppDriver.waitFor(() -> AppDriver.bitmap(card.findViewById(R.id.ivQrCode)) != null, WAIT));
        File saved = saveCard(card);

        // 老张 scans the saved card: 小王's profile, not a friend yet.
        Activity profile = scan(login(zhang), saved);
        assertTrue(profile instanceof FriendDetailsActivity);
        assertTrue(AppDriver.waitFor(() -> "添加好友".equals(text(profile, R.id.btnSendMsg)), WAIT));
        assertEquals("小王", text(profile, R.id.tvNickName));
        // 小王 scanning his own card gets his own page.
        assertTrue(scan(login(wang), saved) instanceof ServantLogInfoActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAGroupOrShopCardOpensTheGroupOrShop() throws Exception {
        int owner = user("群主");
        int me = user("小王");
        // seed.group takes the owner, the group name and extra members: 小王 is in 跑步群 but not in
        // 读书会.
        int mine = seed.group(owner, "跑步群", me);
        int other = seed.group(owner, "读书会");
        int merchant = user("李老板");
        seed.post("public/admin.php/api/sj/add_fwzInfo", "uid", "" + merchant, "shop_name", "李记小铺", "fw_address", "浙江省-杭州市-西湖区",
                "xx_address", "文三路1号", "fwzz", "诚信经营", "lat", "30.27", "lng", "120.13");

        // The merchant's shop card, as his phone shows it.
        Activity merchantMain = login(merchant);
        ((BottomNavigationView) merchantMain.findViewById(R.id.bottomSheet)).setSelectedItemId(R.id.itemStock);
        AppDriver.idle(100);
        // The shop tab needs the shop info singleton filled before its shop entry works.
        assertTrue(AppDriver.waitFor(() -> UserDpInfo.getInstence().getDpInfoBean() != null, WAIT));
        // The shop tab's fragment is found among the attached fragments; if several match, the
        // last one wins.
        Fragment shopTab = null;
        for (Fragment f : ((FragmentActivity) merchantMain).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainThreeFragment) {
                shopTab = f;
            }
        }
        shopTab.getView().findViewById(R.id.relShop).performClick();
        Activity shopSettings = next();
        assertTrue(shopSettings instanceof ServantNumbActivity);
        Activity shopCard = open(shopSettings, R.id.relQrCode);
        assertTrue(shopCard instanceof MyShopQrCode);
        assertEquals("李记小铺", text(shopCard, R.id.tvNick));
        assertTrue(AppDriver.waitFor(() -> AppDriver.bitmap(shopCard.findViewById(R.id.ivQrCode)) != null, WAIT));
        // The shop card is saved from the bitmap shown on screen, not through the card's save
        // menu.
        File shopPicture = picture(AppDriver.bitmap(shopCard.findViewById(R.id.ivQrCode)));

        Activity shop = scan(login(me), shopPicture);
        assertTrue(shop instanceof MerchantShopActivity);
        assertEquals("李记小铺", shop.getIntent().getStringExtra("goodsName"));
        // A group I am in opens its chat; one I am not in opens its join page.
        Activity chat = scan(login(me), download(groupCard(mine, me)));
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("" + mine, chat.getIntent().getData().getQueryParameter("targetId"));
        // A group the scanner is not in opens its join page, which itself offers the group's card.
        Activity join = scan(login(me), download(groupCard(other, me)));
        assertTrue(join instanceof AddGroupActivity);
        assertEquals("读书会", text(join, R.id.tvGroupName));
        // Its card, saved from the join page.
        Activity card = open(join, R.id.relGroupQrCode);
        assertTrue(card instanceof MyQrCode);
        assertEquals("群名称：读书会", text(card, R.id.tvNick));
        assertTrue(AppDriver.waitFor(() -> AppDriver.bitmap(card.findViewById(R.id.ivQrCode)) != null, WAIT));
        saveCard(card);
    }

    // ---- rules --------------------------------------------------------------------------------

    @Test
    public void aRefusedRequestMakesNoFriendsAndCanBeAskedAgain() throws Exception {
        int wang = user("小王");
        int zhang = user("老张");
        ask(wang, zhang);
        Activity apply = open(menu(login(zhang), R.id.menu_AddFriend), R.id.tvSeek);
        RecyclerView requests = apply.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> names(requests).equals(Arrays.asList("小王")), WAIT));
        // Refusing turns the row's button text into "已拒绝" and hides the refuse button.
        requests.getChildAt(0).findViewById(R.id.tvCancel).performClick();
        assertTrue(AppDriver.waitFor(() -> "已拒绝".equals(text(row(requests, "小王"), R.id.tvComfig)), WAIT));
        assertFalse(requests.getChildAt(0).findViewById(R.id.tvCancel).isShown());
        // The server is asked directly, bypassing the app, to show that the refusal created no
        // friendship.
        assertEquals(201, seed.post("public/index.php/api/rongall/friend_lists", "uid", "" + zhang).get("code").getAsInt());

        // A second request after a refusal is listed again with the agree button.
        ask(wang, zhang);
        Activity again = open(menu(login(zhang), R.id.menu_AddFriend), R.id.tvSeek);
        RecyclerView requests2 = again.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> names(requests2).contains("小王") && "同意".equals(text(row(requests2, "小王"), R.id.tvComfig)), WAIT));
    }

    @Test
    public void searchTellsStrangersFromFriendsAndFromYourself() throws Exception {
        int me = user("小王");
        int friend = user("老张");
        AppDriver.befriend(seed, me, friend);
        Activity add = menu(login(me), R.id.menu_AddFriend);
        RecyclerView found = add.findViewById(R.id.recyclerView);

        // Every account made here has a 1360500 prefix, so 13999999999 matches none and the search
        // shows its empty text.
        AppDriver.type(add, R.id.editSearch, "13999999999");
        AppDriver.click(add, R.id.tvSearch);
        assertTrue(AppDriver.waitFor(() -> add.findViewById(R.id.linouEmpty).isShown(), WAIT));
        assertEquals("未搜索到用户", text(add, R.id.tvEmpty));

        AppDriver.type(add, R.id.editSearch, phoneOf.get(me));
        AppDriver.click(add, R.id.tvSearch);
        assertTrue(AppDriver.waitFor(() -> names(found).equals(Arrays.asList(phoneOf.get(me))), WAIT));
        // Searching one's own number lists oneself but hides the add button.
        assertFalse(found.getChildAt(0).findViewById(R.id.tvAdd).isShown());

        AppDriver.type(add, R.id.editSearch, phoneOf.get(friend));
        AppDriver.click(add, R.id.tvSearch);
        // A friend's result offers "好友信息" instead of adding, and opens his profile.
        assertTrue(AppDriver.waitFor(() -> names(found).contains(phoneOf.get(friend)) && "好友信息".equals(text(row(found, phoneOf.get(friend)), R.id.tvAdd)), WAIT));
        row(found, phoneOf.get(friend)).findViewById(R.id.tvAdd).performClick();
        Activity details = next();
        assertTrue(details instanceof FriendDetailsActivity);
        assertTrue(AppDriver.waitFor(() -> "发消息".equals(text(details, R.id.btnSendMsg)), WAIT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodeTheServerDoesNotKnowOrAPictureWithoutOneOpensNothing() throws Exception {
        int me = user("小王");
        Activity main = login(me);
        // A valid QR code whose text the server doesn't know gives one toast; a picture with no
        // code at all gives another.
        scanOnly(main, qrPicture("https://example.com/not-ours"));
        assertTrue(AppDriver.toastShown("扫描二维码失败！！", WAIT));
        // A blank 120 by 120 bitmap has no code to read.
        scanOnly(main, picture(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        assertTrue(AppDriver.toastShown("解析二维码失败", WAIT));
        // Neither scan may ask for any screen, so nothing is left in the queue of started
        // activities.
        assertEquals(null, nextAsked());
    }

    // ---- the other users --------------------------------------------------------------------

    /** Registers a new account with the nickname; returns its id. */
    private static int user(String nickname) throws Exception {
        // The counter is four digits: the third user gets 13605000003; past 9999 the number grows
        // a digit.
        String phone = String.format("1360500%04d", ++phones);
        // Registration returns the server's id for the new account, which is the key of phoneOf
        // and of login().
        int id = seed.register(phone, "pw1234");
        seed.nickname(id, nickname);
        phoneOf.put(id, phone);
        return id;
    }

    /** from asks to for friendship on their own phone: the server request and the chat notice. */
    private static void ask(int from, int to) throws Exception {
        // The server side of the request is recorded first, then the chat notice is sent, as the
        // asking phone would do both.
        seed.post("public/index.php/api/rongall/click_add_friend", "uid", "" + from, "seach_uid", "" + to);
        // The nickname is read back from the server so the notice carries what the server stores
        // for the asker.
        String nickname = seed.post("public/api.php/api/user/userinfo1", "seach_uid", "" + from, "uid", "" + from)
                .getAsJsonObject("res").get("nickname").getAsString();
        ContactNotificationMessage notice = ContactNotificationMessage.obtain("Request", "" + from, "" + to, "");
        // The extra holds an ApplyMessage whose text is the nickname followed by "请求加您为好友", for
        // example "小王请求加您为好友".
        notice.setExtra(new Gson().toJson(new RongUserInfoEngine.ApplyMessage("" + to, nickname + "请求加您为好友", nickname, "")));
        // The notice goes out as a system conversation message from the asker to the target; send
        // must report success.
        assertTrue(RongService.send("" + from, Message.obtain("" + to, Conversation.ConversationType.SYSTEM, notice), null));
    }

    /** The image of the group's card, as a member's phone shows it. */
    private static String groupCard(int groupId, int asker) throws Exception {
        // Asked as the given user, the group info response's res object holds group_qr, the URL of
        // the card image.
        return seed.post("public/index.php/api/rongall/get_group_info", "group_id", "" + groupId, "uid", "" + asker)
                .getAsJsonObject("res").get("group_qr").getAsString();
    }

    // ---- driving the app ------------------------------------------------------------------------

    /** A fresh chat service for this class's fresh shop server (user ids start again at 1). */
    private static void freshChatService() throws Exception {
        // The three static maps of RongService are cleared by reflection; a renamed field would
        // make getDeclaredField throw and fail setUp.
        for (String name : new String[]{"sessions", "boxes", "members"}) {
            Field f = RongService.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        }
    }

    /** A new process: the app's singletons (signed-in user, chat caches) start empty. */
    private static void freshProcess() throws Exception {
        // Nulling the static signed-in user means the next start loads the user afresh instead of
        // reusing the previous test's or login's.
        Field userinfo = Userinfo.class.getDeclaredField("userinfo");
        userinfo.setAccessible(true);
        userinfo.set(null, null);
        // These four static fields are set to null rather than cleared, so the engine must create
        // them again when it needs them.
        for (String name : new String[]{"controlMap", "controlgroupMap", "controlNickMap", "applyMessageList"}) {
            Field f = RongUserInfoEngine.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // These maps are reached through getters and only emptied, so cached names and groups of
        // another user cannot show.
        RongUserInfoEngine.getUserInfoMap().clear();
        RongUserInfoEngine.getUserInfoBzMap().clear();
        RongUserInfoEngine.getGroupInfoMap().clear();
    }

    /** Sets what LoginActivity leaves for the user, starts the app and waits for the chat to connect. */
    private Activity login(int userId) throws Exception {
        // Order matters: the old screens and the chat session end, and the singletons are reset,
        // before the new login data is written.
        closeApp();
        RongIMClient.getInstance().logout();
        freshProcess();
        // These three cache entries stand for a completed login, so the splash screen goes on to
        // the main screen without a login form.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", userId);
        ACacheHelper.putString("app_admin", phoneOf.get(userId));
        // Drains the queue of screen requests left by earlier screens; the empty body is intended,
        // each call removing one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the last user's app asked for and nobody opened
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        controllers.put(splash.get(), splash);
        // The splash is given time before next() takes its request; next() still waits up to WAIT
        // if the request comes later.
        AppDriver.idle(2100);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // The main screen is only returned once the chat client reports this user as connected, so
        // later chat checks see this user.
        assertTrue(AppDriver.waitFor(() -> ("" + userId).equals(RongIMClient.getInstance().getCurrentUserId()), WAIT));
        return main;
    }

    /** The last user's app ends: its screens go (and leave the event bus). */
    private void closeApp() {
        // Each tracked screen is paused, stopped and destroyed, so its listeners, such as event
        // bus subscriptions, are gone before the next user starts.
        for (ActivityController<? extends Activity> c : controllers.values()) {
            try {
                // A controller whose activity already finished throws here; the exception is
                // swallowed and the remaining screens are still closed.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that had already gone
            }
        }
        controllers.clear();
    }

    /** Taps the toolbar's back arrow. */
    private static void navigateUp(Activity a) throws Exception {
        // The support Toolbar keeps its navigation button in a private field, so it is read by
        // reflection and clicked.
        Field nav = Toolbar.class.getDeclaredField("mNavButtonView");
        nav.setAccessible(true);
        ((View) nav.get(a.findViewById(R.id.toolBar))).performClick();
        AppDriver.idle(100);
    }

    /** Picks the item of the chat tab's toolbar menu. */
    private Activity menu(Activity main, int item) {
        Toolbar toolBar = main.findViewById(R.id.toolBar);
        // performIdentifierAction returns false when no handler takes the item, which fails the
        // test before next() waits in vain.
        assertTrue(toolBar.getMenu().performIdentifierAction(item, 0));
        return next();
    }

    /** The names on the friend list that the chat tab's menu opens. */
    private List<String> friendNames(Activity main) {
        Activity list = menu(main, R.id.menu_FriendList);
        RecyclerView friends = list.findViewById(R.id.recyclerView);
        // The wait's result is ignored: an empty friend list waits the full WAIT and then returns
        // an empty list.
        AppDriver.waitFor(() -> !names(friends).isEmpty(), WAIT);
        return names(friends);
    }

    private Activity open(Activity from, int id) {
        AppDriver.click(from, id);
        return next();
    }

    /** Waits for the app to ask for a screen (explicitly or through a manifest filter) and starts it. */
    private Activity next() {
        // A one-element array lets the lambda store the intent it found, since captured locals
        // must be effectively final.
        Intent[] asked = new Intent[1];
        assertTrue("no screen was opened", AppDriver.waitFor(() -> {
            asked[0] = nextAsked();
            return asked[0] != null;
        }, WAIT));
        String name;
        // An explicit intent names its class; an implicit one, such as the chat screen's URI
        // intent, is resolved through the manifest's filters.
        if (asked[0].getComponent() != null) {
            name = asked[0].getComponent().getClassName();
        } else {
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(asked[0], 0);
            assertTrue("no screen takes " + asked[0], found != null);
            name = found.activityInfo.name;
        }
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            // The activity is built with the asked intent, so getIntent() on it returns the extras
            // and data the app sent.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, asked[0]).setup();
            controllers.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            // A class named in an intent or manifest that cannot be loaded fails the test as an
            // assertion.
            throw new AssertionError(e);
        }
    }

    /** The next screen the app asked for, past the system's permission prompts. */
    private static Intent nextAsked() {
        Intent asked;
        do {
            // Permission prompts are taken from the queue and skipped; null means no screen has
            // been asked for.
            asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (asked != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction()));
        return asked;
    }

    /** Scans the picture through the chat tab's scan item and follows to what it opens. */
    private Activity scan(Activity main, File picture) {
        scanOnly(main, picture);
        return next();
    }

    /** The scanner reads the picture chosen with "相册" and hands its text back to the chat tab. */
    private void scanOnly(Activity main, File picture) {
        Activity scanner = menu(main, R.id.menu_sys);
        assertTrue(scanner instanceof ZXingActivity);
        // The scanner's tvSeek button picks from the album, which must ask for a content picker.
        AppDriver.click(scanner, R.id.tvSeek);
        Intent pick = nextAsked();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's answer is faked with the picture's file URI, so the scanner decodes that
        // file.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The scanner's result goes back to the main screen, which acts on the decoded text.
        AppDriver.returnResult(scanner, main, WAIT);
    }

    private static void search(Activity list, String text) {
        EditText edit = list.findViewById(R.id.editSearch);
        edit.setText(text);
        // The IME search action runs the search, unlike clearing the text, which filters on its
        // own.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(100);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The view's text when it is shown, else null. */
    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Absent or hidden views read as null; isShown also needs every parent to be visible.
        return view != null && view.isShown() ? view.getText().toString() : null;
    }

    /** The names shown in the list's rows, top first. */
    private static List<String> names(RecyclerView list) {
        // The list is laid out first so its rows exist as children; only rows laid out as children
        // are listed, and a row without a shown name adds null.
        AppDriver.layoutRoot(list, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tvName));
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose shown name matches is returned; the failure message lists the
            // names found.
            if (name.equals(text(list.getChildAt(i), R.id.tvName))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    private static void clickRow(RecyclerView list, String name) {
        // performClick returns true only when the row has a click listener, so a dead row fails
        // here.
        assertTrue(row(list, name).performClick());
        AppDriver.idle(100);
    }

    private static File picture(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored and the code's pixels are kept
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A QR code holding the text, drawn as a phone would show it. */
    private static File qrPicture(String text) throws Exception {
        // The code is drawn at 300 by 300, one pixel per matrix cell: set cells black, the rest
        // white, all opaque.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return picture(bitmap);
    }

    /** The picture behind an image URL (another phone's screen). */
    private static File download(String url) throws IOException {
        File file = File.createTempFile("qrcode", ".png");
        // The URL is read as is; the file is replaced if it exists.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** "保存图片" in the card's menu; returns the picture it saved. */
    private static File saveCard(Activity card) {
        // newestDownload runs the taps and returns the newest file saved in downloads, waiting up
        // to WAIT for it.
        File saved = AppDriver.newestDownload(() -> {
            AppDriver.click(card, R.id.tvSeek);
            // The card's tvSeek opens a menu dialog whose tvExit entry saves the picture.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        }, WAIT);
        // The toast confirms the save, so the file returned is the one the app wrote.
        assertTrue(AppDriver.toastShown("保存成功", WAIT));
        return saved;
    }

}
