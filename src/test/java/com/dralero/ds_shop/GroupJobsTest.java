/*
 * Runs the app's chat-group features end to end under Robolectric. Each test seeds accounts, shops
 * and groups on the local ShopServer, and mirrors group membership into RongService. It then logs
 * one user in through AppDriver, clicks through the screens, waits on conditions with
 * AppDriver.until, and checks what the screens show. It also checks what the server stores and
 * what other users' Phone objects receive. The server, its ChatSeed and the phone-number counter
 * are static and shared by every test in the class: setUp creates the first two on demand and
 * restarts the app process before each test, tearDown logs the chat session out, and stopServer
 * tears everything down. Private helpers query the server (terms, inGroup, groupInfo) or walk
 * common screen paths (openChat, details, back, pick, switchTo).
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dralero.ds_shop.AppDriver.Phone;
import com.dralero.ds_shop.mvp.view.activity.AddGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupCommentsActivity;
import com.dralero.ds_shop.mvp.view.activity.MerchantShopActivity;
import com.dralero.ds_shop.mvp.view.activity.MyCreateGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MyQrCode;
import com.dralero.ds_shop.mvp.view.activity.GroupNoticeActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterGroupPicActivity;
import com.dralero.ds_shop.mvp.view.activity.AlterGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.ConversationActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupAllInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupApplyListActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAllGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.NewGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.PayforInGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.SelectFriendActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongService;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import shopserver.CartSeed;
import shopserver.ChatSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat groups: creating a group and managing its members, from the app's start against
 * the shop server and chat stand-ins. The other users are driven through the chat service (a
 * phone of their own) and the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GroupJobsTest {

    /**
     * Upper bound passed to every AppDriver.until, next and login call, so a screen or server step
     * that never happens fails the test instead of hanging it.
     */
    private static final long WAIT = 30000;
    /**
     * Null between test classes; setUp uses that null to decide whether a server and seed must be
     * created.
     */
    private static ShopServer server;
    private static ChatSeed seed;
    /**
     * Counter behind the registered phone numbers; it is never reset here, so each user() call in
     * the run registers a number not used before.
     */
    private static int phones;

    @Before
    public void setUp() throws Exception {
        // Only the first test of the class finds server null, so all its tests share one server,
        // one seed and one chat-service reset.
        if (server == null) {
            server = ShopServer.start(0);
            seed = new ChatSeed(server);
            AppDriver.freshChatService();
        }
        // Set before every test and before the process restart below, so each fresh app instance
        // sees this server's base URL.
        System.setProperty("ds_shop.base_url", server.baseUrl());
        AppDriver.freshProcess();
    }

    @After
    public void tearDown() {
        // Ends the chat session after each test, so the next test's login does not start on top of
        // the previous user's connection; the short idle lets the logout's posted work run.
        RongIM.getInstance().logout();
        AppDriver.idle(10);
    }

    /** The chat service forgets this class's users, whose ids the next test class's server gives again. */
    @AfterClass
    public static void stopServer() throws Exception {
        // Calls the same chat-service reset as the first setUp of a class.
        AppDriver.freshChatService();
        server.stop();
        // Cleared so the next class's first setUp starts a new server and seed rather than reusing
        // a stopped one.
        server = null;
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void ownerCreatesAGroupInvitesFriendsAndRemovesOne() throws Exception {
        // Each user() call registers a new account, so ids differ across tests even when nicknames
        // repeat.
        int me = user("小王");
        int zhang = user("老张");
        int li = user("小李");
        AppDriver.befriend(seed, me, zhang);
        AppDriver.befriend(seed, me, li);
        Phone zhangsPhone = AppDriver.phone(zhang);
        // Login returns the main screen; myGroups then opens the group list, which starts empty
        // for this new account.
        Activity groups = myGroups(AppDriver.login(me, WAIT, WAIT));

        // new group: avatar, name and description, each checked
        groups.findViewById(R.id.tvSeek).performClick();
        // The create screen checks its fields in order: avatar first, then name, then description,
        // each refusal shown as a toast.
        Activity create = AppDriver.next(NewGroupActivity.class, WAIT);
        create.findViewById(R.id.btnComfig).performClick();
        assertEquals("请上传群头像！！", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.ivPic).performClick();
        AppDriver.idle(10);
        // The avatar tile starts a system picker for a result; Robolectric only records it, so the
        // test answers it with a file Uri as a picker would.
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        // A longer idle than elsewhere, since the picked image is handled before the name can be
        // checked.
        AppDriver.idle(100);
        ((EditText) create.findViewById(R.id.editGroupName)).setText("周末爬山");
        // the picked picture is made smaller first
        assertTrue(AppDriver.until(() -> create.findViewById(R.id.btnComfig).performClick()
                && "请填写群介绍！！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        ((EditText) create.findViewById(R.id.editGroupDesc)).setText("每周六早上出发");
        create.findViewById(R.id.btnComfig).performClick();
        // The create screen finishing is the sign that the group was accepted; until then the list
        // would not show it.
        assertTrue(AppDriver.until(create::isFinishing, WAIT));
        // Resumes the group list by hand, as returning to it would, so it reloads and shows the
        // new group.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(groups);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> AppDriver.names(list).equals(Arrays.asList("周末爬山")), WAIT));
        // Reads back what the server stored for this user; the new group is the only one, hence
        // index 0.
        JsonObject made = seed.post("public/index.php/api/rongall/get_user_group", "uid", "" + me)
                .getAsJsonArray("res").get(0).getAsJsonObject();
        assertEquals("每周六早上出发", made.get("group_abstract").getAsString());
        // The avatar was uploaded: its stored URL points at this server rather than at the local
        // file.
        assertTrue(made.get("group_img").getAsString().startsWith(server.baseUrl()));
        // Kept to check later that chat messages target this group's id, sent as a string.
        int group = made.get("group_id").getAsInt();

        // its chat -> details -> all members: me alone, with the + and − tiles
        row(list, "周末爬山").performClick();
        AppDriver.next(ConversationActivity.class, WAIT).findViewById(R.id.tvSeek).performClick();
        Activity details = AppDriver.next(GroupDetailsActivity.class, WAIT);
        assertTrue(AppDriver.until(() -> "周末爬山".equals(AppDriver.shownText(details.getWindow().getDecorView(), R.id.tvGroupName)), WAIT));
        textView(details.getWindow().getDecorView(), "查看全部群成员").performClick();
        Activity all = AppDriver.next(GroupAllInfoActivity.class, WAIT);
        RecyclerView members = all.findViewById(R.id.recyclerView);
        // Besides the members, the grid holds two tiles with no name: the one right after the
        // members is −, the last is +. With one member they sit at 1 and 2, so + is child 2; with
        // three members − is child 3.
        assertTrue(AppDriver.until(() -> AppDriver.names(members).equals(Arrays.asList("小王", "", "")), WAIT));

        // + : pick both friends
        members.getChildAt(2).performClick();
        Activity pick = AppDriver.next(SelectFriendActivity.class, WAIT);
        pick.findViewById(R.id.tvSeek).performClick();
        // Confirming with nothing ticked is refused before any request.
        assertEquals("请选择要添加的好友！！", ShadowToast.getTextOfLatestToast());
        RecyclerView friends = pick.findViewById(R.id.recyclerViewList);
        assertTrue(AppDriver.until(() -> AppDriver.names(friends).size() == 2, WAIT));
        row(friends, "老张").performClick();
        row(friends, "小李").performClick();
        AppDriver.idle(10);
        // The confirm button's label counts the ticked friends, here two.
        assertEquals("完成(2)", ((TextView) pick.findViewById(R.id.tvSeek)).getText().toString());
        pick.findViewById(R.id.tvSeek).performClick();
        assertTrue(AppDriver.until(pick::isFinishing, WAIT));
        // Robolectric does not deliver a finished screen's result to its opener, so it is handed
        // over by hand for the member grid to refresh.
        shadowOf(all).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Now three members, in the order added, followed by the same two tiles.
        assertTrue(AppDriver.until(() -> AppDriver.names(members).equals(Arrays.asList("小王", "老张", "小李", "", "")), WAIT));
        // 老张's phone gets the join notice in the group's chat
        assertTrue(AppDriver.until(() -> !zhangsPhone.received.isEmpty(), WAIT));
        // received holds what the chat service delivered to this user, oldest first; the join
        // notice is the first thing that reaches 老张.
        Message notice = zhangsPhone.received.get(0);
        assertEquals(Conversation.ConversationType.GROUP, notice.getConversationType());
        // Group conversations use the group id as their target id.
        assertEquals("" + group, notice.getTargetId());
        assertTrue(((InformationNotificationMessage) notice.getContent()).getMessage().endsWith("加入了群聊"));

        // − : remove 小李
        members.getChildAt(3).performClick();
        // The − tile reuses the friend picker, this time listing the current members without the
        // owner.
        Activity remove = AppDriver.next(SelectFriendActivity.class, WAIT);
        RecyclerView current = remove.findViewById(R.id.recyclerViewList);
        assertTrue(AppDriver.until(() -> AppDriver.names(current).equals(Arrays.asList("老张", "小李")), WAIT));
        row(current, "小李").performClick();
        remove.findViewById(R.id.tvSeek).performClick();
        // The removal is confirmed by toast while the screen stays open, so its result is handed
        // back afterwards.
        assertTrue(AppDriver.until(() -> "已删除选中群成员！！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        shadowOf(all).receiveResult(remove.getIntent(), shadowOf(remove).getResultCode(), shadowOf(remove).getResultIntent());
        assertTrue(AppDriver.until(() -> AppDriver.names(members).equals(Arrays.asList("小王", "老张", "", "")), WAIT));

        // a group message now reaches 老张 and not 小李
        Phone lisPhone = AppDriver.phone(li);
        // Counts what 老张 already has so the wait below looks for exactly one new message.
        int before = zhangsPhone.received.size();
        // Sends as the owner straight through the chat service, without the app's chat screen.
        RongService.send("" + me, Message.obtain("" + group, Conversation.ConversationType.GROUP, TextMessage.obtain("明早七点")), null);
        assertTrue(AppDriver.until(() -> zhangsPhone.received.size() == before + 1, WAIT));
        // 小李's phone is made only after the removal, so an empty list shows that this message
        // skipped him.
        assertTrue(lisPhone.received.isEmpty());
    }

    @Test
    public void aUserFindsAFreeGroupAndJoinsIt() throws Exception {
        int me = user("小王");
        int zhang = user("张无忌");
        // The group is seeded on the server with only its owner.
        int group = seed.group(zhang, "无忌的群");
        // The server seed is paired with setting members in the chat service, which is what
        // delivers group messages to the phones.
        RongService.setGroupMembers("" + group, Arrays.asList("" + zhang));
        Phone zhangsPhone = AppDriver.phone(zhang);
        Activity main = AppDriver.login(me, WAIT, WAIT);
        AppDriver.search(main, "无忌", WAIT);
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        // Search results label a group with its name followed by "(群聊)".
        assertTrue(AppDriver.until(() -> AppDriver.names(results).contains("无忌的群(群聊)"), WAIT));
        row(results, "无忌的群(群聊)").performClick();

        // the preview, then joining through its confirm dialog
        Activity add = AppDriver.next(AddGroupActivity.class, WAIT);
        assertEquals("无忌的群", AppDriver.shownText(add.getWindow().getDecorView(), R.id.tvGroupName));
        add.findViewById(R.id.btnAddGroup).performClick();
        AppDriver.idle(10);
        // Joining goes through a confirm dialog; its confirm button is clicked on the latest
        // dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        assertTrue(AppDriver.until(() -> "加入群聊成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The chat screen is opened through a Uri: group conversations use the /conversation/group
        // path with the group id as targetId.
        Uri chat = AppDriver.next(ConversationActivity.class, WAIT).getIntent().getData();
        assertEquals("/conversation/group", chat.getPath());
        assertEquals("" + group, chat.getQueryParameter("targetId"));
        assertTrue(AppDriver.until(() -> !zhangsPhone.received.isEmpty(), WAIT));
        assertEquals("小王加入了群聊", ((InformationNotificationMessage) zhangsPhone.received.get(0).getContent()).getMessage());
        // The server confirms the membership; these tests read 200 from check_is_inGroup for a
        // member.
        assertEquals(200, seed.post("public/index.php/api/rongall/check_is_inGroup", "uid", "" + me, "group_id", "" + group)
                .get("code").getAsInt());
    }

    @Test
    public void ownerLetsOneApplicantInAndRefusesAnother() throws Exception {
        int owner = user("张无忌");
        int wang = user("小王");
        int li = user("小李");
        int group = seed.group(owner, "明教");
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner));
        // Confirmation is set to "1" and pay is not "1", so entry is free but the owner must
        // approve.
        terms(owner, group, "1", "2", "0");

        // 小王 asks through the app: the group needs its owner's confirmation
        Activity main = AppDriver.login(wang, WAIT, WAIT);
        AppDriver.search(main, "明教", WAIT);
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppDriver.until(() -> AppDriver.names(results).contains("明教(群聊)"), WAIT));
        row(results, "明教(群聊)").performClick();
        Activity add = AppDriver.next(AddGroupActivity.class, WAIT);
        add.findViewById(R.id.btnAddGroup).performClick();
        AppDriver.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        // With confirmation on, joining only files an application and gives a different toast.
        assertTrue(AppDriver.until(() -> "已申请，请等待群主确认".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The pending applicant is not yet a member: the same check gives 201.
        assertEquals(201, inGroup(wang, group));
        // 小李 asks from his phone
        seed.post("public/api.php/api/rongall/in_group", "uid", "" + li, "group_id", "" + group, "group_name", "明教");

        // the owner: my groups -> 群通知, lets 小王 in and refuses 小李
        Activity ownersMain = switchTo(owner);
        // Made before the owner accepts, so the join notice that acceptance sends can be seen
        // arriving.
        Phone wangsPhone = AppDriver.phone(wang);
        myGroups(ownersMain).findViewById(R.id.tvGroupApply).performClick();
        Activity notices = AppDriver.next(GroupApplyListActivity.class, WAIT);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // Both applications are listed, the later one (小李's, posted straight to the server) first.
        assertTrue(AppDriver.until(() -> AppDriver.names(list).equals(Arrays.asList("小李", "小王")), WAIT));
        row(list, "小王").findViewById(R.id.tvComfig).performClick();
        // Accepting rewrites the row's confirm button itself to "已添加"; row() is looked up again
        // inside the wait because the list may rebind its rows.
        assertTrue(AppDriver.until(() -> "已添加".equals(AppDriver.shownText(row(list, "小王"), R.id.tvComfig)), WAIT));
        row(list, "小李").findViewById(R.id.tvCancel).performClick();
        // Refusing also shows its result in the confirm button's view, as "已拒绝".
        assertTrue(AppDriver.until(() -> "已拒绝".equals(AppDriver.shownText(row(list, "小李"), R.id.tvComfig)), WAIT));
        // Refusing one row leaves the other row's accepted state as it was.
        assertEquals("已添加", AppDriver.shownText(row(list, "小王"), R.id.tvComfig));
        assertEquals(200, inGroup(wang, group));
        // The refused applicant stays outside the group.
        assertEquals(201, inGroup(li, group));
        // 小王's phone gets the join notice in the group's chat
        assertTrue(AppDriver.until(() -> !wangsPhone.received.isEmpty(), WAIT));
        assertEquals("小王加入了群聊", ((InformationNotificationMessage) wangsPhone.received.get(0).getContent()).getMessage());
    }

    @Test
    public void anInvitedUserPaysTheEntryPriceFromTheBalance() throws Exception {
        int owner = user("张无忌");
        int wang = user("小王");
        int group = seed.group(owner, "付费群");
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner));
        // Confirmation is not "1" and pay is "1", with a price of 12.5.
        terms(owner, group, "2", "1", "12.5");
        // The owner invites 小王 through the server, which creates the invitation shown in 群通知.
        seed.post("public/index.php/api/rongall/in_more_group", "now_uid", "" + owner, "uid", "" + wang,
                "group_id", "" + group, "group_name", "付费群");
        // Gives 小王 a wallet with pay password 123456 and a balance of 20.
        new CartSeed(server).wallet(wang, "123456", "20");
        Phone ownersPhone = AppDriver.phone(owner);

        // 群通知 shows the invitation; paying opens the pay screen
        Activity main = AppDriver.login(wang, WAIT, WAIT);
        myGroups(main).findViewById(R.id.tvGroupApply).performClick();
        Activity notices = AppDriver.next(GroupApplyListActivity.class, WAIT);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> AppDriver.names(list).equals(Arrays.asList("张无忌")), WAIT));
        // The row names the inviter and reads as an invitation to this group.
        assertEquals("邀请你加入付费群", AppDriver.shownText(list.getChildAt(0), R.id.tvNowName));
        list.getChildAt(0).findViewById(R.id.tvComfig).performClick();
        Activity pay = AppDriver.next(PayforInGroupActivity.class, WAIT);
        // The pay screen shows the group's price with the currency suffix.
        assertEquals("12.5元", AppDriver.shownText(pay.getWindow().getDecorView(), R.id.tvMoney));

        // a wrong pay password is refused, the right one pays and joins
        pay.findViewById(R.id.btnPay).performClick();
        // A six-digit wrong password is refused by the server, and the pay screen stays open for a
        // second try.
        enterPayPassword("111111");
        assertTrue(AppDriver.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        pay.findViewById(R.id.btnPay).performClick();
        enterPayPassword("123456");
        assertTrue(AppDriver.until(() -> "加入群聊成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("" + group, AppDriver.next(ConversationActivity.class, WAIT).getIntent().getData().getQueryParameter("targetId"));
        CartSeed wallets = new CartSeed(server);
        // 20 − 12.5 leaves 7.50, returned as a two-decimal string.
        assertEquals("7.50", wallets.balance(wang));
        // The owner, given no wallet here, holds exactly the 12.50 paid.
        assertEquals("12.50", wallets.balance(owner));
        assertEquals(200, inGroup(wang, group));
        assertTrue(AppDriver.until(() -> !ownersPhone.received.isEmpty(), WAIT));
        assertEquals("小王加入了群聊", ((InformationNotificationMessage) ownersPhone.received.get(0).getContent()).getMessage());
        // back in 群通知 the invitation shows as paid
        shadowOf(notices).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(AppDriver.until(() -> "已付费入群".equals(AppDriver.shownText(list.getChildAt(0), R.id.tvComfig)), WAIT));
    }

    @Test
    public void ownerRenamesSetsTermsAndAvatarSendsANoticeAndDismisses() throws Exception {
        int owner = user("张无忌");
        int wang = user("小王");
        // The group starts with the owner and 小王 as members on the server.
        int group = seed.group(owner, "旧群名", wang);
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner, "" + wang));
        Phone wangsPhone = AppDriver.phone(wang);
        // Opens the group's chat from the owner's group list, then its details once they show the
        // old name.
        Activity chat = openChat(AppDriver.login(owner, WAIT, WAIT), "旧群名");
        Activity details = details(chat, "旧群名");
        View screen = details.getWindow().getDecorView();

        // rename (an empty name is refused)
        details.findViewById(R.id.relGroupName).performClick();
        Activity rename = AppDriver.next(AlterGroupActivity.class, WAIT);
        // An empty name is refused before anything is sent.
        rename.findViewById(R.id.tvComfig).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.editText)).setText("新群名");
        rename.findViewById(R.id.tvComfig).performClick();
        // The rename screen finishes on save; its result, handed back, makes the details screen
        // show the new name.
        back(details, rename);
        assertEquals("新群名", AppDriver.shownText(screen, R.id.tvGroupName));
        // The server stores the new name, not just the screen.
        assertEquals("新群名", groupInfo(owner, group).get("group_name").getAsString());

        // 群管理: paid entry at 9.9, owner's confirmation, not public
        details.findViewById(R.id.relGroupManager).performClick();
        Activity manager = AppDriver.next(GroupManagerActivity.class, WAIT);
        ((Switch) manager.findViewById(R.id.switchMoney)).setChecked(true);
        ((EditText) manager.findViewById(R.id.editMoeny)).setText("9.9");
        ((Switch) manager.findViewById(R.id.switchComfig)).setChecked(true);
        ((Switch) manager.findViewById(R.id.switchPublic)).setChecked(false);
        // The settings are sent only when tvSeek is clicked; the switches alone change nothing on
        // the server.
        manager.findViewById(R.id.tvSeek).performClick();
        back(details, manager);
        JsonObject terms = groupInfo(owner, group);
        // Paid entry is stored as is_pay 1 with the typed price.
        assertEquals(1, terms.get("is_pay").getAsInt());
        assertEquals(9.9, terms.get("money").getAsDouble(), 0);
        assertEquals(1, terms.get("is_it").getAsInt());
        // The public switch turned off is stored as is_gk 1.
        assertEquals(1, terms.get("is_gk").getAsInt());

        // a new avatar
        details.findViewById(R.id.relGroupPic).performClick();
        Activity avatar = AppDriver.next(AlterGroupPicActivity.class, WAIT);
        avatar.findViewById(R.id.btnSetPic).performClick();
        // Answers the picker with the test image; the upload then runs in the background, hence
        // the wait on the server.
        pick(avatar);
        assertTrue(AppDriver.until(() -> groupInfo(owner, group).get("group_img").getAsString().startsWith(server.baseUrl()), WAIT));

        // pin and do-not-disturb are kept for the next visit
        ((Switch) details.findViewById(R.id.switchTop)).setChecked(true);
        ((Switch) details.findViewById(R.id.switchDND)).setChecked(true);
        // A second details screen opened from the same chat shows whether the two switches were
        // kept.
        Activity again = details(chat, "新群名");
        assertTrue(AppDriver.until(() -> ((Switch) again.findViewById(R.id.switchTop)).isChecked()
                && ((Switch) again.findViewById(R.id.switchDND)).isChecked(), WAIT));

        // the notice goes to every member as a message that mentions all
        again.findViewById(R.id.relGroupNotice).performClick();
        Activity notice = AppDriver.next(GroupNoticeActivity.class, WAIT);
        // An empty notice is refused with a toast.
        notice.findViewById(R.id.tvMenu).performClick();
        assertEquals("请编辑群通知！！", ShadowToast.getTextOfLatestToast());
        ((EditText) notice.findViewById(R.id.editText)).setText("周六聚餐");
        notice.findViewById(R.id.tvMenu).performClick();
        back(again, notice);
        assertTrue(AppDriver.until(() -> !wangsPhone.received.isEmpty(), WAIT));
        TextMessage sent = (TextMessage) wangsPhone.received.get(0).getContent();
        // The notice is sent as a chat text message prefixed with "@所有人 ".
        assertEquals("@所有人 周六聚餐", sent.getContent());
        // The message also carries a mention of type ALL, not just the text.
        assertEquals(MentionedInfo.MentionedType.ALL, sent.getMentionedInfo().getType());

        // dismiss: the group is gone for everyone
        Activity last = details(chat, "新群名");
        // The owner's delete button dismisses the group after its confirm dialog.
        last.findViewById(R.id.btnDelte).performClick();
        AppDriver.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        assertTrue(AppDriver.until(last::isFinishing, WAIT));
        // After dismissal the check gives 400 for a former member, where a member who only left
        // gets 201.
        assertEquals(400, inGroup(wang, group));
    }

    @Test
    public void aMemberNamesHimselfSetsABackgroundShowsTheCardAndQuits() throws Exception {
        int owner = user("张无忌");
        int wang = user("小王");
        // Here the logged-in user is the ordinary member, not the owner.
        int group = seed.group(owner, "光明顶", wang);
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner, "" + wang));
        Activity chat = openChat(AppDriver.login(wang, WAIT, WAIT), "光明顶");
        Activity details = details(chat, "光明顶");
        View screen = details.getWindow().getDecorView();

        // only the owner renames
        details.findViewById(R.id.relGroupName).performClick();
        // A member's tap on the name row only gives this toast, and no rename screen opens.
        assertEquals("只有群主才能修改群名称！！", ShadowToast.getTextOfLatestToast());

        // my nickname in the group, and showing the members' nicknames
        details.findViewById(R.id.relGroupNickName).performClick();
        // The same edit screen serves for the member's nickname in this group.
        Activity nick = AppDriver.next(AlterGroupActivity.class, WAIT);
        ((EditText) nick.findViewById(R.id.editText)).setText("光明顶小王");
        nick.findViewById(R.id.tvComfig).performClick();
        back(details, nick);
        assertEquals("光明顶小王", AppDriver.shownText(screen, R.id.tvGroupNickName));
        ((Switch) details.findViewById(R.id.switchGroupNickNameShow)).setChecked(true);
        // A new details screen reads the switch back, showing that it was kept.
        Activity again = details(chat, "光明顶");
        assertTrue(((Switch) again.findViewById(R.id.switchGroupNickNameShow)).isChecked());
        assertTrue(AppDriver.until(() -> "光明顶小王".equals(AppDriver.shownText(again.getWindow().getDecorView(), R.id.tvGroupNickName)), WAIT));

        // my chat background
        details.findViewById(R.id.relChatBack).performClick();
        // The picture screen used for group avatars also sets this member's chat background.
        Activity back = AppDriver.next(AlterGroupPicActivity.class, WAIT);
        back.findViewById(R.id.btnSetPic).performClick();
        pick(back);
        // Waits until the server's user_info holds bg_img as a primitive value rather than JSON
        // null, an object or an array.
        assertTrue(AppDriver.until(() -> groupInfo(wang, group).getAsJsonObject("user_info").get("bg_img").isJsonPrimitive(), WAIT));
        assertTrue(groupInfo(wang, group).getAsJsonObject("user_info").get("bg_img").getAsString().startsWith(server.baseUrl()));

        // the group's QR card
        details.findViewById(R.id.relQrCode).performClick();
        Activity card = AppDriver.next(MyQrCode.class, WAIT);
        // The card screen gets the group's QR image as the "qrImg" extra, exactly as the server
        // returns it.
        assertEquals(groupInfo(wang, group).get("group_qr").getAsString(), card.getIntent().getStringExtra("qrImg"));

        // quit: the owner's group goes on without me
        details.findViewById(R.id.btnDelte).performClick();
        // The same delete button, for a member, leaves the group after its confirm dialog.
        AppDriver.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        assertTrue(AppDriver.until(details::isFinishing, WAIT));
        // The member who left gets 201, while the owner is still a member.
        assertEquals(201, inGroup(wang, group));
        assertEquals(200, inGroup(owner, group));
    }

    @Test
    public void aCustomerListsAShopsGroupsEntersOneAndJoinsAnother() throws Exception {
        int boss = user("王老板");
        int me = user("小王");
        int shop = seed.shop(boss, "王记", "好吃");
        seed.item(shop, 2, "芝麻烧饼", "5");
        // 小王 is seeded into the regulars' group only, so the two shop groups differ in whether he
        // belongs.
        int regulars = seed.group(boss, "王记老客群", me);
        int news = seed.group(boss, "王记新品群");
        RongService.setGroupMembers("" + regulars, Arrays.asList("" + boss, "" + me));
        RongService.setGroupMembers("" + news, Arrays.asList("" + boss));

        // the item's page -> 加群: the shop's groups
        Activity main = AppDriver.login(me, WAIT, WAIT);
        AppDriver.search(main, "芝麻烧饼", WAIT);
        RecyclerView results = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppDriver.until(() -> AppDriver.names(results).contains("芝麻烧饼"), WAIT));
        row(results, "芝麻烧饼").performClick();
        Activity item = AppDriver.next(FindDetailsActivity.class, WAIT);
        // Waits until the item page has loaded its shop, whose name appears among the visible
        // texts.
        assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(item).contains("王记"), WAIT));
        // The 加群 entry lists the groups of the item's shop, in the order they were created.
        item.findViewById(R.id.linoutAddChatGroup).performClick();
        Activity groups = AppDriver.next(MyCreateGroupActivity.class, WAIT);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> AppDriver.names(list).equals(Arrays.asList("王记老客群", "王记新品群")), WAIT));

        // one I am in opens its chat; the other its join page
        row(list, "王记老客群").performClick();
        // Tapping a group 小王 is in opens its chat directly.
        assertEquals("" + regulars, AppDriver.next(ConversationActivity.class, WAIT).getIntent().getData().getQueryParameter("targetId"));
        row(list, "王记新品群").performClick();
        // Tapping one he is not in opens the join page instead.
        Activity add = AppDriver.next(AddGroupActivity.class, WAIT);
        add.findViewById(R.id.btnAddGroup).performClick();
        AppDriver.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfig).performClick();
        assertTrue(AppDriver.until(() -> "加入群聊成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("" + news, AppDriver.next(ConversationActivity.class, WAIT).getIntent().getData().getQueryParameter("targetId"));
        assertEquals(200, inGroup(me, news));
    }

    @Test
    public void groupMessagesAndMentionsReachTheMembersAndTheShopIconOpensTheShop() throws Exception {
        int boss = user("王老板");
        int me = user("小王");
        int li = user("小李");
        int zhao = user("老赵");
        seed.shop(boss, "王记", "好吃");
        // The owner and three members, four in all, which the chat title later shows as its count.
        int group = seed.group(boss, "王记粉丝群", me, li, zhao);
        RongService.setGroupMembers("" + group, Arrays.asList("" + boss, "" + me, "" + li, "" + zhao));
        Phone bossPhone = AppDriver.phone(boss);
        Phone liPhone = AppDriver.phone(li);
        Phone zhaoPhone = AppDriver.phone(zhao);
        Activity main = AppDriver.login(me, WAIT, WAIT);

        // 小李 mentions me while I am on the home screen: the top toast tells me
        TextMessage call = TextMessage.obtain("@小王 在吗");
        // A PART mention naming only 小王's id, as a user picked from the member list would be
        // named.
        call.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, Arrays.asList("" + me), null));
        RongService.send("" + li, Message.obtain("" + group, Conversation.ConversationType.GROUP, call), null);
        // While on the home screen the app shows a toast with a custom view; its tvContent names
        // the group and says someone mentioned you.
        assertTrue(AppDriver.until(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "群组 王记粉丝群-> 有人@你 ".contentEquals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tvContent)).getText()), WAIT));

        // in the chat I mention 小李: every member gets the message, naming 小李
        bossPhone.received.clear();
        // The boss's and 老赵's lists already hold 小李's mention, so both are cleared (the boss's
        // just above) to count only the message sent next.
        zhaoPhone.received.clear();
        Activity chat = openChat(main, "王记粉丝群");
        Toolbar bar = chat.findViewById(R.id.toolBar);
        // The chat title is the group name followed by the member count in brackets.
        assertTrue(AppDriver.until(() -> "王记粉丝群(4)".equals(String.valueOf(bar.getTitle())), WAIT));
        // The chat's input is the first EditText inside the chat extension view.
        EditText input = AppDriver.first(chat.findViewById(R.id.rc_extension), EditText.class);
        // Typing "@" opens a dialog listing the other members to mention.
        input.setText("@");
        AppDriver.idle(10);
        AlertDialog members = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < members.getListView().getAdapter().getCount(); i++) {
            names.add(members.getListView().getAdapter().getItem(i).toString());
        }
        // The picker leaves out the logged-in user and lists the others in group order.
        assertEquals(Arrays.asList("王老板", "小李", "老赵"), names);
        // Item 1 is 小李, which puts "@小李 " into the input.
        shadowOf(members).clickOnItem(1);
        input.append("明早见");
        AppDriver.button(chat.findViewById(R.id.rc_extension), "发送").performClick();
        // Each of the other three members gets exactly one message, the mention included.
        assertTrue(AppDriver.until(() -> bossPhone.received.size() == 1 && liPhone.received.size() == 1 && zhaoPhone.received.size() == 1, WAIT));
        for (Phone phone : Arrays.asList(bossPhone, zhaoPhone)) {
            assertEquals("@小李 明早见", ((TextMessage) phone.received.get(0).getContent()).getContent());
        }
        TextMessage got = (TextMessage) liPhone.received.get(0).getContent();
        assertEquals("@小李 明早见", got.getContent());
        // Only 小李 is mentioned, as a PART mention, though everyone gets the same text.
        assertEquals(MentionedInfo.MentionedType.PART, got.getMentionedInfo().getType());
        assertEquals(Arrays.asList("" + li), got.getMentionedInfo().getMentionedUserIdList());

        // the shop icon opens the group's shop
        assertTrue(AppDriver.until(() -> chat.findViewById(R.id.ivShop).performClick()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, WAIT));
        // The click is repeated inside the wait until it starts an activity; the shop screen gets
        // the shop's name as "goodsName".
        assertEquals("王记", AppDriver.next(MerchantShopActivity.class, WAIT).getIntent().getStringExtra("goodsName"));
    }

    @Test
    public void aMemberReadsAndPostsGroupComments() throws Exception {
        int owner = user("张无忌");
        int me = user("小王");
        int group = seed.group(owner, "评论群", me);
        RongService.setGroupMembers("" + group, Arrays.asList("" + owner, "" + me));
        // The owner's comment is posted straight to the server, so the list already has one entry
        // when it opens.
        seed.post("public/index.php/api/grouping/pl_group", "group_id", "" + group, "uid", "" + owner, "content", "欢迎大家");
        Activity details = details(openChat(AppDriver.login(me, WAIT, WAIT), "评论群"), "评论群");

        details.findViewById(R.id.relGroupPl).performClick();
        Activity comments = AppDriver.next(GroupCommentsActivity.class, WAIT);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // comments() reads each row as "nick:content", top first.
        assertTrue(AppDriver.until(() -> comments(list).equals(Arrays.asList("张无忌:欢迎大家")), WAIT));
        comments.findViewById(R.id.floatBtn).performClick();
        AppDriver.idle(10);
        // An empty comment is refused by the dialog with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
        assertEquals("评论不能为空!!", ShadowToast.getTextOfLatestToast());
        comments.findViewById(R.id.floatBtn).performClick();
        AppDriver.idle(10);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editContent)).setText("群主人很好");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComfig).performClick();
        // The new comment is listed above the older one.
        assertTrue(AppDriver.until(() -> comments(list).equals(Arrays.asList("小王:群主人很好", "张无忌:欢迎大家")), WAIT));
    }

    // ---- the other users ----------------------------------------------------------------------

    /** Registers a new account with the nickname; returns its id. */
    private static int user(String nickname) throws Exception {
        // The counter fills the last four digits with zero padding, so the first user ends in 0001
        // and the tenth in 0010.
        int id = seed.register(String.format("1380000%04d", ++phones), "pw1234");
        // The nickname is what the screens show and what the tests match rows and messages
        // against.
        seed.nickname(id, nickname);
        return id;
    }

    /** The owner's join terms as 群管理 sends them: is_it (1 confirm), is_pay (1 paid), money. */
    private static void terms(int owner, int group, String confirm, String pay, String money) throws Exception {
        // Sends is_gk as "0" in every call and checks the server's code is 200 before going on.
        assertEquals(200, seed.post("public/index.php/api/rongall/edit_group_other", "uid", "" + owner, "group_id", "" + group,
                "is_it", confirm, "is_pay", pay, "is_gk", "0", "money", money).get("code").getAsInt());
    }

    private static int inGroup(int userId, int group) throws Exception {
        // Returns the server's check code as is; the tests compare it with 200, 201 and 400.
        return seed.post("public/index.php/api/rongall/check_is_inGroup", "uid", "" + userId, "group_id", "" + group)
                .get("code").getAsInt();
    }

    private static JsonObject groupInfo(int userId, int group) {
        // Any failure becomes an unchecked exception, so the wait conditions that call this need
        // no throws clause.
        try {
            return seed.post("public/index.php/api/rongall/get_group_info", "uid", "" + userId, "group_id", "" + group)
                    .getAsJsonObject("res");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- driving the app ------------------------------------------------------------------------

    /** My groups -> the group's chat. */
    private static Activity openChat(Activity main, String name) {
        // Waits for the group to be listed, since the group list loads from the server after it
        // opens.
        RecyclerView list = myGroups(main).findViewById(R.id.recyclerView);
        assertTrue(AppDriver.until(() -> AppDriver.names(list).contains(name), WAIT));
        row(list, name).performClick();
        return AppDriver.next(ConversationActivity.class, WAIT);
    }

    /** The chat's details screen, once it shows the group. */
    private static Activity details(Activity chat, String name) {
        // tvSeek on the chat screen opens the group's details; the wait on its name shows the
        // details have loaded.
        chat.findViewById(R.id.tvSeek).performClick();
        Activity details = AppDriver.next(GroupDetailsActivity.class, WAIT);
        assertTrue(AppDriver.until(() -> name.equals(AppDriver.shownText(details.getWindow().getDecorView(), R.id.tvGroupName)), WAIT));
        return details;
    }

    /** Waits for the screen to finish and hands its result to the one that opened it. */
    private static void back(Activity opener, Activity screen) {
        // Only a finished screen has its result set, so the wait must come before the hand-over.
        assertTrue(AppDriver.until(screen::isFinishing, WAIT));
        // Robolectric does not pass results back on its own, so the opener receives the screen's
        // result code and data by hand.
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.idle(10);
    }

    /** Answers the system picker that the screen opened with a picture. */
    private static void pick(Activity screen) throws Exception {
        AppDriver.idle(10);
        // Takes the next activity the screen started for a result and checks that it is a content
        // picker.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Answers with RESULT_OK and the test image's file Uri, as a picker would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        // A longer idle lets the picked image be handled before the caller goes on.
        AppDriver.idle(100);
    }

    /** Another user on this phone: the last one signs out, the app starts again for the next. */
    private static Activity switchTo(int userId) throws Exception {
        // Logs the chat session out and restarts the process before logging the next user in.
        RongIM.getInstance().logout();
        AppDriver.idle(10);
        AppDriver.freshProcess();
        return AppDriver.login(userId, WAIT, WAIT);
    }

    /** Types the digits on the pay password dialog's keypad (1-9, blank, 0, back); it pays on the sixth. */
    private static void enterPayPassword(String digits) {
        AppDriver.idle(10);
        // The keypad is a RecyclerView inside the latest dialog shown.
        RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewKeybord);
        for (char c : digits.toCharArray()) {
            View root = keys.getRootView();
            // The dialog's views are measured and laid out by hand before every key, so the
            // RecyclerView has view holders to find.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            // Keys 1 to 9 sit at positions 0 to 8 and 0 at position 10: '1' maps to 0, '9' to 8.
            assertTrue(keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick());
            AppDriver.idle(20);
        }
    }

    /** The chat tab's "my group chats" entry. */
    private static Activity myGroups(Activity main) {
        // layoutItem on the main screen opens the list of the user's groups.
        main.findViewById(R.id.layoutItem).performClick();
        return AppDriver.next(MyAllGroupActivity.class, WAIT);
    }

    private static View row(RecyclerView list, String name) {
        // Searches only the rows currently attached, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(AppDriver.shownText(list.getChildAt(i), R.id.tvName))) {
                return list.getChildAt(i);
            }
        }
        // Fails with the names on screen, which shows what the list held when no row matched.
        throw new AssertionError("no row " + name + " in " + AppDriver.names(list));
    }

    private static TextView textView(View root, String label) {
        // Depth-first over the view tree; the first TextView whose text equals the label wins, and
        // null means none matched.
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

    /** The comment rows as "name:content", top first. */
    private static List<String> comments(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only attached rows are read, in their on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.shownText(list.getChildAt(i), R.id.tvNick) + ":" + AppDriver.shownText(list.getChildAt(i), R.id.tvContent));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")

    /** A small picture in the app's files, as the system picker hands one over. */
    private static File image() throws Exception {
        // Written to the app's cache directory under one fixed name, so each call overwrites the
        // last image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A 60 by 60 bitmap filled with one colour and written as a PNG, enough for the picker
        // paths to load and upload.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA66);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
