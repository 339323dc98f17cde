/*
 * Starts account registration for an email. It checks connectivity, stamps creation and expiry
 * times, and asks the backend to send a verification, passing the device's wlan0 hardware address.
 * The result is reported as a LabelHolder event on the default EventBus, carrying a success flag
 * and a message for the user. The constructor requires the context to be an Authentication
 * activity, and register must run before sendVerification for createdAt to be set.
 */
package net.garmenix.lazycoder.seoulvpn.auth;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.garmenix.lazycoder.seoulvpn.AppPreferences;
import net.garmenix.lazycoder.seoulvpn.NetworkChecker;
import net.garmenix.lazycoder.seoulvpn.activity.Authentication;
import net.garmenix.lazycoder.seoulvpn.api.ApiService;
import net.garmenix.lazycoder.seoulvpn.data.LabelHolder;
import net.garmenix.lazycoder.seoulvpn.model.ErrorResponse;

import org.greenrobot.eventbus.EventBus;

public class RegistrationManager {
    private AppPreferences preferences;
    /**
     * Days added to the creation time to get expiresAt; as an int field it defaults to 0.
     */
    private int expiryDays;
    private Calendar calendar;
    private String createdAt, expiresAt;
    private SimpleDateFormat dateFormat;
    private Context context;
    private ApiService apiService;
    private Authentication authActivity;

    public RegistrationManager(Context context) {

        this.context = context;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://auth.backend.example/API/public/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // This cast throws ClassCastException at construction if the context is not an
        // Authentication activity.
        authActivity = (Authentication) context;
        apiService = retrofit.create(ApiService.class);
        // Timestamps are formatted as year-month-day followed by 24-hour time with seconds, in the
        // device's default time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        preferences = new AppPreferences(context);


    }

    // Hardware address of wlan0, or a placeholder when that interface is missing
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared case-insensitively, is used; all others
                // are skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // Returns an empty string when wlan0 exists but reports no hardware address.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is masked to 0–255 and written in hex without zero padding, so
                    // bytes 0x02 and 0x0A become "2:a:" before the trailing colon is removed.
                    mac.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception ex) {
        }
        // Reached when no wlan0 interface exists or when listing the interfaces throws.
        return "02:00:00:00:00:00";
    }

    public void register(String mail) {
        // When offline, only a short Toast is shown and no event is posted, so a listener waiting
        // for a LabelHolder receives nothing.
        if (!new NetworkChecker().isConnected(context)) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT)
                    .show();
        } else {
            calendar = Calendar.getInstance();
            createdAt = dateFormat.format(calendar.getTime());

            // expiresAt is createdAt moved forward by expiryDays calendar days; with expiryDays at
            // 0 both strings are equal.
            calendar.add(Calendar.DAY_OF_MONTH, expiryDays);
            expiresAt = dateFormat.format(calendar.getTime());

            sendVerification(mail);
        }
    }

    public void sendVerification(String mail) {
        // createdAt is still null here if register has not run first.
        Log.d("SeoulVpn", "createUser: " + createdAt);

        Call<ErrorResponse> responseCall = apiService.registerDevice("api/verification", mail,
                "Y", getMacAddress());
        responseCall.enqueue(new Callback<ErrorResponse>() {
            @Override
            public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                LabelHolder holder;
                try {
                    // A null body or a null message throws here and ends in the catch, which
                    // reports failure.
                    String emailVerification = response.body().getMessage();
                        // A non-empty server message counts as success and becomes the label; an
                        // empty one is reported as an email that already exists.
                        if (!emailVerification.isEmpty()) {
                            holder = new LabelHolder(true);
                            holder.setLabel(emailVerification);
                            EventBus.getDefault().post(holder);
                        } else {
                            holder = new LabelHolder(false);
                            holder.setLabel("Registration Failed email address already exist !!");
                            EventBus.getDefault().post(holder);
                        }
                        Log.d("SeoulVpn", "onResponse: " + response.code());
                        Log.d("SeoulVpn", "onResponse: " + response.body());

                }catch (Exception e){
                    Log.d("SeoulVpn", "onResponse: error" + e);
                    holder = new LabelHolder(false);
                    holder.setLabel("Registration Failed Please try again with another email");
                    EventBus.getDefault().post(holder);
                }
            }

            @Override
            public void onFailure(Call<ErrorResponse> call, Throwable t) {
                Log.d("SeoulVpn", "onFailure: " + t.getMessage());
                LabelHolder holder = new LabelHolder(false);
                holder.setLabel("Registration Failed Please try again with another email");
                EventBus.getDefault().post(holder);
            }
        });


    }
}
