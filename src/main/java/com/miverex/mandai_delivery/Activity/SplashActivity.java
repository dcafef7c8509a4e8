/*
 * Shows the splash layout, waits two seconds on a background thread, then chooses the next screen.
 * With no stored M_KEY it opens LoginActivity. Otherwise checkKey posts the key to URLs.CHECK_KEY
 * through Volley: a status of "True" opens MainFragment, and any other status, unparsable JSON or
 * a network error opens LoginActivity. Each of these paths ends by finishing this activity.
 */
package com.miverex.mandai_delivery.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.CustomProgressDialogue;
import com.miverex.mandai_delivery.model.URLs;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * M_key is read once in onCreate. Status and Messages are filled from the key-check response.
     */
    String M_key, Status, Messages;
    CustomProgressDialogue customProgressDialogue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A value from 0 to 4 picks one of five loading animations.
        int send_random = getRandom();
        // The dialog is dismissed in both request callbacks.
        customProgressDialogue = new CustomProgressDialogue(SplashActivity.this, send_random);

        SharedPreferences pref = getSharedPreferences(URLs.PREF_NAME, MODE_PRIVATE);
        // The empty default means no key was stored, and the timer thread then sends the user to
        // login.
        M_key = pref.getString("M_KEY", "");


        Thread timerThread = new Thread() {
            public void run() {
                try {
                    // Sleeping 2000 ms off the main thread keeps the splash on screen without
                    // blocking the UI.
                    sleep(2000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (M_key.equals("")) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Only the request is queued from this thread; Volley delivers the
                        // callbacks below on the main thread.
                        checkKey();
                    }
                }
            }
        };
        timerThread.start();

    }

    public int getRandom() {
        Random rand = new Random();
        int value = rand.nextInt(5);
        return value;
    }

    private void checkKey() {

        // Each check creates its own queue, and both callbacks stop it once the single request
        // completes.
        final RequestQueue queue = Volley.newRequestQueue(SplashActivity.this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLs.CHECK_KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();

                        Log.e("person", String.valueOf(response));

                        try {
                            customProgressDialogue.dismiss();
                            JSONObject json = new JSONObject(response);
                            Log.e("person", String.valueOf(json));

                            // getString throws JSONException when a key is missing, which leads to
                            // the login branch.
                            Status = json.getString("status");
                            Log.i("name", Status);
                            Messages = json.getString("messages");

                            // The match is exact and case-sensitive: "true" or "TRUE" leads to
                            // login.
                            if (Status.equals("True")) {
                                Intent intent = new Intent(SplashActivity.this, MainFragment.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                customProgressDialogue.dismiss();
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The stored key is sent as the form field m_key.
                params.put("m_key", M_key);
                Log.d("TAG", "getParams");
                return params;
            }
        };
        // zero initial timeout, one retry
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1,
                1.0f));
        queue.add(postRequest);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause drops the splash from the back stack, so Back from the next screen
        // does not return here. It also ends the splash if the user leaves before routing.
        finish();
    }
}
