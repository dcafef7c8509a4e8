/*
 * Checks where the splash screen sends the driver. It goes to login when no key is stored or the
 * key check fails, and to the list when the stored key is one the server issued. For the failure
 * replies the test adds its own handler for the key-check path to the test server's HttpServer,
 * reached through a private field by reflection. It removes that handler again once the splash has
 * decided.
 */
package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;

import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.model.SessionManager;
import com.sun.net.httpserver.HttpServer;

import deliveryapi.DeliveryApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    private static String opened() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Returns the class name of whatever the splash starts within five seconds.
        return Host.nextStarted(5000).getComponent().getClassName();
    }

    /** Opens the splash with an issued key while the server answers the key check with the status and body. */
    private static String openedWhenKeyCheckAnswers(int status, String body) throws Exception {
        Host.signIn();
        // The server's HttpServer is held in a private field, so reflection reads the field named
        // http.
        Field field = DeliveryApiServer.class.getDeclaredField("http");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(Host.server());
        // HttpServer sends each request to the context with the longest matching path, so this
        // handler answers the key check.
        http.createContext("/api/driver_check_key", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body's byte length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        try {
            return opened();
        } finally {
            // Removed in finally, so later use of the same server gets its normal key check even
            // when opened() fails.
            http.removeContext("/api/driver_check_key");
        }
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
        // A key the server never issued, stored here for user id "7", must still send the splash
        // to login.
        new SessionManager(RuntimeEnvironment.getApplication()).M_KEY("never-issued", "7");
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void withUnreadableKeyCheckReplyOpensLogin() throws Exception {
        // A 200 reply whose body is HTML and not the expected answer counts as a failed check.
        assertEquals(LoginActivity.class.getName(), openedWhenKeyCheckAnswers(200, "<html>Sign in to the network</html>"));
    }

    @Test
    public void withFailedKeyCheckOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), openedWhenKeyCheckAnswers(500, "Internal Server Error"));
    }
}
