/*
 * Sets up the app at process start: it stores the application context in a static field and
 * registers the chat kit's custom message types, item views and plugin module. It also counts
 * started activities to tell registered listeners when the app goes to the front or the back. The
 * static context is assigned before the chat setup, so code reached from there can already read
 * getAppContext(). Before onCreate runs, getAppContext() returns null.
 */
package com.dralero.ds_shop.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.rongyun.coupon.CouponMessage;
import com.dralero.ds_shop.rongyun.coupon.CouponMessageItemProvider;
import com.dralero.ds_shop.rongyun.groupremind.GroupRemindMessage;
import com.dralero.ds_shop.rongyun.groupremind.GroupRemindMessageItemProvider;
import com.dralero.ds_shop.rongyun.personalcard.PersonalCardMessage;
import com.dralero.ds_shop.rongyun.personalcard.PersonalCardMessageItemProvider;
import com.dralero.ds_shop.rongyun.redenvelope.RedEnvelopeMessage;
import com.dralero.ds_shop.rongyun.redenvelope.RedEnvelopeMessageItemProvider;
import com.dralero.ds_shop.rongyun.redenvelope.plugin.MyExtensionModule;
import com.dralero.ds_shop.rongyun.redenvelopeget.RedEnvelopeGetMessage;
import com.dralero.ds_shop.rongyun.redenvelopeget.RedEnvelopeGetMessageItemProvider;
import com.dralero.ds_shop.rongyun.share.ShareMessage;
import com.dralero.ds_shop.rongyun.share.ShareMessageItemProvider;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the app context for code outside activities and tells the registered
 * listeners when the app comes to the front or goes to the back.
 */
public class MyApplication extends Application {

    private static Context appContext;
    /**
     * Static and kept for the process lifetime. Registering an equal listener twice is ignored, so
     * each listener is told once per change.
     */
    private static final List<AppDeskTopListener> deskTopListeners = new ArrayList<>();
    /**
     * Number of activities between onStart and onStop. Moving from A to B runs B's onStart before
     * A's onStop, so the count goes 1, 2, 1 and never touches 0, and no back/front pair is sent
     * for an in-app switch.
     */
    private int startedActivities;

    public interface AppDeskTopListener {
        void deskTop(boolean isFront);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void registerAppDeskTopListener(AppDeskTopListener listener) {
        if (!deskTopListeners.contains(listener)) {
            deskTopListeners.add(listener);
        }
    }

    public static void unRegisterAppDeskTopListener(AppDeskTopListener listener) {
        deskTopListeners.remove(listener);
    }

    private static void notifyDeskTop(boolean isFront) {
        // Iterates a copy so a listener may unregister itself inside deskTop without a
        // ConcurrentModificationException.
        for (AppDeskTopListener listener : new ArrayList<>(deskTopListeners)) {
            listener.deskTop(isFront);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initRong();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment compares the old count: only the 0 to 1 step means the app came
                // to the front.
                if (startedActivities++ == 0) {
                    notifyDeskTop(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement compares the new count: only the 1 to 0 step means the last
                // started activity stopped.
                if (--startedActivities == 0) {
                    notifyDeskTop(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The chat: RongHelper sets up the kit and its listeners first, then the app's own message
     * types, the item providers that draw them and the plugin panel (red envelope, coupon, card).
     */
    private void initRong() {
        RongHelper.getInstence().init();
        // Each of the six types registered here gets one item provider below, listed in the same
        // order.
        RongIM.registerMessageType(RedEnvelopeMessage.class);
        RongIM.registerMessageType(RedEnvelopeGetMessage.class);
        RongIM.registerMessageType(CouponMessage.class);
        RongIM.registerMessageType(PersonalCardMessage.class);
        RongIM.registerMessageType(ShareMessage.class);
        RongIM.registerMessageType(GroupRemindMessage.class);
        RongIM.registerMessageTemplate(new RedEnvelopeMessageItemProvider());
        RongIM.registerMessageTemplate(new RedEnvelopeGetMessageItemProvider());
        RongIM.registerMessageTemplate(new CouponMessageItemProvider());
        RongIM.registerMessageTemplate(new PersonalCardMessageItemProvider());
        RongIM.registerMessageTemplate(new ShareMessageItemProvider());
        RongIM.registerMessageTemplate(new GroupRemindMessageItemProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
    }
}
