/*
 * Checks the start of a fresh install. The launcher is SplashActivity, which asks for no screen
 * after 500 ms and opens SelectLoginActivity by 2500 ms, where the login and guest buttons show
 * with text.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.widget.Button;

import com.dralero.ds_shop.mvp.view.activity.SelectLoginActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromSplashToSelectLogin() throws Exception {
        assertEquals(SplashActivity.class, AppDriver.launcherActivity());
        AppDriver.launch(SplashActivity.class);
        AppDriver.idle(500);
        assertNull("the splash waits for its timer", AppDriver.followNext());
        // The idle times add up to 500 + 2000 ms, which is past the splash timer.
        AppDriver.idle(2000);
        Activity next = AppDriver.followNext();
        assertTrue(next instanceof SelectLoginActivity);
        Button login = next.findViewById(R.id.btnLogin);
        Button guest = next.findViewById(R.id.btnYk);
        assertTrue(login.isShown() && guest.isShown());
        assertTrue(login.getText().length() > 0 && guest.getText().length() > 0);
    }
}
