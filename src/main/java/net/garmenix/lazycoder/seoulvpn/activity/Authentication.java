package net.garmenix.lazycoder.seoulvpn.activity;

import android.app.Activity;

public class Authentication extends Activity {
}
