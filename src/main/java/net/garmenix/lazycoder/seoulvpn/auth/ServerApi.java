package net.garmenix.lazycoder.seoulvpn.auth;

import android.content.Context;
import android.util.Log;

import http.HttpResponse;
import http.RequestCall;
import http.ResponseCallback;
import http.RestClient;
import http.converter.json.JsonConverterFactory;

import net.garmenix.lazycoder.seoulvpn.api.ApiService;
import net.garmenix.lazycoder.seoulvpn.data.AuthResponse;
import net.garmenix.lazycoder.seoulvpn.model.ServerListResponse;

import org.greenrobot.eventbus.EventBus;

public class ServerApi {

    private ApiService apiService;
    private Context context;

    public ServerApi(Context context) {
        this.context = context;
        RestClient restClient = new RestClient.Builder()
                .baseUrl("http://auth.backend.example/")
                .addConverterFactory(JsonConverterFactory.create())
                .build();
        apiService = restClient.create(ApiService.class);
    }

    public void fetchServers() {
        RequestCall<ServerListResponse> responseCall = apiService.getAccount("/api/form_vpnserver/all/");
        responseCall.enqueue(new ResponseCallback<ServerListResponse>() {
            @Override
            public void onResponse(RequestCall<ServerListResponse> call, HttpResponse<ServerListResponse> response) {
                AuthResponse eventData = new AuthResponse(response.body() != null, response.body());
                Log.d("SeoulVPN", "onResponse: server download completed");
                EventBus.getDefault().post(eventData);
            }

            @Override
            public void onFailure(RequestCall<ServerListResponse> call, Throwable t) {
                Log.d("SeoulVPN", "onFailure: " + t);
                AuthResponse eventData = new AuthResponse(false, null);
                EventBus.getDefault().post(eventData);
            }
        });
    }
}
