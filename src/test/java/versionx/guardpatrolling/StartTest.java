/*
 * Robolectric tests of which screen the splash opens. With both databases cleared and no login
 * flag it opens LoginActivity, and with the IS_LOGGED_IN preference set it opens MainActivity.
 * Both tests go through screenAfterSplash, which builds the splash, runs the paused main looper
 * forward and reads the activity the splash started. The shadow named in the config makes the Play
 * Services check report success.
 */
package versionx.guardpatrolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import versionx.guardpatrolling.Activity.LoginActivity;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Activity.SplashScreenActivity;
import versionx.guardpatrolling.Utils.Global;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class StartTest {
    @Before
    public void setUp() {
        TestSupport.resetDatabases();
    }

    private String screenAfterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // This advances 1500 ms of simulated time on the main looper, so anything the splash posts
        // with a shorter delay runs now. If the splash waits longer, getNextStartedActivity
        // returns null and reading its component throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginOnAFreshInstall() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void splashOpensMainWhenTheDeviceIsLoggedIn() {
        // The flag is written before the splash is built, so the splash already sees it when setup
        // drives it through its start.
        RuntimeEnvironment.getApplication().getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE)
                .edit().putBoolean(Global.IS_LOGGED_IN, true).apply();
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
