/*
 * Sends the typed mobile number and password to URLs.LOGIN as a Volley form POST and acts on the
 * JSON answer. onCreate wires the views, a SessionManager and a progress dialog, and the button
 * calls userLogin. userLogin shows the dialog, and each of its two response callbacks closes it.
 * On success the returned key and user id go to SessionManager.M_KEY, MainFragment starts and this
 * screen finishes; a refusal or a network error shows an error toast and leaves the fields for
 * another try.
 */
package com.miverex.mandai_delivery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.CustomProgressDialogue;
import com.miverex.mandai_delivery.model.SessionManager;
import com.miverex.mandai_delivery.model.URLs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with mobile number and password. A good answer stores the key with SessionManager and
 * opens the order list.
 */
public class LoginActivity extends AppCompatActivity {

    EditText mobile, password;
    Button login;
    /**
     * Status and message of the latest login answer; they are set only in onResponse and read
     * right away.
     */
    String Status, Messages;
    SessionManager sessionManager;
    CustomProgressDialogue customProgressDialogue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        sessionManager = new SessionManager(LoginActivity.this);
        // Built once here and reused by every login attempt.
        customProgressDialogue = new CustomProgressDialogue(LoginActivity.this, sessionManager.getRandom());

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });
    }

    private void userLogin() {
        customProgressDialogue.show();
        // Each attempt gets a new queue, and both callbacks stop it once this single request is
        // answered.
        final RequestQueue queue = Volley.newRequestQueue(LoginActivity.this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLs.LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // body is not valid JSON.
                            customProgressDialogue.dismiss();
                            JSONObject json = new JSONObject(response);
                            Log.e("person", String.valueOf(json));

                            // getString throws JSONException when a key is missing; the catch
                            // below only logs it, so no toast appears.
                            Status = json.getString("status");
                            Messages = json.getString("messages");

                            // Only the exact string "True" signs in, while "False" matches in any
                            // case; any other status shows nothing.
                            if (Status.equals("True")) {
                                // Key and user id are stored before MainFragment starts; finish()
                                // then takes this screen off the back stack.
                                sessionManager.M_KEY(json.getString("m_key"), json.getString("user_id"));
                                Intent intent = new Intent(LoginActivity.this, MainFragment.class);
                                startActivity(intent);
                                finish();
                            } else if (Status.equalsIgnoreCase("False")) {
                                // The server's own message is shown as is, for example the
                                // invalid-password text the tests expect.
                                FancyToast.makeText(LoginActivity.this, Messages, FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                customProgressDialogue.dismiss();
                // Volley sends HTTP error statuses and timeouts here too, so every such failure
                // gets this one message.
                FancyToast.makeText(LoginActivity.this, "Network Issue", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the form body, so the field values are
                // read at send time.
                params.put("mobile", mobile.getText().toString());
                params.put("password", password.getText().toString());
                return params;
            }
        };
        // Initial timeout 0 ms, one retry and backoff multiplier 1.0, so the retry keeps the same
        // timeout as the first try.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1,
                1.0f));
        queue.add(postRequest);
    }
}
