package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.miverex.mandai_delivery.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        Host.tearDown();
    }

    @Test
    public void withNoStoredKeyOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Host.nextStarted(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
