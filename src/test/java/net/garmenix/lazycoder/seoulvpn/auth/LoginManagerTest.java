/*
 * Tests LoginManager directly. The test subscribes to EventBus itself and records the ToggleHolder
 * that each login posts, using await, which the other tests reuse. It covers case-sensitive
 * passwords, the stored expire date, unknown emails and an unreachable backend.
 */
package net.garmenix.lazycoder.seoulvpn.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.garmenix.lazycoder.seoulvpn.AppPreferences;
import net.garmenix.lazycoder.seoulvpn.data.ToggleHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private ToggleHolder result;

    // Runs the main looper, where EventBus delivers, until done or ten seconds have passed
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time for the network threads, then advances the paused
        // main looper by 100 ms so queued MAIN-mode deliveries run. The 200 rounds give at least
        // ten seconds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If done never turns true, this assertion fails the test rather than letting it return
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggle(ToggleHolder holder) {
        result = holder;
    }

    private boolean login(String email, String password) throws InterruptedException {
        // Cleared first so the wait cannot be satisfied by the previous login's result.
        result = null;
        new LoginManager(RuntimeEnvironment.getApplication()).login(email, password);
        await(() -> result != null);
        return result.isToggle();
    }

    @Test
    public void loginRules() throws Exception {
        Backend backend = new Backend();
        EventBus.getDefault().register(this);
        // each account: its own password, case and all
        assertTrue(login("paid@seoulvpn.example", "Secret99"));
        assertEquals("2027-06-30", new AppPreferences(RuntimeEnvironment.getApplication()).getExpireDate());
        // The password check is case-sensitive.
        assertFalse(login("paid@seoulvpn.example", "sECRET99"));
        assertTrue(login("free@seoulvpn.example", "freepass"));
        assertFalse(login("free@seoulvpn.example", "123456"));
        // unknown email, backend out of reach
        assertFalse(login("nobody@seoulvpn.example", "123456"));
        backend.stop();
        // With the backend stopped the request fails, and that must still post a false outcome
        // rather than nothing.
        assertFalse(login("paid@seoulvpn.example", "Secret99"));
        EventBus.getDefault().unregister(this);
    }
}
