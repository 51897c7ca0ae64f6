package com.dralero.ds_shop;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.view.activity.AddGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.ConversationActivity;
import com.dralero.ds_shop.mvp.view.activity.DiscountActivity;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.FriendDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAllGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.MyFriendListActivity;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeRecordActivity;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeSendActivity;
import com.dralero.ds_shop.mvp.view.activity.ShareMemberListActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainOneFragment;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.rongyun.redenvelopeget.RedEnvelopeGetMessage;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongService;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import shopserver.CartSeed;
import shopserver.ChatSeed;
import shopserver.ExtrasSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7, chat extras: red envelopes, coupons, personal cards and shares in a chat, from the app's
 * start against the shop server and chat stand-ins. The other users' devices are driven through the
 * chat service and the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ExtrasJobsTest {

    private static final long WAIT = 30000;
    private static ShopServer server;
    private static ChatSeed seed;
    private static CartSeed wallets;
    private static ExtrasSeed extras;
    private static int phones;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            seed = new ChatSeed(server);
            wallets = new CartSeed(server);
            extras = new ExtrasSeed(server);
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

    @AfterClass
    public static void stopServer() throws Exception {
        freshChatService();
        server.stop();
        server = null;
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void ownerSendsARedEnvelopeAndAMemberGrabsAShare() throws Exception {
        int owner = user("王群主");
        int zhang = user("张三");
        int li = user("李四");
        int group = seed.group(owner, "周末爬山", zhang, li);
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner, "" + zhang, "" + li));
        wallets.wallet(owner, "135790", "100");

        // the owner: chat -> + -> 红包 -> amount, count, greeting -> pay password
        Activity chat = groupChat(login(owner), "周末爬山");
        plugin(chat, "红包");
        Activity send = next(RedEnvelopeSendActivity.class);
        ((EditText) send.findViewById(R.id.editAllMoney)).setText("10");
        ((EditText) send.findViewById(R.id.editRedNumb)).setText("");
        send.findViewById(R.id.btnSendRedEnvelope).performClick();
        payPassword("135790");
        assertEquals("请输入红包个数！！", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.editRedNumb)).setText("2");
        ((EditText) send.findViewById(R.id.editContent)).setText("爬山辛苦了");
        send.findViewById(R.id.btnSendRedEnvelope).performClick();
        payPassword("135790");
        assertTrue(until(send::isFinishing));
        assertEquals("90.00", wallets.balance(owner));
        shadowOf(chat).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(messages, R.id.tvContent).equals(Arrays.asList("爬山辛苦了"))));

        // the owner's records: nothing received yet, the envelope among those sent
        plugin(chat, "红包");
        next(RedEnvelopeSendActivity.class).findViewById(R.id.tvSeek).performClick();
        Activity got = next(RedEnvelopeRecordActivity.class);
        assertTrue(until(() -> got.findViewById(R.id.linoutEmpty).isShown()));
        assertEquals("暂无收到的红包", ShadowToast.getTextOfLatestToast());
        got.findViewById(R.id.tvSeek).performClick();
        Activity sent = next(RedEnvelopeRecordActivity.class);
        RecyclerView sentList = sent.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(sentList, R.id.tvNumb).equals(Arrays.asList("2/2"))));
        assertEquals(Arrays.asList("爬山辛苦了"), texts(sentList, R.id.tvNickName));
        assertEquals("10.00", text(sent.getWindow().getDecorView(), R.id.tvAllMoney));

        // 张三: taps it, opens it, and sees who got how much
        RongIM.getInstance().logout();
        Phone ownersPhone = phone(owner);
        freshProcess();
        Activity theirs = groupChat(login(zhang), "周末爬山");
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(theirMessages, R.id.tvContent).equals(Arrays.asList("爬山辛苦了"))));
        bubble(theirMessages, 0).performClick();
        assertTrue(until(() -> dialogShowing(R.id.tvOpen)));
        assertEquals("王群主", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNick)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpen).performClick();
        Activity details = next(RedEnvelopeDetailsActivity.class);
        RecyclerView grabbed = details.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(grabbed, R.id.tvNickName).equals(Arrays.asList("张三"))));
        String share = text(grabbed.getChildAt(0), R.id.tvMoney).replace("元", "");
        assertEquals("2个红包，共10.00元", text(details.getWindow().getDecorView(), R.id.tvContent1));
        assertEquals(share, wallets.balance(zhang));
        // the sender hears of it
        assertTrue(until(() -> ownersPhone.received.stream().anyMatch(m -> m.getContent() instanceof RedEnvelopeGetMessage)));

        // tapping it again goes straight to the details
        bubble(theirMessages, 0).performClick();
        next(RedEnvelopeDetailsActivity.class);

        // 李四 takes the rest; 张三's record of received envelopes shows his share and the total
        assertEquals(200, seed.post("public/index.php/api/grabred/grade_red", "uid", "" + li, "id", details.getIntent().getStringExtra("red_id")).get("code").getAsInt());
        assertEquals("10.00", new BigDecimal(share).add(new BigDecimal(wallets.balance(li))).toPlainString());
        plugin(theirs, "红包");
        Activity mine = next(RedEnvelopeSendActivity.class);
        mine.findViewById(R.id.tvSeek).performClick();
        Activity received = next(RedEnvelopeRecordActivity.class);
        assertTrue(until(() -> share.equals(text(received.getWindow().getDecorView(), R.id.tvAllMoney))));
        assertEquals(Arrays.asList(share + "元"), texts(received.findViewById(R.id.recyclerView), R.id.tvMoney));
    }

    @Test
    public void aPersonalCardSentInAChatOpensThatPersonsProfile() throws Exception {
        int me = user("小王");
        int zhang = user("老张");
        int li = user("小李");
        befriend(me, zhang);
        befriend(me, li);

        // 小王 in the chat with 老张: + -> 个人名片 -> picks 小李 from the friend list
        Activity chat = privateChat(login(me), "老张");
        plugin(chat, "个人名片");
        Activity pick = next(MyFriendListActivity.class);
        RecyclerView friends = pick.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(friends, R.id.tvName).containsAll(Arrays.asList("老张", "小李"))));
        row(friends, R.id.tvName, "小李").performClick();
        assertTrue(until(pick::isFinishing));
        shadowOf(chat).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(messages, R.id.tvContent).equals(Arrays.asList("小李"))));

        // 老张 taps the card: 小李's profile
        RongIM.getInstance().logout();
        freshProcess();
        Activity theirs = privateChat(login(zhang), "小王");
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(theirMessages, R.id.tvContent).equals(Arrays.asList("小李"))));
        bubble(theirMessages, 0).performClick();
        Activity profile = next(FriendDetailsActivity.class);
        assertEquals(li, profile.getIntent().getIntExtra("uid", 0));
        assertEquals("小李", profile.getIntent().getStringExtra("name"));
    }

    @Test
    public void anItemSharedIntoAFriendsChatOpensThere() throws Exception {
        int me = user("阿强");
        int zhang = user("阿珍");
        befriend(me, zhang);
        int shop = seed.shop(user("王老板"), "王记", "好吃");
        int cake = seed.item(shop, 2, "芝麻烧饼", "5");

        // 阿强 finds the item, shares it with 阿珍 with a word, then goes to the chat
        Activity main = login(me);
        search(main, "芝麻烧饼");
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(until(() -> texts(results, R.id.tvName).contains("芝麻烧饼")));
        row(results, R.id.tvName, "芝麻烧饼").performClick();
        Activity details = next(FindDetailsActivity.class);
        assertTrue(until(() -> AppDriver.visibleTexts(details).contains("王记")));
        details.findViewById(R.id.tvSeek).performClick();
        assertTrue(until(() -> dialogShowing(R.id.layoutFriend)));
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutFriend).performClick();
        Activity share = next(ShareMemberListActivity.class);
        RecyclerView friends = share.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(friends, R.id.tvNick).equals(Arrays.asList("阿珍"))));
        row(friends, R.id.tvNick, "阿珍").performClick();
        assertTrue(until(() -> dialogShowing(R.id.btnShare)));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("发送给好友：阿珍", ((TextView) edit.findViewById(R.id.tvTop)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit)).setText("这家的烧饼好吃");
        edit.findViewById(R.id.btnShare).performClick();
        assertTrue(until(() -> dialogShowing(R.id.btnComfig)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
        Activity chat = next(ConversationActivity.class);
        assertEquals("" + zhang, chat.getIntent().getData().getQueryParameter("targetId"));
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(messages, R.id.tvTitle).equals(Arrays.asList("芝麻烧饼"))));

        // 阿珍 sees it and taps it: the item's page
        RongIM.getInstance().logout();
        freshProcess();
        Activity theirs = privateChat(login(zhang), "阿强");
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(theirMessages, R.id.tvContent).equals(Arrays.asList("这家的烧饼好吃"))));
        bubble(theirMessages, 0).performClick();
        Activity item = next(FindDetailsActivity.class);
        assertEquals(cake, item.getIntent().getIntExtra("id", 0));
        assertTrue(until(() -> AppDriver.visibleTexts(item).contains("王记")));
    }

    @Test
    public void theShopOwnerHandsOutACouponInTheGroupAndAMemberClaimsIt() throws Exception {
        int owner = user("赵老板");
        int member = user("钱多多");
        int shop = seed.shop(owner, "赵记", "好吃");
        extras.idCard(shop, "330106199001011234");
        int coupon = extras.coupon(shop, "满50减10", "10", "50", 30);
        extras.coupon(shop, "满20减5", "5", "20", 30);
        extras.coupon(shop, "旧券", "5", "20", -1);
        int group = seed.group(owner, "赵记粉丝群", member);
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner, "" + member));

        // the owner: + -> 优惠券 -> picks one of the shop's valid coupons
        Activity chat = groupChat(login(owner), "赵记粉丝群");
        // the merchant tab has loaded the owner's shop
        assertTrue(until(() -> UserDpInfo.getInstence().getDpInfoBean() != null));
        plugin(chat, "优惠券");
        Activity pick = next(DiscountActivity.class);
        RecyclerView coupons = pick.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(coupons, R.id.tvLimit).equals(Arrays.asList("满50减10", "满20减5"))));
        row(coupons, R.id.tvLimit, "满50减10").findViewById(R.id.tvRight).performClick();
        assertTrue(until(pick::isFinishing));
        shadowOf(chat).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(messages, R.id.tvLimit).equals(Arrays.asList("满50减10"))));

        // the member may not hand out coupons; taps the owner's and claims it, once
        RongIM.getInstance().logout();
        freshProcess();
        Activity main = login(member);
        Activity theirs = groupChat(main, "赵记粉丝群");
        plugin(theirs, "优惠券");
        assertTrue(until(() -> "只有群主才能发放优惠券".equals(ShadowToast.getTextOfLatestToast())));
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        assertTrue(until(() -> texts(theirMessages, R.id.tvMoney).equals(Arrays.asList("10"))));
        bubble(theirMessages, 0).performClick();
        assertTrue(until(() -> dialogShowing(R.id.tv)));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("领取成功", ((TextView) notice.findViewById(R.id.tv)).getText().toString());
        AppDriver.idle(3100);
        assertTrue(!notice.isShowing());
        bubble(theirMessages, 0).performClick();
        assertTrue(until(() -> dialogShowing(R.id.tv) && ShadowDialog.getLatestDialog() != notice));
        assertEquals("您已领取过该优惠券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
        assertEquals(1, wallets.held(member, coupon));

        // it is in the member's coupons
        main.findViewById(R.id.tvYhq).performClick();
        Activity mine = next(DiscountActivity.class);
        RecyclerView held = mine.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(held, R.id.tvLimit).equals(Arrays.asList("满50减10"))));
    }

    @Test
    public void aJoinNoticeShowsInTheGroupChat() throws Exception {
        int owner = user("周群主");
        int joiner = user("吴用");
        int group = seed.group(owner, "梁山好汉");
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner));

        // 吴用 finds the free group and joins it: the app sends the notice into the group
        Activity main = login(joiner);
        search(main, "梁山");
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(until(() -> texts(results, R.id.tvName).contains("梁山好汉(群聊)")));
        row(results, R.id.tvName, "梁山好汉(群聊)").performClick();
        Activity add = next(AddGroupActivity.class);
        add.findViewById(R.id.btnAddGroup).performClick();
        assertTrue(until(() -> dialogShowing(R.id.tvComfig)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        next(ConversationActivity.class);

        // the owner's group chat shows it as a centred notice without a portrait
        RongIM.getInstance().logout();
        freshProcess();
        Activity chat = groupChat(login(owner), "梁山好汉");
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(until(() -> messages.getChildCount() == 1));
        TextView notice = (TextView) ((ViewGroup) bubble(messages, 0)).getChildAt(0);
        assertEquals("吴用加入了群聊", notice.getText().toString());
        ViewGroup row = (ViewGroup) messages.getChildAt(0);
        assertEquals(View.GONE, row.getChildAt(0).getVisibility());
        assertEquals(View.GONE, row.getChildAt(2).getVisibility());
    }

    // ---- rules --------------------------------------------------------------------------------

    @Test
    public void anEnvelopeIsSplitAmongItsGrabbersOnceEach() throws Exception {
        int owner = user("群主");
        int[] members = {user("甲"), user("乙"), user("丙"), user("丁")};
        wallets.wallet(owner, "135790", "5");
        assertEquals("支付密码错误", put(owner, "111111", "1", "3").get("msg").getAsString());
        assertEquals("余额不足", put(owner, "135790", "6", "3").get("msg").getAsString());
        assertEquals("单个红包金额不能少于0.01元", put(owner, "135790", "0.02", "3").get("msg").getAsString());
        assertEquals("5.00", wallets.balance(owner));

        String id = put(owner, "135790", "1", "3").getAsJsonObject("res").get("id").getAsString();
        assertEquals("4.00", wallets.balance(owner));
        BigDecimal given = BigDecimal.ZERO;
        for (int i = 0; i < 3; i++) {
            assertEquals(200, query(members[i], id).get("code").getAsInt());
            JsonObject grab = grab(members[i], id);
            assertEquals(200, grab.get("code").getAsInt());
            assertTrue(grab.get("res").getAsBigDecimal().signum() > 0);
            given = given.add(new BigDecimal(wallets.balance(members[i])));
            assertEquals(202, grab(members[i], id).get("code").getAsInt());
        }
        assertEquals("1.00", given.toPlainString());
        assertEquals(204, query(members[3], id).get("code").getAsInt());
        assertEquals(204, grab(members[3], id).get("code").getAsInt());
        assertEquals(202, query(members[0], id).get("code").getAsInt());
        assertEquals("0.00", wallets.balance(members[3]));
    }

    @Test
    public void anExpiredEnvelopeCannotBeGrabbedAndItsRestGoesBack() throws Exception {
        int owner = user("群主");
        int early = user("早到");
        int late = user("晚到");
        wallets.wallet(owner, "135790", "20");
        String id = put(owner, "135790", "8", "2").getAsJsonObject("res").get("id").getAsString();
        assertEquals(200, grab(early, id).get("code").getAsInt());
        extras.expire(Integer.parseInt(id));
        assertEquals(201, query(late, id).get("code").getAsInt());
        assertEquals(203, grab(late, id).get("code").getAsInt());
        assertEquals(202, query(early, id).get("code").getAsInt());
        // the sender gets back what was not grabbed, once
        assertEquals(new BigDecimal("20.00").subtract(new BigDecimal(wallets.balance(early))).toPlainString(), wallets.balance(owner));
        query(late, id);
        assertEquals(new BigDecimal("20.00").subtract(new BigDecimal(wallets.balance(early))).toPlainString(), wallets.balance(owner));
        assertEquals("0.00", wallets.balance(late));
    }

    @Test
    public void aCouponIsClaimedOnceWhileValid() throws Exception {
        int owner = user("孙老板");
        int buyer = user("买家");
        int shop = seed.shop(owner, "孙记", "好吃");
        int valid = extras.coupon(shop, "满30减3", "3", "30", 7);
        int old = extras.coupon(shop, "过期", "3", "30", -1);
        assertEquals(200, claim(buyer, valid).get("code").getAsInt());
        assertEquals("您已领取过该优惠券", claim(buyer, valid).get("msg").getAsString());
        assertEquals("优惠券已过期", claim(buyer, old).get("msg").getAsString());
        assertEquals("优惠券不存在", claim(buyer, 999).get("msg").getAsString());
        assertEquals(1, wallets.held(buyer, valid));
        assertEquals(0, wallets.held(buyer, old));
    }

    // ---- the server ---------------------------------------------------------------------------

    private static JsonObject claim(int uid, int coupon) throws Exception {
        return seed.post("public/admin.php/api/coupon/pull_coupon", "uid", "" + uid, "vip_id", "" + coupon);
    }

    private static JsonObject put(int uid, String pwd, String total, String num) throws Exception {
        return seed.post("public/index.php/api/grabred/put_red", "uid", "" + uid, "deal_pwd", pwd, "total", total,
                "num", num, "type", "1", "beizhu", "恭喜发财");
    }

    private static JsonObject query(int uid, String id) throws Exception {
        return seed.post("public/index.php/api/grabred/check_is", "uid", "" + uid, "my_in_red_id", id);
    }

    private static JsonObject grab(int uid, String id) throws Exception {
        return seed.post("public/index.php/api/grabred/grade_red", "uid", "" + uid, "id", id);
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
        int id = seed.register(String.format("1390000%04d", ++phones), "pw1234");
        seed.nickname(id, nickname);
        return id;
    }

    /** a asks b for friendship and b agrees. */
    private static void befriend(int a, int b) throws Exception {
        seed.post("public/index.php/api/rongall/click_add_friend", "uid", "" + a, "seach_uid", "" + b);
        seed.post("public/index.php/api/rongall/edit_friend_status", "uid", "" + b, "seach_uid", "" + a, "type", "1");
    }

    // ---- driving the app ----------------------------------------------------------------------

    /** A new process: the app's singletons (signed-in user, chat caches) start empty. */
    private static void freshProcess() throws Exception {
        Field userinfo = Userinfo.class.getDeclaredField("userinfo");
        userinfo.setAccessible(true);
        userinfo.set(null, null);
        UserDpInfo.getInstence().setDpInfoBean(null);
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
        assertTrue(until(() -> String.valueOf(userId).equals(RongIMClient.getInstance().getCurrentUserId())));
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
        assertTrue(until(() -> toolbar.getMenu().findItem(R.id.menu_search) != null));
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        box.setIconified(false);
        box.setQuery(query, true);
    }

    /** The chat with the user found by the home tab's search. */
    private static Activity privateChat(Activity main, String name) {
        search(main, name);
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(until(() -> texts(results, R.id.tvName).contains(name)));
        row(results, R.id.tvName, name).performClick();
        return next(ConversationActivity.class);
    }

    /** The chat tab's "my group chats" entry, then the group's chat. */
    private static Activity groupChat(Activity main, String name) {
        main.findViewById(R.id.layoutItem).performClick();
        Activity groups = next(MyAllGroupActivity.class);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(list, R.id.tvName).contains(name)));
        row(list, R.id.tvName, name).performClick();
        return next(ConversationActivity.class);
    }

    /** Opens the chat's plugin panel and taps the plugin with the title. */
    private static void plugin(Activity chat, String title) {
        View bar = chat.findViewById(R.id.rc_extension);
        View panel = ((ViewGroup) bar).getChildAt(1);
        if (panel.getVisibility() != View.VISIBLE) {
            find(bar, "+").performClick();
        }
        ((View) find(panel, title).getParent()).performClick();
    }

    /** Types the password on the pay password dialog's keypad (1-9 at positions 0-8, 0 at 10). */
    private static void payPassword(String digits) {
        assertTrue(until(() -> dialogShowing(R.id.recyclerViewKeybord)));
        RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewKeybord);
        for (char c : digits.toCharArray()) {
            layout(keys);
            keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
            AppDriver.idle(20);
        }
        AppDriver.idle(50);
    }

    private static boolean dialogShowing(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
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
        }));
        assertEquals(expected, next[0].getClass());
        return next[0];
    }

    /** Runs the app until the condition holds (network replies come on other threads). */
    private static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT;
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

    /** The bubble of a shown message (its row: portrait, name and bubble, portrait). */
    private static View bubble(ListView list, int index) {
        ViewGroup row = (ViewGroup) list.getChildAt(index);
        ViewGroup column = (ViewGroup) row.getChildAt(1);
        return column.getChildAt(1);
    }

    /** The shown texts of the view with the id in each row of the list, top first. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String t = text(list.getChildAt(i), id);
            if (t != null) {
                texts.add(t);
            }
        }
        return texts;
    }

    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** The view's text when it is shown, else null. */
    private static String text(View parent, int id) {
        TextView view = parent == null ? null : parent.findViewById(id);
        return view != null && view.isShown() ? view.getText().toString() : null;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
