/*
 * Login screen that prefills saved credentials and hands login and registration to LoginManager
 * and RegistrationManager. Their results come back as EventBus events, not as return values. A
 * ToggleHolder either replaces the screen with VpnFragment or shows a failure toast, and a
 * LabelHolder's label goes into the message view. The activity is subscribed only between onStart
 * and onStop, so results posted while it is stopped never reach it.
 */
package net.garmenix.lazycoder.seoulvpn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.garmenix.lazycoder.seoulvpn.AppPreferences;
import net.garmenix.lazycoder.seoulvpn.R;
import net.garmenix.lazycoder.seoulvpn.auth.LoginManager;
import net.garmenix.lazycoder.seoulvpn.auth.RegistrationManager;
import net.garmenix.lazycoder.seoulvpn.data.LabelHolder;
import net.garmenix.lazycoder.seoulvpn.data.ToggleHolder;
import net.garmenix.lazycoder.seoulvpn.fragment.VpnFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Authentication extends Activity {

    private EditText emailField, passwordField;
    private CheckBox rememberMe;
    private AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        rememberMe = findViewById(R.id.rememberMe);
        preferences = new AppPreferences(this);
        // The fields are filled only when the remember-me flag was stored as true, so old
        // credentials stay hidden once the box is unticked.
        if (preferences.isRememberMe()) {
            emailField.setText(preferences.getEmail());
            passwordField.setText(preferences.getPassword());
            rememberMe.setChecked(true);
        }
    }

    public void login(View button) {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        // The flag goes to preferences on every attempt, ticked or not, and before the login
        // result is known, so a wrong password is remembered too.
        preferences.setRememberMe(rememberMe.isChecked());
        if (rememberMe.isChecked()) {
            preferences.saveCredentials(email, password);
        }
        new LoginManager(this).login(email, password);
    }

    public void register(View button) {
        new RegistrationManager(this).register(emailField.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(ToggleHolder holder) {
        // On success the form set by setContentView is cleared first, because replacing the
        // fragment in the content container leaves the activity's own views there beneath the
        // list.
        if (holder.isToggle()) {
            ((ViewGroup) findViewById(android.R.id.content)).removeAllViews();
            getFragmentManager().beginTransaction().replace(android.R.id.content, new VpnFragment()).commit();
        } else {
            Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistration(LabelHolder holder) {
        ((TextView) findViewById(R.id.message)).setText(holder.getLabel());
    }
}
