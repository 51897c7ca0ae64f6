/*
 * Runs the app's chat features end to end under Robolectric against one local shop server, seeded
 * through ChatSeed and driven through AppDriver. Each test registers fresh users, seeds shops,
 * groups, groupings or messages, signs in through AppDriver.login and then clicks through the real
 * screens, checking rows, toasts, started intents and the RongIM client's stored state. The shop
 * server, the seed helper and a phone-number counter are static and shared by every test, while
 * each test gets a fresh app process in setUp and a logout in tearDown. The private helpers find
 * rows by shown name, read message bubbles by position in the chat list, and read RongIM state
 * through callbacks they expect to run before the call returns.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralero.ds_shop.AppDriver.Phone;
import com.dralero.ds_shop.mvp.view.activity.AddFriendActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterGroupPicActivity;
import com.dralero.ds_shop.mvp.view.activity.ChatDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.ChatGroupListActivity;
import com.dralero.ds_shop.mvp.view.activity.ConversationActivity;
import com.dralero.ds_shop.mvp.view.activity.CreateGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.FriendDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.LoginActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAllGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.MyFriendListActivity;
import com.dralero.ds_shop.mvp.view.activity.ReceiptActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.activity.ZXingActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainOneFragment;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: connecting after sign-in, the chat home tab, private chats, chat settings, all my
 * group chats and being signed in elsewhere, from the app's start against the shop server and chat
 * stand-ins. A second user is driven through the chat service directly (a phone of their own).
 * The chat service keeps its users for the whole run, so all tests share one shop server and
 * every user id is new.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChatJobsTest {

    /**
     * Started once, on the first setUp, and kept for every later test, since the chat service
     * keeps its users for the whole run.
     */
    private static ShopServer server;
    /**
     * Seeding helper bound to the shared server; every user, shop, group and grouping a test needs
     * is created through it before sign-in.
     */
    private static ChatSeed seed;
    /**
     * Counter behind user(); it only grows, so each registered account gets a phone number no
     * earlier test used.
     */
    private static int phones;

    @Before
    public void setUp() throws Exception {
        // Lazy start: only the first test pays for the server, the seed helper and a fresh chat
        // service; port 0 leaves the choice of port to the system.
        if (server == null) {
            server = ShopServer.start(0);
            seed = new ChatSeed(server);
            AppDriver.freshChatService();
        }
        // Set again before every test, because aFailedChatTokenShowsTheReason points this property
        // at a server of its own and a later test would otherwise reach that stopped server.
        System.setProperty("ds_shop.base_url", server.baseUrl());
        AppDriver.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        // a reply still on its way (the user's info) would otherwise land in the next test
        AppDriver.settle(10000);
        // Signing out of the chat client keeps one test's connected user from carrying into the
        // next test's login.
        RongIM.getInstance().logout();
        AppDriver.idle(10);
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void connectsTheChatAfterLogin() throws Exception {
        // The nickname is set on the server, but the check below only compares ids: the chat
        // client's current user id must be the shop account's id as text.
        int me = user("小王");
        AppDriver.login(me, 5000, 30000);
        assertEquals(String.valueOf(me), RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void homeTabListsFollowedShopsAndChatsPinsUnfollowsAndRefreshes() throws Exception {
        // Three fresh users: the signed-in one, a merchant whose shop is followed (so it shows as
        // a shop row) and a friend who leaves one unread message before sign-in.
        int me = user("小王");
        int merchant = user("李老板");
        int friend = user("老张");
        int shop = seed.shop(merchant, "李记小铺", "诚信经营");
        seed.follow(me, shop);
        AppDriver.send(friend, me, "晚上吃饭吗");
        Activity main = AppDriver.login(me, 5000, 30000);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        // Expected order is the friend's chat first and the followed shop second, before anything
        // is pinned.
        assertTrue(AppDriver.until(() -> AppDriver.names(chats).equals(Arrays.asList("老张", "李老板")), 5000));
        View zhang = row(chats, "老张");
        assertEquals("晚上吃饭吗", AppDriver.shownText(zhang, R.id.tvMsg));
        assertEquals("1", AppDriver.shownText(zhang, R.id.tvUnreadNumb));
        // The time of a message sent today is shown as hours and minutes, for example 19:05.
        assertTrue(AppDriver.shownText(zhang, R.id.tvTime).matches("\\d\\d:\\d\\d"));
        assertTrue(row(chats, "李老板").findViewById(R.id.tvShop).isShown());

        // pin the shop: it goes first
        row(chats, "李老板").findViewById(R.id.tvTop).performClick();
        AppDriver.idle(100);
        assertEquals(Arrays.asList("李老板", "老张"), AppDriver.names(chats));
        assertTrue(row(chats, "李老板").findViewById(R.id.ivTop).isShown());

        // a message while the list is shown updates its row
        AppDriver.send(friend, me, "七点老地方");
        // Both the last text and the unread count must change; the count goes from 1 to 2 because
        // neither message has been read.
        assertTrue(AppDriver.until(() -> "七点老地方".equals(AppDriver.shownText(row(chats, "老张"), R.id.tvMsg))
                && "2".equals(AppDriver.shownText(row(chats, "老张"), R.id.tvUnreadNumb)), 5000));

        // unfollow the shop: its row goes
        row(chats, "李老板").findViewById(R.id.tvDelete).performClick();
        assertTrue(AppDriver.until(() -> AppDriver.names(chats).equals(Arrays.asList("老张")), 5000));

        // a shop followed elsewhere shows after a pull to refresh
        int other = seed.shop(user("钱掌柜"), "钱氏茶庄", "好茶");
        seed.follow(me, other);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(AppDriver.until(() -> AppDriver.names(chats).contains("钱掌柜"), 5000));

        // delete the chat: its messages and row go
        row(chats, "老张").findViewById(R.id.tvDelete).performClick();
        assertTrue(AppDriver.until(() -> AppDriver.names(chats).equals(Arrays.asList("钱掌柜")), 5000));
        assertTrue(history(Conversation.ConversationType.PRIVATE, friend).isEmpty());
    }

    @Test
    public void movesAChatIntoAGrouping() throws Exception {
        int me = user("小王");
        int friend = user("老张");
        // A grouping must already exist, otherwise the move is refused (see
        // movingAChatNeedsAGrouping).
        seed.grouping(me, "同事");
        AppDriver.send(friend, me, "周报发我");
        Activity main = AppDriver.login(me, 5000, 30000);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        RecyclerView groupings = main.findViewById(R.id.recyclerViewGroup);
        assertTrue(AppDriver.until(() -> AppDriver.names(chats).equals(Arrays.asList("老张")) && AppDriver.names(groupings).equals(Arrays.asList("同事")), 5000));
        row(chats, "老张").findViewById(R.id.tvAddChatGroup).performClick();
        // The click starts the grouping picker for a result; Robolectric only records that start,
        // so the picker is built by hand from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity pick = Robolectric.buildActivity(ChatGroupListActivity.class, asked.intent).setup().get();
        assertEquals(ChatGroupListActivity.class.getName(), asked.intent.getComponent().getClassName());
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> AppDriver.names(list).equals(Arrays.asList("同事")), 5000));
        row(list, "同事").performClick();
        assertTrue(AppDriver.until(pick::isFinishing, 5000));
        // Feeding the picker's result code and intent back into the main screen completes the
        // round trip a device would do on its own.
        shadowOf(main).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // the chat now counts in its grouping's row
        assertTrue(AppDriver.until(() -> AppDriver.names(chats).isEmpty() && "1".equals(AppDriver.shownText(row(groupings, "同事"), R.id.tvNumb)), 5000));
    }

    @Test
    public void searchFindsPeopleGroupsAndGoodsAndOpensEach() throws Exception {
        int me = user("小王");
        int zhang = user("张无忌");
        // The signed-in user is passed as a member, so the group is theirs to find in search.
        int group = seed.group(zhang, "无忌的群", me);
        int shop = seed.shop(user("王老板"), "王记", "好吃");
        // Type 2 is passed when the item is made and is expected back unchanged as the "type"
        // extra when the result is opened.
        int cake = seed.item(shop, 2, "无忌烧饼", "5");
        Activity main = AppDriver.login(me, 5000, 30000);
        search(main, "无忌");
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        // Results come in a fixed order: people, then groups (their name followed by a group
        // label), then goods.
        assertTrue(AppDriver.until(() -> AppDriver.names(results).equals(Arrays.asList("张无忌", "无忌的群(群聊)", "无忌烧饼")), 5000));
        assertEquals("王记", AppDriver.shownText(row(results, "无忌烧饼"), R.id.tvShop));

        row(results, "张无忌").performClick();
        // Opening a person goes through a conversation URI whose path names the chat type and
        // whose targetId query parameter carries the other user's id.
        Uri chat = AppDriver.next(ConversationActivity.class, 5000).getIntent().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals(String.valueOf(zhang), chat.getQueryParameter("targetId"));

        row(results, "无忌的群(群聊)").performClick();
        Uri groupChat = AppDriver.next(ConversationActivity.class, 5000).getIntent().getData();
        assertEquals("/conversation/group", groupChat.getPath());
        assertEquals(String.valueOf(group), groupChat.getQueryParameter("targetId"));
        // A group chat URI also carries the group's plain name as its title, without the label
        // shown in the results.
        assertEquals("无忌的群", groupChat.getQueryParameter("title"));

        row(results, "无忌烧饼").performClick();
        // A goods result opens the details screen directly, with the item id, its type and its
        // title as extras.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(cake, details.getIntExtra("id", 0));
        assertEquals(2, details.getIntExtra("type", 0));
        assertEquals("无忌烧饼", details.getStringExtra("title"));
    }

    @Test
    public void toolbarMenuOpensItsScreens() throws Exception {
        Activity main = AppDriver.login(user("小王"), 5000, 30000);
        Toolbar toolbar = home(main).getView().findViewById(R.id.toolBar);
        // The menu is only there once the home tab has set it up, so the test waits for one of its
        // items before reading any.
        assertTrue(AppDriver.until(() -> toolbar.getMenu().findItem(R.id.menu_sys) != null, 5000));
        // Each entry holds a menu item id, its expected title and the screen it must open; the
        // loop casts the fields back because the array holds Objects.
        Object[][] entries = {
                {R.id.menu_AddFriend, "添加好友", AddFriendActivity.class},
                {R.id.menu_AddTeam, "创建群组", CreateGroupActivity.class},
                {R.id.menu_FriendList, "我的好友", MyFriendListActivity.class},
                {R.id.menu_Pay, "收款", ReceiptActivity.class},
                {R.id.menu_sys, "扫一扫", ZXingActivity.class}};
        for (Object[] entry : entries) {
            assertEquals(entry[1], toolbar.getMenu().findItem((Integer) entry[0]).getTitle().toString());
            // performIdentifierAction returns true only when the item was handled, which rules out
            // a menu entry with no action.
            assertTrue(toolbar.getMenu().performIdentifierAction((Integer) entry[0], 0));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[2]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void privateChatSendsReceivesAndRecalls() throws Exception {
        int me = user("小王");
        int friend = user("老张");
        // A phone of the friend's own records what the chat service delivers to them, so both ends
        // of the chat can be checked.
        Phone friendPhone = AppDriver.phone(friend);
        AppDriver.send(friend, me, "在吗");
        Activity main = AppDriver.login(me, 5000, 30000);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(AppDriver.until(() -> "1".equals(AppDriver.shownText(row(chats, "老张"), R.id.tvUnreadNumb)), 5000));
        row(chats, "老张").performClick();
        Activity chat = AppDriver.next(ConversationActivity.class, 5000);
        assertEquals("老张", ((Toolbar) chat.findViewById(R.id.toolBar)).getTitle().toString());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> messageTexts(messages).equals(Arrays.asList("在吗")), 5000));

        // type and send two texts; the other user's phone gets them
        EditText input = AppDriver.first(chat.findViewById(R.id.rc_extension), EditText.class);
        Button sendButton = AppDriver.button(chat.findViewById(R.id.rc_extension), "发送");
        input.setText("在的");
        sendButton.performClick();
        input.setText("打错了");
        sendButton.performClick();
        assertTrue(AppDriver.until(() -> messageTexts(messages).equals(Arrays.asList("在吗", "在的", "打错了")), 5000));
        // Only text contents count here; the friend's phone must hold exactly the two texts in the
        // order they were sent.
        assertEquals(Arrays.asList("在的", "打错了"), texts(friendPhone.received));

        // recall the last one from its long-press menu
        content(messages, 2).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("撤回消息", menu.getListView().getAdapter().getItem(0).toString());
        // Item 0 of the long-press menu is the recall entry; after it the bubble shows the recall
        // notice and the friend's phone records one recall.
        shadowOf(menu).clickOnItem(0);
        assertTrue(AppDriver.until(() -> messageTexts(messages).equals(Arrays.asList("在吗", "在的", "你撤回了一条消息")), 5000));
        assertEquals(1, friendPhone.recalled.size());

        // the other user's portrait beside their message opens their profile (user info provider)
        ((ViewGroup) messages.getChildAt(0)).getChildAt(0).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend, profile.getIntExtra("uid", 0));
        assertEquals("老张", profile.getStringExtra("name"));

        // the other user signs in: the chat is in their list with its unread count
        AppDriver.freshProcess();
        Activity theirs = AppDriver.login(friend, 5000, 30000);
        RecyclerView theirChats = theirs.findViewById(R.id.recyclerViewChat);
        assertTrue(AppDriver.until(() -> "2".equals(AppDriver.shownText(row(theirChats, "小王"), R.id.tvUnreadNumb)), 5000));
        assertEquals("\"小王\"撤回一条消息", AppDriver.shownText(row(theirChats, "小王"), R.id.tvMsg));
    }

    @Test
    public void chatSettingsPinQuietClearBackgroundAddFriendAndProfile() throws Exception {
        int me = user("小王");
        int friend = user("老张");
        Phone friendPhone = AppDriver.phone(friend);
        AppDriver.send(friend, me, "你好");
        Activity main = AppDriver.login(me, 5000, 30000);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(AppDriver.until(() -> row(chats, "老张") != null, 5000));
        row(chats, "老张").performClick();
        // tvSeek on the conversation screen opens the chat settings for this conversation.
        AppDriver.next(ConversationActivity.class, 5000).findViewById(R.id.tvSeek).performClick();
        Activity details = AppDriver.next(ChatDetailsActivity.class, 5000);
        // The add-friend entry only shows once the settings screen has loaded, so it is waited for
        // before any switch is touched.
        assertTrue(AppDriver.until(() -> details.findViewById(R.id.tvAddFriend).isShown(), 5000));

        details.findViewById(R.id.switchTop).performClick();
        details.findViewById(R.id.switchMsg).performClick();
        // Both switches are checked on the chat client's stored conversation rather than on the
        // switches themselves: pinned, and do-not-disturb.
        assertTrue(AppDriver.until(() -> conversation(friend).isTop()
                && conversation(friend).getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, 5000));

        details.findViewById(R.id.tvClearMsg).performClick();
        // Clearing history asks for confirmation first; only after the confirm button are the
        // stored messages removed and the toast shown.
        confirm();
        assertTrue(AppDriver.until(() -> history(Conversation.ConversationType.PRIVATE, friend).isEmpty(), 5000));
        assertEquals("清除聊天纪录成功...", ShadowToast.getTextOfLatestToast());

        // background: pick an image, it is uploaded and kept for this chat
        details.findViewById(R.id.tvSetBack).performClick();
        Activity pic = AppDriver.next(AlterGroupPicActivity.class, 5000);
        assertEquals("好友聊天背景", AppDriver.shownText(pic.getWindow().getDecorView(), R.id.tvTitle));
        pic.findViewById(R.id.btnSetPic).performClick();
        AppDriver.idle(10);
        ShadowActivity.IntentForResult picker = shadowOf(pic).getNextStartedActivityForResult();
        // The picker is expected as a GET_CONTENT request; the result then hands over a file URI
        // of the generated PNG, as a system picker would.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(pic).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        assertTrue(AppDriver.until(() -> "修改成功！！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server is asked for the stored background with the parameter names it expects (uid
        // and seach_uid, as written); a URL on this server means the image was uploaded.
        JsonObject background = seed.post("public/index.php/api/rongall/get_friend_bg", "uid", String.valueOf(me), "seach_uid", String.valueOf(friend));
        assertTrue(background.getAsJsonObject("res").get("lt_bg_img").getAsString().startsWith(server.baseUrl()));

        // add friend: the server takes the request and the other user gets it in the chat
        details.findViewById(R.id.tvAddFriend).performClick();
        confirm();
        assertTrue(AppDriver.until(() -> "已申请成功，等待对方确认..".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The friend request arrives as the newest message on the friend's phone, a contact notice
        // with operation Request and the signed-in user as source.
        Message request = friendPhone.received.get(friendPhone.received.size() - 1);
        assertEquals("Request", ((ContactNotificationMessage) request.getContent()).getOperation());
        assertEquals(String.valueOf(me), ((ContactNotificationMessage) request.getContent()).getSourceUserId());

        details.findViewById(R.id.tvUserInfo).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend, profile.getIntExtra("uid", 0));
    }

    @Test
    public void myGroupChatsListsGroupsWithUnreadAndOpensOne() throws Exception {
        int me = user("小王");
        int owner = user("阿强");
        // The other user owns the first group and the signed-in user owns the second, each with
        // the other as member, so both appear under my groups.
        int home = seed.group(owner, "老乡群", me);
        seed.group(me, "读书会", owner);
        // The chat service is told the group's two members so the owner's message below reaches
        // the signed-in user; send must return true.
        RongService.setGroupMembers(String.valueOf(home), Arrays.asList(String.valueOf(owner), String.valueOf(me)));
        assertTrue(RongService.send(String.valueOf(owner),
                Message.obtain(String.valueOf(home), Conversation.ConversationType.GROUP, TextMessage.obtain("周末聚餐")), null));
        Activity main = AppDriver.login(me, 5000, 30000);
        // tvGroupNumb on the home tab shows the total unread group messages, here the single one
        // just sent.
        assertTrue(AppDriver.until(() -> "1".equals(AppDriver.shownText(main.getWindow().getDecorView(), R.id.tvGroupNumb)), 5000));
        main.findViewById(R.id.layoutItem).performClick();
        Activity groups = AppDriver.next(MyAllGroupActivity.class, 5000);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> AppDriver.names(list).equals(Arrays.asList("老乡群", "读书会")), 5000));
        assertEquals("1", AppDriver.shownText(row(list, "老乡群"), R.id.tvUnreadNumb));
        assertEquals("周末聚餐", AppDriver.shownText(row(list, "老乡群"), R.id.tvMsg));
        // A group with no unread messages shows no count at all, so shownText gives null rather
        // than "0".
        assertNull(AppDriver.shownText(row(list, "读书会"), R.id.tvUnreadNumb));
        row(list, "老乡群").performClick();
        Activity chat = AppDriver.next(ConversationActivity.class, 5000);
        Toolbar bar = chat.findViewById(R.id.toolBar);
        // The group chat title carries the member count in brackets, 2 here from the members set
        // above.
        assertTrue(AppDriver.until(() -> "老乡群(2)".equals(String.valueOf(bar.getTitle())), 5000));
    }

    @Test
    public void signingInElsewhereLogsOutToLogin() throws Exception {
        int me = user("小王");
        AppDriver.login(me, 5000, 30000);
        Phone elsewhere = new Phone();
        // Connecting with the same user's token from another phone is what the chat service treats
        // as a sign-in elsewhere.
        RongService.connect(RongService.TOKEN_PREFIX + me, elsewhere);
        // The stored login flag turns false and the stored user id is reset to -1, and the app
        // then moves on to the login screen.
        assertTrue(AppDriver.until(() -> !ACacheHelper.getBoolean("app_islogin", true), 5000));
        assertEquals(-1, ACacheHelper.getInt("app_userid"));
        assertEquals("其他设备登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.followNext() instanceof LoginActivity);
    }

    // ---- rules --------------------------------------------------------------------------------

    @Test
    public void aFailedChatTokenShowsTheReason() throws Exception {
        // The network goes away between the user info and the chat token.
        ShopServer gone = ShopServer.start(0);
        // This test uses a server of its own so it can stop that server without breaking the
        // shared one; setUp restores the shared URL for the next test.
        System.setProperty("ds_shop.base_url", gone.baseUrl());
        int me = new ChatSeed(gone).register("13600000001", "pw1234");
        // Storing the login flag and user id means the splash screen takes the signed-in path
        // instead of showing login.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", me);
        AppDriver.launch(SplashActivity.class);
        AppDriver.idle(2100);
        assertTrue(AppDriver.until(() -> Userinfo.getInstence().getUser().getId() == me, 5000));
        // Stopping the server only after the user info has loaded makes the later chat-token
        // request fail, not the user info request.
        gone.stop();
        AppDriver.next(MainActivity.class, 5000);
        // The failure is checked through the log under its tag, and the chat client must end up
        // with no current user.
        assertTrue(AppDriver.until(() -> logged("融云", "网络连接失败，请检查网络"), 5000));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void movingAChatNeedsAGrouping() throws Exception {
        int me = user("小王");
        AppDriver.send(user("老张"), me, "在吗");
        Activity main = AppDriver.login(me, 5000, 30000);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(AppDriver.until(() -> row(chats, "老张") != null, 5000));
        row(chats, "老张").findViewById(R.id.tvAddChatGroup).performClick();
        // With no grouping, the move is refused with a toast before any screen is started.
        assertEquals("请先创建分组", ShadowToast.getTextOfLatestToast());
        // Drains every recorded for-result start and checks that none of them is the grouping
        // picker.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertFalse(asked.intent.toString().contains(ChatGroupListActivity.class.getSimpleName()));
        }
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        Activity main = AppDriver.login(user("小王"), 5000, 30000);
        search(main, "查无此人");
        // An empty search shows a no-results message and hides the results list.
        assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(main).contains("未找到相关结果"), 5000));
        assertFalse(main.findViewById(R.id.recyclerViewSearch).isShown());
    }

    @Test
    public void recallIsOfferedOnlyForOwnMessages() throws Exception {
        int me = user("小王");
        AppDriver.send(user("老张"), me, "在吗");
        Activity main = AppDriver.login(me, 5000, 30000);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(AppDriver.until(() -> row(chats, "老张") != null, 5000));
        row(chats, "老张").performClick();
        ListView messages = AppDriver.next(ConversationActivity.class, 5000).findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> messageTexts(messages).equals(Arrays.asList("在吗")), 5000));
        // The latest dialog is kept before the long press; the long press on an incoming message
        // must not show a new one, and the identity check also holds when no dialog was shown yet.
        Dialog before = ShadowDialog.getLatestDialog();
        content(messages, 0).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Registers a new account with the nickname; returns its id. */
    private static int user(String nickname) throws Exception {
        // The counter makes numbers such as 13700000001 for the first user and 13700000012 for the
        // twelfth; past 9999 users the number grows a digit longer.
        int id = seed.register(String.format("1370000%04d", ++phones), "pw1234");
        seed.nickname(id, nickname);
        return id;
    }

    private static boolean logged(String tag, String msg) {
        // Matches only messages logged under that tag and equal to the text, case and all; partial
        // matches do not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /** The row that shows the name, or null. */
    private static View row(RecyclerView list, String name) {
        // Walks only the rows laid out as children; the tall screen in @Config keeps more rows
        // laid out, but a row off screen is still not found and null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(AppDriver.shownText(list.getChildAt(i), R.id.tvName))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The signed-in user's stored messages with the target, oldest first. */
    private static List<Message> history(Conversation.ConversationType type, int targetId) {
        List<List<Message>> out = new ArrayList<>();
        // The result is collected in a list because an anonymous callback can only add to an
        // effectively final local.
        RongIMClient.getInstance().getHistoryMessages(type, String.valueOf(targetId), new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                out.add(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Relies on the callback having run before this line; if it did not, or onError ran
        // instead, the list is empty and get(0) throws IndexOutOfBoundsException.
        return out.get(0);
    }

    private static MainOneFragment home(Activity main) {
        // The chat home tab is found by type among the main screen's support fragments; a missing
        // tab fails the test with an AssertionError.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainOneFragment) {
                return (MainOneFragment) f;
            }
        }
        throw new AssertionError("no chat home tab");
    }

    /** Types the query into the home tab's search box and submits it. */
    private static void search(Activity main, String query) {
        Toolbar toolbar = home(main).getView().findViewById(R.id.toolBar);
        // The search item exists only once the toolbar menu is set up, so the helper waits for it
        // before reading its action view.
        assertTrue(AppDriver.until(() -> toolbar.getMenu().findItem(R.id.menu_search) != null, 5000));
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Expanding the box first, then setting the query with submit true, sends the search as if
        // typed and confirmed.
        box.setIconified(false);
        box.setQuery(query, true);
    }

    /** Presses the confirm button of the dialog shown last. */
    private static void confirm() {
        // A short idle lets the dialog show before it is looked up; the button id btnComfig is
        // used as written.
        AppDriver.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
    }

    /** The signed-in user's conversation with the user. */
    private static Conversation conversation(int userId) {
        List<Conversation> out = new ArrayList<>();
        // Same pattern as history(): the result must arrive through onSuccess before this call
        // returns, or get(0) throws.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, String.valueOf(userId),
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        out.add(conversation);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out.get(0);
    }

    /** The texts of the shown messages, top first. */
    private static List<String> messageTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = content(list, i);
            // Only bubbles whose first child is a TextView count, so messages with other content
            // are left out of the list.
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof TextView) {
                texts.add(((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString());
            }
        }
        return texts;
    }

    /** The bubble of a shown message (its row: portrait, name and bubble, portrait). */
    private static View content(ListView list, int index) {
        // A message row is laid out as portrait, a column of name and bubble, then portrait; child
        // 1 of the row is that column, and child 1 of the column is the bubble.
        ViewGroup row = (ViewGroup) list.getChildAt(index);
        ViewGroup column = (ViewGroup) row.getChildAt(1);
        return column.getChildAt(1);
    }

    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message m : messages) {
            // Messages of any other content type, such as contact notices, are skipped.
            if (m.getContent() instanceof TextMessage) {
                texts.add(((TextMessage) m.getContent()).getContent());
            }
        }
        return texts;
    }

    /** A small picture in the app's files, as the system picker hands one over. */
    private static File image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.png");
        // A 60 by 80 image filled with one color is enough for the upload; PNG is lossless, so the
        // quality of 100 has no effect on it.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
