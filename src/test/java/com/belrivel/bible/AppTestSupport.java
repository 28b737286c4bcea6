package com.belrivel.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belrivel.bible.activity.LoginActivity;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.activity.SplashActivity;
import com.belrivel.bible.cache.BibleChristianCache;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.utils.InitUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What the tests share: the stand-in server, the user's steps from the launcher (privacy consent,
 * sign-in by SMS code) and waiting for the app's network and background work.
 */
public final class AppTestSupport {
    /** One server for the whole test run; each test gets a fresh app, the server keeps its store. */
    private static StandInServer server;
    private static long lastCodeRequest;

    private AppTestSupport() {
    }

    /** The stand-in server; each call also drops what screens started before it, which is no business of what comes next. */
    public static synchronized StandInServer server() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The state after the user agreed to the privacy dialog once: the flag stored and the SDKs set up, as agree() does. */
    public static void consentGiven() {
        server();
        SPUtil.putBoolean("isShowPrivacy", true);
        InitUtils.getInstance().init(MyApplication.getInstance());
    }

    /**
     * Runs the main looper until the condition holds, its clock going on with the real one so that
     * timers fire, while network and background threads work; fails after 30 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            tick();
        }
    }

    /** Lets posted and delayed work and the answers of calls in flight run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            tick();
        } while (System.currentTimeMillis() < end);
    }

    private static void tick() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Creates, starts and resumes the activity as Android would for this intent, then lets its first calls answer. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(300);
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(MyApplication.getInstance(), type));
    }

    /** Waits for the given activity to start another (permission requests aside), then starts that one as Android would; fails if it is of another type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(from.getClass().getSimpleName() + " to open " + type.getSimpleName(), () -> {
            for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
                // the update check opens its screen on its own after a launch
                if (intent.getComponent() != null && !"com.dalletia.app.updater.ui.UpdateVersionActivity".equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }

    /** From the launcher, as a user past the first run who agreed and granted storage before: the splash screen, then Main. */
    public static MainActivity launchMain() {
        return launchMain(new Intent(MyApplication.getInstance(), SplashActivity.class));
    }

    /** As launchMain(), from a splash intent with extras (a push notification's, a deep link's). */
    public static MainActivity launchMain(Intent splashIntent) {
        consentGiven();
        BibleChristianCache.checkAppGuide();
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        while (shadowOf(MyApplication.getInstance()).getNextStartedActivity() != null) {
            // screens an earlier launch opened are not this launch's
        }
        return next(launch(SplashActivity.class, splashIntent), MainActivity.class);
    }

    /** Signs in on the login screen with the SMS code that the stand-in server sent to the number. */
    public static void login(String mobile) {
        server();
        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class).putExtra("ISLOGIN", true);
        LoginActivity login = launch(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.input_mobile)).setText(mobile);
        settle(Math.max(0, lastCodeRequest + 5_100 - System.currentTimeMillis())); // the screen refuses a second code request within 5 s
        login.findViewById(R.id.sendCode_tv).performClick();
        lastCodeRequest = System.currentTimeMillis();
        waitFor("the SMS code", () -> server.issuedCode(mobile) != null);
        ((EditText) login.findViewById(R.id.input_code)).setText(server.issuedCode(mobile));
        login.findViewById(R.id.check_link_view).performClick();
        login.findViewById(R.id.login_tv).performClick();
        waitFor("sign-in", UserCache::isLogin);
    }

    /** Clicks the view as a user would (only if shown and enabled) and lets the app answer. */
    public static void click(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " is not enabled", view.isEnabled());
        view.performClick();
        settle(100);
    }
}
