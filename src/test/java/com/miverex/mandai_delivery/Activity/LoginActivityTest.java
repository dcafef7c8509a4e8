/*
 * Drives the login screen under Robolectric against the test server from Host, once with the
 * seeded driver's password and once with a wrong one. Sign-in is asynchronous, so each test waits
 * with Host.nextStarted or Host.until rather than checking right after the click. The tests then
 * check the started screen, the toast, whether the activity is finishing and the M_KEY entry in
 * the preferences named URLs.PREF_NAME.
 */
package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.URLs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    private LoginActivity submit(String password) {
        // setup() takes the activity through create, start and resume, so its views and click
        // listener exist before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(Host.MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void seededDriverIsStoredAndOpensList() {
        LoginActivity login = submit(Host.PASSWORD);
        assertEquals(MainFragment.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        assertFalse(login.getSharedPreferences(URLs.PREF_NAME, 0).getString("M_KEY", "").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = submit("wrong");
        assertTrue(Host.until(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A 100 ms wait is enough here: the failure toast has already appeared, so the answer has
        // been handled.
        assertNull(Host.nextStarted(100));
        assertFalse(login.isFinishing());
        assertEquals("", login.getSharedPreferences(URLs.PREF_NAME, 0).getString("M_KEY", ""));
    }
}
