/*
 * Helpers for the Robolectric tests: start MainActivity, read the next started intent or a private
 * field, and create logged-in users. The server address is kept in the static api field and copied
 * into traffic.api before each test class, and tests that point traffic.api elsewhere call
 * startServer again to restore it. login chains two NetManager requests, each followed by waitFor,
 * so replies delivered on the main looper are processed while the test thread polls.
 */
package com.example.trafficmanager3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StandInServer;

/**
 * Starts the stand-in server once and points the app at it; waits for replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Base URL of the server, set on the first startServer call and reused by every later test
     * class.
     */
    protected static String api;

    @BeforeClass
    public static synchronized void startServer() throws IOException {
        // Only the first call starts a server; later calls just reset traffic.api, which tests
        // rely on after pointing it at deadApi.
        if (api == null) {
            // Port 0 lets the server pick a free port, and start(0) gives the port appended to the
            // URL.
            api = "http://127.0.0.1:" + new StandInServer().start(0);
        }
        System.setProperty("traffic.api", api);
    }

    /** An address where nothing listens. */
    protected static String deadApi() throws IOException {
        // The socket closes on leaving the try block, so nothing from this call listens on the
        // returned port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static Intent nextStarted() {
        // Removes and returns the next intent the shadow application recorded, so each call
        // consumes one; it returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String nextStartedClass() {
        Intent intent = nextStarted();
        // Returns null instead of throwing when no activity was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Logs a new user in and stores it as LoginActivity does. */
    protected static UserInfo loggedIn() {
        UserInfo user = login(newPhone());
        NetService.getInstance().setUserToken(user.getToken());
        ConfigUtils.setUserToken(RuntimeEnvironment.getApplication(), user.getToken());
        DBHelper.getInstance().getSession().getUserInfoDao().insert(user);
        return user;
    }

    /** Runs the main looper (and its clock) until the condition holds, 15 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, kept apart from the looper clock that idleMainLooper
        // advances.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-looper tasks due within the next 20 ms and moves the looper clock forward,
            // so delayed posts such as countdown ticks make progress.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                // The short sleep gives background network threads time to post their replies.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Reads a field that the screen keeps to itself. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's runtime class, not its superclasses, so
            // the field must be declared there.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller.
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    public static String newPhone() {
        // '139' followed by eight zero-padded digits from 0 to 99999999; for example, 4211 gives
        // 13900004211, always 11 digits.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Logs a new user in through NetManager, as LoginActivity does, and returns it. */
    public static UserInfo login(String phone) {
        // result[0] receives the callback's data and result[1] its first extra parameter, and both
        // are later passed to login as strings.
        Object[] result = new Object[2];
        NetManager.getInstance().getVrCode(phone, (code, data, params) -> {
            result[0] = data;
            result[1] = params[0];
        });
        // Waits only on result[1], which is set in the same callback as result[0].
        waitFor(() -> result[1] != null);
        UserInfo[] user = new UserInfo[1];
        // A failed login yields an empty UserInfo instead of null, so the following waitFor still
        // ends.
        NetManager.getInstance().login(phone, (String) result[0], (String) result[1], "",
                (code, data, params) -> user[0] = code == NetConstants.NetErrorCode.ERROR_SUCCESS
                        ? (UserInfo) data : new UserInfo());
        waitFor(() -> user[0] != null);
        return user[0];
    }
}
