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

import com.dralero.ds_shop.app.MyApplication;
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
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongService;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import shopserver.ChatSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4, chat: connecting after sign-in, the chat home tab, private chats, chat settings, all my
 * group chats and being signed in elsewhere, from the app's start against the shop server and chat
 * stand-ins. A second user is driven through the chat service directly (a phone of their own).
 * The chat service keeps its users for the whole run, so all tests share one shop server and
 * every user id is new.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChatJobsTest {

    private static ShopServer server;
    private static ChatSeed seed;
    private static int phones;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            seed = new ChatSeed(server);
            freshChatService();
        }
        System.setProperty("ds_shop.base_url", server.baseUrl());
        freshProcess();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
        AppDriver.idle(10);
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void connectsTheChatAfterLogin() throws Exception {
        int me = user("小王");
        login(me);
        assertEquals(String.valueOf(me), RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void homeTabListsFollowedShopsAndChatsPinsUnfollowsAndRefreshes() throws Exception {
        int me = user("小王");
        int merchant = user("李老板");
        int friend = user("老张");
        int shop = seed.shop(merchant, "李记小铺", "诚信经营");
        seed.follow(me, shop);
        send(friend, me, "晚上吃饭吗");
        Activity main = login(me);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(until(() -> names(chats).equals(Arrays.asList("老张", "李老板")), 5000));
        View zhang = row(chats, "老张");
        assertEquals("晚上吃饭吗", text(zhang, R.id.tvMsg));
        assertEquals("1", text(zhang, R.id.tvUnreadNumb));
        assertTrue(text(zhang, R.id.tvTime).matches("\\d\\d:\\d\\d"));
        assertTrue(row(chats, "李老板").findViewById(R.id.tvShop).isShown());

        // pin the shop: it goes first
        row(chats, "李老板").findViewById(R.id.tvTop).performClick();
        AppDriver.idle(100);
        assertEquals(Arrays.asList("李老板", "老张"), names(chats));
        assertTrue(row(chats, "李老板").findViewById(R.id.ivTop).isShown());

        // a message while the list is shown updates its row
        send(friend, me, "七点老地方");
        assertTrue(until(() -> "七点老地方".equals(text(row(chats, "老张"), R.id.tvMsg))
                && "2".equals(text(row(chats, "老张"), R.id.tvUnreadNumb)), 5000));

        // unfollow the shop: its row goes
        row(chats, "李老板").findViewById(R.id.tvDelete).performClick();
        assertTrue(until(() -> names(chats).equals(Arrays.asList("老张")), 5000));

        // a shop followed elsewhere shows after a pull to refresh
        int other = seed.shop(user("钱掌柜"), "钱氏茶庄", "好茶");
        seed.follow(me, other);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(until(() -> names(chats).contains("钱掌柜"), 5000));

        // delete the chat: its messages and row go
        row(chats, "老张").findViewById(R.id.tvDelete).performClick();
        assertTrue(until(() -> names(chats).equals(Arrays.asList("钱掌柜")), 5000));
        assertTrue(history(Conversation.ConversationType.PRIVATE, friend).isEmpty());
    }

    @Test
    public void movesAChatIntoAGrouping() throws Exception {
        int me = user("小王");
        int friend = user("老张");
        seed.grouping(me, "同事");
        send(friend, me, "周报发我");
        Activity main = login(me);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        RecyclerView groupings = main.findViewById(R.id.recyclerViewGroup);
        assertTrue(until(() -> names(chats).equals(Arrays.asList("老张")) && names(groupings).equals(Arrays.asList("同事")), 5000));
        row(chats, "老张").findViewById(R.id.tvAddChatGroup).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity pick = Robolectric.buildActivity(ChatGroupListActivity.class, asked.intent).setup().get();
        assertEquals(ChatGroupListActivity.class.getName(), asked.intent.getComponent().getClassName());
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        assertTrue(until(() -> names(list).equals(Arrays.asList("同事")), 5000));
        row(list, "同事").performClick();
        assertTrue(until(pick::isFinishing, 5000));
        shadowOf(main).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // the chat now counts in its grouping's row
        assertTrue(until(() -> names(chats).isEmpty() && "1".equals(text(row(groupings, "同事"), R.id.tvNumb)), 5000));
    }

    @Test
    public void searchFindsPeopleGroupsAndGoodsAndOpensEach() throws Exception {
        int me = user("小王");
        int zhang = user("张无忌");
        int group = seed.group(zhang, "无忌的群", me);
        int shop = seed.shop(user("王老板"), "王记", "好吃");
        int cake = seed.item(shop, 2, "无忌烧饼", "5");
        Activity main = login(me);
        search(main, "无忌");
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(until(() -> names(results).equals(Arrays.asList("张无忌", "无忌的群(群聊)", "无忌烧饼")), 5000));
        assertEquals("王记", text(row(results, "无忌烧饼"), R.id.tvShop));

        row(results, "张无忌").performClick();
        Uri chat = next(ConversationActivity.class).getIntent().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals(String.valueOf(zhang), chat.getQueryParameter("targetId"));

        row(results, "无忌的群(群聊)").performClick();
        Uri groupChat = next(ConversationActivity.class).getIntent().getData();
        assertEquals("/conversation/group", groupChat.getPath());
        assertEquals(String.valueOf(group), groupChat.getQueryParameter("targetId"));
        assertEquals("无忌的群", groupChat.getQueryParameter("title"));

        row(results, "无忌烧饼").performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(cake, details.getIntExtra("id", 0));
        assertEquals(2, details.getIntExtra("type", 0));
        assertEquals("无忌烧饼", details.getStringExtra("title"));
    }

    @Test
    public void toolbarMenuOpensItsScreens() throws Exception {
        Activity main = login(user("小王"));
        Toolbar toolbar = home(main).getView().findViewById(R.id.toolBar);
        assertTrue(until(() -> toolbar.getMenu().findItem(R.id.menu_sys) != null, 5000));
        Object[][] entries = {
                {R.id.menu_AddFriend, "添加好友", AddFriendActivity.class},
                {R.id.menu_AddTeam, "创建群组", CreateGroupActivity.class},
                {R.id.menu_FriendList, "我的好友", MyFriendListActivity.class},
                {R.id.menu_Pay, "收款", ReceiptActivity.class},
                {R.id.menu_sys, "扫一扫", ZXingActivity.class}};
        for (Object[] entry : entries) {
            assertEquals(entry[1], toolbar.getMenu().findItem((Integer) entry[0]).getTitle().toString());
            assertTrue(toolbar.getMenu().performIdentifierAction((Integer) entry[0], 0));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[2]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void privateChatSendsReceivesAndRecalls() throws Exception {
        int me = user("小王");
        int friend = user("老张");
        Phone friendPhone = phone(friend);
        send(friend, me, "在吗");
        Activity main = login(me);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(until(() -> "1".equals(text(row(chats, "老张"), R.id.tvUnreadNumb)), 5000));
        row(chats, "老张").performClick();
        Activity chat = next(ConversationActivity.class);
        assertEquals("老张", ((Toolbar) chat.findViewById(R.id.toolBar)).getTitle().toString());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(until(() -> messageTexts(messages).equals(Arrays.asList("在吗")), 5000));

        // type and send two texts; the other user's phone gets them
        EditText input = first(chat.findViewById(R.id.rc_extension), EditText.class);
        Button sendButton = button(chat.findViewById(R.id.rc_extension), "发送");
        input.setText("在的");
        sendButton.performClick();
        input.setText("打错了");
        sendButton.performClick();
        assertTrue(until(() -> messageTexts(messages).equals(Arrays.asList("在吗", "在的", "打错了")), 5000));
        assertEquals(Arrays.asList("在的", "打错了"), texts(friendPhone.received));

        // recall the last one from its long-press menu
        content(messages, 2).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("撤回消息", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        assertTrue(until(() -> messageTexts(messages).equals(Arrays.asList("在吗", "在的", "你撤回了一条消息")), 5000));
        assertEquals(1, friendPhone.recalled.size());

        // the other user's portrait beside their message opens their profile (user info provider)
        ((ViewGroup) messages.getChildAt(0)).getChildAt(0).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend, profile.getIntExtra("uid", 0));
        assertEquals("老张", profile.getStringExtra("name"));

        // the other user signs in: the chat is in their list with its unread count
        freshProcess();
        Activity theirs = login(friend);
        RecyclerView theirChats = theirs.findViewById(R.id.recyclerViewChat);
        assertTrue(until(() -> "2".equals(text(row(theirChats, "小王"), R.id.tvUnreadNumb)), 5000));
        assertEquals("\"小王\"撤回一条消息", text(row(theirChats, "小王"), R.id.tvMsg));
    }

    @Test
    public void chatSettingsPinQuietClearBackgroundAddFriendAndProfile() throws Exception {
        int me = user("小王");
        int friend = user("老张");
        Phone friendPhone = phone(friend);
        send(friend, me, "你好");
        Activity main = login(me);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(until(() -> row(chats, "老张") != null, 5000));
        row(chats, "老张").performClick();
        next(ConversationActivity.class).findViewById(R.id.tvSeek).performClick();
        Activity details = next(ChatDetailsActivity.class);
        assertTrue(until(() -> details.findViewById(R.id.tvAddFriend).isShown(), 5000));

        details.findViewById(R.id.switchTop).performClick();
        details.findViewById(R.id.switchMsg).performClick();
        assertTrue(until(() -> conversation(friend).isTop()
                && conversation(friend).getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, 5000));

        details.findViewById(R.id.tvClearMsg).performClick();
        confirm();
        assertTrue(until(() -> history(Conversation.ConversationType.PRIVATE, friend).isEmpty(), 5000));
        assertEquals("清除聊天纪录成功...", ShadowToast.getTextOfLatestToast());

        // background: pick an image, it is uploaded and kept for this chat
        details.findViewById(R.id.tvSetBack).performClick();
        Activity pic = next(AlterGroupPicActivity.class);
        assertEquals("好友聊天背景", text(pic.getWindow().getDecorView(), R.id.tvTitle));
        pic.findViewById(R.id.btnSetPic).performClick();
        AppDriver.idle(10);
        ShadowActivity.IntentForResult picker = shadowOf(pic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(pic).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        assertTrue(until(() -> "修改成功！！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonObject background = seed.post("public/index.php/api/rongall/get_friend_bg", "uid", String.valueOf(me), "seach_uid", String.valueOf(friend));
        assertTrue(background.getAsJsonObject("res").get("lt_bg_img").getAsString().startsWith(server.baseUrl()));

        // add friend: the server takes the request and the other user gets it in the chat
        details.findViewById(R.id.tvAddFriend).performClick();
        confirm();
        assertTrue(until(() -> "已申请成功，等待对方确认..".equals(ShadowToast.getTextOfLatestToast()), 5000));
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
        int home = seed.group(owner, "老乡群", me);
        seed.group(me, "读书会", owner);
        RongService.setGroupMembers(String.valueOf(home), Arrays.asList(String.valueOf(owner), String.valueOf(me)));
        assertTrue(RongService.send(String.valueOf(owner),
                Message.obtain(String.valueOf(home), Conversation.ConversationType.GROUP, TextMessage.obtain("周末聚餐")), null));
        Activity main = login(me);
        assertTrue(until(() -> "1".equals(text(main.getWindow().getDecorView(), R.id.tvGroupNumb)), 5000));
        main.findViewById(R.id.layoutItem).performClick();
        Activity groups = next(MyAllGroupActivity.class);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertTrue(until(() -> names(list).equals(Arrays.asList("老乡群", "读书会")), 5000));
        assertEquals("1", text(row(list, "老乡群"), R.id.tvUnreadNumb));
        assertEquals("周末聚餐", text(row(list, "老乡群"), R.id.tvMsg));
        assertNull(text(row(list, "读书会"), R.id.tvUnreadNumb));
        row(list, "老乡群").performClick();
        Activity chat = next(ConversationActivity.class);
        Toolbar bar = chat.findViewById(R.id.toolBar);
        assertTrue(until(() -> "老乡群(2)".equals(String.valueOf(bar.getTitle())), 5000));
    }

    @Test
    public void signingInElsewhereLogsOutToLogin() throws Exception {
        int me = user("小王");
        login(me);
        Phone elsewhere = new Phone();
        RongService.connect(RongService.TOKEN_PREFIX + me, elsewhere);
        assertTrue(until(() -> !ACacheHelper.getBoolean("app_islogin", true), 5000));
        assertEquals(-1, ACacheHelper.getInt("app_userid"));
        assertEquals("其他设备登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.followNext() instanceof LoginActivity);
    }

    // ---- rules --------------------------------------------------------------------------------

    @Test
    public void aFailedChatTokenShowsTheReason() throws Exception {
        // The network goes away between the user info and the chat token.
        ShopServer gone = ShopServer.start(0);
        System.setProperty("ds_shop.base_url", gone.baseUrl());
        int me = new ChatSeed(gone).register("13600000001", "pw1234");
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", me);
        AppDriver.launch(SplashActivity.class);
        AppDriver.idle(2100);
        assertTrue(until(() -> Userinfo.getInstence().getUser().getId() == me, 5000));
        gone.stop();
        next(MainActivity.class);
        assertTrue(until(() -> logged("融云", "网络连接失败，请检查网络"), 5000));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void movingAChatNeedsAGrouping() throws Exception {
        int me = user("小王");
        send(user("老张"), me, "在吗");
        Activity main = login(me);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(until(() -> row(chats, "老张") != null, 5000));
        row(chats, "老张").findViewById(R.id.tvAddChatGroup).performClick();
        assertEquals("请先创建分组", ShadowToast.getTextOfLatestToast());
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertFalse(asked.intent.toString().contains(ChatGroupListActivity.class.getSimpleName()));
        }
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        Activity main = login(user("小王"));
        search(main, "查无此人");
        assertTrue(until(() -> AppDriver.visibleTexts(main).contains("未找到相关结果"), 5000));
        assertFalse(main.findViewById(R.id.recyclerViewSearch).isShown());
    }

    @Test
    public void recallIsOfferedOnlyForOwnMessages() throws Exception {
        int me = user("小王");
        send(user("老张"), me, "在吗");
        Activity main = login(me);
        RecyclerView chats = main.findViewById(R.id.recyclerViewChat);
        assertTrue(until(() -> row(chats, "老张") != null, 5000));
        row(chats, "老张").performClick();
        ListView messages = next(ConversationActivity.class).findViewById(R.id.rc_list);
        assertTrue(until(() -> messageTexts(messages).equals(Arrays.asList("在吗")), 5000));
        Dialog before = ShadowDialog.getLatestDialog();
        content(messages, 0).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A second user's device on the chat service. */
    private static final class Phone implements RongService.Device {
        final List<Message> received = new CopyOnWriteArrayList<>();
        final List<Message> recalled = new CopyOnWriteArrayList<>();

        @Override
        public void onReceived(Message message, int left) {
            received.add(message);
        }

        @Override
        public void onRecalled(Message message, RecallNotificationMessage recall) {
            recalled.add(message);
        }

        @Override
        public void onKicked() {
        }
    }

    /** Registers a new account with the nickname; returns its id. */
    private static int user(String nickname) throws Exception {
        int id = seed.register(String.format("1370000%04d", ++phones), "pw1234");
        seed.nickname(id, nickname);
        return id;
    }

    /** The user sends a text to another user through the chat service. */
    private static void send(int from, int to, String text) {
        assertTrue(RongService.send(String.valueOf(from),
                Message.obtain(String.valueOf(to), Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null));
    }

    /**
     * A new process: the app's singletons (the signed-in user, the chat's user caches) start empty
     * and the chat helper holds this run's application, as they do when the app starts.
     */
    private static void freshProcess() throws Exception {
        Field userinfo = Userinfo.class.getDeclaredField("userinfo");
        userinfo.setAccessible(true);
        userinfo.set(null, null);
        for (String name : new String[]{"controlMap", "controlgroupMap", "controlNickMap", "applyMessageList"}) {
            Field f = RongUserInfoEngine.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        RongUserInfoEngine.getUserInfoMap().clear();
        RongUserInfoEngine.getUserInfoBzMap().clear();
        RongUserInfoEngine.getGroupInfoMap().clear();
        RongUserInfoEngine.getUserInfoNickMap().clear();
        RongUserInfoEngine.getGroupMap().clear();
        RongUserInfoEngine.getGroupuidMap().clear();
        Field context = RongHelper.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(RongHelper.getInstence(), MyApplication.getAppContext());
    }

    /**
     * The chat service starts with this shop server: its users are this server's, whose ids start
     * at 1 again, so what earlier runs left in the service is dropped.
     */
    private static void freshChatService() throws Exception {
        RongIM.getInstance().logout();
        for (String name : new String[]{"sessions", "boxes", "members"}) {
            Field f = RongService.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        }
    }

    /** Sets the state LoginActivity leaves for the user, starts the app and waits for the chat to connect. */
    private static Activity login(int userId) throws Exception {
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", userId);
        AppDriver.launch(SplashActivity.class);
        AppDriver.idle(2100);
        Activity main = next(MainActivity.class);
        assertTrue(until(() -> String.valueOf(userId).equals(RongIMClient.getInstance().getCurrentUserId()), 20000));
        return main;
    }

    /** Waits for the app to start the activity and starts it. */
    private static Activity next(Class<? extends Activity> expected) {
        Activity[] next = new Activity[1];
        assertTrue(expected.getSimpleName(), until(() -> {
            try {
                next[0] = AppDriver.followNext();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return next[0] != null;
        }, 5000));
        assertEquals(expected, next[0].getClass());
        return next[0];
    }

    /**
     * Runs the app until the condition holds: network replies come on other threads, and the
     * app's clock moves on so that views are laid out again.
     */
    private static boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle(20);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /** The names shown in the list's rows, top first. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tvName));
        }
        return names;
    }

    /** The row that shows the name, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tvName))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view's text when it is shown, else null. */
    private static String text(View parent, int id) {
        TextView view = parent == null ? null : parent.findViewById(id);
        return view != null && view.isShown() ? view.getText().toString() : null;
    }

    /** The signed-in user's stored messages with the target, oldest first. */
    private static List<Message> history(Conversation.ConversationType type, int targetId) {
        List<List<Message>> out = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(type, String.valueOf(targetId), new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                out.add(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return out.get(0);
    }

    /** Connects a device of the user's own to the chat service. */
    private static Phone phone(int userId) {
        Phone phone = new Phone();
        RongService.connect(RongService.TOKEN_PREFIX + userId, phone);
        return phone;
    }

    private static MainOneFragment home(Activity main) {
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
        assertTrue(until(() -> toolbar.getMenu().findItem(R.id.menu_search) != null, 5000));
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        box.setIconified(false);
        box.setQuery(query, true);
    }

    /** Presses the confirm button of the dialog shown last. */
    private static void confirm() {
        AppDriver.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
    }

    /** The signed-in user's conversation with the user. */
    private static Conversation conversation(int userId) {
        List<Conversation> out = new ArrayList<>();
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
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof TextView) {
                texts.add(((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString());
            }
        }
        return texts;
    }

    /** The bubble of a shown message (its row: portrait, name and bubble, portrait). */
    private static View content(ListView list, int index) {
        ViewGroup row = (ViewGroup) list.getChildAt(index);
        ViewGroup column = (ViewGroup) row.getChildAt(1);
        return column.getChildAt(1);
    }

    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message m : messages) {
            if (m.getContent() instanceof TextMessage) {
                texts.add(((TextMessage) m.getContent()).getContent());
            }
        }
        return texts;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button button(View root, String label) {
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture in the app's files, as the system picker hands one over. */
    private static File image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
