/*
 * Downloads the server list from the backend and reports it as an AuthResponse on the default
 * EventBus, carrying a success flag and the parsed ServerListResponse. Callers start the request
 * with fetchServers and must subscribe to AuthResponse to get the result.
 */
package net.garmenix.lazycoder.seoulvpn.auth;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import net.garmenix.lazycoder.seoulvpn.api.ApiService;
import net.garmenix.lazycoder.seoulvpn.data.AuthResponse;
import net.garmenix.lazycoder.seoulvpn.model.ServerListResponse;

import org.greenrobot.eventbus.EventBus;

public class ServerApi {

    private ApiService apiService;
    private Context context;

    public ServerApi(Context context) {
        this.context = context;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://auth.backend.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public void fetchServers() {
        Call<ServerListResponse> responseCall = apiService.getServers("/api/form_vpnserver/all/");
        responseCall.enqueue(new Callback<ServerListResponse>() {
            @Override
            public void onResponse(Call<ServerListResponse> call, Response<ServerListResponse> response) {
                Log.d("SeoulVPN", "onResponse: server download completed");
                // Success is judged only by a non-null body. With Retrofit an error status also
                // reaches onResponse with a null body, so that case posts false with null data.
                EventBus.getDefault().post(new AuthResponse(response.body() != null, response.body()));
            }

            @Override
            public void onFailure(Call<ServerListResponse> call, Throwable t) {
                Log.d("SeoulVPN", "onFailure: " + t);
                // Network and parse failures post false with no data, the same event as the
                // error-status case.
                EventBus.getDefault().post(new AuthResponse(false, null));
            }
        });
    }
}
