/*
 * Retrofit interface for the backend calls. Every method takes its full address through @Url
 * rather than a base path. searchAccounts matches accounts by a field and value sent as query
 * parameters, and registerDevice posts its fields form-encoded, with isFree sent as text.
 */
package net.garmenix.lazycoder.seoulvpn.api;

import net.garmenix.lazycoder.seoulvpn.model.ErrorResponse;
import net.garmenix.lazycoder.seoulvpn.model.LoginResponse;
import net.garmenix.lazycoder.seoulvpn.model.ServerListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<LoginResponse> searchAccounts(@Url String url, @Query("value") String value, @Query("field") String field);

    @GET
    Call<ServerListResponse> getServers(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ErrorResponse> registerDevice(@Url String url, @Field("email") String email,
            @Field("isFree") String isFree, @Field("mac") String mac);
}
