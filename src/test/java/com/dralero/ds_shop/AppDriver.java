package com.dralero.ds_shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.ds_shop.api.DevMvpApi;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.fragment.MainOneFragment;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongService;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import okhttp3.OkHttpClient;
import shopserver.ChatSeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric the way a user would: launch, wait, follow, look. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Lets the main looper run for the given time of the app's clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network replies come on other threads). */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Waits until the app has no request running, then lets the main looper run what their
     * replies posted: a reply still on its way could otherwise land after a later one.
     */
    public static boolean settle(long timeoutMillis) throws InterruptedException {
        okhttp3.Dispatcher requests = ((OkHttpClient) DevMvpApi.createApi().callFactory()).dispatcher();
        boolean done = waitFor(() -> requests.runningCallsCount() == 0, timeoutMillis);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return done;
    }

    /** The activity that the manifest declares as MAIN / LAUNCHER. */
    public static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    public static Activity launch(Class<? extends Activity> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /**
     * Starts the activity that the app asked for last (an implicit intent goes to the activity
     * whose manifest filter takes it), or returns null when it asked for none.
     */
    public static Activity followNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String name;
        if (next.getComponent() != null) {
            name = next.getComponent().getClassName();
        } else {
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            if (found == null) {
                return null;
            }
            name = found.activityInfo.name;
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The texts that are shown on the activity's window, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes the visible texts and a PNG of the window (needs GraphicsMode NATIVE) to dir. */
    public static void record(Activity activity, File dir, String name) throws IOException {
        dir.mkdirs();
        Files.write(new File(dir, name + ".txt").toPath(),
                String.join("\n", visibleTexts(activity)).getBytes(StandardCharsets.UTF_8));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the app's clock in 20 ms steps until the condition holds or the time is up. */
    public static boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle(20);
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

    /** Waits until the app asks for a screen, then starts it (see followNext). */
    public static Activity next(long timeoutMillis) throws Exception {
        assertTrue(waitFor(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, timeoutMillis));
        return followNext();
    }

    /** Follows the app to the next screen it starts (see until) and checks that it is the expected one. */
    public static Activity next(Class<? extends Activity> expected, long timeoutMillis) {
        Activity[] next = new Activity[1];
        assertTrue(expected.getSimpleName(), until(() -> {
            try {
                next[0] = followNext();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return next[0] != null;
        }, timeoutMillis));
        assertEquals(expected, next[0].getClass());
        return next[0];
    }

    /** Sets a static field, private or not. */
    public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Sets a static field, private or not, to null. */
    public static void clearStatic(Class<?> owner, String name) throws Exception {
        setStatic(owner, name, null);
    }

    /** Drops what a new process would not have: the signed-in user and the chat engine's caches. */
    public static void freshProcess() throws Exception {
        clearStatic(Userinfo.class, "userinfo");
        for (String name : new String[]{"controlMap", "controlgroupMap", "controlNickMap", "applyMessageList"}) {
            clearStatic(RongUserInfoEngine.class, name);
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

    /** Logs out of the chat stand-in and empties its sessions, boxes and members. */
    public static void freshChatService() throws Exception {
        RongIM.getInstance().logout();
        for (String name : new String[]{"sessions", "boxes", "members"}) {
            Field f = RongService.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        }
    }

    /** Waits until the latest toast shows the text. */
    public static boolean toastShown(String text, long timeoutMillis) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), timeoutMillis);
    }

    /** The view with the id in the latest dialog (fails when there is none). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T latestDialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null);
        View v = d.findViewById(id);
        assertTrue("no view in the dialog", v != null);
        return (T) v;
    }

    /** Waits for a showing dialog that has the view with the id, newest first, and returns that view. */
    public static <T extends View> T dialogView(int id, long timeoutMillis) {
        idle(100);
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                T v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
                if (v != null) {
                    return v;
                }
            }
            idle(50);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no dialog with the view");
    }

    /** The text of the activity's TextView with the id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id under parent, or null when there is none or it is not shown. */
    public static String shownText(View parent, int id) {
        TextView view = parent == null ? null : parent.findViewById(id);
        return view != null && view.isShown() ? view.getText().toString() : null;
    }

    /** Replaces the text of the activity's EditText with the id. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Focuses the activity's EditText with the id and inserts the text at its cursor, as a keyboard does. */
    public static void typeAtCursor(Activity a, int id, String s) {
        EditText edit = a.findViewById(id);
        edit.requestFocus();
        edit.getText().insert(edit.getSelectionStart(), s);
    }

    /** Clicks the activity's view with the id (it must take the click) and lets the app run 100 ms. */
    public static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle(100);
    }

    /**
     * Lays out the view's window at the screen's width and tells whether the view is shown with
     * room on it: not 0 px wide or high, and not pushed outside its parents by its siblings.
     */
    public static boolean onScreen(View v) {
        View root = v.getRootView();
        int width = v.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, 4000);
        Rect room = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            room.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (!room.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
        }
        return v.isShown() && !room.isEmpty();
    }

    /** Measures and lays out the view's whole window at 1080 px wide and the given height. */
    public static void layoutRoot(View v, int height) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** A user's other phone on the chat stand-in: keeps what it receives and what is recalled. */
    public static final class Phone implements RongService.Device {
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

    /** Connects a Phone of the user to the chat stand-in. */
    public static Phone phone(int userId) {
        Phone phone = new Phone();
        RongService.connect(RongService.TOKEN_PREFIX + userId, phone);
        return phone;
    }

    /** Sends a private text message from one user to another through the chat stand-in. */
    public static void send(int from, int to, String text) {
        assertTrue(RongService.send(String.valueOf(from),
                Message.obtain(String.valueOf(to), Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null));
    }

    /** Starts the app signed in as the user, follows it to the main screen and waits until its chat is connected. */
    public static Activity login(int userId, long screenTimeoutMillis, long chatTimeoutMillis) throws Exception {
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", userId);
        launch(SplashActivity.class);
        idle(2100);
        Activity main = next(MainActivity.class, screenTimeoutMillis);
        boolean connected = until(() -> String.valueOf(userId).equals(RongIMClient.getInstance().getCurrentUserId()), chatTimeoutMillis);
        assertTrue("chat not connected: " + ShadowLog.getLogsForTag("融云"), connected);
        return main;
    }

    /** Types the query into the chat home tab's search box and submits it. */
    public static void search(Activity main, String query, long timeoutMillis) {
        Fragment home = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainOneFragment) {
                home = f;
            }
        }
        Toolbar toolbar = home.getView().findViewById(R.id.toolBar);
        assertTrue(until(() -> toolbar.getMenu().findItem(R.id.menu_search) != null, timeoutMillis));
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        box.setIconified(false);
        box.setQuery(query, true);
    }

    /** The shown names (tvName) of the list's rows, in order. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(shownText(list.getChildAt(i), R.id.tvName));
        }
        return names;
    }

    /** The first view of the type in root's tree (root included), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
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

    /** The first Button with the label in root's tree, or null. */
    public static Button button(View root, String label) {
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

    /** Waits until from finishes, hands its result to to, and lets the app run 100 ms. */
    public static void returnResult(Activity from, Activity to, long timeoutMillis) {
        assertTrue(waitFor(from::isFinishing, timeoutMillis));
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(100);
    }

    /** The view and all views under it, parents first. */
    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first TextView in root's tree (root included) that shows exactly the text, or null. */
    public static View find(View root, String text) {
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

    /** The number of items in the activity's list (R.id.recyclerView). */
    public static int rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The number of items in the fragment's list (R.id.recyclerView). */
    public static int rows(Fragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The bitmap the ImageView shows, or null when it shows none. */
    public static Bitmap bitmap(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Runs the action and returns the newest file that then appears in the app's downloads folder. */
    public static File newestDownload(Runnable action, long timeoutMillis) {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        int before = dir.exists() ? dir.list().length : 0;
        action.run();
        assertTrue(waitFor(() -> dir.exists() && dir.list().length > before, timeoutMillis));
        File newest = null;
        for (File f : dir.listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) {
                newest = f;
            }
        }
        return newest;
    }

    /** Lets the app run 50 ms, then measures and lays out the view itself at 1080 x 1920 px. */
    public static void idleAndLayout(View v) {
        idle(50);
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Makes the two users friends on the shop server: a asks, b accepts. */
    public static void befriend(ChatSeed seed, int a, int b) throws Exception {
        seed.post("public/index.php/api/rongall/click_add_friend", "uid", "" + a, "seach_uid", "" + b);
        seed.post("public/index.php/api/rongall/edit_friend_status", "uid", "" + b, "seach_uid", "" + a, "type", "1");
    }
}
