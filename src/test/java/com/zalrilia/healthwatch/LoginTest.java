/*
 * Robolectric tests of LoginActivity driven through its two fields and button, with
 * AppController's hasinternetAccess flag chosen before each screen is built. An online login that
 * succeeds stores the user in the local Users table and in SharedPref; offline logins are checked
 * against that stored user. opened() consumes each started-activity intent, so successive logins
 * are checked one screen at a time. The last test covers the exit popup that Back raises.
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zalrilia.healthwatch.Database.Users;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The login screen (LoginActivity): online and offline login, the exit popup. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.device();
        app = RuntimeEnvironment.getApplication();
    }

    /** Types the pair into a fresh login screen and presses its button, online or not (as the start found it). */
    private LoginActivity login(String user, String password, boolean online) {
        // The flag is set before the screen is set up so the screen sees the chosen mode from its
        // start.
        AppController.getInstance().hasinternetAccess = online;
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_email)).setText(user);
        ((EditText) screen.findViewById(R.id.input_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    private String opened() {
        // Waits up to 20000 ms; getNext then consumes the intent so a later peek sees only screens
        // opened afterwards.
        assertTrue("no screen opened", AppHost.until(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test // empty fields flagged, a wrong pair refused, the right pair stored and the main screen opened
    public void onlineLogin() {
        LoginActivity screen = login("", "", true);
        EditText user = screen.findViewById(R.id.input_email), password = screen.findViewById(R.id.input_password);
        // Both empty fields get an error; filling only the user name clears its error but keeps
        // the password's, and nothing opens.
        assertNotNull(user.getError());
        assertNotNull(password.getError());
        user.setText("dm_alder");
        screen.findViewById(R.id.btn_login).performClick();
        assertNull(user.getError());
        assertNotNull(password.getError());
        AppHost.settle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        login("dm_alder", "Wrong@123", true);
        assertTrue(AppHost.until(() -> "Username or password is incorrect!".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // A refused online login leaves neither a stored user nor a logged-in state.
        assertNull(Users.CheckIfUser("dm_alder"));
        assertFalse(new SharedPref(app).CheckLoggedIn());

        LoginActivity right = login("dm_alder", "Alder@123", true);
        assertEquals(MainActivity.class.getName(), opened());
        // A successful login leaves no dialog on the login screen.
        assertNull(AppHost.dialog(right));
        Users stored = Users.GetUser("dm_alder", "Alder@123");
        assertEquals("DM", stored.getRole());
        assertEquals("3101", stored.getHFMISCode());
        assertEquals("1,2,3,4,5,6,8", stored.getAccess());
        SharedPref pref = new SharedPref(app);
        assertTrue(pref.CheckLoggedIn());
        assertEquals("dm_alder", pref.GetLoggedInUser());
        assertEquals("Alder@123", pref.GetLoggedInPassword());
        // The token in SharedPref is the one stored with the user.
        assertEquals(stored.getAccess_token(), pref.GetToken());
        assertEquals("3101", pref.GetHFMISCode());
    }

    @Test // offline, no stored user says "No Local User Found"; a user stored online logs in offline, a wrong password not
    public void offlineLoginAgainstStoredUser() {
        LoginActivity screen = login("dm_alder", "Alder@123", false);
        AppHost.settle();
        // Offline with no stored user, a dialog says "No Local User Found" and nothing opens.
        assertNotNull(AppHost.dialog(screen));
        assertTrue(AppHost.texts(screen).contains("No Local User Found"));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Alternating logins store both users; the last is dm_alder, so its stored token must
        // equal the current SharedPref token.
        login("dm_alder", "Alder@123", true);
        assertEquals(MainActivity.class.getName(), opened());
        login("st_alder", "Survey@123", true);
        assertEquals(MainActivity.class.getName(), opened());
        login("dm_alder", "Alder@123", true);
        assertEquals(MainActivity.class.getName(), opened());
        String token = Users.CheckIfUser("dm_alder").getAccess_token();
        assertEquals(new SharedPref(app).GetToken(), token);

        // Offline, a wrong password for a stored user is refused with the same toast as online.
        login("dm_alder", "Wrong@123", false);
        AppHost.settle();
        assertEquals("Username or password is incorrect!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        login("dm_alder", "Alder@123", false);
        assertEquals(MainActivity.class.getName(), opened());
        // Exactly one screen opened for the offline login.
        assertNull(shadowOf(app).peekNextStartedActivity());
        SharedPref pref = new SharedPref(app);
        assertEquals("dm_alder", pref.GetLoggedInUser());
        assertEquals("DM", pref.GetLoggedInRole());
        assertEquals(token, pref.GetToken());
    }

    @Test // Back asks "Exit Application?", also after Back from the main screen; No stays, Yes closes
    public void backAsksToExit() {
        // The login screen is paused, the main screen opened and finished, then login resumed,
        // matching a return by Back from the main screen.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup().pause();
        LocationServiceTest.openMain().finish();
        LoginActivity screen = login.resume().get();
        for (String answer : new String[]{"No", "Yes"}) {
            // Back is sent as a key down and key up pair.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AppHost.settle();
            Dialog popup = AppHost.dialog(screen);
            assertTrue(AppHost.texts(screen).contains("Exit Application?"));
            // While the popup is shown the screen is not finishing; either answer closes the
            // popup.
            assertFalse(screen.isFinishing());
            popup.findViewById(answer.equals("Yes") ? R.id.Positive : R.id.Negative).performClick();
            assertNull(AppHost.dialog(screen));
        }
        // Only the final "Yes" finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
