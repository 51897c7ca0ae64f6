/*
 * Drives the chat extras: red envelopes, coupons, personal cards, shared items and group join
 * notices. Each test runs from login through the chat screens and switches users by logging out
 * and starting a fresh process, so one test can act first as sender and then as recipient. One
 * ShopServer and its seed helpers serve the whole class. setUp creates them on first use and
 * resets app state before every test, and stopServer tears them down after the last test. The UI
 * tests open chats through search or the group list, tap plugins in the chat's extension bar, and
 * hand each picker screen's result back to the chat by hand. The rule tests at the end call the
 * envelope and coupon endpoints directly.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralero.ds_shop.AppDriver.Phone;
import com.dralero.ds_shop.mvp.view.activity.AddGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.ConversationActivity;
import com.dralero.ds_shop.mvp.view.activity.DiscountActivity;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.FriendDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAllGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.MyFriendListActivity;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeRecordActivity;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeSendActivity;
import com.dralero.ds_shop.mvp.view.activity.ShareMemberListActivity;
import com.dralero.ds_shop.rongyun.redenvelopeget.RedEnvelopeGetMessage;
import com.dralero.ds_shop.user.UserDpInfo;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongService;
import shopserver.CartSeed;
import shopserver.ChatSeed;
import shopserver.ExtrasSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat extras: red envelopes, coupons, personal cards and shares in a chat, from the app's
 * start against the shop server and chat stand-ins. The other users' devices are driven through the
 * chat service and the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ExtrasJobsTest {

    /**
     * Time budget for each AppDriver.until, next and login call. Chat delivery and the app's
     * screen loads share this single limit.
     */
    private static final long WAIT = 30000;
    /**
     * These fields are static and live for the whole class, so accounts, shops and groups from
     * earlier tests stay on the server. Nicknames that the tests search for in the UI are
     * therefore distinct across tests.
     */
    private static ShopServer server;
    private static ChatSeed seed;
    private static CartSeed wallets;
    private static ExtrasSeed extras;
    /**
     * Counter behind user(), so every registration in the class gets a new phone number.
     */
    private static int phones;

    @Before
    public void setUp() throws Exception {
        // The server, the seeds and a fresh chat service are created only once, on the first test.
        // Later tests reuse them.
        if (server == null) {
            server = ShopServer.start(0);
            seed = new ChatSeed(server);
            wallets = new CartSeed(server);
            extras = new ExtrasSeed(server);
            AppDriver.freshChatService();
        }
        // Runs before every test: the base URL property is set again and the app is reset to a new
        // process, with the server's data left in place.
        System.setProperty("ds_shop.base_url", server.baseUrl());
        freshProcess();
    }

    @After
    public void tearDown() {
        // Logs the current user out of the chat client after each test, then idles briefly so the
        // logout is processed before the next setUp.
        RongIM.getInstance().logout();
        AppDriver.idle(10);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Resets the chat service, stops the server and clears the field, so a later run of this
        // class starts everything again.
        AppDriver.freshChatService();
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
        // The chat service is told the group's three members, so messages sent into the group
        // reach each of them.
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner, "" + zhang, "" + li));
        // The owner gets the pay password 135790 and a balance of 100, from which the envelope of
        // 10 is paid.
        wallets.wallet(owner, "135790", "100");

        // the owner: chat -> + -> 红包 -> amount, count, greeting -> pay password
        Activity chat = groupChat(AppDriver.login(owner, WAIT, WAIT), "周末爬山");
        plugin(chat, "红包");
        Activity send = AppDriver.next(RedEnvelopeSendActivity.class, WAIT);
        ((EditText) send.findViewById(R.id.editAllMoney)).setText("10");
        ((EditText) send.findViewById(R.id.editRedNumb)).setText("");
        send.findViewById(R.id.btnSendRedEnvelope).performClick();
        payPassword("135790");
        assertEquals("请输入红包个数！！", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.editRedNumb)).setText("2");
        ((EditText) send.findViewById(R.id.editContent)).setText("爬山辛苦了");
        send.findViewById(R.id.btnSendRedEnvelope).performClick();
        payPassword("135790");
        // After a valid send the screen finishes, and the wallet drops by exactly the total: 100 −
        // 10 = 90.00.
        assertTrue(AppDriver.until(send::isFinishing, WAIT));
        assertEquals("90.00", wallets.balance(owner));
        // Screens built by the driver do not pass results back by themselves, so the send screen's
        // result is handed to the chat by hand. The chat then shows the envelope bubble with its
        // greeting.
        shadowOf(chat).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> texts(messages, R.id.tvContent).equals(Arrays.asList("爬山辛苦了")), WAIT));

        // the owner's records: nothing received yet, the envelope among those sent
        plugin(chat, "红包");
        // The send screen's tvSeek opens the records on the received side, which is empty for the
        // owner and also raises a toast. tvSeek on that screen then switches to the sent records.
        AppDriver.next(RedEnvelopeSendActivity.class, WAIT).findViewById(R.id.tvSeek).performClick();
        Activity got = AppDriver.next(RedEnvelopeRecordActivity.class, WAIT);
        assertTrue(AppDriver.until(() -> got.findViewById(R.id.linoutEmpty).isShown(), WAIT));
        assertEquals("暂无收到的红包", ShadowToast.getTextOfLatestToast());
        got.findViewById(R.id.tvSeek).performClick();
        Activity sent = AppDriver.next(RedEnvelopeRecordActivity.class, WAIT);
        RecyclerView sentList = sent.findViewById(R.id.recyclerView);
        // The sent record shows 2/2 while no share has been grabbed, and its total of 10.00
        // appears in the header.
        assertTrue(AppDriver.until(() -> texts(sentList, R.id.tvNumb).equals(Arrays.asList("2/2")), WAIT));
        assertEquals(Arrays.asList("爬山辛苦了"), texts(sentList, R.id.tvNickName));
        assertTrue(AppDriver.onScreen(sentList.getChildAt(0).findViewById(R.id.tvNickName)));
        assertTrue(AppDriver.onScreen(sentList.getChildAt(0).findViewById(R.id.tvTime)));
        assertEquals("10.00", AppDriver.shownText(sent.getWindow().getDecorView(), R.id.tvAllMoney));

        // 张三: taps it, opens it, and sees who got how much
        RongIM.getInstance().logout();
        // ownersPhone keeps collecting messages sent to the owner's account after the app has
        // switched to another user. The check further down uses it to see the grab notice arrive.
        Phone ownersPhone = AppDriver.phone(owner);
        freshProcess();
        Activity theirs = groupChat(AppDriver.login(zhang, WAIT, WAIT), "周末爬山");
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> texts(theirMessages, R.id.tvContent).equals(Arrays.asList("爬山辛苦了")), WAIT));
        // On the first tap the bubble opens a dialog with the sender's nickname and an open
        // button. Opening grabs a share and leads to the details, where the grabber's row appears.
        bubble(theirMessages, 0).performClick();
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.tvOpen), WAIT));
        assertEquals("王群主", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNick)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpen).performClick();
        Activity details = AppDriver.next(RedEnvelopeDetailsActivity.class, WAIT);
        RecyclerView grabbed = details.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> texts(grabbed, R.id.tvNickName).equals(Arrays.asList("张三")), WAIT));
        assertTrue(AppDriver.onScreen(grabbed.getChildAt(0).findViewById(R.id.tvNickName)));
        assertTrue(AppDriver.onScreen(grabbed.getChildAt(0).findViewById(R.id.tvTime)));
        // The shown share drops its currency suffix so it can be compared with the grabber's
        // wallet balance, which starts at zero.
        String share = AppDriver.shownText(grabbed.getChildAt(0), R.id.tvMoney).replace("元", "");
        assertEquals("2个红包，共10.00元", AppDriver.shownText(details.getWindow().getDecorView(), R.id.tvContent1));
        assertEquals(share, wallets.balance(zhang));
        // the sender hears of it
        assertTrue(AppDriver.until(() -> ownersPhone.received.stream().anyMatch(m -> m.getContent() instanceof RedEnvelopeGetMessage), WAIT));

        // tapping it again goes straight to the details
        bubble(theirMessages, 0).performClick();
        AppDriver.next(RedEnvelopeDetailsActivity.class, WAIT);

        // 李四 takes the rest; 张三's record of received envelopes shows his share and the total
        assertEquals(200, seed.post("public/index.php/api/grabred/grade_red", "uid", "" + li, "id", details.getIntent().getStringExtra("red_id")).get("code").getAsInt());
        assertEquals("10.00", new BigDecimal(share).add(new BigDecimal(wallets.balance(li))).toPlainString());
        plugin(theirs, "红包");
        Activity mine = AppDriver.next(RedEnvelopeSendActivity.class, WAIT);
        mine.findViewById(R.id.tvSeek).performClick();
        Activity received = AppDriver.next(RedEnvelopeRecordActivity.class, WAIT);
        // The received records of the first grabber show only his share, both as the header total
        // and as the single row's amount.
        assertTrue(AppDriver.until(() -> share.equals(AppDriver.shownText(received.getWindow().getDecorView(), R.id.tvAllMoney)), WAIT));
        assertEquals(Arrays.asList(share + "元"), texts(received.findViewById(R.id.recyclerView), R.id.tvMoney));
    }

    @Test
    public void aPersonalCardSentInAChatOpensThatPersonsProfile() throws Exception {
        int me = user("小王");
        int zhang = user("老张");
        int li = user("小李");
        // Both contacts must be friends of the sender so they appear in the friend picker and can
        // be searched for.
        AppDriver.befriend(seed, me, zhang);
        AppDriver.befriend(seed, me, li);

        // 小王 in the chat with 老张: + -> 个人名片 -> picks 小李 from the friend list
        Activity chat = privateChat(AppDriver.login(me, WAIT, WAIT), "老张");
        plugin(chat, "个人名片");
        Activity pick = AppDriver.next(MyFriendListActivity.class, WAIT);
        RecyclerView friends = pick.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> texts(friends, R.id.tvName).containsAll(Arrays.asList("老张", "小李")), WAIT));
        // Picking a friend finishes the picker, and its result, handed to the chat, sends a card
        // that shows the picked friend's nickname.
        row(friends, R.id.tvName, "小李").performClick();
        assertTrue(AppDriver.until(pick::isFinishing, WAIT));
        shadowOf(chat).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> texts(messages, R.id.tvContent).equals(Arrays.asList("小李")), WAIT));

        // 老张 taps the card: 小李's profile
        RongIM.getInstance().logout();
        freshProcess();
        Activity theirs = privateChat(AppDriver.login(zhang, WAIT, WAIT), "小王");
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> texts(theirMessages, R.id.tvContent).equals(Arrays.asList("小李")), WAIT));
        bubble(theirMessages, 0).performClick();
        Activity profile = AppDriver.next(FriendDetailsActivity.class, WAIT);
        // Tapping the card on the receiving side opens the profile of the person named on the
        // card, not of the sender. The uid and name extras prove which person it is.
        assertEquals(li, profile.getIntent().getIntExtra("uid", 0));
        assertEquals("小李", profile.getIntent().getStringExtra("name"));
    }

    @Test
    public void anItemSharedIntoAFriendsChatOpensThere() throws Exception {
        int me = user("阿强");
        int zhang = user("阿珍");
        AppDriver.befriend(seed, me, zhang);
        // The shop owner is a separate account. The item's price and name are what the search and
        // the chat card later show.
        int shop = seed.shop(user("王老板"), "王记", "好吃");
        int cake = seed.item(shop, 2, "芝麻烧饼", "5");

        // 阿强 finds the item, shares it with 阿珍 with a word, then goes to the chat
        Activity main = AppDriver.login(me, WAIT, WAIT);
        AppDriver.search(main, "芝麻烧饼", WAIT);
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppDriver.until(() -> texts(results, R.id.tvName).contains("芝麻烧饼"), WAIT));
        row(results, R.id.tvName, "芝麻烧饼").performClick();
        Activity details = AppDriver.next(FindDetailsActivity.class, WAIT);
        assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(details).contains("王记"), WAIT));
        // tvSeek on the item page opens the share dialog. layoutFriend leads to the friend list,
        // which holds only the one befriended account.
        details.findViewById(R.id.tvSeek).performClick();
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.layoutFriend), WAIT));
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutFriend).performClick();
        Activity share = AppDriver.next(ShareMemberListActivity.class, WAIT);
        RecyclerView friends = share.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> texts(friends, R.id.tvNick).equals(Arrays.asList("阿珍")), WAIT));
        row(friends, R.id.tvNick, "阿珍").performClick();
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.btnShare), WAIT));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("发送给好友：阿珍", ((TextView) edit.findViewById(R.id.tvTop)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit)).setText("这家的烧饼好吃");
        // Sharing with a note asks for one more confirmation, and btnComfig then opens the chat
        // with the chosen friend. The chat's targetId is that friend's id.
        edit.findViewById(R.id.btnShare).performClick();
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.btnComfig), WAIT));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
        Activity chat = AppDriver.next(ConversationActivity.class, WAIT);
        assertEquals("" + zhang, chat.getIntent().getData().getQueryParameter("targetId"));
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> texts(messages, R.id.tvTitle).equals(Arrays.asList("芝麻烧饼")), WAIT));

        // 阿珍 sees it and taps it: the item's page
        RongIM.getInstance().logout();
        freshProcess();
        Activity theirs = privateChat(AppDriver.login(zhang, WAIT, WAIT), "阿强");
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        // On the receiving side the note shows as the message text. Tapping the bubble opens the
        // item page with the item's id in the id extra.
        assertTrue(AppDriver.until(() -> texts(theirMessages, R.id.tvContent).equals(Arrays.asList("这家的烧饼好吃")), WAIT));
        bubble(theirMessages, 0).performClick();
        Activity item = AppDriver.next(FindDetailsActivity.class, WAIT);
        assertEquals(cake, item.getIntent().getIntExtra("id", 0));
        assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(item).contains("王记"), WAIT));
    }

    @Test
    public void theShopOwnerHandsOutACouponInTheGroupAndAMemberClaimsIt() throws Exception {
        int owner = user("赵老板");
        int member = user("钱多多");
        int shop = seed.shop(owner, "赵记", "好吃");
        extras.idCard(shop, "330106199001011234");
        // Three coupons are made: two valid ones, and one whose negative last argument makes it
        // already invalid. The owner's picker lists only the two valid ones, in the order they
        // were created.
        int coupon = extras.coupon(shop, "满50减10", "10", "50", 30);
        extras.coupon(shop, "满20减5", "5", "20", 30);
        extras.coupon(shop, "旧券", "5", "20", -1);
        int group = seed.group(owner, "赵记粉丝群", member);
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner, "" + member));

        // the owner: + -> 优惠券 -> picks one of the shop's valid coupons
        Activity chat = groupChat(AppDriver.login(owner, WAIT, WAIT), "赵记粉丝群");
        // the merchant tab has loaded the owner's shop
        assertTrue(AppDriver.until(() -> UserDpInfo.getInstence().getDpInfoBean() != null, WAIT));
        plugin(chat, "优惠券");
        Activity pick = AppDriver.next(DiscountActivity.class, WAIT);
        RecyclerView coupons = pick.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> texts(coupons, R.id.tvLimit).equals(Arrays.asList("满50减10", "满20减5")), WAIT));
        // The picked row must show its limit, its validity and its action on screen. Tapping the
        // action, tvRight, picks the coupon and finishes the picker.
        View picked = row(coupons, R.id.tvLimit, "满50减10");
        assertTrue(AppDriver.onScreen(picked.findViewById(R.id.tvLimit)) && AppDriver.onScreen(picked.findViewById(R.id.tvYxq))
                && AppDriver.onScreen(picked.findViewById(R.id.tvRight)));
        picked.findViewById(R.id.tvRight).performClick();
        assertTrue(AppDriver.until(pick::isFinishing, WAIT));
        shadowOf(chat).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> texts(messages, R.id.tvLimit).equals(Arrays.asList("满50减10")), WAIT));

        // the member may not hand out coupons; taps the owner's and claims it, once
        RongIM.getInstance().logout();
        freshProcess();
        Activity main = AppDriver.login(member, WAIT, WAIT);
        Activity theirs = groupChat(main, "赵记粉丝群");
        // A group member who is not the owner is refused the coupon plugin with a toast, yet can
        // still claim the coupon the owner posted.
        plugin(theirs, "优惠券");
        assertTrue(AppDriver.until(() -> "只有群主才能发放优惠券".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        ListView theirMessages = theirs.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> texts(theirMessages, R.id.tvMoney).equals(Arrays.asList("10")), WAIT));
        bubble(theirMessages, 0).performClick();
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.tv), WAIT));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("领取成功", ((TextView) notice.findViewById(R.id.tv)).getText().toString());
        // The success notice closes by itself. After idling a little past three seconds it is no
        // longer showing.
        AppDriver.idle(3100);
        assertTrue(!notice.isShowing());
        bubble(theirMessages, 0).performClick();
        // The second tap raises a new dialog, and the check that it is not the first notice keeps
        // the wait from matching the old one. That new dialog says the coupon was already claimed,
        // and the server still counts one held coupon.
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.tv) && ShadowDialog.getLatestDialog() != notice, WAIT));
        assertEquals("您已领取过该优惠券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
        assertEquals(1, wallets.held(member, coupon));

        // it is in the member's coupons
        main.findViewById(R.id.tvYhq).performClick();
        Activity mine = AppDriver.next(DiscountActivity.class, WAIT);
        RecyclerView held = mine.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> texts(held, R.id.tvLimit).equals(Arrays.asList("满50减10")), WAIT));
    }

    @Test
    public void aJoinNoticeShowsInTheGroupChat() throws Exception {
        int owner = user("周群主");
        int joiner = user("吴用");
        int group = seed.group(owner, "梁山好汉");
        // At first the group has only its owner, so after the join the owner's chat holds exactly
        // one row: the join notice.
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner));

        // 吴用 finds the free group and joins it: the app sends the notice into the group
        Activity main = AppDriver.login(joiner, WAIT, WAIT);
        AppDriver.search(main, "梁山", WAIT);
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        // Search lists groups with a suffix after the name, so the row is matched by the full
        // shown text.
        assertTrue(AppDriver.until(() -> texts(results, R.id.tvName).contains("梁山好汉(群聊)"), WAIT));
        row(results, R.id.tvName, "梁山好汉(群聊)").performClick();
        Activity add = AppDriver.next(AddGroupActivity.class, WAIT);
        add.findViewById(R.id.btnAddGroup).performClick();
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.tvComfig), WAIT));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        AppDriver.next(ConversationActivity.class, WAIT);

        // the owner's group chat shows it as a centred notice without a portrait
        RongIM.getInstance().logout();
        freshProcess();
        Activity chat = groupChat(AppDriver.login(owner, WAIT, WAIT), "梁山好汉");
        ListView messages = chat.findViewById(R.id.rc_list);
        assertTrue(AppDriver.until(() -> messages.getChildCount() == 1, WAIT));
        // The notice row hides both portrait slots on either side. Its bubble's first child is the
        // notice text itself.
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
        // Three sends are refused before any money moves: a wrong password, a total of 6 above the
        // balance of 5, and a total of 0.02 that splits into shares under 0.01 across 3. The
        // balance stays 5.00.
        assertEquals("支付密码错误", put(owner, "111111", "1", "3").get("msg").getAsString());
        assertEquals("余额不足", put(owner, "135790", "6", "3").get("msg").getAsString());
        assertEquals("单个红包金额不能少于0.01元", put(owner, "135790", "0.02", "3").get("msg").getAsString());
        assertEquals("5.00", wallets.balance(owner));

        // A valid envelope of 1 in 3 shares takes 1 from the wallet, so the owner is left with
        // 4.00.
        String id = put(owner, "135790", "1", "3").getAsJsonObject("res").get("id").getAsString();
        assertEquals("4.00", wallets.balance(owner));
        BigDecimal given = BigDecimal.ZERO;
        // Each of the first three members first gets code 200 from the check, then grabs a
        // positive amount, and is refused with 202 on a second grab. Because their wallets start
        // empty, the sum of their balances is the sum of the shares.
        for (int i = 0; i < 3; i++) {
            assertEquals(200, query(members[i], id).get("code").getAsInt());
            JsonObject grab = grab(members[i], id);
            assertEquals(200, grab.get("code").getAsInt());
            assertTrue(grab.get("res").getAsBigDecimal().signum() > 0);
            given = given.add(new BigDecimal(wallets.balance(members[i])));
            assertEquals(202, grab(members[i], id).get("code").getAsInt());
        }
        // The three shares add up exactly to the total, so no cent is lost or created in the
        // split.
        assertEquals("1.00", given.toPlainString());
        // Once every share is gone, a fourth member gets 204 from both the check and the grab. A
        // member who already grabbed still gets 202 from the check.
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
        // A balance of 20 pays for an envelope of 8 in 2 shares. The first member then grabs one
        // share before the envelope expires.
        String id = put(owner, "135790", "8", "2").getAsJsonObject("res").get("id").getAsString();
        assertEquals(200, grab(early, id).get("code").getAsInt());
        extras.expire(Integer.parseInt(id));
        // After expiry a newcomer gets 201 from the check and 203 from the grab, while the first
        // grabber's check still answers 202.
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
        // One coupon is valid for 7 and one has a negative value and is already expired. A second
        // claim, the expired coupon and an unknown id of 999 are each refused with their own
        // message.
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
        // Claims a coupon for the user through the admin entry point and returns the server's
        // reply unchanged.
        return seed.post("public/admin.php/api/coupon/pull_coupon", "uid", "" + uid, "vip_id", "" + coupon);
    }

    private static JsonObject put(int uid, String pwd, String total, String num) throws Exception {
        // Sends an envelope of type 1 with a fixed greeting. total and num are passed as strings
        // so amounts like 0.02 reach the server as written.
        return seed.post("public/index.php/api/grabred/put_red", "uid", "" + uid, "deal_pwd", pwd, "total", total,
                "num", num, "type", "1", "beizhu", "恭喜发财");
    }

    private static JsonObject query(int uid, String id) throws Exception {
        // Asks the server about this user's standing with the envelope. The rule tests read codes
        // 200, 201, 202 and 204 from it.
        return seed.post("public/index.php/api/grabred/check_is", "uid", "" + uid, "my_in_red_id", id);
    }

    private static JsonObject grab(int uid, String id) throws Exception {
        // Grabs one share of the envelope for the user.
        return seed.post("public/index.php/api/grabred/grade_red", "uid", "" + uid, "id", id);
    }

    // ---- the other users ----------------------------------------------------------------------

    /** Registers a new account with the nickname; returns its id. */
    private static int user(String nickname) throws Exception {
        // ++phones makes the four-digit suffix 0001, 0002 and so on, for example 13900000001
        // first, so registrations never clash across the whole class.
        int id = seed.register(String.format("1390000%04d", ++phones), "pw1234");
        seed.nickname(id, nickname);
        return id;
    }

    // ---- driving the app ----------------------------------------------------------------------

    /** A new process: the app's singletons (signed-in user, chat caches) start empty. */
    private static void freshProcess() throws Exception {
        // Beyond the driver's reset, the shop info singleton is cleared, so the next login has to
        // load the owner's shop again before coupons can be sent.
        AppDriver.freshProcess();
        UserDpInfo.getInstence().setDpInfoBean(null);
    }

    /** The chat with the user found by the home tab's search. */
    private static Activity privateChat(Activity main, String name) {
        // Search on the home tab lists the contact by nickname, and tapping that row opens the
        // private chat.
        AppDriver.search(main, name, WAIT);
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppDriver.until(() -> texts(results, R.id.tvName).contains(name), WAIT));
        row(results, R.id.tvName, name).performClick();
        return AppDriver.next(ConversationActivity.class, WAIT);
    }

    /** The chat tab's "my group chats" entry, then the group's chat. */
    private static Activity groupChat(Activity main, String name) {
        // layoutItem on the chat tab opens the list of the user's groups, and the group is picked
        // by its shown name.
        main.findViewById(R.id.layoutItem).performClick();
        Activity groups = AppDriver.next(MyAllGroupActivity.class, WAIT);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> texts(list, R.id.tvName).contains(name), WAIT));
        row(list, R.id.tvName, name).performClick();
        return AppDriver.next(ConversationActivity.class, WAIT);
    }

    /** Opens the chat's plugin panel and taps the plugin with the title. */
    private static void plugin(Activity chat, String title) {
        View bar = chat.findViewById(R.id.rc_extension);
        // The extension bar's second child is the plugin panel. The + button is tapped only while
        // that panel is hidden, so an open panel is not touched again.
        View panel = ((ViewGroup) bar).getChildAt(1);
        if (panel.getVisibility() != View.VISIBLE) {
            AppDriver.find(bar, "+").performClick();
        }
        ((View) AppDriver.find(panel, title).getParent()).performClick();
    }

    /** Types the password on the pay password dialog's keypad (1-9 at positions 0-8, 0 at 10). */
    private static void payPassword(String digits) {
        assertTrue(AppDriver.until(() -> dialogShowing(R.id.recyclerViewKeybord), WAIT));
        RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewKeybord);
        for (char c : digits.toCharArray()) {
            AppDriver.layoutRoot(keys, 4000);
            // Digits map to keypad positions: 1 to 9 go to positions 0 to 8, and 0 goes to
            // position 10. For 135790 the taps land on 0, 2, 4, 6, 8 and 10. The keypad is laid
            // out again before each tap so its view holders exist after the previous tap.
            keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
            AppDriver.idle(20);
        }
        // A final short idle lets the last key's handling, such as submitting the password, run
        // before the caller checks the result.
        AppDriver.idle(50);
    }

    private static boolean dialogShowing(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked. The id tells apart which dialog it is, so a
        // waiter can tell the envelope dialog from the coupon notice or the share editor.
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    /** The bubble of a shown message (its row: portrait, name and bubble, portrait). */
    private static View bubble(ListView list, int index) {
        // Each message row holds the portrait, then a column of name and bubble, then the other
        // portrait. Child 1 of the row is that column, and child 1 of the column is the bubble.
        ViewGroup row = (ViewGroup) list.getChildAt(index);
        ViewGroup column = (ViewGroup) row.getChildAt(1);
        return column.getChildAt(1);
    }

    /** The shown texts of the view with the id in each row of the list, top first. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row for which shownText gives null is skipped, so the list holds only rows that
            // show a view with this id.
            String t = AppDriver.shownText(list.getChildAt(i), id);
            if (t != null) {
                texts.add(t);
            }
        }
        return texts;
    }

    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first row whose view with this id shows exactly the text. If no row
            // matches, it fails with the texts that are shown, to make the mismatch visible.
            if (text.equals(AppDriver.shownText(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }
}
