package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;

import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.model.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    private static String opened() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Host.nextStarted(5000).getComponent().getClassName();
    }

    @Test
    public void withNoStoredKeyOpensLogin() {
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void withIssuedKeyOpensList() throws Exception {
        Host.signIn();
        assertEquals(MainFragment.class.getName(), opened());
    }

    @Test
    public void withKeyNeverIssuedOpensLogin() throws Exception {
        Host.server();
        new SessionManager(RuntimeEnvironment.getApplication()).M_KEY("never-issued", "7");
        assertEquals(LoginActivity.class.getName(), opened());
    }
}
