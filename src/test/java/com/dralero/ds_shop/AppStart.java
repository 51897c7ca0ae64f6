package com.dralero.ds_shop;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import shopserver.ShopServer;

/**
 * The app's start command (see README): launches the manifest's launcher activity under
 * Robolectric (with the shop server stand-in on 127.0.0.1), lets the app run, follows each screen it opens and writes the screen's visible
 * texts and a PNG of it to target/start/. Not part of the test run (its name matches no test
 * pattern); run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        ShopServer server = ShopServer.start(0);
        System.setProperty("ds_shop.base_url", server.baseUrl());
        Activity screen = AppDriver.launch(AppDriver.launcherActivity());
        for (int step = 1; screen != null && step <= 10; step++) {
            AppDriver.record(screen, dir, step + "-" + screen.getClass().getSimpleName());
            System.out.println("screen " + step + ": " + screen.getClass().getSimpleName() + " " + AppDriver.visibleTexts(screen));
            AppDriver.idle(3000);
            screen = AppDriver.followNext();
        }
        server.stop();
    }
}
