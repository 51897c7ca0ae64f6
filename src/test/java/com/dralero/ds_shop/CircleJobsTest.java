/*
 * Drives the app's friend-circle screens under Robolectric against a local ShopServer, with three
 * accounts registered per test and the first two made friends. Each test seeds posts through
 * ChatSeed, starts the app from its splash screen as the signed-in first account, and walks from
 * the profile card into the feed, the post screen, the details or the album. It then checks what
 * the screens show against what the server returns. The app helpers open each screen by taking the
 * next started intent and building that activity, and they force a layout so RecyclerView rows
 * exist before they are read. The server helpers post form fields and read the JSON replies.
 */
package com.dralero.ds_shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralero.ds_shop.mvp.view.activity.CircleViedoActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.ReleaseMessageActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantCircleActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantLogActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantLogDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantLogInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.activity.VideoPlayerActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.bigimage.ImagesBean;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import shopserver.ChatSeed;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friend circle (feed, posts with photos or video, likes, comments, albums), two friends and a stranger. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CircleJobsTest {

    /**
     * Time budget handed to each AppDriver.waitFor call. The tests assert the returned flag, so a
     * screen that never reaches the expected state fails the test instead of hanging it.
     */
    private static final long WAIT = 10000;
    /**
     * setUp builds a new server and seed for every test and tearDown stops it, so user ids, posts
     * and likes never carry over from one test to the next.
     */
    private ShopServer server;
    private ChatSeed seed;
    /**
     * Server-side ids of the three accounts. After setUp, me and friend are friends and stranger
     * is linked to neither of them.
     */
    private int me;
    private int friend;
    private int stranger;

    @Before
    public void setUp() throws Exception {
        // Null out the app's cached singletons so each test starts the way a new process would: no
        // signed-in user info, no location manager instance, and a new EventBus default, which
        // EventBus.getDefault builds again on its next use.
        AppDriver.setStatic(Userinfo.class, "userinfo", null);
        AppDriver.setStatic(com.dralero.ds_shop.app.LocationManager.class, "instence", null);
        AppDriver.setStatic(EventBus.class, "defaultInstance", null);
        // Butter Knife's debounced listener turns a static flag off on each click and only turns
        // it back on when a post runs on the main looper. If a previous test left the flag false,
        // the first tap here would be swallowed.
        AppDriver.setStatic(DebouncingOnClickListener.class, "enabled", true);
        // Port 0 lets the server choose its own port, so the address is taken back from baseUrl
        // rather than assumed.
        server = ShopServer.start(0);
        System.setProperty("ds_shop.base_url", server.baseUrl());
        seed = new ChatSeed(server);
        // Each account gets its own phone number so that each registration creates a separate
        // account. The nicknames are what the screens are later checked against.
        me = user("13900000001", "小林");
        friend = user("13900000002", "老周");
        stranger = user("13900000003", "路人");
        // Friendship takes two calls: one side sends the request and the other answers it with
        // type 1. After both calls the feed shows the friend's posts, while the stranger's posts
        // stay out.
        seed.post("public/index.php/api/rongall/click_add_friend", "uid", "" + me, "seach_uid", "" + friend);
        seed.post("public/index.php/api/rongall/edit_friend_status", "uid", "" + friend, "seach_uid", "" + me, "type", "1");
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, because setUp starts a new one each time.
        server.stop();
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void feedShowsMyAndMyFriendsPostsNewestFirstRefreshesAndOpensAPhoto() throws Exception {
        // Posts are made oldest first: friend, then stranger, then me. Newest-first order
        // therefore puts my post above the friend's, and the stranger's post is left out, which
        // gives exactly two rows.
        publish(friend, "周末爬山", "http://127.0.0.1/a.png,http://127.0.0.1/b.png");
        publish(stranger, "陌生人的动态", "");
        publish(me, "今天开张", "");
        Activity feed = openFeed();
        assertEquals(Arrays.asList("今天开张", "周末爬山"), contents(feed));
        assertEquals("小林", AppDriver.text(feed, R.id.tvNickName));

        // A post made after the feed has loaded only appears after a reload. autoRefresh starts
        // the same reload as a pull-down, and the wait holds until a third row is laid out.
        publish(friend, "晚饭吃什么", "");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) feed.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(AppDriver.waitFor(() -> contents(feed).size() == 3, WAIT));
        assertEquals(Arrays.asList("晚饭吃什么", "今天开张", "周末爬山"), contents(feed));

        // Row 2 is the friend's two-photo post, because the newest post moved to the top. Its
        // nested picture list needs its own layout pass before it has any children to tap.
        RecyclerView pics = row(feed, 2).findViewById(R.id.recyclerViewPic);
        layout(pics);
        assertEquals(2, pics.getAdapter().getItemCount());
        // Tapping the second thumbnail should open the image viewer at position 1 with every URL
        // of the post, so index 1 of the passed list must be the second URL.
        pics.getChildAt(1).performClick();
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        ImagesBean imgs = (ImagesBean) big.getSerializableExtra("imgs");
        assertEquals(1, imgs.getPosition());
        assertEquals("http://127.0.0.1/b.png", imgs.getImgs().get(1).getUrl());
    }

    @Test
    public void postTextWithTwoPhotosUploadedAndTaggedWithTheCity() throws Exception {
        Activity feed = openFeed();
        // The camera icon opens the post screen, and next() builds that screen from the intent it
        // started.
        feed.findViewById(R.id.ivCamera).performClick();
        Activity post = next();
        assertTrue(post instanceof ReleaseMessageActivity);
        // The two picks use different colours, and png() gives each file a fresh name, so the post
        // screen receives two separate files and its list counts two.
        pickPhoto(post, 0xFF3366CC);
        pickPhoto(post, 0xFFCC6633);
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        AppDriver.type(post, R.id.editRelsease, "新到两款茶");
        post.findViewById(R.id.tvSeek).performClick();
        // Hands the post screen's result back to the feed, which is then expected to reload and
        // show the new text.
        AppDriver.returnResult(post, feed, WAIT);
        assertTrue(AppDriver.waitFor(() -> contents(feed).contains("新到两款茶"), WAIT));

        // feedOf puts the newest post first, and this is the only post in the test, so index 0 is
        // the one just sent.
        JsonObject sent = feedOf(me).get(0).getAsJsonObject();
        // The city of the position the location stand-in gives (Android's fix names no city).
        String city = com.dralero.ds_shop.app.LocationManager.getInstence().getLocation().getCity();
        assertEquals(city, sent.get("address").getAsString());
        assertEquals(city, text(row(feed, 0), R.id.tvAddress));
        // The server stores the uploaded photo URLs as one comma-separated string, one URL per
        // picked photo.
        String[] urls = sent.get("url").getAsString().split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertTrue(get(url).length > 0); // the server serves the uploaded photo back
        }
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        Activity feed = openFeed();
        feed.findViewById(R.id.ivCamera).performClick();
        Activity post = next();
        // Text made only of spaces counts as empty. The post screen shows its toast, stays open,
        // and nothing reaches the server, so my feed stays at zero posts.
        AppDriver.type(post, R.id.editRelsease, "   ");
        post.findViewById(R.id.tvSeek).performClick();
        assertEquals("发送内容不能为空！！", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(0, feedOf(me).size());
    }

    @Test
    public void postAShortVideoThenPlayItFromTheFeed() throws Exception {
        Activity feed = openFeed();
        feed.findViewById(R.id.ivCamera).performClick();
        Activity post = next();
        // The media button opens a choice dialog. Here tvCancel takes the video path, while
        // pickPhoto takes tvExit, and the video path starts the recorder screen for a result.
        post.findViewById(R.id.ivVideo).performClick();
        AppDriver.latestDialogView(R.id.tvCancel).performClick();
        Intent asked = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(CircleViedoActivity.class.getName(), asked.getComponent().getClassName());
        // The test writes 12 bytes to the cache and returns that path under the filepath extra, as
        // the recorder would. The server must later serve back exactly those 12 bytes from the
        // post's .mp4 URL.
        File clip = new File(post.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        shadowOf(post).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("filepath", clip.getPath()));
        // The play overlay on the post screen appears once a clip is attached.
        assertEquals(View.VISIBLE, post.findViewById(R.id.ivPlay).getVisibility());
        AppDriver.type(post, R.id.editRelsease, "开业小视频");
        post.findViewById(R.id.tvSeek).performClick();
        AppDriver.returnResult(post, feed, WAIT);
        assertTrue(AppDriver.waitFor(() -> contents(feed).contains("开业小视频"), WAIT));

        // The new video post is the newest, so it is row 0. Its row shows the play overlay, and
        // tapping the video area opens the player.
        View row = row(feed, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivPlay).getVisibility());
        row.findViewById(R.id.relVideo).performClick();
        Activity player = next();
        assertTrue(player instanceof VideoPlayerActivity);
        String url = feedOf(me).get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url.endsWith(".mp4"));
        assertEquals(12, get(url).length);
        // The player is expected to show the clip's server URL somewhere among its visible texts.
        assertTrue(AppDriver.waitFor(() -> String.join("\n", AppDriver.visibleTexts(player)).contains(url), WAIT));
    }

    @Test
    public void detailsLikeUnlikeCommentAndDeleteMyOwnPost() throws Exception {
        publish(friend, "新店开业", "");
        publish(me, "发错了", "");
        Activity feed = openFeed();

        row(feed, 1).findViewById(R.id.item).performClick();
        Activity details = next();
        assertTrue(details instanceof ServantLogDetailsActivity);
        assertTrue(AppDriver.waitFor(() -> "新店开业".equals(AppDriver.text(details, R.id.tvContent)), WAIT));
        // The action button in the details is hidden on another user's post. On my own post it
        // reads as delete, as checked further down.
        assertEquals(View.GONE, details.findViewById(R.id.tvSeek).getVisibility()); // not mine
        // A like toggles. The first tap raises the shown count to 1 and the second tap takes it
        // back to 0, each time after the server answers.
        details.findViewById(R.id.tvDz).performClick();
        assertTrue(AppDriver.waitFor(() -> "1".equals(AppDriver.text(details, R.id.tvDz)), WAIT));
        details.findViewById(R.id.tvDz).performClick();
        assertTrue(AppDriver.waitFor(() -> "0".equals(AppDriver.text(details, R.id.tvDz)), WAIT));
        // Sending an empty comment is refused with a toast before any request is made.
        details.findViewById(R.id.btnSendMsg).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        AppDriver.type(details, R.id.editPl, "恭喜恭喜");
        details.findViewById(R.id.btnSendMsg).performClick();
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        // The comment count reaching 1 shows that the reply has landed. After that, the comment
        // list is laid out so its first row can be read.
        assertTrue(AppDriver.waitFor(() -> "1".equals(AppDriver.text(details, R.id.tvPl)), WAIT));
        layout(comments);
        assertEquals("恭喜恭喜", text(comments.getChildAt(0), R.id.tvContent));
        assertEquals("小林", text(comments.getChildAt(0), R.id.tvNick));

        // The feed activity built earlier is still alive, so row 0, which is my own post, can be
        // tapped to open a second details screen.
        row(feed, 0).findViewById(R.id.item).performClick();
        Activity mine = next();
        assertTrue(AppDriver.waitFor(() -> "发错了".equals(AppDriver.text(mine, R.id.tvContent)), WAIT));
        assertEquals("删除", AppDriver.text(mine, R.id.tvSeek));
        mine.findViewById(R.id.tvSeek).performClick();
        // Deleting finishes the details screen. The feed then reloads and is left with only the
        // friend's post.
        assertTrue(AppDriver.waitFor(mine::isFinishing, WAIT));
        assertTrue(AppDriver.waitFor(() -> contents(feed).equals(Collections.singletonList("新店开业")), WAIT));
    }

    @Test
    public void likeFromTheFeedShowsOnTheRowAndInTheDetails() throws Exception {
        publish(friend, "新品上架", "");
        Activity feed = openFeed();
        row(feed, 0).findViewById(R.id.tvDz).performClick();
        // A like from the feed row updates that row's count and the post's dz_num on the server
        // alike.
        assertTrue(AppDriver.waitFor(() -> "1".equals(text(row(feed, 0), R.id.tvDz)), WAIT));
        assertEquals(1, feedOf(friend).get(0).getAsJsonObject().get("dz_num").getAsInt());

        // The post's details know it is liked: a tap there takes the like back.
        row(feed, 0).findViewById(R.id.item).performClick();
        Activity details = next();
        assertTrue(AppDriver.waitFor(() -> "1".equals(AppDriver.text(details, R.id.tvDz)), WAIT));
        details.findViewById(R.id.tvDz).performClick();
        assertTrue(AppDriver.waitFor(() -> "0".equals(AppDriver.text(details, R.id.tvDz)), WAIT));
        // The unlike made in the details also lowers the server's count back to 0.
        assertEquals(0, feedOf(friend).get(0).getAsJsonObject().get("dz_num").getAsInt());
    }

    @Test
    public void myAlbumListsMyPostsAndIChangeItsCover() throws Exception {
        // Two of my posts and one of the friend's. The album lists only my posts, newest first, so
        // it has two rows with the second post on top.
        publish(me, "第一条", "");
        publish(me, "第二条", "http://127.0.0.1/2.png");
        publish(friend, "朋友的", "");
        Activity feed = openFeed();
        // The avatar inside the relInfo header opens the album, so the search for it is scoped to
        // that header.
        feed.findViewById(R.id.relInfo).findViewById(R.id.ivAvatar).performClick();
        Activity album = next();
        assertTrue(album instanceof ServantLogActivity);
        RecyclerView list = album.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2, WAIT));
        layout(list);
        assertEquals("第二条", text(list.getChildAt(0), R.id.tvContent));
        assertTrue(AppDriver.onScreen(list.getChildAt(0).findViewById(R.id.tvContent)));

        // Tapping the app bar opens the cover dialog. Its tvExit choice goes to the system picker,
        // and the album sets RESULT_OK once the new cover is saved.
        album.findViewById(R.id.appBar).performClick();
        AppDriver.latestDialogView(R.id.tvExit).performClick();
        pickInChooser(album, png(0xFF22AA44));
        assertTrue(AppDriver.waitFor(() -> shadowOf(album).getResultCode() == Activity.RESULT_OK, WAIT));
        // The saved cover comes back from get_my_info as circle_img, and that URL must serve a
        // non-empty body.
        String cover = info(me).get("circle_img").getAsString();
        assertTrue(get(cover).length > 0);
    }

    @Test
    public void myProfileCardShowsMeAndMyLatestPhotos() throws Exception {
        // Three photo URLs in one post should fill the card's photo strip with three items.
        publish(me, "三张图", "http://127.0.0.1/1.png,http://127.0.0.1/2.png,http://127.0.0.1/3.png");
        Activity card = openCard();
        assertTrue(AppDriver.waitFor(() -> "小林".equals(AppDriver.text(card, R.id.tvNick)), WAIT));
        assertEquals("账号：13900000001", AppDriver.text(card, R.id.tvContent));
        RecyclerView strip = card.findViewById(R.id.recyclerViewPic);
        // The strip gets its adapter only after the card's data loads, so the wait checks for a
        // null adapter before counting items.
        assertTrue(AppDriver.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 3, WAIT));
    }

    @Test
    public void aStrangersPostsStayHiddenFromMe() throws Exception {
        publish(stranger, "只给朋友看", "");
        assertEquals(0, feedOf(me).size());
        JsonObject reply = seed.post("public/index.php/api/circle/circle_order", "uid", "" + me, "click_uid", "" + stranger);
        assertEquals(0, reply.getAsJsonArray("res").size());
        // The stranger's post is the only post on this test's fresh server, and the test takes its
        // id to be 1. Liking it as me is answered with code 400.
        JsonObject like = seed.post("public/index.php/api/circle/dz_circle", "uid", "" + me, "cid", "1");
        assertEquals(400, like.get("code").getAsInt());
    }

    @Test
    public void onlyTheAuthorDeletesAPost() throws Exception {
        publish(friend, "别删我", "");
        // The friend's post is taken as cid 1. My delete is refused with a message, and the
        // friend's feed still holds the post.
        JsonObject reply = seed.post("public/api.php/api/circle/del_circle", "uid", "" + me, "cid", "1");
        assertEquals("只能删除自己的动态", reply.get("msg").getAsString());
        assertEquals(1, feedOf(friend).size());
    }

    // ---- the app ------------------------------------------------------------------------------

    /** The app's start logged in (splash, main), then my profile card. */
    private Activity openCard() throws Exception {
        // Grants both location permissions and sets a last known GPS fix, so the app's location
        // lookup finds a position without waiting for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // These cache entries mark the app as logged in as me, so the splash screen moves on to
        // the main screen instead of the login screen.
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", me);
        AppDriver.launch(SplashActivity.class);
        // Lets the clock run long enough for the splash screen to start the main screen by itself
        // before next() collects it.
        AppDriver.idle(2100);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // The profile card is built straight from an intent carrying my uid, rather than reached
        // through the main screen's navigation.
        Intent intent = new Intent(main, ServantLogInfoActivity.class).putExtra("uid", me);
        return Robolectric.buildActivity(ServantLogInfoActivity.class, intent).setup().get();
    }

    /** My card, then its circle row to the feed, loaded. */
    private Activity openFeed() throws Exception {
        Activity card = openCard();
        // The circle row on the card opens the feed.
        card.findViewById(R.id.relPic).performClick();
        Activity feed = next();
        assertTrue(feed instanceof ServantCircleActivity);
        // A condition that is never true makes waitFor simply run the app for 500, which lets the
        // feed's first load land. The false result it returns is not checked.
        AppDriver.waitFor(() -> false, 500);
        return feed;
    }

    private static Activity next() throws Exception {
        // A one-element array lets the lambda hand the intent it found back out to this method.
        Intent[] asked = new Intent[1];
        assertTrue("no screen was opened", AppDriver.waitFor(() -> {
            // Robolectric records permission requests as started activities. The loop drains those
            // and stops at the first real screen, or at null when nothing else was started.
            do {
                asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (asked[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked[0].getAction()));
            return asked[0] != null;
        }, WAIT));
        Class<? extends Activity> cls = Class.forName(asked[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and being made visible, so its
        // views are ready to be tapped.
        return Robolectric.buildActivity(cls, asked[0]).setup().get();
    }

    /** The post screen's media button, "拍照发图片", then a picture picked in the system's chooser. */
    private static void pickPhoto(Activity post, int color) throws Exception {
        // The item count is read before picking, so the wait for exactly one more item works for
        // both the first and the second photo.
        int before = ((RecyclerView) post.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        post.findViewById(R.id.ivVideo).performClick();
        AppDriver.latestDialogView(R.id.tvExit).performClick();
        pickInChooser(post, png(color));
        assertTrue(AppDriver.waitFor(() -> ((RecyclerView) post.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == before + 1, WAIT));
    }

    private static void pickInChooser(Activity activity, File picture) {
        // A short idle lets the chooser request be posted. The request is then only peeked, not
        // consumed, and must be a GET_CONTENT request before a file URI is returned to it.
        AppDriver.idle(100);
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static File png(int color) throws Exception {
        // nanoTime in the file name gives every picture its own file, even within one test.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 30 bitmap filled with one colour is written as PNG. The quality argument has
            // no effect on PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The post texts of the feed's rows, top first. */
    private static List<String> contents(Activity feed) {
        // The list is laid out first, because only laid-out rows are children. With the tall area
        // that layout() gives, every row in these tests is laid out.
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.tvContent));
        }
        return out;
    }

    private static View row(Activity feed, int position) {
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        layout(list);
        return list.getChildAt(position);
    }

    private static void layout(View v) {
        // Exact measure specs of 1080 by 6000 force a full layout pass, even though the activity
        // is never drawn, and make the area tall enough that every row used here becomes a child.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    private static String text(View parent, int id) {
        // Assumes the view with this id exists and is a TextView. A missing id ends in a
        // NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // ---- the server ---------------------------------------------------------------------------

    private int user(String phone, String nickname) throws Exception {
        // Every account uses the same password. Only the id and the nickname matter to the tests.
        int id = seed.register(phone, "pw1234");
        seed.nickname(id, nickname);
        return id;
    }

    /** The user posts on their own phone. */
    private void publish(int uid, String content, String urls) throws Exception {
        // The author's uid is sent as the poster, with no address, and any reply code other than
        // 200 fails the test at once.
        JsonObject reply = seed.post("public/index.php/api/circle/publish", "uid", "" + uid, "content", content,
                "url", urls, "address", "");
        assertEquals(200, reply.get("code").getAsInt());
    }

    /** The user's feed as the server gives it, newest first. */
    private JsonArray feedOf(int uid) throws Exception {
        // The server's res array is reversed, so the last entry it lists comes first. When the
        // reply has no res key the result is empty rather than an error, which the zero-count
        // checks rely on.
        JsonObject reply = seed.post("public/index.php/api/circle/get_circle_all", "uid", "" + uid);
        JsonArray out = new JsonArray();
        if (reply.has("res")) {
            JsonArray res = reply.getAsJsonArray("res");
            for (int i = res.size() - 1; i >= 0; i--) {
                out.add(res.get(i));
            }
        }
        return out;
    }

    private JsonObject info(int uid) throws Exception {
        // The same uid is sent as both the looked-up user and the asking user, and only the res
        // object of the reply is returned.
        return seed.post("public/index.php/api/circle/get_my_info", "seach_uid", "" + uid, "uid", "" + uid)
                .getAsJsonObject("res");
    }

    /**
     * Reads the whole response body in 8 KiB chunks until read reports the end of the stream, then
     * returns every byte. The video test compares the result's length with the 12 bytes it wrote.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
