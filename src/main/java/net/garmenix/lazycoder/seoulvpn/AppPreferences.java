/*
 * Persists the app's small pieces of state in one private SharedPreferences file: the chosen
 * server index, a login flag, an expiry date, the email, the password and a remember-me flag.
 * Every setter writes with commit, so the value is on disk before the call returns. Every getter
 * returns a fixed default when its key is absent.
 */
package net.garmenix.lazycoder.seoulvpn;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {


    private Context context;
    private String prefsFileName = "saved";
    private String serverPositionKey = "serverPosition";
    private String alreadyLoginKey = "alreadyLogin";
    private String expireDateKey = "expireDate";
    private String emailKey = "email";
    private String passwordKey = "password";
    private String rememberMeKey = "rememberMe";
    /**
     * prefs and editor are created once in the constructor and reused by several setters.
     * saveCredentials and setRememberMe open their own editor on the same file instead, so both
     * routes write the same stored data.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    public AppPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Returns 0 when no position has been saved, so a fresh install selects the first server.
     */
    public int getServerPosition() {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(serverPositionKey, 0);
    }

    public void setServerPosition(int position) {
        editor.putInt(serverPositionKey, position);
        editor.commit();

    }

    public void setExpireDate(String expireDate) {
        editor.putString(expireDateKey, expireDate);
        editor.commit();
    }

    public void saveCredentials(String email, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putString(emailKey, email);
        editor.putString(passwordKey, password);
        editor.commit();
    }

    public void setAlreadyLogin(boolean value) {
        editor.putBoolean(alreadyLoginKey, value);
        editor.commit();
    }

    /**
     * Null means no expiry has been stored yet, which happens only after a successful login calls
     * setExpireDate.
     */
    public String getExpireDate() {
        return prefs.getString(expireDateKey, null);
    }

    public void setRememberMe(boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(rememberMeKey, value);
        editor.commit();
    }

    public String getEmail() {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(emailKey, null);
    }

    public String getPassword() {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(passwordKey, null);
    }

    public boolean isRememberMe() {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(rememberMeKey, false);
    }
}
