package com.dralero.ds_shop;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.view.activity.AddGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.ConversationActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupAllInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAllGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.NewGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.SelectFriendActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainOneFragment;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import shopserver.ChatSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6, chat groups: creating a group and managing its members, from the app's start against
 * the shop server and chat stand-ins. The other users are driven through the chat service (a
 * phone of their own) and the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GroupJobsTest {

    private static final long WAIT = 5000;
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

    /** The chat service forgets this class's users, whose ids the next test class's server gives again. */
    @AfterClass
    public static void stopServer() throws Exception {
        freshChatService();
        server.stop();
        server = null;
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void ownerCreatesAGroupInvitesFriendsAndRemovesOne() throws Exception {
        int me = user("小王");
        int zhang = user("老张");
        int li = user("小李");
        befriend(me, zhang);
        befriend(me, li);
        Phone zhangsPhone = phone(zhang);
        Activity groups = myGroups(login(me));

        // new group: avatar, name and description, each checked
        groups.findViewById(R.id.tvSeek).performClick();
        Activity create = next(NewGroupActivity.class);
        create.findViewById(R.id.btnComfig).performClick();
        assertEquals("请上传群头像！！", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.ivPic).performClick();
        AppDriver.idle(10);
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        AppDriver.idle(100);
        ((EditText) create.findViewById(R.id.editGroupName)).setText("周末爬山");
        // the picked picture is made smaller first
        assertTrue(until(() -> create.findViewById(R.id.btnComfig).performClick()
                && "请填写群介绍！！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        ((EditText) create.findViewById(R.id.editGroupDesc)).setText("每周六早上出发");
        create.findViewById(R.id.btnComfig).performClick();
        assertTrue(until(create::isFinishing, WAIT));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(groups);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertTrue(until(() -> names(list).equals(Arrays.asList("周末爬山")), WAIT));
        JsonObject made = seed.post("public/index.php/api/rongall/get_user_group", "uid", "" + me)
                .getAsJsonArray("res").get(0).getAsJsonObject();
        assertEquals("每周六早上出发", made.get("group_abstract").getAsString());
        assertTrue(made.get("group_img").getAsString().startsWith(server.baseUrl()));
        int group = made.get("group_id").getAsInt();

        // its chat -> details -> all members: me alone, with the + and − tiles
        row(list, "周末爬山").performClick();
        next(ConversationActivity.class).findViewById(R.id.tvSeek).performClick();
        Activity details = next(GroupDetailsActivity.class);
        assertTrue(until(() -> "周末爬山".equals(text(details.getWindow().getDecorView(), R.id.tvGroupName)), WAIT));
        textView(details.getWindow().getDecorView(), "查看全部群成员").performClick();
        Activity all = next(GroupAllInfoActivity.class);
        RecyclerView members = all.findViewById(R.id.recyclerView);
        assertTrue(until(() -> names(members).equals(Arrays.asList("小王", "", "")), WAIT));

        // + : pick both friends
        members.getChildAt(2).performClick();
        Activity pick = next(SelectFriendActivity.class);
        pick.findViewById(R.id.tvSeek).performClick();
        assertEquals("请选择要添加的好友！！", ShadowToast.getTextOfLatestToast());
        RecyclerView friends = pick.findViewById(R.id.recyclerViewList);
        assertTrue(until(() -> names(friends).size() == 2, WAIT));
        row(friends, "老张").performClick();
        row(friends, "小李").performClick();
        AppDriver.idle(10);
        assertEquals("完成(2)", ((TextView) pick.findViewById(R.id.tvSeek)).getText().toString());
        pick.findViewById(R.id.tvSeek).performClick();
        assertTrue(until(pick::isFinishing, WAIT));
        shadowOf(all).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(until(() -> names(members).equals(Arrays.asList("小王", "老张", "小李", "", "")), WAIT));
        // 老张's phone gets the join notice in the group's chat
        assertTrue(until(() -> !zhangsPhone.received.isEmpty(), WAIT));
        Message notice = zhangsPhone.received.get(0);
        assertEquals(Conversation.ConversationType.GROUP, notice.getConversationType());
        assertEquals("" + group, notice.getTargetId());
        assertTrue(((InformationNotificationMessage) notice.getContent()).getMessage().endsWith("加入了群聊"));

        // − : remove 小李
        members.getChildAt(3).performClick();
        Activity remove = next(SelectFriendActivity.class);
        RecyclerView current = remove.findViewById(R.id.recyclerViewList);
        assertTrue(until(() -> names(current).equals(Arrays.asList("老张", "小李")), WAIT));
        row(current, "小李").performClick();
        remove.findViewById(R.id.tvSeek).performClick();
        assertTrue(until(() -> "已删除选中群成员！！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        shadowOf(all).receiveResult(remove.getIntent(), shadowOf(remove).getResultCode(), shadowOf(remove).getResultIntent());
        assertTrue(until(() -> names(members).equals(Arrays.asList("小王", "老张", "", "")), WAIT));

        // a group message now reaches 老张 and not 小李
        Phone lisPhone = phone(li);
        int before = zhangsPhone.received.size();
        RongService.send("" + me, Message.obtain("" + group, Conversation.ConversationType.GROUP, TextMessage.obtain("明早七点")), null);
        assertTrue(until(() -> zhangsPhone.received.size() == before + 1, WAIT));
        assertTrue(lisPhone.received.isEmpty());
    }

    @Test
    public void aUserFindsAFreeGroupAndJoinsIt() throws Exception {
        int me = user("小王");
        int zhang = user("张无忌");
        int group = seed.group(zhang, "无忌的群");
        RongService.setGroupMembers("" + group, Arrays.asList("" + zhang));
        Phone zhangsPhone = phone(zhang);
        Activity main = login(me);
        search(main, "无忌");
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(until(() -> names(results).contains("无忌的群(群聊)"), WAIT));
        row(results, "无忌的群(群聊)").performClick();

        // the preview, then joining through its confirm dialog
        Activity add = next(AddGroupActivity.class);
        assertEquals("无忌的群", text(add.getWindow().getDecorView(), R.id.tvGroupName));
        add.findViewById(R.id.btnAddGroup).performClick();
        AppDriver.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        assertTrue(until(() -> "加入群聊成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        Uri chat = next(ConversationActivity.class).getIntent().getData();
        assertEquals("/conversation/group", chat.getPath());
        assertEquals("" + group, chat.getQueryParameter("targetId"));
        assertTrue(until(() -> !zhangsPhone.received.isEmpty(), WAIT));
        assertEquals("小王加入了群聊", ((InformationNotificationMessage) zhangsPhone.received.get(0).getContent()).getMessage());
        assertEquals(200, seed.post("public/index.php/api/rongall/check_is_inGroup", "uid", "" + me, "group_id", "" + group)
                .get("code").getAsInt());
    }

    // ---- the other users ----------------------------------------------------------------------

    /** Another user's phone on the chat service: what it receives. */
    private static final class Phone implements RongService.Device {
        final List<Message> received = new CopyOnWriteArrayList<>();

        @Override
        public void onReceived(Message message, int left) {
            received.add(message);
        }

        @Override
        public void onRecalled(Message message, RecallNotificationMessage recall) {
        }

        @Override
        public void onKicked() {
        }
    }

    private static Phone phone(int userId) {
        Phone phone = new Phone();
        RongService.connect(RongService.TOKEN_PREFIX + userId, phone);
        return phone;
    }

    /** Registers a new account with the nickname; returns its id. */
    private static int user(String nickname) throws Exception {
        int id = seed.register(String.format("1380000%04d", ++phones), "pw1234");
        seed.nickname(id, nickname);
        return id;
    }

    /** a asks b for friendship and b agrees. */
    private static void befriend(int a, int b) throws Exception {
        seed.post("public/index.php/api/rongall/click_add_friend", "uid", "" + a, "seach_uid", "" + b);
        seed.post("public/index.php/api/rongall/edit_friend_status", "uid", "" + b, "seach_uid", "" + a, "type", "1");
    }

    // ---- driving the app ------------------------------------------------------------------------

    /** A new process: the app's singletons (signed-in user, chat caches) start empty. */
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

    /** A fresh chat service for this class's fresh shop server (user ids start again at 1). */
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
        assertTrue(until(() -> String.valueOf(userId).equals(RongIMClient.getInstance().getCurrentUserId()), WAIT));
        return main;
    }

    /** Types the query into the home tab's search box and submits it. */
    private static void search(Activity main, String query) {
        Fragment home = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainOneFragment) {
                home = f;
            }
        }
        Toolbar toolbar = home.getView().findViewById(R.id.toolBar);
        assertTrue(until(() -> toolbar.getMenu().findItem(R.id.menu_search) != null, WAIT));
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        box.setIconified(false);
        box.setQuery(query, true);
    }

    /** The chat tab's "my group chats" entry. */
    private static Activity myGroups(Activity main) {
        main.findViewById(R.id.layoutItem).performClick();
        return next(MyAllGroupActivity.class);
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
        }, WAIT));
        assertEquals(expected, next[0].getClass());
        return next[0];
    }

    /** Runs the app until the condition holds (network replies come on other threads). */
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

    /** The names shown in the list's rows, top first. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tvName));
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tvName))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** The view's text when it is shown, else null. */
    private static String text(View parent, int id) {
        TextView view = parent == null ? null : parent.findViewById(id);
        return view != null && view.isShown() ? view.getText().toString() : null;
    }

    private static TextView textView(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture in the app's files, as the system picker hands one over. */
    private static File image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA66);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
