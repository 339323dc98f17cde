/*
 * Robolectric tests that drive the real screens from the launcher intent against a fresh Backend
 * for each test. They cover login failure and success, the remember-me prefill on relaunch,
 * registration messages and the offline case, and the server list with its kept selection. Network
 * results arrive asynchronously, so every check on them goes through await, which also runs the
 * main looper where EventBus delivers.
 */
package net.garmenix.lazycoder.seoulvpn.activity;

import static net.garmenix.lazycoder.seoulvpn.auth.LoginManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import net.garmenix.lazycoder.seoulvpn.R;
import net.garmenix.lazycoder.seoulvpn.fragment.VpnFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    private Backend backend;
    private ActivityController<Authentication> controller;

    @Before
    public void start() throws Exception {
        backend = new Backend();
    }

    @After
    public void stop() {
        // Closes whichever activity launch built last, since a test may launch more than once.
        controller.close();
        backend.stop();
    }

    // Starts the manifest's launcher activity, as a phone would
    private View launch() {
        // Going through the launch intent makes these tests fail if Authentication stops being the
        // launcher. setup runs create, start and resume, so the activity is subscribed.
        Context app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Authentication.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return controller.get().getWindow().getDecorView();
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    private static boolean checked(ListView list, int row) {
        return ((Checkable) list.getChildAt(row).findViewById(R.id.radioButton)).isChecked();
    }

    private static void login(View screen, String email, String password) {
        text(screen, R.id.email).setText(email);
        text(screen, R.id.password).setText(password);
        screen.findViewById(R.id.login).performClick();
    }

    // Waits until the server screen shows a new set of rows
    private ListView serverList(Object shown) throws Exception {
        // The first wait covers the fragment transaction, which commits asynchronously after the
        // login event.
        await(() -> controller.get().getFragmentManager().findFragmentById(android.R.id.content) instanceof VpnFragment);
        ListView list = ((VpnFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content)).getListView();
        // Passing the previous adapter makes the wait need a fresh load rather than the one
        // already shown. Three rows is the number of servers the backend serves.
        await(() -> list.getAdapter() != shown && list.getChildCount() == 3);
        return list;
    }

    @Test
    public void loginShowsTheFailureOrTheServerScreenAndRememberMeFillsTheNextLaunch() throws Exception {
        View screen = launch();
        ((Checkable) screen.findViewById(R.id.rememberMe)).setChecked(true);
        // The wrong password must give the failure toast while the form stays in place, so the
        // second login reuses the same fields.
        login(screen, "free@seoulvpn.example", "wrong");
        await(() -> ShadowToast.showedToast("Login failed"));
        login(screen, "free@seoulvpn.example", "freepass");
        serverList(null);
        // Relaunching builds a new activity, so the filled fields can only come from preferences.
        controller.close();
        View next = launch();
        assertEquals("free@seoulvpn.example", text(next, R.id.email).getText().toString());
        assertEquals("freepass", text(next, R.id.password).getText().toString());
        assertTrue(((Checkable) next.findViewById(R.id.rememberMe)).isChecked());
    }

    @Test
    public void registerShowsTheBackendMessageThenThatTheEmailExists() throws Exception {
        View screen = launch();
        text(screen, R.id.email).setText("new@seoulvpn.example");
        screen.findViewById(R.id.register).performClick();
        // The first registration of a new email shows the backend's message. The second, with the
        // same email, must show the failure text instead.
        await(() -> text(screen, R.id.message).getText().toString().equals("A verification mail was sent to new@seoulvpn.example"));
        screen.findViewById(R.id.register).performClick();
        await(() -> text(screen, R.id.message).getText().toString().equals("Registration Failed email address already exist !!"));
        // without a network nothing is sent
        shadowOf((ConnectivityManager) screen.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // There is no await here: with no active network the toast appears during the click
        // itself, and nothing is sent.
        screen.findViewById(R.id.register).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverListShowsNamesAndFlagsAndKeepsTheChosenServer() throws Exception {
        login(launch(), "paid@seoulvpn.example", "Secret99");
        ListView list = serverList(null);
        String[] names = {"Seoul", "Tokyo", "Frankfurt"};
        for (int row = 0; row < names.length; row++) {
            assertEquals(names[row], text(list.getChildAt(row), R.id.serverName).getText().toString());
            ImageView flag = list.getChildAt(row).findViewById(R.id.image);
            // Flag images load asynchronously, so each row waits for its drawable.
            await(() -> flag.getDrawable() != null);
        }
        // Row 0 starts checked because no choice has been saved yet in this test's preferences.
        assertTrue(checked(list, 0));
        list.getChildAt(1).performClick();
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        assertEquals(1, VpnFragment.selectedServer);
        // the choice outlives the screen: kept when it pauses, checked again when it opens
        controller.pause().stop();
        // Resetting the static field makes the later check prove that the choice came back from
        // preferences, not from the field surviving.
        VpnFragment.selectedServer = 0;
        controller.restart().resume();
        list = serverList(list.getAdapter());
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        // a list that cannot be had is told to the user
        backend.stop();
        // The full cycle reruns onStart, which fetches again, this time from a stopped backend.
        controller.pause().stop().restart().resume();
        await(() -> ShadowToast.showedToast("The servers could not be loaded"));
    }
}
