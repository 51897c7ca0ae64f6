package com.dralero.ds_shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralero.ds_shop.api.DevMvpApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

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
}
