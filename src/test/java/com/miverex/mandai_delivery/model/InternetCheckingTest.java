/*
 * Checks the offline path. With no active network, starting MainFragment leads to InternetChecking
 * being started. On that screen, tapping img1 while still offline shows a toast and starts
 * nothing. Once a connected Wi-Fi network is set, the same tap starts MainFragment. Host runs the
 * main looper and launches each started activity as the system would.
 */
package com.miverex.mandai_delivery.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miverex.mandai_delivery.Activity.MainFragment;
import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternetCheckingTest {

    /**
     * Runs after each test so that image loader singletons left by this test don't reach the next
     * one.
     */
    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    @Test
    public void offlineListOpensRetryScreenWhichRetriesOnlyOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the app's connectivity check see no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Robolectric.buildActivity(MainFragment.class).setup();
        Intent retry = Host.nextStarted(1000);
        assertEquals(InternetChecking.class.getName(), retry.getComponent().getClassName());

        InternetChecking checking = (InternetChecking) Host.launch(retry);
        checking.findViewById(R.id.img1).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // A 100 ms wait that ends with nothing started shows that the retry screen stays while
        // offline.
        assertNull(Host.nextStarted(100));

        // With connected Wi-Fi info, the same click now passes the check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        checking.findViewById(R.id.img1).performClick();
        assertEquals(MainFragment.class.getName(), Host.nextStarted(1000).getComponent().getClassName());
    }
}
