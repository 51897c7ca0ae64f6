package com.dralero.ds_shop.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the app context for code outside activities and tells the registered
 * listeners when the app comes to the front or goes to the back.
 */
public class MyApplication extends Application {

    private static Context appContext;
    private static final List<AppDeskTopListener> deskTopListeners = new ArrayList<>();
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
        for (AppDeskTopListener listener : new ArrayList<>(deskTopListeners)) {
            listener.deskTop(isFront);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    notifyDeskTop(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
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
}
