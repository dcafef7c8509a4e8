/*
 * Wraps the preferences file named by URLs.PREF_NAME. M_KEY records a login by writing the
 * IsLoggedIn flag, the key under "M_KEY" (which SplashActivity reads) and the user id, then saves
 * them asynchronously with apply.
 */
package com.miverex.mandai_delivery.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class SessionManager {
    SharedPreferences pref;
    SharedPreferences userPref;

    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor1;

Context _context;
    int PRIVATE_MODE = 0;
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(URLs.PREF_NAME, PRIVATE_MODE);
        // pref and userPref open the same preferences file.
        userPref = context.getSharedPreferences(URLs.PREF_NAME, PRIVATE_MODE);
        editor1 = userPref.edit();
        editor = pref.edit();
    }

    public void M_KEY(String m_key,String user_id){
        editor.putBoolean(URLs.IS_LOGIN, true);
        editor.putString("M_KEY", m_key);
        editor.putString("user_id",user_id);
        editor.apply();

    }

    public int getRandom() {
        Random rand = new Random();
        // Returns a value from 0 to 4, the range CustomProgressDialogue maps to its animations.
        int value = rand.nextInt(5);
        return value;
    }


}
