/*
 * Drives WelcomeActivity from a fresh start under Robolectric. The first launch goes through the
 * guide to MainActivity. Later launches log in from a stored phone and password or from a stored
 * third-party id, or else open MainActivity logged out or LoginActivity. started advances the main
 * looper in steps until the wanted screen is started. launchWith marks the guide as seen and
 * stores the given keys before it builds the splash.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.broadcast.HXLoginService;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The splash (WelcomeActivity) and the first-launch guide (Welcome), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * The application singleton, read after the splash finishes to check login state and the login
     * user.
     */
    MyApp app;

    @Before
    public void setUp() throws Exception {
        app = MyApp.getInstance();
        Backend.start();
    }

    /** Runs the main looper, clock moving, until the activity starts the given screen; returns its intent. */
    static Intent started(Activity from, Class<?> screen) throws Exception {
        // Runs up to 300 rounds of 100 ms looper time plus a 20 ms real sleep. That is about 30 s
        // of simulated time and 6 s of wall time before it fails.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Drains every intent started so far and skips the ones for other screens, so an
            // earlier start of a different screen does not hide the one wanted.
            for (Intent n; (n = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(n.getComponent().getClassName())) {
                    return n;
                }
            }
            // The real sleep gives work on other threads time to post results for the next idle
            // round to run.
            Thread.sleep(20);
        }
        // fail throws an AssertionError, so the return null after it is never reached.
        fail("never reached " + screen.getSimpleName());
        return null;
    }

    /** Launches the splash as a later start (the guide was seen) with the given stored keys. */
    Activity launchWith(String... prefs) {
        // Stores isfirst as false in isfirstemploy so the splash treats this as a later launch.
        // The first test, which skips this, goes to the guide instead.
        app.getSharedPreferences("isfirstemploy", Context.MODE_PRIVATE).edit().putBoolean("isfirst", false).commit();
        // prefs are read as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < prefs.length; i += 2) {
            SharedPreferencesUtils.putString(app, prefs[i], prefs[i + 1]);
        }
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsGuideThenMain() throws Exception {
        // No preferences are written here, so the splash treats this as a first launch and starts
        // Welcome.
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Welcome guide = Robolectric.buildActivity(Welcome.class, started(splash, Welcome.class)).setup().get();
        View enter = guide.findViewById(R.id.tv_guide_enter);
        assertEquals(View.GONE, enter.getVisibility());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Moving to the last page is what makes the enter view visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // After entering, checkFirstLaunch reports false, so a later launch skips the guide.
        assertFalse(app.checkFirstLaunch());
    }

    @Test
    public void storedAccountLogsInAndOpensMain() throws Exception {
        String id = Backend.register("13810070001", "pw7001");
        Activity splash = launchWith("userName", "13810070001", "passwordstr", "pw7001");
        started(splash, MainActivity.class);
        assertTrue(app.isLoggedIn());
        assertEquals(id, app.getLoginUser().getYongHuId());
        assertEquals("13810070001", app.getLoginUser().getDianHua());
        // A successful stored login also starts HXLoginService from the application context.
        assertEquals(HXLoginService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storedThirdPartyIdLogsIn() throws Exception {
        String id = Backend.register("13810070002", "pw7002");
        // Gives the registered user the qqId that the stored yingSheId names, so the splash's
        // login with Land_Leixing 2 finds this user.
        Backend.start().store.one("users", "yongHuId", id).put("qqId", "qq-7002");
        Activity splash = launchWith("yingSheId", "qq-7002", "Land_Leixing", "2");
        started(splash, MainActivity.class);
        assertTrue(app.isLoggedIn());
        assertEquals(id, app.getLoginUser().getYongHuId());
    }

    @Test
    public void noStoredAccountOpensMainLoggedOut() throws Exception {
        started(launchWith(), MainActivity.class);
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void storedNameThatIsNoMobileNumberGoesToLogin() throws Exception {
        // A user name that is not a mobile number sends the splash to LoginActivity, and no one is
        // logged in.
        started(launchWith("userName", "zhangsan", "passwordstr", "pw7004"), LoginActivity.class);
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void refusedStoredPasswordGoesToLogin() throws Exception {
        Backend.register("13810070003", "pw7003");
        // The stored password differs from the registered one, so the login is refused and the
        // splash opens LoginActivity.
        started(launchWith("userName", "13810070003", "passwordstr", "changed"), LoginActivity.class);
        assertFalse(app.isLoggedIn());
    }
}
