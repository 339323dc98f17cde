/*
 * Signs a user in by asking the backend for accounts matching the entered email, then comparing
 * the first returned account's email and password with the entered ones. On a match it records the
 * session in AppPreferences. The outcome is reported as a ToggleHolder posted on the default
 * EventBus, and any failure (network error, missing body, no accounts) posts ToggleHolder(false).
 * login returns nothing, so callers must subscribe to that event.
 */
package net.garmenix.lazycoder.seoulvpn.auth;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import net.garmenix.lazycoder.seoulvpn.AppPreferences;
import net.garmenix.lazycoder.seoulvpn.api.ApiService;
import net.garmenix.lazycoder.seoulvpn.data.ToggleHolder;
import net.garmenix.lazycoder.seoulvpn.model.LoginResponse;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {

    private ApiService apiService;
    private Context context;
    private AppPreferences preferences;

    public LoginManager(Context context) {
        this.context = context;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://auth.backend.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        preferences = new AppPreferences(context);
    }

    /**
     * Marks the user as logged in and saves the service end date, which
     * AppPreferences.getExpireDate later returns.
     */
    private void storeSession(String expireDate) {
        preferences.setAlreadyLogin(true);
        preferences.setExpireDate(expireDate);
    }

    public void login(final String email, final String password) {
        // The query asks the server to search the email field for the entered address, and only
        // the first account in the result is examined.
        Call<LoginResponse> loginCall = apiService.searchAccounts("/api/form_seoulvpnauth/all/", email, "email");
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    LoginResponse loginResponse = response.body();
                    ToggleHolder holder;
                    Log.d("SeoulVpn", "onResponse: login successfully");
                    // The isFree value is lowercased, so "Y" and "y" both take this branch. Both
                    // branches apply the same email-and-password comparison.
                    if (loginResponse.getData().getAccounts().get(0).getIsFree().toLowerCase().equals("y")) {
                        if (loginResponse.getData().getAccounts().get(0).getEmail().equals(email) && loginResponse.getData().getAccounts().get(0).getPassword().equals(password)) {
                            storeSession(loginResponse.getData().getAccounts().get(0).getSvcEndDate());
                            holder = new ToggleHolder(true);
                        } else {
                            holder = new ToggleHolder(false);
                        }
                    } else {
                        if (loginResponse.getData().getAccounts().get(0).getEmail().equals(email) &&
                                loginResponse.getData().getAccounts().get(0).getPassword().equals(password)) {
                            storeSession(loginResponse.getData().getAccounts().get(0).getSvcEndDate());
                            holder = new ToggleHolder(true);
                        } else {
                            holder = new ToggleHolder(false);
                        }
                    }
                    // Posted after storeSession, so the session is already saved when subscribers
                    // react.
                    EventBus.getDefault().post(holder);
                } catch (Exception e) {
                    // An empty account list makes get(0) throw, and a null body or null field
                    // throws too. All of these land here and are reported as a failed login.
                    Log.d("SeoulVpn", "onResponse: user login" + e);
                    EventBus.getDefault().post(new ToggleHolder(false));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d("SeoulVpn", "onFailure: user login" + t);
                EventBus.getDefault().post(new ToggleHolder(false));

            }
        });
    }
}
