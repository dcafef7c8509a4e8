package com.miverex.mandai_delivery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverex.mandai_delivery.model.SessionManager;
import com.miverex.mandai_delivery.model.URLs;
import com.squareup.picasso.Picasso;

import deliveryapi.DeliveryApiServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part in tests: runs the paused main looper in real time and starts the activities the app asks for. */
public final class Host {
    public static final String MOBILE = "9876500001";
    public static final String PASSWORD = "driver123";
    private static DeliveryApiServer server;

    /**
     * The delivery API stand-in, started once and named in delivery.api.root before URLs first
     * reads it.
     */
    public static synchronized DeliveryApiServer server() throws Exception {
        if (server == null) {
            server = DeliveryApiServer.start(Integer.getInteger("delivery.api.port", 0), Paths.get("stubs/server/delivery-data.json"));
            System.setProperty("delivery.api.root", server.rootUrl());
        }
        return server;
    }

    /** Signs the seeded driver in at the server and stores the key as the login screen does. */
    public static void signIn() throws Exception {
        server();
        HttpURLConnection connection = (HttpURLConnection) new URL(URLs.LOGIN).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + MOBILE + "&password=" + PASSWORD).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        new SessionManager(RuntimeEnvironment.getApplication()).M_KEY(reply.getString("m_key"), reply.getString("user_id"));
    }

    /** Runs the main looper until the condition holds or about millis of real time have passed. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity and returns its intent, or null. */
    public static Intent nextStarted(long millis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        until(() -> app.peekNextStartedActivity() != null, millis);
        return app.getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the activity's TextView with the id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to the row and waits until it is laid out. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Glide and Picasso keep their singletons between tests of one sandbox. */
    public static void tearDown() throws ReflectiveOperationException {
        Glide.tearDown();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }
}
